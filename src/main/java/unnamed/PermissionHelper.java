package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * Asks the user for runtime permissions from any activity. onGranted is told (with null) when all
 * are granted, at once if they already are; onDenied gets the list of the refused ones.
 */
public final class PermissionHelper {
    private static final String TAG = "PermissionHelper";

    /** The main-thread handler the permission checkers post on. */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** The plain request; the result comes to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static boolean equalsPermission(String permission, String other) {
        return permission != null && permission.equals(other);
    }

    /** The camera for the QR scanner: onGranted runs once it is granted, a refusal is told as a toast. */
    public static void requestCameraPermission(Activity activity, Observer onGranted) {
        requestPermissions(activity, onGranted, new PermissionResultObserver(activity, 0), true, Manifest.permission.CAMERA);
    }

    /** The microphone for a voice recording (the profile voice page): onGranted runs once it is granted, a refusal is told as a toast. */
    public static void checkPermission(Activity activity, Observer onGranted) {
        requestPermissions(activity, onGranted, new PermissionResultObserver(activity, 0), true, Manifest.permission.RECORD_AUDIO);
    }

    /** The text telling the user which permissions were refused. */
    public static String buildDeniedMessage(Context context, List denied) {
        StringBuilder names = new StringBuilder();
        for (Object permission : denied) {
            String name = String.valueOf(permission);
            names.append(names.length() == 0 ? "" : ", ").append(name.substring(name.lastIndexOf('.') + 1));
        }
        return "权限被拒绝: " + names;
    }

    public static void requestPermissions(Activity activity, Observer onGranted, Observer onDenied, boolean showRationale, String... permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (onGranted != null) {
                onGranted.update(null, null);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.onGranted = onGranted;
        fragment.onDenied = onDenied;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** A view-less fragment that makes the request and takes its result. */
    public static final class RequestFragment extends Fragment {
        String[] permissions;
        Observer onGranted;
        Observer onDenied;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
            ArrayList<String> denied = new ArrayList<>();
            String[] asked = requested.length == 0 && permissions != null ? permissions : requested;
            for (int i = 0; i < asked.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                if (onGranted != null) {
                    onGranted.update(null, null);
                }
            } else if (onDenied != null) {
                onDenied.update(null, denied);
            }
        }
    }
}
