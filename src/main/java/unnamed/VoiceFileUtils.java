/*
 * Handles voice message files. It builds .amr names, optionally prefixed with a timestamp, reads
 * seconds back from that prefix, resolves the voice directory under the storage root, and uploads
 * a file through sendVoice. sendVoice reports processing first and then processFaild on each
 * failure it detects. Any later outcome is left to UploadVoiceAsyncTask, which receives the
 * processor. Directory helpers return null when storage is missing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.File;

import life.dp.app.R;

/**
 * 关于语音
 *
 */
public abstract class VoiceFileUtils {
    /**
     * A null base name logs a warning and returns null instead of "null.amr".
     */
    public static String toAmrFileName(String fileNameNoExt){
        if (fileNameNoExt == null){
            Log.w("fs5", "无效的参数：fileNameNoExt == null!");
            return null;
        }
        return (fileNameNoExt + ".amr");
    }

    /**
     * Gives "<timestamp>_<name>.amr". For example, 8500 and "a" produce "8500_a.amr", which
     * parseSecondsFromFileName reads back as 8.
     */
    public static String buildTimestampedFileName(long notInRecordingTimePStamp, String fileNameNoExt) {
        if (fileNameNoExt == null){
            Log.w("fs5", "无效的参数：fileNameNoExt == null!");
            return null;
        }
        return (String.valueOf(notInRecordingTimePStamp)
                +"_"//下划线
                + fileNameNoExt + ".amr");
    }

    /**
     * 根据语音留言文件名中的时间戳解析语音留言的长度秒(s)。
     *
     * @return 如果解析出时间戳则返回具体长度秒(s)，否则返回0
     */
    public static int parseSecondsFromFileName(String fileName){
        int seconds = 0;
        // Text before the first underscore is parsed as milliseconds and truncated to whole
        // seconds. A missing underscore or a non-numeric prefix leaves 0.
        if(fileName!=null && fileName.contains("_"))
        {
            String timestamps = fileName.substring(0, fileName.indexOf("_"));
            long ms = 0L;
            try{
                ms = Long.parseLong(timestamps);
                seconds = (int)(ms/1000);
            }catch(Exception e){
            }
        }
        return seconds;
    }

    /**
     * 获取语音留言目录的绝对路径。
     */
    public static String getVoiceDirPath(){
        File vsdcardfile = StorageUtils2.getStorageDir();
        // A missing or non-existent storage root gives null rather than an unusable path.
        if(vsdcardfile ==null || !vsdcardfile.exists()){
            return null;
        }
        else{
            String _voiceDirPath = vsdcardfile.getAbsolutePath() + AppConstants.VOICE_DIR_SUFFIX;
            return _voiceDirPath;
        }
    }

    /**
     * 获取语音留言目录的绝对路径，并且末尾是‘/’
     */
    public static String getVoiceDirPathWithSlash(){
        String _voiceDirPath = getVoiceDirPath();
        if(_voiceDirPath == null)
            return null;
        else
        {
            return (_voiceDirPath + "/");
        }
    }

    /**
     * 发送语音文件（只需文件名）.
     *
     * @param label 语音留言文件名
     * @param processor 回调处理
     */
    public static void sendVoice(final Context context, final String label
            , final Message.SendStatusSecondaryResult processor
            , boolean voiceChattingMode){
        // processing is reported before any check, so even a null label sees processing and then
        // processFaild.
        processor.processing();
        if(label == null)
        {
            Log.d("fs5", "【SendVoice】要上传的语音留言文件名居然是null!");
            processor.processFaild();
            return;
        }

        File filek = null;
        try{
            //==============取要发送的文件路径，根据模式取不同目录
            String dir;
            if (voiceChattingMode) {
                String chatDirPath = VoiceChatFiles.getDirPath();
                dir = (chatDirPath == null ? null : chatDirPath + "/");
            } else {
                dir = VoiceFileUtils.getVoiceDirPathWithSlash();
            }
            // Either directory source can yield null, and nothing is uploaded in that case.
            if (dir == null) {
                Log.e("fs5", "【SendVoice】语音留言目录不可用，上传没有继续！");
                processor.processFaild();
                return;
            }
            String filePath = new StringBuilder().append(dir).append(label).toString();
            filek =  new File(filePath);
            try {
                // File.length returns 0 for a missing file, so a missing file passes this size
                // check. The limit depends on voiceChattingMode.
                long fsize = filek.length();
                long maxFz_b = voiceChattingMode ? AppConstants.MAX_VOICE_CHAT_FILE_SIZE
                        : AppConstants.MAX_VOICE_FILE_SIZE;
                boolean isFileTooBig = fsize > maxFz_b;
                if(isFileTooBig) {
                    ImageUtils.showToast(context
                            , context.getString(R.string.chat_sendvoice_voice_is_so_big)
                            , Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
                    Log.e("fs5", "【SendVoice】要发送的语音留言大小大于" + maxFz_b + "字节，上传（到服务端）没有继续！");
                    processor.processFaild();
                    return;
                }
            }
            catch (Exception e) {
                // An error during the size check is only logged, and control continues to the
                // upload.
                Log.e("fs5", "【SendVoice】尝试将音留言临时文件数据读取出来时出错了，"
                        + e.getMessage() + "，上传将不能继续！", e);
            }
            //==============
        }
        catch(Exception e){
            // Failures while choosing the path, such as from VoiceChatFiles.getDirPath, end the
            // send with processFaild.
            processor.processFaild();
            Log.e("fs5", "【SendVoice】出错了。", e);
            return;
        }

        try{
            //==============上传：
            int launchState = MyApplication.launchState;
            // The application context is cast to MyApplication, and below, context itself is cast
            // to Activity. A failed cast reaches the catch and reports processFaild.
            UserEntity u = ((MyApplication)context.getApplicationContext()).imManager.currentUser;
            Log.d("fs5", "【SendVoice】========================filePath="+filek.getAbsolutePath());
            //upload
            if(u!=null)
            {
                UploadVoiceAsyncTask uAsyncTask =
                        new UploadVoiceAsyncTask((Activity)context, processor);

                // Arguments go in the order label, user uid, absolute path and upload type, with
                // the type chosen by voiceChattingMode.
                uAsyncTask.execute(label,  u.getUser_uid()
                        , filek.getAbsolutePath()
                        , voiceChattingMode ? AppConstants.VOICE_CHAT_UPLOAD_TYPE : AppConstants.VOICE_UPLOAD_TYPE);
            }
            else
            {
                Log.e("fs5", "【SendVoice】当前用户为null，上传没有继续！");
                processor.processFaild();
            }
            //==============
        }catch(Exception e){
            processor.processFaild();
            Log.e("fs5", "【SendVoice】出错了。", e);
            return;
        }
    }
}
