package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;

/**
 * Uploads a recorded voice introduction of the logged-in user, off the main thread, for the mine
 * page (kind 2) or the user info page (kind 3). The recording is copied into the voice folder
 * under "<duration ms>_<md5>.amr" (VoiceFileUtils' naming, from which its length is read back) and
 * sent to the voice uploader, which adds it to the user's voices. The result is answered on the
 * main thread with {"success": ok, "fileName": name}.
 */
public final class VoiceIntroUploadTask implements Runnable {
    public final Object host;
    public final String path;
    public final MethodChannel.Result result;
    public final long durationMs;
    public final int kind;

    public VoiceIntroUploadTask(Object host, String path, MethodChannel.Result result, long durationMs, int kind) {
        this.host = host;
        this.path = path;
        this.result = result;
        this.durationMs = durationMs;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            File source = new File(this.path);
            UserEntity me = MyApplication.sInstance.imManager.currentUser;
            String voiceDir = VoiceFileUtils.getVoiceDirPath();
            if (!source.exists() || me == null || voiceDir == null) {
                mainHandler.post(new ResultReplyTask(2, this.result));
                return;
            }
            File dir = new File(voiceDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = VoiceFileUtils.buildTimestampedFileName(this.durationMs, FileUtils2.md5Hex(FileUtils2.readBytes(source)));
            File dest = new File(dir, fileName);
            FileUtils2.copyFile(source, dest);
            HashMap<String, String> fields = new HashMap<>();
            fields.put("user_uid", me.getUser_uid());
            fields.put("file_name", fileName);
            fields.put("type", AppConstants.VOICE_UPLOAD_TYPE);
            boolean ok = FileUploader.upload(dest.getAbsolutePath(), fileName, UploadVoiceAsyncTask.UPLOAD_URL, fields);
            HashMap map = new HashMap();
            map.put("success", ok);
            map.put("fileName", fileName);
            mainHandler.post(new ReplyRunnable(this.result, map, this.kind));
        } catch (Exception e) {
            mainHandler.post(new ExceptionPoster(this.result, e, 1));
        }
    }
}
