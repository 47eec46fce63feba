package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a newer version of the app (the APK at source) with a progress dialog, then hands it
 * to the package installer. The file goes to the app's cache as update_<versionCode>.apk; the
 * download runs on one worker thread at a time.
 */
public final class DownloadProgress {
    private static final String TAG = "DownloadProgress";

    public final Activity activity;
    public final Activity owner;
    public final String versionCode;
    public final Object source;
    /** The expected size in bytes (0: unknown, the server's length is used then). */
    public long totalSize;
    public Object dialog;
    public Object workerThread;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadProgress(Activity activity, String versionCode, long fileSize, String url) {
        this.activity = activity;
        this.owner = activity;
        this.versionCode = versionCode;
        this.totalSize = fileSize;
        this.source = url;
    }

    /** Shows the dialog and starts the download unless one is running. */
    public void start() {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        dialog = progressDialog;
        Thread running = (Thread) workerThread;
        if (running == null || !running.isAlive()) {
            Thread thread = new Thread(this::download, "apk-download");
            workerThread = thread;
            thread.start();
        }
    }

    /** Shows the bytes received so far as a percentage of the size. */
    public void update(long received) {
        ProgressDialog progressDialog = (ProgressDialog) dialog;
        if (progressDialog != null && totalSize > 0) {
            progressDialog.setProgress((int) (received * 100 / totalSize));
        }
    }

    public void download() {
        File apk = new File(activity.getCacheDir(), "update_" + versionCode + ".apk");
        boolean ok = false;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(AppEnvironment.route((String) source)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (totalSize <= 0) {
                totalSize = conn.getContentLengthLong();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long received = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    received += n;
                    final long done = received;
                    handler.post(() -> update(done));
                }
            }
            ok = conn.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            Log.e(TAG, "新版下载时遇到错误", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        final boolean downloaded = ok;
        handler.post(() -> finish(downloaded, apk));
    }

    public void finish(boolean downloaded, File apk) {
        ProgressDialog progressDialog = (ProgressDialog) dialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!downloaded || !FileProviderHelper.installApk(activity, apk.getAbsolutePath())) {
            ImageUtils.showToast(activity, "新版下载时遇到错误", 0, WidgetUtils.ToastType.ERROR);
        }
    }
}
