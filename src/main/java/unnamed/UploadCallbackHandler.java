/*
 * Callbacks for a chunked short-video upload. Each callback logs progress, writes send-status
 * fields on the shared Message, and pushes [file, md5, args] to the application's EventSink
 * through notifyObservers. The first onUploadSuccess also handles the video's thumbnail: it looks
 * for the file in the thumbnail directory and, when a current user exists, starts a
 * ThumbnailUploadTask. Otherwise it marks the message finished itself. It then notifies
 * completionObserver. That success path casts this to DirectUploadCallback, so only that subclass
 * can complete.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.File;

public abstract class UploadCallbackHandler implements ConfigCallback
{
  public Context context;

  /**
   * Set by the first success callback; later success callbacks only log, so the thumbnail step and
   * completion notice run once.
   */
  public boolean completed;

  /**
   * Dereferenced by every status-updating callback, so it must be set before the upload starts.
   */
  public Message message;

  @Override
  public final void onPause(int chunk, int chunks, String file)
  {
    StringBuilder sb = new StringBuilder("【短视频上传-onPause】");
    sb.append(file);
    sb.append(", chunk/chunks=");
    sb.append(chunk - 1);
    sb.append("/");
    sb.append(chunks);
    Log.i("f68", sb.toString());
  }

  @Override
  public final void onError(int errorCode, int chunk, int chunks, String file, String md5, String args)
  {
    Log.w("f68", "【短视频上传-onError】errorCode=" + errorCode + ",file=" + file + ", chunk/chunks=" + (chunk - 1) + "/" + chunks);
    Message message = this.message;
    // Statuses are written before notifying, so observers read the error state.
    message.setSendStatusSecondary(4);
    message.setSendStatus(2);
    notifyObservers(file, md5, args);
  }

  @Override
  public final void onUploading(int progress, int chunk, int chunks, String file, String md5, String args)
  {
    Log.d("f68", "【短视频上传-onUploading-[" + (chunk - 1) + "/" + chunks + "]-%" + progress + "】" + file + ",上传进度：" + progress);
    Message message = this.message;
    message.setSendStatusSecondary(2);
    message.setSendStatusSecondaryProgress(progress);
    notifyObservers(file, md5, args);
  }

  @Override
  public final void onUploadSuccess(int chunk, int chunks, String file, String md5, String args)
  {
    StringBuilder sb = new StringBuilder("【短视频上传-onUploadSuccess】");
    sb.append(file);
    sb.append(", chunk/chunks=");
    sb.append(chunk - 1);
    sb.append("/");
    sb.append(chunks);
    Log.i("f68", sb.toString());
    if (!completed) {
      completed = true;
      // Progress is forced to 100 before observers hear of the success, whatever the last chunk
      // reported.
      message.setSendStatusSecondaryProgress(100);
      notifyObservers(file, md5, args);
      DirectUploadCallback upload = (DirectUploadCallback)this;
      String uploadExtra = upload.uploadArgs;
      Message message = upload.message;
      String uploadFile = upload.videoFile;
      String uploadMd5 = upload.videoFileMd5;
      // Stays true unless the thumbnail upload task was started; then the status is reset here.
      boolean uploaded = false;
      try {
        // Set before any lookup, so an exception still makes the finally block set secondary
        // status 3 and notify.
        uploaded = true;
        String thumbnailName;
        // A missing md5 only logs; the task then receives a null thumbnail name.
        if (uploadMd5 == null) {
          Log.w("k38", "\u65e0\u6548\u7684\u53c2\u6570\uff1avideoFileMd5 == null!");
          thumbnailName = null;
        } else {
          thumbnailName = uploadMd5.concat(".jpg");
        }
        String fileName = StorageDirs.getThumbnailName(uploadFile);
        StringBuilder builder = new StringBuilder();
        String dir = StorageDirs.getThumbnailDir();
        String path = builder.append(dir == null ? null : dir.concat("/")).append(fileName).toString();
        File thumbnailFile = new File(path);
        UserEntity logic;
        if (!thumbnailFile.exists()) {
          Log.w("f68", "\u3010\u77ed\u89c6\u9891\u4e0a\u4f20-\u4e0a\u4f20\u9996\u5e27\u9884\u89c8\u56fe\u3011\u9996\u5e27\u9884\u89c8\u56fe\u6587\u4ef6\u4e0d\u5b58\uff0c\u672c\u6b21\u4e0a\u4f20\u6ca1\u6709\u7ee7\u7eed\u3010NO\u3011!");
        } else {
          Log.i("f68", "\u3010\u77ed\u89c6\u9891\u4e0a\u4f20-\u4e0a\u4f20\u9996\u5e27\u9884\u89c8\u56fe\u3011\u9996\u5e27\u9884\u89c8\u56fe\u5df2\u5b58\u5728\uff0c\u9a6c\u4e0a\u8fdb\u5165\u4e0a\u4f20\u903b\u8f91....\uff08\u6587\u4ef6\u4f4d\u7f6e\uff1a" + thumbnailFile.getAbsolutePath() + "\uff09");
          logic = MyApplication.sInstance.imManager.currentUser;
          if (logic != null) {
            // Once the task is started, finally skips the status 3 update and notification here.
            uploaded = false;
            MyApplication app = MyApplication.sInstance;
            new ThumbnailUploadTask(upload, app, logic, thumbnailName, thumbnailFile).execute();
          } else {
            Log.w("f68", "\u3010\u77ed\u89c6\u9891\u4e0a\u4f20-\u4e0a\u4f20\u9996\u5e27\u9884\u89c8\u56fe\u3011localUser==null\uff0c\u672c\u6b21\u4e0a\u4f20\u6ca1\u6709\u7ee7\u7eed\u3010NO\u3011!");
          }
        }
      } catch (Exception ex) {
        Log.w("f68", "\u3010\u77ed\u89c6\u9891\u4e0a\u4f20-\u5904\u7406\u9996\u5e27\u9884\u89c8\u56fe\u3011\u4e0a\u4f20\u9996\u5e27\u903b\u8f91\u65f6\u51fa\u9519\u4e86\u3010NO\u3011\uff0c\u539f\u56e0\uff1a" + ex.getMessage(), ex);
      } finally {
        if (uploaded) {
          message.setSendStatusSecondary(3);
          upload.notifyObservers(uploadFile, uploadMd5, uploadExtra);
        }
      }
      // Runs whether the thumbnail task started, was skipped, or an exception was caught.
      upload.completionObserver.update(null, null);
    } else {
      StringBuilder sb1 = new StringBuilder("【短视频上传-onUploadSuccess】");
      sb1.append(file);
      sb1.append(" 已处理过成功回调，本次重复回调忽略，避免重复发送短视频消息。");
      Log.w("f68", sb1.toString());
    }
  }

  /**
   * Reaches the listener through context's application, so context must be set. Nothing is sent
   * while the listener is null.
   */
  public final void notifyObservers(String file, String md5, String args)
  {
    Context context = this.context;
    int value = MyApplication.launchState;
    EventSink observer = (EventSink)((MyApplication)context.getApplicationContext()).imManager.threadManager.listener;
    if (observer != null) {
      observer.update(null, new Object[] { file, md5, args });
    }
  }
}
