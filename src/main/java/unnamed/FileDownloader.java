package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the rest of a big file over HTTP. The part already on disk is kept: the server is
 * asked to skip it (the URL carries skip_length) and the received bytes are appended.
 */
public abstract class FileDownloader {

    /**
     * Returns the saved file's path, or null if the URL is missing or the server answers with an
     * error. callback gets the percentage of fileSize now on disk as its first argument.
     */
    public static String download(String url, String saveDir, String fileName, long fileSize, ProgressListener callback, Object tag) throws Exception {
        if (url == null || saveDir == null || fileName == null) {
            return null;
        }
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        long received = file.exists() ? file.length() : 0L;
        HttpURLConnection conn = (HttpURLConnection) new URL(AppEnvironment.route(url)).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.w("FileDownloader", "download " + fileName + " failed, HTTP " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, true);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException("download of " + fileName + " cancelled");
                    }
                    out.write(buffer, 0, n);
                    received += n;
                    if (callback != null) {
                        int percent = fileSize > 0 ? (int) (received * 100 / fileSize) : 0;
                        callback.onProgress(percent, received, fileSize);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return file.getAbsolutePath();
        } finally {
            conn.disconnect();
        }
    }
}
