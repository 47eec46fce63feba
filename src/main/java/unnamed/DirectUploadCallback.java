package unnamed;

import android.content.Context;

import com.selsatec.chat.logic.chat_root.model.Message;

import java.util.Observer;

/**
 * Follows the upload of a short video for its chat message (see UploadCallbackHandler); once the
 * video is on the server its preview image is uploaded and the completion observer sends the
 * message.
 */
public final class DirectUploadCallback extends UploadCallbackHandler {
    public final String videoFileMd5;
    // The video's file name, and (uploadArgs) its local path.
    public final String videoFile;
    public final String uploadArgs;
    public final Observer completionObserver;

    public DirectUploadCallback(Context context, Message message, String videoFileMd5, String videoFileName,
            String videoFilePath, Observer completionObserver) {
        this.context = context;
        this.message = message;
        this.videoFileMd5 = videoFileMd5;
        this.videoFile = videoFileName;
        this.uploadArgs = videoFilePath;
        this.completionObserver = completionObserver;
    }
}
