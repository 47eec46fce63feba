/*
 * Downloads one large file on a background thread through FileDownloader and mirrors each step of
 * the download into the shared BigFileDownloadManager and its listener. onPreExecute marks the
 * manager as downloading. Progress from the download callback comes back through publish into
 * onProgressUpdate. onPostExecute receives either the saved path or an Exception. Success is
 * accepted only when the file on disk matches the manager's expected length; otherwise the
 * listener is told the download failed. Viewer UI updates happen only when the listener's activity
 * shows the manager's current task, matched by its fileMd5.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.selsatec.chat.logic.chat_root.sendfile.BigFileViewerActivity;
import com.selsatec.chat.network.http.bigfile.BigFileDownloadManager;

import java.io.File;

public final class BigFileDownloadTask extends AsyncTask
{
    public final BigFileDownloadManager manager;
    public final String url;
    public final String savePath;
    public final String fileName;
    public final long fileSize;
    /**
     * Holds the last progress value that was passed on. It starts at -1, so the first nonnegative
     * value always counts as a change.
     */
    public int lastProgress;

    public BigFileDownloadTask(BigFileDownloadManager manager, String url, String savePath, String fileName, long fileSize)
    {
        this.manager = manager;
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.lastProgress = -1;
    }

    // Lets the download callback publish progress through this task.
    public static void publish(BigFileDownloadTask task, Object[] values)
    {
        task.publishProgress(values);
    }

    @Override
    public final Object doInBackground(Object... params)
    {
        try {
            VoiceViewClickListener callback = new VoiceViewClickListener(this, 3);
            String result = FileDownloader.download(url, savePath, fileName, fileSize, callback, this);
            // The result is either the saved path or an Exception, and onPostExecute tells them
            // apart with instanceof. A null path is turned into an Exception so that it is never
            // cast as a successful String.
            return result != null ? result : new Exception(                                   "No data retrun from server or save to SDCard failed (fileSavedPath is null)!" );
        } catch (Exception e) {
            // Errors are returned rather than thrown, so they reach onPostExecute on the main
            // thread and take its failure branch.
            return e;
        }
    }

    @Override
    public final void onPreExecute()
    {
        Log.d(  "b30", "[大文件下载管理器] onPreExecute -------------" );
        BigFileDownloadManager m = manager;
        m.prepare();
        // Reset so that a restarted task forwards its first progress value again.
        lastProgress = -1;
        m.fileStatus = BigFileDownloadManager.FileStatus.FILE_DOWNLOADING;
        TaggedHolder holder = m.downloadListener;
        if (holder != null) {
            BigFileDownloadManager manager = (BigFileDownloadManager) holder.primary;
            BigFileViewerActivity activity = (BigFileViewerActivity) holder.secondary;
            // Only the activity showing the manager's current task is refreshed; for any other
            // task the event is just logged.
            if (manager.isCurrentTask(activity.fileMd5)) {
                int numDefault = BigFileViewerActivity.DEFAULT_FLAGS;
                Log.d("BigFileViewerActivity", "[观察者实现类中-当前任务] onPreExecute被调用了！");
                holder.refreshDownloadStatus();
                activity.updateProgress();
                activity.showHint(null);
            } else {
                int numDefault = BigFileViewerActivity.DEFAULT_FLAGS;
                Log.d("BigFileViewerActivity", "[观察者实现类中-非当前任务] onPreExecute被调用了！");
            }
        }
    }

    @Override
    public final void onProgressUpdate(  Object[] args)
    {
        // Repeated values are dropped. With lastProgress at 42, a second 42 does nothing, while 43
        // updates the bar and becomes the new lastProgress.
        if (((Integer[]) args)[0].intValue() != lastProgress) {
            Log.d("b30", "[大文件下载管理器] onProgressUpdate(" + args[0] + ") -------------");
            TaggedHolder holder = manager.downloadListener;
            if (holder != null) {
                BigFileDownloadManager manager = (BigFileDownloadManager) holder.primary;
                BigFileViewerActivity activity = (BigFileViewerActivity) holder.secondary;
                if (manager.isCurrentTask(activity.fileMd5)) {
                    holder.refreshDownloadStatus();
                    activity.downloadBar.setProgress(((Integer[]) args)[0].intValue());
                    activity.updateFileSizeText();
                }
            }
            // Stored even when there is no listener or the task is not current, so later
            // duplicates are still filtered.
            lastProgress = ((Integer[]) args)[0].intValue();
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        if (result instanceof Exception) {
            Exception exception = (Exception) result;
            Log.e("b30", "[大文件下载管理器] onPostExecute_onException -------------", exception);
            BigFileDownloadManager bigFileDownloadTask = manager;
            bigFileDownloadTask.prepare();
            bigFileDownloadTask.finish();
            TaggedHolder taggedHolder = bigFileDownloadTask.downloadListener;
            if (taggedHolder != null) {
                taggedHolder.onDownloadFailed(exception);
            }
        } else {
            Log.i("b30", "[大文件下载管理器] onPostExecute_onSucess(" + ((String) result) + ") -------------");
            BigFileDownloadManager bin = manager;
            bin.prepare();
            File file = new File(bin.fileDir, fileName);
            // The check uses the manager's directory and this task's fileName, not the returned
            // path. With an expected length of 1000 bytes, a 998-byte file takes the failure
            // branch.
            if (file.exists() && file.length() == bin.fileLength) {
                bin.fileStatus = BigFileDownloadManager.FileStatus.FILE_COMPLETE;
                TaggedHolder taggedHolder = bin.downloadListener;
                if (taggedHolder != null) {
                    BigFileDownloadManager manager = (BigFileDownloadManager) taggedHolder.primary;
                    BigFileViewerActivity activity = (BigFileViewerActivity) taggedHolder.secondary;
                    if (manager.isCurrentTask(activity.fileMd5)) {
                        int numDefault = BigFileViewerActivity.DEFAULT_FLAGS;
                        Log.d("BigFileViewerActivity", "[观察者实现类中-当前任务] onPostExecute_onSucess被调用了！");
                        taggedHolder.refreshDownloadStatus();
                    } else {
                        int numDefault = BigFileViewerActivity.DEFAULT_FLAGS;
                        Log.d("BigFileViewerActivity", "[观察者实现类中-非当前任务] onPostExecute_onSucess被调用了！");
                    }
                }
            } else {
                // A missing file is reported as 0 bytes in both the log and the failure message.
                long actualSize = file.exists() ? file.length() : 0L;
                Log.e("b30", DebugLogger.buildMessage(                                            actualSize, "[大文件下载管理器] 成功回调但文件不完整 local=", ", expected=" ) + bin.fileLength + ", path=" + file.getAbsolutePath());
                bin.finish();
                TaggedHolder holder = bin.downloadListener;
                if (holder != null) {
                    // The failure message carries the local size and the expected length, so the
                    // listener can show how far the file got.
                    holder.onDownloadFailed(new Exception(DebugLogger.buildMessage(                                                           actualSize, "文件下载不完整："  , "/" ) + bin.fileLength));
                }
            }
        }
    }
}
