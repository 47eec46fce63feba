/*
 * Single dialog-button handler shared by many screens: kind picks the type the stored target is
 * cast to and the action that runs, and which, the clicked button or item index, picks a branch
 * inside some cases. The target must be the exact type its case casts to, or onClick throws
 * ClassCastException. Actions range from finishing an activity or logging out to forwarding an
 * image, copying or opening a web page address, and sending a friend request after local checks.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity;
import com.selsatec.chat.logic.main.LoginActivity;
import com.selsatec.chat.logic.meeting.LiveStreamActivity;
import com.selsatec.chat.logic.more.H5VersionWebActivity;
import com.selsatec.chat.logic.qrcode.QRCodeGenerateActivity;
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;
import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;
import com.selsatec.chat.logic.sns_friend.FriendInfoActivity;
import com.selsatec.chat.logic.sns_friend.InviteFriendActivity;
import com.selsatec.chat.logic.sns_group.JoinGroupActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.EventChannel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import life.dp.app.R;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the case in onClick; values other than 0 to 13 fall to the default, which finishes a
     * VideoActivityNew.
     */
    public final int kind;
    public final Object target;

    public ConfirmDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                AlarmsFragment alarmsFragment = (AlarmsFragment) this.target;
                // Removes the alarm at the fragment's lastIndex through the application's
                // notification helper.
                MyApplication.sInstance.imManager.notificationHelper.removeAlarm(alarmsFragment.getContext(), alarmsFragment.lastIndex, true, true, true);
                break;
            }
            case 1: {
                ChatImageBrowserActivity chatImageBrowserActivity = (ChatImageBrowserActivity) this.target;
                // Item 0 forwards the current image, item 1 saves it, and any other index does
                // nothing.
                if (which == 0) {
                    ArrayList names = chatImageBrowserActivity.fileNames;
                    String imageContent = null;
                    if (names != null) {
                        int selectedIndex = chatImageBrowserActivity.selectedIndex;
                        // The selected index must lie within 0..size-1; for example, with three
                        // names, index 3 leaves imageContent null and shows the invalid-image
                        // toast instead.
                        if (selectedIndex >= 0 && selectedIndex <= names.size() - 1) {
                            imageContent = (String) chatImageBrowserActivity.fileNames.get(chatImageBrowserActivity.selectedIndex);
                        }
                    }
                    if (imageContent == null) {
                        ImageUtils.showToast(chatImageBrowserActivity, LocaleStrings.translate(chatImageBrowserActivity, "chat_invalid_image"), 1, WidgetUtils.ToastType.WARN);
                    } else {
                        // The forward picker starts for result with request code 1012, so its
                        // result comes back to this activity under that code.
                        chatImageBrowserActivity.startActivityForResult(ChatIntentFactory.createForwardTargetIntent(chatImageBrowserActivity, 6, null, null, null, null, imageContent, null), 1012);
                    }
                } else {
                    int initialState = 0;
                    if (which == 1) {
                        chatImageBrowserActivity.saveImage();
                    }
                }
                break;
            }
            case 2: {
                ChatInfoActivity chatInfoActivity = (ChatInfoActivity) this.target;
                int initialValue = ChatInfoActivity.initialValue;
                // Mode 4 is passed when the activity holds a uid and 8 otherwise, together with
                // that uid.
                ChatInfoActivity.openChatInfo(chatInfoActivity, chatInfoActivity.containsUid() ? 4 : 8, chatInfoActivity.uid);
                break;
            }
            case 3: {
                UserEntity[] entities = new UserEntity[1];
                FriendInfoActivity friendInfoActivity = (FriendInfoActivity) this.target;
                int defaultFlag = FriendInfoActivity.DEFAULT_FLAG;
                // Loads the profile asynchronously, passing the current friendInfo as the task's
                // single argument.
                ProfileLoader profileLoader = new ProfileLoader(friendInfoActivity);
                entities[0] = friendInfoActivity.friendInfo;
                profileLoader.execute(entities);
                break;
            }
            case 4: {
                H5VersionWebActivity h5VersionWebActivity = (H5VersionWebActivity) this.target;
                int noFlag = H5VersionWebActivity.NO_FLAG;
                if (which == 0) {
                    // Item 0 reloads with a token; items 1 and 2 share the same address lookup
                    // before copying or opening it.
                    h5VersionWebActivity.loadPageWithToken();
                } else {
                    String webUrl = null;
                    if (which == 1) {
                        WebView webView = h5VersionWebActivity.webView;
                        if (webView != null) {
                            webUrl = webView.getUrl();
                        }
                        // A missing webView, an empty address or a data: page falls back to a
                        // fixed default address, so the clipboard never gets an empty value.
                        if (webUrl == null || webUrl.isEmpty() || webUrl.startsWith("data:")) {
                            webUrl = "https://h5.example";
                        }
                        ClipboardManager clipboard = (ClipboardManager) h5VersionWebActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // getSystemService may return null, in which case nothing is copied.
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(ClipData.newPlainText("Sample H5", webUrl));
                        }
                    } else if (which == 2) {
                        WebView webView = h5VersionWebActivity.webView;
                        if (webView != null) {
                            webUrl = webView.getUrl();
                        }
                        if (webUrl == null || webUrl.isEmpty() || webUrl.startsWith("data:")) {
                            webUrl = "https://h5.example";
                        }
                        // Any failure to launch the viewer, such as no app handling the address,
                        // is swallowed; the break inside the try leaves the switch just as the
                        // outer break would.
                        try {
                            h5VersionWebActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
                            break;
                        } catch (Exception ignored) { }
                    }
                }
                break;
            }
            case 5: {
                JoinGroupActivity joinGroupActivity = (JoinGroupActivity) this.target;
                int defaultJoinBy = JoinGroupActivity.DEFAULT_JOIN_BY;
                // Closes the join-group screen without any further action.
                joinGroupActivity.finish();
                break;
            }
            case 6: {
                LiveStreamActivity liveStreamActivity = (LiveStreamActivity) this.target;
                EventChannel.EventSink eventSink = LiveStreamActivity.eventSink;
                // Stops the live stream on the target activity.
                liveStreamActivity.stopStream();
                break;
            }
            case 7: {
                // Logs out from the login screen itself with flag true and no follow-up callback.
                LoginHelper.logout((LoginActivity) this.target, true, null);
                break;
            }
            case 8: {
                // Logs out through the application context with flag false, handing over an
                // UpdateDispatcher bound to the target context as the follow-up.
                LoginHelper.logout(MyApplication.sInstance, false, new UpdateDispatcher((Context) this.target, 10));
                break;
            }
            case 9: {
                // Clears the loading state of the dialog helper attached to the target activity.
                DialogHelper.with((Activity) this.target).setLoading(false);
                break;
            }
            case 10: {
                QRCodeGenerateActivity qrCodeGenerateActivity = (QRCodeGenerateActivity) this.target;
                int defaultValue = QRCodeGenerateActivity.defaultValue;
                qrCodeGenerateActivity.finish();
                break;
            }
            case 11: {
                ChatNavigator chatNavigator = (ChatNavigator) this.target;
                // The navigator's context must be an Activity, since it starts the invite screen
                // directly.
                Activity hostActivity = (Activity) chatNavigator.context;
                String mail = chatNavigator.mail;
                Intent intent = new Intent(hostActivity, InviteFriendActivity.class);
                // The address is passed under the __sendToMail__ extra key.
                intent.putExtra("__sendToMail__", mail);
                hostActivity.startActivity(intent);
                break;
            }
            case 12: {
                RedPacketPaymentActivity redPacketPaymentActivity = (RedPacketPaymentActivity) this.target;
                int initialState = RedPacketPaymentActivity.DEFAULT_MODE;
                // Polling is stopped before the screen finishes, and result code 101 is set for
                // the launching screen.
                redPacketPaymentActivity.stopPolling();
                redPacketPaymentActivity.setResult(101);
                redPacketPaymentActivity.finish();
                break;
            }
            case 13: {
                RecentSessionList recentSessionList = (RecentSessionList) this.target;
                // The typed text becomes the request message; it is read before any checks, even
                // when no request is sent.
                String requestMessage = String.valueOf(((EditText) recentSessionList.inputField).getText());
                Activity activity = (Activity) recentSessionList.activity;
                String friendUid = (String) recentSessionList.uid;
                String friendName = (String) recentSessionList.name;
                int maxCount = recentSessionList.maxCount;
                // A null uid makes the click do nothing.
                if (friendUid != null) {
                    int launchState = MyApplication.launchState;
                    // Checks run in order: a request to oneself, then an existing friend, then the
                    // roster limit; the first match shows its warning and stops.
                    if (friendUid.equals(((MyApplication) activity.getApplicationContext()).imManager.currentUser.getUser_uid())) {
                        ImageUtils.showToast(activity, activity.getString(R.string.sns_friend_info_form_add_self_tip), 1, WidgetUtils.ToastType.WARN);
                    } else if (((ConcurrentHashMap) ((MyApplication) activity.getApplicationContext()).imManager.heartbeatManager.friendsMap).containsKey(friendUid)) {
                        ImageUtils.showToast(activity, MessageFormat.format(activity.getString(R.string.sns_friend_info_form_has_friend_tip), friendName), 1, WidgetUtils.ToastType.WARN);
                    } else if (maxCount <= 0 || ((ObservableList) ((MyApplication) activity.getApplicationContext()).imManager.heartbeatManager.rosterData).items.size() < maxCount) {
                        new FriendRequestTask(activity, friendUid, requestMessage).execute();
                    } else {
                        // The limit dialog shows maxCount in its title and message and has only an
                        // OK button with no action.
                        VariantHolder variantHolder = new VariantHolder(activity);
                        AlertParams alertParams = (AlertParams) variantHolder.value;
                        alertParams.title = MessageFormat.format(activity.getString(R.string.sns_friend_info_form_info_more_than_one_hint_title), Integer.valueOf(maxCount));
                        alertParams.message = MessageFormat.format(activity.getString(R.string.sns_friend_info_form_info_more_than_one_hint_msg), Integer.valueOf(maxCount));
                        variantHolder.setPositiveButtonResource(R.string.general_ok, null);
                        variantHolder.showDialog();
                    }
                }
                break;
            }
            default: {
                VideoActivityNew videoActivityNew = (VideoActivityNew) this.target;
                boolean running = VideoActivityNew.sActive;
                videoActivityNew.finish();
                break;
            }
        }
    }
}
