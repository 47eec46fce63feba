package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.selsatec.chat.logic.chat_root.model.Message;

import java.util.HashMap;

/**
 * Uploads a recorded voice file to the server (execute(fileName, userUid, localPath, uploadType);
 * uploadType AppConstants.VOICE_UPLOAD_TYPE or VOICE_CHAT_UPLOAD_TYPE). The server keeps it under
 * its file name, from where a voice message is downloaded ("?action=voice_d"). The outcome goes to
 * the processor: processOk or processFaild.
 */
public final class UploadVoiceAsyncTask extends AsyncTask<Object, Object, Boolean> {
    public static final String UPLOAD_URL = AppEnvironment.baseUrl + "VoiceUploader";
    public final Activity activity;
    public final Message.SendStatusSecondaryResult processor;

    public UploadVoiceAsyncTask(Activity activity, Message.SendStatusSecondaryResult processor) {
        this.activity = activity;
        this.processor = processor;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        String fileName = (String) params[0];
        HashMap<String, String> fields = new HashMap<>();
        fields.put("user_uid", (String) params[1]);
        fields.put("file_name", fileName);
        fields.put("type", (String) params[3]);
        return FileUploader.upload((String) params[2], fileName, UPLOAD_URL, fields);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok != null && ok) {
            this.processor.processOk();
        } else {
            this.processor.processFaild();
        }
    }
}
