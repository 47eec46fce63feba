/*
 * Asks the server how much of a file, identified by its MD5 and the user's uid, is already stored,
 * then reports the upload as done, hands a resumable upload job to the scheduler, or reports an
 * error. AsyncTask runs doInBackground off the main thread and passes its result to onPostExecute,
 * which reads retCode and chunkCount from the returned JSON. Mode 0 handles large files and any
 * other mode short videos; the two differ only in query type, log tag, callback interface and
 * uploader endpoint. The callback must implement the interface its mode casts it to.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

public final class ChunkedUploadTask2 extends AsyncTask {
    /**
     * Cast to BigFileUploadCallback in mode 0 and to DirectUploadCallback otherwise, so a
     * mismatched callback fails with ClassCastException once the result arrives.
     */
    public final ConfigCallback callback;
    public final String fileMd5;
    public final String fileName;
    public final String filePath;
    /**
     * 0 selects the large-file flow; any other value selects the short-video flow.
     */
    public final int mode;
    public final UserEntity user;
    /**
     * May be null; onPostExecute then reports an error instead of starting an upload.
     */
    public final TaskScheduler uploadManager;

    /**
     * 构造器.
     *
     * @param filePath   要查询的文件的路径.
     * @param fileName   要查询的文件名称.
     * @param fileMd5    要查询的文件MD5值.
     * @param uploadManager 上传管理器.
     */
    public ChunkedUploadTask2(String fileMd5, UserEntity user, String filePath, String fileName, ConfigCallback callback, TaskScheduler uploadManager, int mode) {
        super();
        this.mode = mode;
        this.fileMd5 = fileMd5;
        this.user = user;
        this.filePath = filePath;
        this.fileName = fileName;
        this.callback = callback;
        this.uploadManager = uploadManager;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        String tag;
        switch (mode) {
            case 0:
                objects = (String[]) objects;
                // The first argument to the query, 0 here and 1 in the other branch, is the only
                // difference between the modes at this stage.
                tag = user.getUser_uid();
                return HttpApi.queryFileUploadedInfo(0, fileMd5, tag);
            default:
                objects = (String[]) objects;
                tag = user.getUser_uid();
                return HttpApi.queryFileUploadedInfo(1, fileMd5, tag);
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                BigFileUploadCallback bigFileCallback = (BigFileUploadCallback) this.callback;
                // 服务端返回结果为 null 或失败
                DataFromServer dataFromServer = (DataFromServer) result;
                if (dataFromServer == null || !dataFromServer.isSuccess()) {
                    Log.w(FileSendHelper.TAG, "【大文件上传】从服务端查询该文件的信息失败了，原因是：" + (dataFromServer == null ? null : dataFromServer.getReturnValue()) + "，本次任务没有继续！（filePath=" + filePath + ", fileName=" + fileName + ", fileMd5=" + fileMd5 + "）");
                    // Every failure path reports -1 for the three numeric arguments, together with
                    // the file's name, MD5 and path.
                    bigFileCallback.onError(-1, -1, -1, this.fileName, this.fileMd5, this.filePath);
                    // 服务端返回结果不为null且成功时
                } else {
                    if (dataFromServer.getReturnValue() == null) {
                        Log.w(FileSendHelper.TAG, "【大文件上传】从服务端查询该文件的断点续传信息成功返回了，但返回结果为空，，本次任务没有继续！（filePath=" + filePath + ", fileName=" + fileName + ", fileMd5=" + fileMd5 + "）");
                        bigFileCallback.onError(-1, -1, -1, this.fileName, this.fileMd5, this.filePath);
                    } else {
                        // The return value is cast to String, so the server's answer must arrive
                        // here as JSON text.
                        String returnValue = (String) dataFromServer.getReturnValue();
                        JSONObject jsonObject = JSON.parseObject(returnValue);
                        // fastjson's getString yields null for a missing key; a null retCode is
                        // not 1 or 2, so it leads to an upload from chunk 1.
                        String resetCode = jsonObject.getString("retCode");
                        String resultChunkCountInServer = jsonObject.getString("chunkCount");

                        Log.w(FileSendHelper.TAG, "【大文件上传】从服务端查询该文件的断点续传信息成功返回，数据结果：retCode=" + resetCode + ", chunkCountInServer=" + resultChunkCountInServer + "（filePath=" + filePath + ", fileName=" + fileName + ", fileMd5=" + fileMd5 + "）");

                        // 该大文件尚未完整存在于服务端时
                        while (!"1".equals(resetCode)) {
                            int fromChunkCount = 1;
                            // 已经上传一部分时
                            if ("2".equals(resetCode)) {
                                // Resumes at the chunk after the server's count; for example,
                                // chunkCount "3" gives fromChunkCount 4, while any retCode other
                                // than 2 keeps the default of 1.
                                fromChunkCount = StringUtils2.toInt(resultChunkCountInServer) + 1;
                                Log.i(FileSendHelper.TAG, "【大文件上传】大文件：" + filePath + "的第" + resultChunkCountInServer + "块已经上传，本次将从第" + fromChunkCount + "块续传。。。");
                                // 从未上传过时
                            } else {
                                Log.i(FileSendHelper.TAG, "【大文件上传】大文件：" + filePath + "从未上传过，本次将从第1块开始从头上传。。。。。。");
                            }
                            if(uploadManager!=null) {
                                Log.i(FileSendHelper.TAG, "【大文件上传】要上传的大文件路径是：" + filePath + "， 上传马上开始.......");
                                // The payload carries the file's name, its MD5 (in both title and
                                // extra), its path, the start chunk and this same callback as
                                // listener.
                                PayloadBuilder payloadBuilder = new PayloadBuilder(0);
                                payloadBuilder.items = this.fileName;
                                payloadBuilder.title = this.fileMd5;
                                payloadBuilder.subtitle = "https://chat.example/app/BigFileUploader";
                                payloadBuilder.tag = this.filePath;
                                payloadBuilder.position = fromChunkCount;
                                payloadBuilder.extra = this.fileMd5;
                                payloadBuilder.listener = bigFileCallback;
                                // 启动上传
                                uploadManager.submitTask(payloadBuilder.build());
                            } else {
                                Log.w(FileSendHelper.TAG, "【大文件上传】UploadManager不能是null，本次上传取消!");
                                bigFileCallback.onError(-1, -1, -1, this.fileName, this.fileMd5, this.filePath);
                            }
                            break;
                        }

                        // 该大文件 已经在 服务端存在了（秒传情形）
                        if ("1".equals(resetCode)) {
                            Log.i(FileSendHelper.TAG, "【大文件上传】大文件：" + filePath + "已经存在于服务器，本次不需要重复上传文件了！【END】");
                            // 把相关信息回调出去
                            bigFileCallback.onUploadSuccess(-1, -1, this.fileName, this.fileMd5, this.filePath);
                        }
                    }
                }
                break;
            default:
                // Follows the same steps as mode 0, but with DirectUploadCallback, the "f68" log
                // tag and the short-video endpoint.
                DirectUploadCallback directCallback = (DirectUploadCallback) this.callback;
                // 服务端返回结果为 null 或失败
                DataFromServer dataFromServer_ = (DataFromServer) result;
                if (dataFromServer_ == null || !dataFromServer_.isSuccess()) {
                    Log.w("f68", "【短视频上传】从服务端查询该文件的信息失败了，原因是：" + (dataFromServer_ == null ? null : dataFromServer_.getReturnValue()) + "，本次任务没有继续！（videoFilePath=" + filePath + ", videoFileName=" + fileName + ", videoFileMd5=" + fileMd5 + "）");
                    directCallback.onError(-1, -1, -1, this.fileName, this.fileMd5, this.filePath);
                    // 服务端返回结果不为null且成功时
                } else {
                    if (dataFromServer_.getReturnValue() == null) {
                        Log.w("f68", "【短视频上传】从服务端查询该文件的断点续传信息成功返回了，但返回结果为空，，本次任务没有继续！（videoFilePath=" + filePath + ", videoFileName=" + fileName + ", videoFileMd5=" + fileMd5 + "）");
                        directCallback.onError(-1, -1, -1, this.fileName, this.fileMd5, this.filePath);
                    } else {
                        String returnValue = (String) dataFromServer_.getReturnValue();
                        // As in mode 0, retCode and chunkCount are read as strings, and a missing
                        // retCode leads to an upload from chunk 1.
                        JSONObject jsonObject = JSON.parseObject(returnValue);
                        String resetCode = jsonObject.getString("retCode");
                        String resultChunkCountInServer = jsonObject.getString("chunkCount");

                        Log.w("f68", "【短视频上传】从服务端查询该文件的断点续传信息成功返回，数据结果：retCode=" + resetCode + ", chunkCountInServer=" + resultChunkCountInServer + "（videoFilePath=" + filePath + ", videoFileName=" + fileName + ", videoFileMd5=" + fileMd5 + "）");

                        // 该文件尚未完整存在于服务端时
                        while (!"1".equals(resetCode)) {
                            int fromChunkCount = 1;
                            // 已经上传一部分时
                            if ("2".equals(resetCode)) {
                                // Same resume rule as mode 0: chunkCount "5" makes the upload
                                // start at chunk 6.
                                fromChunkCount = StringUtils2.toInt(resultChunkCountInServer) + 1;
                                Log.i("f68", "【短视频上传】大文件：" + filePath + "的第" + resultChunkCountInServer + "块已经上传，本次将从第" + fromChunkCount + "块续传。。。");
                                // 从未上传过时
                            } else {
                                Log.i("f68", "【短视频上传】大文件：" + filePath + "从未上传过，本次将从第1块开始从头上传。。。。。。");
                            }
                            // Without a scheduler the task ends in onError rather than being
                            // dropped without notice.
                            if(uploadManager!=null) {
                                Log.i("f68", "【短视频上传】要上传的大文件路径是：" + filePath + "， 上传马上开始.......");
                                PayloadBuilder payloadBuilder = new PayloadBuilder(0);
                                payloadBuilder.items = this.fileName;
                                payloadBuilder.title = this.fileMd5;
                                payloadBuilder.subtitle = "https://chat.example/app/ShortVideoUploader";
                                payloadBuilder.tag = this.filePath;
                                payloadBuilder.position = fromChunkCount;
                                payloadBuilder.extra = this.fileMd5;
                                payloadBuilder.listener = directCallback;
                                // 启动上传
                                uploadManager.submitTask(payloadBuilder.build());
                            } else {
                                Log.w("f68", "【短视频上传】UploadManager不能是null，本次上传取消!");
                                directCallback.onError(-1, -1, -1, this.fileName, this.fileMd5, this.filePath);
                            }
                            break;
                        }

                        // 该文件 已经在 服务端存在了（秒传情形）
                        if ("1".equals(resetCode)) {
                            Log.i("f68", "【短视频上传】大文件：" + filePath + "已经存在于服务器，本次不需要重复上传文件了！【END】");
                            // 把相关信息回调出去
                            directCallback.onUploadSuccess(-1, -1, this.fileName, this.fileMd5, this.filePath);
                        }
                    }
                }
                break;
        }
    }
}
