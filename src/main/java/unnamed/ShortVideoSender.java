/*
 * Checks a recorded short video file and sends it to a chat peer. showConfirmAndSend validates the
 * path, builds a confirmation text with the file size, and either shows a two-button dialog or
 * goes straight to validateAndSend. validateAndSend checks existence, size and duration, then
 * starts a MultiPurposeTask. The static sendShortVideo creates and dispatches the outgoing
 * message, then either hands a resend to FileActionObserver directly or starts a chunked upload
 * whose failures all go through DirectUploadCallback.onError.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.FileMeta;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.File;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

public final class ShortVideoSender {
    /**
     * Type value that, together with 1 and 2, makes sendShortVideo create and dispatch a chat
     * message.
     */
    public static final int DEFAULT_TYPE = 0;

    public final Activity activity;
    public final int sendType;
    public final String receiverUid;
    public final String senderUid;
    public final String filePath;
    public final long durationMillis;
    /**
     * When true, the confirmation text also states the maximum duration in seconds.
     */
    public final boolean useMaxLimit;
    /**
     * When false, showConfirmAndSend skips the dialog and calls validateAndSend directly.
     */
    public final boolean requireConfirm;

    public ShortVideoSender(Activity activity, int sendType, String receiverUid, String senderUid, String filePath, long durationMillis, boolean useMaxLimit, boolean requireConfirm) {
        this.activity = activity;
        this.sendType = sendType;
        this.receiverUid = receiverUid;
        this.senderUid = senderUid;
        this.filePath = filePath;
        this.durationMillis = durationMillis;
        this.useMaxLimit = useMaxLimit;
        this.requireConfirm = requireConfirm;
    }

    public final void showConfirmAndSend() {
        Activity activity = this.activity;
        String filePath = this.filePath;
        // A null path ends here with an info dialog; a missing file or a directory ends at the
        // next check with a different message.
        if (filePath == null) {
            ImageUtils.showInfoDialog(activity, LocaleStrings.translate(activity, "common_prompt"), LocaleStrings.translate(activity, "short_video_invalid_params_cancelled"));
            return;
        }
        File file = new File(filePath);
        if (!file.exists() || file.isDirectory()) {
            ImageUtils.showInfoDialog(activity, LocaleStrings.translate(activity, "common_prompt"), LocaleStrings.translate(activity, "short_video_missing_retry"));
            return;
        }
        String fileSizeText = StringUtils2.formatFileSize(file.length(), 2);
        // The limit is shown in whole seconds by integer division, so 15000 ms and 15999 ms both
        // give 15. The text is built even when no dialog follows.
        String confirmText = this.useMaxLimit ? LocaleStrings.formatText(activity, "short_video_confirm_max_format", Integer.valueOf(AppConstants.maxShortVideoDuration / 1000), fileSizeText) : LocaleStrings.formatText(activity, "short_video_confirm_format", fileSizeText);
        if (!this.requireConfirm) {
            validateAndSend();
            return;
        }
        VariantHolder alertDialogBuilder = new VariantHolder(activity);
        AlertParams alertParams = (AlertParams) alertDialogBuilder.value;
        alertParams.title = LocaleStrings.translate(activity, "short_video_record_complete_title");
        alertParams.message = confirmText;
        // Both buttons get a DialogClickListener on this sender, told apart only by the int 0 or
        // 1.
        alertDialogBuilder.setPositiveButton(LocaleStrings.translate(activity, "common_ok"), new DialogClickListener(this, 0));
        String cancelText = LocaleStrings.translate(activity, "common_cancel");
        DialogClickListener dialogClickListener2 = new DialogClickListener(this, 1);
        alertParams.negativeButtonText = cancelText;
        alertParams.negativeButtonListener = dialogClickListener2;
        alertParams.cancelable = false;
        alertDialogBuilder.showDialog();
    }

    public final void validateAndSend() {
        long duration = this.durationMillis;
        Activity activity = this.activity;
        String filePath = this.filePath;
        try {
            // A null path makes the File constructor throw NullPointerException, which the catch
            // below turns into the send-failed toast.
            File file = new File(filePath);
            if (filePath == null || !file.exists()) {
                Log.w("as5", "【SendShortVideo】要发送的短视频文件" + filePath + "不存在，本地发送没有继续！");
                ImageUtils.showToast(activity, LocaleStrings.translate(activity, "short_video_missing_cancelled"), 0, WidgetUtils.ToastType.WARN);
                return;
            }
            if (file.isDirectory()) {
                Log.w("as5", "【SendShortVideo】要发送的" + filePath + "不是文件，本地发送没有继续！");
                ImageUtils.showToast(activity, LocaleStrings.translate(activity, "short_video_not_file_cancelled"), 0, WidgetUtils.ToastType.WARN);
                return;
            }
            long length = file.length();
            long maxFileSize = AppConstants.maxShortVideoFileSize;
            // An empty file and a file above AppConstants.maxShortVideoFileSize bytes both get the
            // same limit dialog.
            if (length > maxFileSize || file.length() <= 0L) {
                Log.w("as5", "【SendShortVideo】要发送的短视频文件" + filePath + "大小非法，(MAX=" + maxFileSize + "字节)，本地发送没有继续！");
                ImageUtils.showInfoDialog(activity, LocaleStrings.translate(activity, "short_video_file_limit_title"), LocaleStrings.formatText(activity, "short_video_file_limit_message", StringUtils2.formatFileSize(maxFileSize, 0)));
                return;
            }
            // Integer division drops the remainder, so 999 ms gives 0 and is rejected, while 1000
            // ms gives 1 and passes.
            if (duration / 1000L < 1L) {
                Log.w("as5", "【SendShortVideo】要发送的短视频文件" + filePath + "时长太短duration=" + duration + "毫秒(MIN=1秒)，本地发送没有继续！");
                ImageUtils.showToast(activity, LocaleStrings.translate(activity, "short_video_too_short_cancel"), 0, WidgetUtils.ToastType.INFO);
                return;
            }
        } catch (Exception e) {
            Log.e("as5", "【SendShortVideo】短视频文件发送前的检查过程中出错了！", e);
            ImageUtils.showToast(activity, LocaleStrings.translate(activity, "short_video_send_failed_retry"), 0, WidgetUtils.ToastType.INFO);
            return;
        }
        // Reached only when every check has passed; the task gets this sender, the activity, a
        // progress text and the int 11.
        new MultiPurposeTask(this, activity, LocaleStrings.translate(activity, "short_video_prepare"), 11).execute(new String[0]);
    }

    /**
     * Runs without a sender instance. fileName is the upload task key and is logged as the video
     * MD5; name is the file's own name, taken from filePath.
     */
    public static void sendShortVideo(Context context, boolean isResend, String receiverUid, String senderUid,
                                      int sendType, String filePath, String fileName, Observer observer) {
        ChunkedUploadTask2 chunkedUploadTask2;
        File file = new File(filePath);
        String name = file.getName();
        long length = file.length();
        String fingerPrint = Protocal.genFingerPrint();
        FileMeta fileMeta = new FileMeta(name, fileName, length, filePath);
        Message message = null;
        // Any other sendType leaves message null, so nothing is dispatched and the steps below
        // receive null.
        if (sendType == DEFAULT_TYPE || 1 == sendType || 2 == sendType) {
            message = MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMeta, fingerPrint);
            MessageDispatcher.dispatch(context, sendType, receiverUid, message);
        }
        FileActionObserver fileActionObserver = new FileActionObserver(name, fileName, length, sendType, context, receiverUid, fingerPrint, observer, senderUid, 1);
        // A resend skips uploading: the message, if any, gets send status 3 and the forward flag,
        // and the observer is triggered at once with null arguments.
        if (isResend) {
            if (message != null) {
                message.setSendStatusSecondary(3);
                message.setForwardOutgoing(true);
            }
            fileActionObserver.update(null, null);
            return;
        }
        DirectUploadCallback uploadCallback = new DirectUploadCallback(context, message, fileName, name, filePath, fileActionObserver);
        int launchState = MyApplication.launchState;
        TaskScheduler taskScheduler = ((MyApplication) context.getApplicationContext()).imManager.threadManager;
        // With no thread manager the upload cannot start, so the code after this block reports an
        // error and shows a prompt dialog.
        if (taskScheduler != null) {
            // A true result from ensureTask for this fileName stops the upload; each rejection
            // below reports through onError with -1 for its first three arguments.
            if (taskScheduler.ensureTask(fileName)) {
                Log.w("f68", "【短视频上传】要上传大文件：" + filePath + "， 已存在相同的上传任务，本次任务没有继续！");
                uploadCallback.onError(-1, -1, -1, name, fileName, filePath);
                return;
            }
            if (filePath == null || name == null || fileName == null) {
                Log.w("f68", DebugLogger.builderOf("【短视频上传】相关参数不能为空，本次上传取消（videoFilePath=", filePath, ", videoFileName=", name, ", videoFileMd5=").append(fileName).append("）!").toString());
                uploadCallback.onError(-1, -1, -1, name, fileName, filePath);
                return;
            }
            UserEntity localUser = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
            if (localUser == null) {
                Log.w("f68", "【短视频上传】上传短视频时，localUser不应为null，本次上传取消!");
                uploadCallback.onError(-1, -1, -1, name, fileName, filePath);
                return;
            } else {
                // A ChunkedUploadTask2 is built and started only when the scheduler, the
                // parameters and the current user are all present.
                chunkedUploadTask2 = new ChunkedUploadTask2(fileName, localUser, filePath, name, uploadCallback, taskScheduler, 1);
                chunkedUploadTask2.execute(new String[0]);
                return;
            }
        }
        uploadCallback.onError(-1, -1, -1, name, fileName, filePath);
        ImageUtils.showInfoDialog(context, LocaleStrings.translate(context, "common_prompt"), LocaleStrings.translate(context, "short_video_upload_failed_restart"));
    }
}
