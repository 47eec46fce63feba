/*
 * Uploads one local file to a server route as a series of multipart POST requests, one per
 * fixed-size piece, blocking the thread that runs it. run checks the fields the caller set,
 * derives the piece size and count from the file length, then loops from chunkIndex: readChunk
 * reads each piece, addFormFields adds its metadata parts, and the shared OkHttpClient sends it
 * with the current token. The loop starts at whatever chunkIndex holds, so a caller can set it
 * above 1 to skip pieces. Each outcome reaches handler through notifyProgress as uploadStatus plus
 * a percentage.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ChunkedUploadTask implements Runnable
{
  public int uploadStatus;
  public String uploadId;
  public String filePath;
  public String fileName;
  public String fileMd5;
  public int chunkIndex;
  public int chunkCount;
  public String url;
  public ConfigCallback listener;
  public TypedMessageHandler handler;
  public OkHttpClient client;
  public PayloadBuilder callback;
  public int errorCode;

  /**
   * Built once when the class loads, with a time-based boundary, and used as the content type of
   * every chunk's file part.
   */
  public static final MediaType MULTIPART_MEDIA_TYPE;

  static
  {
    String str = "multipart/form-data;boundary=" + "----------" + System.currentTimeMillis();
    MULTIPART_MEDIA_TYPE = MediaType.parse(str);
  }

  /**
   * Percent of pieces done, truncated: chunkIndex 1 of 3 gives (int)(1/3*100) = 33; an index at or
   * past chunkCount gives 100, and a zero count gives 0.
   */
  public final int getProgress() {
    if (this.chunkIndex >= this.chunkCount) {
      return 100;
    }

    double d = this.chunkIndex * 1.0D;
    double size = this.chunkCount * 1.0D;

    if (size > 0.0D) {
      d /= size;

      return (int)(d * 100.0D);
    }
    return 0;
  }

  @Override
  public final void run()
  {
    String str1 = this.url;
    String str2 = this.fileMd5;
    String str3 = this.filePath;
    String str4 = this.fileName;
    try
    {
      // chunkIndex is 1-based and must be at least 1; the exception is thrown inside the try, so
      // the catch below turns it into status -1 and a notification.
      if ((StringUtils2.isEmpty(this.uploadId, true)) || (StringUtils2.isEmpty(str1, true)) || (StringUtils2.isEmpty(str4, true)) || (StringUtils2.isEmpty(str3, true)) || (StringUtils2.isEmpty(str2, true)) || (this.chunkIndex < 1))
      {

        String str5 = "[id=" + this.uploadId + ", url=" + str1 + ", fileName=" + str4 + ", filePath=" + str3 + ", fileMd5=" + str2 + ", chunck=" + this.chunkIndex + "]";

        Log.i("e30", "【大文件上传】各参数值：" + str5);
        throw new IllegalArgumentException("【大文件上传】无效的参数：" + str5);
      }

      File file = new File(str3);
      if (file.length() <= 0L) {
        throw new IllegalArgumentException("无效的文件大小：fileName=" + str4 + ", filePath=" + str3 + ", id=" + this.uploadId);
      }

      int i;

      // Files over 2 MiB use 1 MiB pieces and others use 250 KiB: a 5,000,000-byte file gets
      // 1,048,576-byte pieces, while a 600,000-byte file gets 256,000-byte pieces.
      if (file.length() > 2048L * 1024L)
      {
        i = 1048576;
      }
      else {
        i = 250 * 1024;
      }
      // Rounds up so a partial last piece counts: 5,000,000 / 1,048,576 is 4 with 805,696 left
      // over, giving 5 pieces.
      if (file.length() % i == 0L)
        this.chunkCount = ((int)(file.length() / i));
      else {
        this.chunkCount = ((int)(file.length() / i) + 1);
      }

      Log.i("e30", "【大文件上传】本文要上传的文件：" + str3 + "，文件大小：" + file.length() + ", 分块数：" + this.chunkCount + ", 默认每块大小：" + i);

      while (this.chunkIndex <= this.chunkCount)
      {
        // A status of 2 or -1 in this public field ends the run before the next request, with no
        // notification.
        if ((this.uploadStatus == 2) || (this.uploadStatus == -1)) return;
        this.uploadStatus = 1;

        UserEntity user = MyApplication.sInstance.imManager.currentUser;

        HashMap params = new HashMap();
        params.put("name", str4);
        params.put("chunks", String.valueOf(this.chunkCount));
        params.put("chunk", String.valueOf(this.chunkIndex));
        params.put("totalLength", String.valueOf(file.length()));
        if ((str2 != null) && (str2.length() > 0))
          params.put("totalFileMd5", str2);
        if (user != null) {
          params.put("user_uid", user.getUser_uid());
        }

        // Offset of the 1-based piece, computed as long so large files cannot overflow int: piece
        // 3 with 1 MiB pieces starts at 2,097,152.
        byte[] byteChunk = readChunk(file, i, (this.chunkIndex - 1) * (long) i);
        if (byteChunk != null)
        {
          MultipartBody.Builder builder = new MultipartBody.Builder();
          builder.setType(MultipartBody.FORM);

          addFormFields(builder, params);

          MultipartBody.Part part = MultipartBody.Part.createFormData("mFile", str4, RequestBody.create(byteChunk, MULTIPART_MEDIA_TYPE));
          builder.addPart(part);

          Request.Builder rqst = new Request.Builder();
          rqst.addHeader("Authorization", ChatClient.getCurrentToken());
          rqst.url(AppEnvironment.route(str1));
          rqst.method("POST", builder.build());

          Request request = rqst.build();

          Response channel = this.client.newCall(request).execute();

          int code = channel.code();
          boolean successful = channel.isSuccessful();
          String result = channel.body().string();
          if (successful) {
            Log.i("e30", "【大文件上传】大文件第" + this.chunkIndex + "\"块\"上传成功完成。(code=" + code + ",result=" + result + ")");

            // Reported before the increment, so after the last piece chunkIndex equals chunkCount
            // and the percentage is 100.
            notifyProgress(getProgress());

            this.chunkIndex += 1;
            continue;
          }
          Log.w("e30", "【大文件上传】大文件上传失败：(code=" + code + ",result=" + result + ")");

          this.uploadStatus = -1;
          this.errorCode = code;

          notifyProgress(getProgress());
        }

        // Reached when readChunk returns null or a response is unsuccessful; either way the task
        // stops with status -1.
        Log.e("e30", "【大文件上传】【！失败中断】文件" + str4 + "上传失败，chunck=" + (this.chunkIndex - 1) + ", chuncks=" + this.chunkCount + ", uploadStatus=" + this.uploadStatus);
        this.uploadStatus = -1;
        notifyProgress(getProgress());
        return;
      }

      Log.i("e30", "【大文件上传】【！成功完成】文件" + str4 + "上传完成，chunck=" + (this.chunkIndex - 1) + ", chuncks=" + this.chunkCount + ", uploadStatus=" + this.uploadStatus);
      // Status 3 marks completion; the percentage is 100 because chunkIndex is now past
      // chunkCount.
      this.uploadStatus = 3;

      notifyProgress(getProgress());
      return;
    }
    catch (Exception e) {
      String errMsg = "【大文件上传】大文件上传中出错了，原因：" + e.getMessage();
      Log.w("e30", errMsg, e);

      this.uploadStatus = -1;
      notifyProgress(getProgress());
    }
  }

  public final void notifyProgress(int progress)
  {
    // The handler receives the status in what and the percentage in arg1.
    Message msg = new Message();
    msg.what = this.uploadStatus;
    msg.arg1 = progress;
    this.handler.sendMessage(msg);
  }

  /**
   * Reads up to blockSize bytes from offset, opening and closing the file on each call. Returns
   * null at end of file or on any exception or OutOfMemoryError, which run treats as failure; a
   * short read, as for a last piece, is copied into an exact-length array.
   */
  public static byte[] readChunk(File file, int blockSize, long offset)
  {
    byte[] bb = new byte[blockSize];

    RandomAccessFile raFile = null;
    try {
      raFile = new RandomAccessFile(file, "r");
      raFile.seek(offset);

      int n = raFile.read(bb);
      if (n == -1)
        return null;
      if (n != blockSize) {
        byte[] bs2 = new byte[n];

        System.arraycopy(bb, 0, bs2, 0, n);
        return bs2;
      }
      return bb;
    }
    catch (Exception e) {
      Log.e("e30", e.getMessage(), e);
    }
    catch (OutOfMemoryError e)
    {
      Log.e("e30", e.getMessage(), e);
    }
    finally
    {
      if (raFile != null)
        try {
          raFile.close();
        } catch (Exception e) {
          Log.e("e30", e.getMessage(), e);
        }
    }
    return null;
  }

  /**
   * Adds each entry as its own form-data part named by its key, with a UTF-8 text/plain body.
   */
  public static void addFormFields(MultipartBody.Builder requestBody, HashMap<String, String> params)
  {
    if (!params.isEmpty())
      for (String key : params.keySet()) {
        Headers headers = Headers.of(new String[] { "Content-Disposition", MiscUtils2.concatStrings("form-data; name=\"", key, "\"") });
        MediaType CTYPE_FORM = MediaType.parse("text/plain; charset=utf-8");

        String value = (String)params.get(key);
        // A null value, such as a null user_uid, makes this throw; in run that is caught and marks
        // the upload failed.
        Intrinsics.checkNotNullParameter(value, "content");

        requestBody.addPart(headers, RequestBody.create(value, CTYPE_FORM));
      }
  }
}
