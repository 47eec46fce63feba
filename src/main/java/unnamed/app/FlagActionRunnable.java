/*
 * Runs one of several UI callbacks chosen by kind, casting target to that branch's type and
 * passing flag as its success or denial state. Kinds 3 and 8 show a toast. Kind 10 toggles outline
 * clipping on a view. Any other kind shows the microphone permission dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.selsatec.android.shortvideo.ShortVideoPlayerActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;

/**
 * One Runnable for unrelated callbacks: kind picks the branch, and target is cast to that branch's
 * type. The app's kinds (its library kinds are in FlagActionRunnableLibraryKinds).
 */
public final class FlagActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public FlagActionRunnable(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // A target that does not match the type for kind fails the cast with ClassCastException
        // before anything is shown.
        switch (this.kind) {
            case 3:
                GroupChattingActivity groupActivity = (GroupChattingActivity) this.target;
                boolean added = this.flag;
                int groupFlag = GroupChattingActivity.DEFAULT_FLAG;
                // flag selects both the translated string key and the toast type, OK on success or
                // WARN on failure.
                ImageUtils.showToast(groupActivity, LocaleStrings.translate(groupActivity, added ? "group_share_add_success" : "group_share_add_failed"), 0, added ? WidgetUtils.ToastType.OK : WidgetUtils.ToastType.WARN);
                break;
            case 8:
                ShortVideoPlayerActivity videoActivity = (ShortVideoPlayerActivity) this.target;
                boolean saved = this.flag;
                int dataType = ShortVideoPlayerActivity.DATA_TYPE_SERVER_URL;
                // flag true shows the saved-to-album message with OK. false shows the save-failed,
                // try-again message with WARN.
                if (saved) {
                    ImageUtils.showToast(videoActivity, "已保存到相册", 0, WidgetUtils.ToastType.OK);
                    break;
                } else {
                    ImageUtils.showToast(videoActivity, "保存失败，请重试", 0, WidgetUtils.ToastType.WARN);
                    break;
                }
            case 10:
                View videoSurface = (View) this.target;
                boolean clip = this.flag;
                boolean active = VideoActivityNew.sActive;
                videoSurface.setClipToOutline(clip);
                // Invalidating makes the view rebuild its outline, so the new clipping setting
                // takes effect.
                videoSurface.invalidateOutline();
                break;
            // Every kind other than 3, 8 and 10 lands here, so unknown kinds also open this
            // dialog.
            default:
                VoiceRoomFlutterActivity owner = (VoiceRoomFlutterActivity) this.target;
                boolean permanentlyDenied = this.flag;
                VoiceRoomFlutterActivity current = VoiceRoomFlutterActivity.sInstance;
                // The dialog cannot be cancelled. When permission is permanently denied, the
                // positive button reads "go to settings" and passes code 0 to
                // PermissionDialogClick. Otherwise it reads "request again" and passes code 1. The
                // negative button, "cancel", passes code 2.
                new AlertDialog.Builder(owner).setTitle("需要麦克风权限").setMessage(permanentlyDenied ? "麦克风权限已被永久拒绝，请前往系统设置手动开启麦克风权限后重试。" : "连麦/直播需要麦克风权限，请授予权限后再试。").setCancelable(false).setPositiveButton(permanentlyDenied ? "去设置" : "重新申请", new PermissionDialogClick(owner, !permanentlyDenied ? 1 : 0)).setNegativeButton("取消", new PermissionDialogClick(owner, 2)).show();
                break;
        }
    }
}
