/*
 * Static helpers for an Android media picker and for permission prompts. Two methods ask the
 * package manager which activity, if any, answers an image-picking intent action, and one maps a
 * media input kind to a MIME filter. The rest turn permission names into user-facing labels. Those
 * labels come either from getPermissionLabel, which prefers a LocaleStrings translation and falls
 * back to a packaged string resource, or straight from a resource. getPermissionLabels builds a
 * deduplicated label list, and joinPermissionLabels joins strings with a translated separator.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import life.dp.app.R;

public abstract class PermissionUtils3 {

    /**
     * Returns the activity that resolves the Play services picker action, or null when the package
     * manager finds none; it passes the same flags value as resolveAndroidxPicker, so both lookups
     * match under the same rules.
     */
    public static ResolveInfo resolvePlayServicesPicker(Context context) {
        MaterialUtils.checkNotNullParameter(context, "context");
        return context.getPackageManager().resolveActivity(new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112);
    }

    /**
     * Same lookup as resolvePlayServicesPicker, for the AndroidX picker action; null means no
     * activity on the device handles it.
     */
    public static ResolveInfo resolveAndroidxPicker(Context context) {
        MaterialUtils.checkNotNullParameter(context, "context");
        return context.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112);
    }

    public static String mimeTypeFor(MediaInput mediaInput) {
        MaterialUtils.checkNotNullParameter(mediaInput, "input");
        if (mediaInput instanceof ImageInput) {
            return "image/*";
        }
        if (mediaInput instanceof VideoInput) {
            return "video/*";
        }
        if (mediaInput instanceof AnyMediaInput) {
            return null;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Joins the given strings in list order, appending them as given without mapping them through
     * getPermissionLabels. The translated separator goes between neighbours, never before the
     * first or after the last, and it is looked up again for each item after the first. Example:
     * [A, B, C] gives A, separator, B, separator, C. A null or empty list returns the
     * unknown-permission label instead of an empty string.
     */
    public static String joinPermissionLabels(Context context, List permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return getPermissionLabel(context, R.string.common_permission_unknown, "permission_unknown");
        }
        StringBuilder builder = new StringBuilder();
        for (String permission : (List<String>) permissions) {
            if (builder.length() == 0) {
                builder.append(permission);
            } else {
                builder.append(LocaleStrings.translate(context, "permission_list_separator"));
                builder.append(permission);
            }
        }

        return builder.toString();
    }

    /**
     * Asks LocaleStrings first and treats a result equal to the key itself as no translation, in
     * which case the packaged resource resId is returned. Example: if translating
     * "permission_camera" yields "permission_camera", the camera string resource is used; any
     * other text is returned as is.
     */
    public static String getPermissionLabel(Context context, int resId, String key) {
        String translation = LocaleStrings.translate(context, key);
        if (key.equals(translation)) {
            return context.getString(resId);
        }
        return translation;
    }

    /**
     * Maps each permission name to a label in list order and keeps each label once, in the order
     * it first appeared. Labels are compared with equals, so permissions that share a label
     * collapse into one entry. A null context or list gives an empty list. Names with no case
     * here, and version-gated ones on an older SDK, add nothing.
     */
    public static ArrayList getPermissionLabels(Context context, List permissions) {
        ArrayList labels = new ArrayList();
        if (context != null && permissions != null) {
            for (String permission : (List<String>) permissions) {
                String label = null;
                // Cases in a group fall through to one label; for example, READ_CALENDAR and
                // WRITE_CALENDAR both give the calendar label, which the contains check below
                // keeps once. Cases that go through getPermissionLabel can be overridden by a
                // translation, while the rest read the string resource directly.
                switch (permission) {
                    case "android.permission.READ_EXTERNAL_STORAGE":
                    case "android.permission.WRITE_EXTERNAL_STORAGE":
                        label = getPermissionLabel(context, R.string.common_permission_storage, "permission_storage");
                        break;

                    case "android.permission.CAMERA":
                        label = getPermissionLabel(context, R.string.common_permission_camera, "permission_camera");
                        break;

                    // Below API 29 the label stays null, so this permission is left out of the
                    // result.
                    case "android.permission.ACCESS_MEDIA_LOCATION":
                        if (Build.VERSION.SDK_INT >= 29) {
                            label = context.getString(R.string.common_permission_access_media_location);
                        }
                        break;

                    case "android.permission.ACCESS_FINE_LOCATION":
                    case "android.permission.ACCESS_COARSE_LOCATION":
                    case "android.permission.ACCESS_BACKGROUND_LOCATION":
                        // The test looks at the whole list, not only the current entry. Below API
                        // 29, or when fine or coarse location is also requested, every location
                        // entry gets the general location label. Only a list asking for background
                        // location without fine or coarse on API 29+ gets the background label.
                        // Example: [ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION] on API 30
                        // yields one location label.
                        if (Build.VERSION.SDK_INT < 29 || permissions.contains("android.permission.ACCESS_FINE_LOCATION") || permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                            label = getPermissionLabel(context, R.string.common_permission_location, "permission_location");
                        } else {
                            label = getPermissionLabel(context, R.string.common_permission_location_background, "permission_location_background");
                        }
                        break;

                    case "android.permission.POST_NOTIFICATIONS":
                        if (Build.VERSION.SDK_INT >= 33) {
                            label = getPermissionLabel(context, R.string.common_permission_post_notifications, "permission_post_notifications");
                        }
                        break;

                    case "android.permission.RECORD_AUDIO":
                        label = getPermissionLabel(context, R.string.common_permission_microphone, "permission_microphone");
                        break;

                    case "android.permission.BODY_SENSORS":
                    case "android.permission.BODY_SENSORS_BACKGROUND":
                        // On API 33+ the background label is used only when BODY_SENSORS itself is
                        // absent from the list; below 33, or with BODY_SENSORS present, both
                        // entries give the plain body-sensors label.
                        if (Build.VERSION.SDK_INT >= 33 && !permissions.contains("android.permission.BODY_SENSORS")) {
                            label = context.getString(R.string.common_permission_body_sensors_background);
                        } else {
                            label = context.getString(R.string.common_permission_body_sensors);
                        }
                        break;

                    case "android.permission.ACTIVITY_RECOGNITION":
                        if (Build.VERSION.SDK_INT >= 30) {
                            label = context.getString(R.string.common_permission_activity_recognition_api30);
                        } else {
                            label = context.getString(R.string.common_permission_activity_recognition_api29);
                        }
                        break;

                    case "android.permission.READ_CALENDAR":
                    case "android.permission.WRITE_CALENDAR":
                        label = context.getString(R.string.common_permission_calendar);
                        break;

                    case "android.permission.GET_ACCOUNTS":
                    case "android.permission.READ_CONTACTS":
                    case "android.permission.WRITE_CONTACTS":
                        label = context.getString(R.string.common_permission_contacts);
                        break;

                    case "android.permission.CALL_PHONE":
                    case "android.permission.READ_PHONE_STATE":
                    case "android.permission.READ_PHONE_NUMBERS":
                    case "android.permission.USE_SIP":
                    case "android.permission.ANSWER_PHONE_CALLS":
                    case "com.android.voicemail.permission.ADD_VOICEMAIL":
                        label = context.getString(R.string.common_permission_phone);
                        break;

                    case "android.permission.SEND_SMS":
                    case "android.permission.RECEIVE_SMS":
                    case "android.permission.RECEIVE_MMS":
                    case "android.permission.RECEIVE_WAP_PUSH":
                    case "android.permission.READ_SMS":
                        label = context.getString(R.string.common_permission_sms);
                        break;

                    case "android.permission.READ_CALL_LOG":
                    case "android.permission.WRITE_CALL_LOG":
                    case "android.permission.PROCESS_OUTGOING_CALLS":
                        // Below API 29, call-log permissions reuse the phone label, so a list with
                        // CALL_PHONE and READ_CALL_LOG on such a device yields a single phone
                        // label after deduplication.
                        if (Build.VERSION.SDK_INT >= 29) {
                            label = context.getString(R.string.common_permission_call_logs);
                        } else {
                            label = context.getString(R.string.common_permission_phone);
                        }
                        break;

                    case "android.permission.SCHEDULE_EXACT_ALARM":
                        label = context.getString(R.string.common_permission_alarms_reminders);
                        break;

                    case "android.permission.PICTURE_IN_PICTURE":
                        label = context.getString(R.string.common_permission_picture_in_picture);
                        break;

                    case "android.permission.READ_MEDIA_VISUAL_USER_SELECTED":
                    case "android.permission.READ_MEDIA_IMAGES":
                    case "android.permission.READ_MEDIA_VIDEO":
                        // User-selected and full image or video access share one label, and none
                        // of the three yields a label below API 33.
                        if (Build.VERSION.SDK_INT >= 33) {
                            label = getPermissionLabel(context, R.string.common_permission_image_and_video, "permission_image_and_video");
                        }
                        break;

                    case "android.permission.READ_MEDIA_AUDIO":
                        if (Build.VERSION.SDK_INT >= 33) {
                            label = getPermissionLabel(context, R.string.common_permission_music_and_audio, "permission_music_and_audio");
                        }
                        break;

                    case "com.android.permission.GET_INSTALLED_APPS":
                        label = context.getString(R.string.common_permission_get_installed_apps);
                        break;

                    case "android.permission.ACCESS_NOTIFICATION_POLICY":
                        label = context.getString(R.string.common_permission_do_not_disturb_access);
                        break;

                    case "android.permission.BIND_VPN_SERVICE":
                        label = context.getString(R.string.common_permission_vpn);
                        break;

                    case "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS":
                        label = context.getString(R.string.common_permission_ignore_battery_optimize);
                        break;

                    case "android.permission.WRITE_SETTINGS":
                        label = context.getString(R.string.common_permission_modify_system_settings);
                        break;

                    case "android.permission.SYSTEM_ALERT_WINDOW":
                        label = context.getString(R.string.common_permission_display_over_other_apps);
                        break;

                    case "android.permission.REQUEST_INSTALL_PACKAGES":
                        label = context.getString(R.string.common_permission_install_unknown_apps);
                        break;

                    case "android.permission.BLUETOOTH_CONNECT":
                    case "android.permission.BLUETOOTH_ADVERTISE":
                    case "android.permission.BLUETOOTH_SCAN":
                        // Bluetooth entries (API 31+) and NEARBY_WIFI_DEVICES (API 33+) share the
                        // nearby-devices label, so together they add one entry.
                        if (Build.VERSION.SDK_INT >= 31) {
                            label = context.getString(R.string.common_permission_nearby_devices);
                        }
                        break;

                    case "android.permission.NEARBY_WIFI_DEVICES":
                        if (Build.VERSION.SDK_INT >= 33) {
                            label = context.getString(R.string.common_permission_nearby_devices);
                        }
                        break;

                    case "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE":
                        label = context.getString(R.string.common_permission_allow_notifications_access);
                        break;

                    case "android.permission.PACKAGE_USAGE_STATS":
                        label = context.getString(R.string.common_permission_apps_with_usage_access);
                        break;

                    case "android.permission.NOTIFICATION_SERVICE":
                        label = context.getString(R.string.common_permission_allow_notifications);
                        break;

                    case "android.permission.MANAGE_EXTERNAL_STORAGE":
                        if (Build.VERSION.SDK_INT >= 30) {
                            label = context.getString(R.string.common_permission_all_file_access);
                        }
                        break;
                }

                // Skips permissions that produced no label and labels already added by an earlier
                // entry.
                if (label != null) {
                    if (!labels.contains(label)) {
                        labels.add(label);
                    }
                }
            }
        }

        return labels;
    }

}
