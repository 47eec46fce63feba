package unnamed;

import android.content.Context;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;

import java.util.Observer;

/**
 * Follows the upload of a big file for its chat message: the message's secondary send status and
 * progress follow the upload, the chat screen's upload observer (ChatClient.threadManager.listener)
 * is told of each change, and once the file is on the server the completion observer sends the
 * message.
 */
public final class BigFileUploadCallback implements ConfigCallback {
    public final Context context;
    public final Message message;
    public final Observer completionObserver;
    public boolean completed;

    public BigFileUploadCallback(Context context, Message message, Observer completionObserver) {
        this.context = context;
        this.message = message;
        this.completionObserver = completionObserver;
    }

    @Override
    public void onPause(int chunk, int chunks, String fileName) {
        Log.i(FileSendHelper.TAG, "【大文件上传-onPause】" + fileName + ", chunk/chunks=" + (chunk - 1) + "/" + chunks);
    }

    @Override
    public void onError(int errorCode, int chunk, int chunks, String fileName, String fileMd5, String filePath) {
        Log.w(FileSendHelper.TAG, "【大文件上传-onError】errorCode=" + errorCode + ",file=" + fileName + ", chunk/chunks=" + (chunk - 1) + "/" + chunks);
        message.setSendStatusSecondary(4);
        message.setSendStatus(2);
        notifyObservers(fileName, fileMd5, filePath);
    }

    @Override
    public void onUploading(int progress, int chunk, int chunks, String fileName, String fileMd5, String filePath) {
        message.setSendStatusSecondary(2);
        message.setSendStatusSecondaryProgress(progress);
        notifyObservers(fileName, fileMd5, filePath);
    }

    @Override
    public void onUploadSuccess(int chunk, int chunks, String fileName, String fileMd5, String filePath) {
        // Reported once: the message is sent only the first time.
        if (completed) {
            return;
        }
        completed = true;
        message.setSendStatusSecondaryProgress(100);
        message.setSendStatusSecondary(3);
        notifyObservers(fileName, fileMd5, filePath);
        completionObserver.update(null, null);
    }

    public void notifyObservers(String fileName, String fileMd5, String filePath) {
        TaskScheduler uploads = ((MyApplication) context.getApplicationContext()).imManager.threadManager;
        Observer observer = uploads != null ? (Observer) uploads.listener : null;
        if (observer != null) {
            observer.update(null, new Object[] { fileName, fileMd5, filePath });
        }
    }
}
