/*
 * Starts sending a file as a chat message, either as a forward of a file that is already uploaded
 * or as a new chunked upload. It takes the real file size from disk and builds a chat message with
 * a fresh fingerprint. A FileActionObserver then follows the send. For new uploads, an upload for
 * the same MD5 that is already known to the app's task scheduler stops the send. Each failure path
 * reports through BigFileUploadCallback.onError with -1 codes.
 */
package unnamed;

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

public final class FileUploader2 {
    public static final int DEFAULT_SEND_TYPE = 0;
    public String uploadName = null;
    public String uploadPath = null;
    public String uploadMd5 = null;
    public int uploadState = 0;

    public static void startFileUpload(Context context, boolean isForward, String str, String str2, int sendType, String filePath, String fileMd5,
                                       long size, Observer observer) {
        File file = new File(filePath);
        String name = file.getName();
        // The on-disk length wins when it is non-zero; a file that reads as length 0 keeps the
        // caller's size.
        long len = file.length();
        if (len != 0) {
            size = len;
        }
        // Only new uploads are checked for duplicates; a duplicate MD5 shows a toast and nothing
        // is sent.
        if (!isForward) {
            TaskScheduler channelConfig = ((MyApplication) context.getApplicationContext()).imManager.threadManager;
            if (channelConfig != null && channelConfig.ensureTask(fileMd5)) {
                DebugLogger.logJoined("【大文件上传】要上传的大文件：", filePath,
                        "， 已存在相同的上传任务，本次任务没有继续！", "pr5");
                ImageUtils.showToast(context, LocaleStrings.formatText(context, "file_duplicate_sending", name), 0,
                        WidgetUtils.ToastType.INFO);
                return;
            }
        }
        String fingerPrint = Protocal.genFingerPrint();
        FileMeta fileinfo = new FileMeta(name, fileMd5, size, filePath);
        Message chatMsg = null;
        // Only sendType 0, 1 and 2 create and dispatch a message, each with the same file metadata
        // and fingerprint.
        if (sendType == 0) {
            chatMsg = MessageExt.createChatMsgEntity_OUTGO_FILE(fileinfo, fingerPrint);
            MessageDispatcher.dispatch(context, sendType, str, chatMsg);
        } else if (1 == sendType) {
            chatMsg = MessageExt.createChatMsgEntity_OUTGO_FILE(fileinfo, fingerPrint);
            MessageDispatcher.dispatch(context, sendType, str, chatMsg);
        } else if (2 == sendType) {
            chatMsg = MessageExt.createChatMsgEntity_OUTGO_FILE(fileinfo, fingerPrint);
            MessageDispatcher.dispatch(context, sendType, str, chatMsg);
        }
        FileActionObserver fileActionObserver = new FileActionObserver(name, fileMd5, size, sendType, context, str, fingerPrint, observer, str2, 0);
        // A forward needs no upload: the message is flagged as a forwarded outgoing message with
        // secondary status 3, and the observer is triggered at once.
        if (isForward) {
            chatMsg.setSendStatusSecondary(3);
            chatMsg.setForwardOutgoing(true);
            fileActionObserver.update(null, null);
        } else {
            String str5 = FileSendHelper.TAG;
            BigFileUploadCallback bigFileUploadCallback2 = new BigFileUploadCallback(context, chatMsg, fileActionObserver);
            TaskScheduler channelConfig2 = ((MyApplication) context.getApplicationContext()).imManager.threadManager;
            // Without the scheduler nothing can be uploaded, so the callback reports an error and
            // the user is asked to restart.
            if (channelConfig2 != null) {
                // Checked again against the same scheduler before any upload work starts.
                if (channelConfig2.ensureTask(fileMd5)) {
                    Log.w(str5, "【大文件上传】要上传大文件：" + filePath + "， 已存在相同的上传任务，本次任务没有继续！");
                    bigFileUploadCallback2.onError(-1, -1, -1, name, fileMd5,
                            filePath);
                } else if (filePath == null || name == null || fileMd5 == null) {
                    Log.w(str5, DebugLogger.joinToBuilder("【大文件上传】相关参数不能为空，本次上传取消（filePath=", filePath, ", fileName=", name, ", fileMd5=").append(fileMd5).append("）!").toString());
                    bigFileUploadCallback2.onError(-1, -1, -1, name, fileMd5,
                            filePath);
                } else {
                    UserEntity localUser = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
                    if (localUser != null) {
                        // The chunked upload runs asynchronously and reports progress and the
                        // result through bigFileUploadCallback2.
                        new ChunkedUploadTask2(fileMd5, localUser, filePath, name, bigFileUploadCallback2, channelConfig2, 0).execute(new String[0]);
                    } else {
                        Log.w(str5, "【大文件上传】上传大文件时，localUser不应为null，本次上传取消!");
                        bigFileUploadCallback2.onError(-1, -1, -1, name, fileMd5, filePath);
                    }
                }
            } else {
                bigFileUploadCallback2.onError(-1, -1, -1, name, fileMd5,
                        filePath);
                ImageUtils.showInfoDialog(context, LocaleStrings.translate(context, "common_prompt"),
                        LocaleStrings.translate(context, "file_upload_failed_restart"));
            }
        }
    }
}
