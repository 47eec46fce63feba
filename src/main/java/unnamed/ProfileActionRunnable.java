/*
 * Carries one of three profile-photo actions, chosen by an action code, and runs it when executed.
 * Code 0 uploads the file at path through ProfileImageUploader with a FileUploadStatusCallback.
 * Code 1 sends it through VoiceFileUtils.sendVoice with an AvatarUploadCallback. Any other code
 * copies the file into the image cache under a name made from its MD5 hex digest, then posts a new
 * code-0 runnable carrying that name to the activity's main handler. The Flutter result is handed
 * to the callbacks or answered with an error.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.selsatec.chat.logic.main.UserInfoFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

public final class ProfileActionRunnable implements Runnable
{
    /**
     * 0 uploads, 1 sends, and any other value copies into the cache first.
     */
    public final int action;
    public final UserInfoFlutterActivity activity;
    public final String path;
    public final MethodChannel.Result result;

    public ProfileActionRunnable(int action, UserInfoFlutterActivity activity, MethodChannel.Result result, String path) {
        this.action = action;
        this.activity = activity;
        this.path = path;
        this.result = result;
    }
    
    @Override
    public final void run() {
       switch (this.action) {
            case 0: {
                int activityState = UserInfoFlutterActivity.NO_VALUE;
                ProfileImageUploader.upload(this.activity, this.path, new FileUploadStatusCallback(this.activity, this.path, this.result), true);
                break;
            }
            case 1: {
                int activityState = UserInfoFlutterActivity.NO_VALUE;
                VoiceFileUtils.sendVoice(this.activity, this.path, new AvatarUploadCallback(this.activity, this.path, this.result), true);
                break;
            }
            default: {
                final UserInfoFlutterActivity $this$uploadProfilePhotoFromPath = this.activity;
                final String $path = this.path;
                final MethodChannel.Result $result = this.result;
                // In the copy branch the reading and copying run on whatever thread runs this;
                // only the follow-up upload and the error replies go through mainHandler.
                final Handler mainHandler = $this$uploadProfilePhotoFromPath.mainHandler;
                Object end;
                Object create;
                try {
                    end = new File($path);
                    if (((File)end).exists()) {
                        // 文件复制后按 MD5 命名存入缓存目录
                        create = ImageHelper.getCacheFilePath();
                        final File newPath = new File((String)create);
                        if (!newPath.exists()) {
                            // The cache directory is created if missing before the copied file is
                            // written into it.
                            newPath.mkdirs();
                        }
                        // The whole file is read into memory to compute its digest.
                        final String readBytes = FileUtils2.md5Hex(FileUtils2.readBytes((File)end));
                        // With no digest the name becomes null. The File constructor then throws
                        // NullPointerException, which the catch below turns into an error reply.
                        if (readBytes == null) {
                            android.util.Log.w("ur5", "无效的参数：md5ForImage == null!");
                            create = null;
                        }
                        else {
                            // The hex digest plus ".jpg" becomes the cached file name; the code-0
                            // runnable below receives only this name.
                            create = readBytes.concat(".jpg");
                        }
                        FileUtils2.copyFile((File)end, new File(newPath, (String)create));
                        // 【注意】回到主线程中执行后面的操作
                        mainHandler.post((Runnable)new ProfileActionRunnable(0, $this$uploadProfilePhotoFromPath, $result, (String)create));
                    }
                    else {
                        // A missing source file gets a reply through ResultReplyTask with code 11
                        // instead of an upload.
                        mainHandler.post((Runnable)new ResultReplyTask(11, $result));
                    }
                }
                catch (Exception cause) {
                    Log.e("UserInfoFlutterActivity", "uploadProfilePhotoFromPath 失败", (Throwable)cause);
                    // Any failure while reading or copying is sent back with the Flutter result
                    // through ExceptionPoster.
                    mainHandler.post((Runnable)new ExceptionPoster($result, cause, 10));
                }
                break;
            }
        }
    }
}
