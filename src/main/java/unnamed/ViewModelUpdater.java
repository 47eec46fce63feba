/*
 * Downloads a single file over HTTP as an AsyncTask whose doInBackground returns either the saved
 * path or an Exception. onPostExecute(Object) tells the two apart and calls one of the two
 * abstract hooks. The file name is derived from the URL before any connection is opened, so a
 * non-empty file of that name in saveDir skips the network. Bytes go to a ".part" sibling, which
 * takes the final name only after the stream ends.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file (a short video, a voice message) from the app's server into a folder off
 * the main thread, named after the URL's file_name parameter when it has one, else its path. A
 * file already there is used as it is. Progress goes to onProgressUpdate as
 * an Integer[] holding the percent; the end to onPostExecute(path of the saved file) or
 * onError(cause).
 */
public abstract class ViewModelUpdater extends AsyncTask<Object, Object, Object> {
    public final String url;
    public final String saveDir;

    public ViewModelUpdater(String url, String saveDir) {
        this.url = url;
        this.saveDir = saveDir;
    }

    /** A download helper's progress (an Integer percent) for task. */
    public static void handleUpdate(ViewModelUpdater task, Object value) {
        // Values that are not Integers are dropped; an Integer is wrapped in a one-element array,
        // the shape onProgressUpdate receives.
        if (value instanceof Integer) {
            task.publishProgress((Object[]) new Integer[]{(Integer) value});
        }
    }

    @Override
    public Object doInBackground(Object... params) {
        HttpURLConnection connection = null;
        try {
            // Takes the last path segment with its query: for ".../get?action=x&file_name=a.mp4"
            // this is "get?action=x&file_name=a.mp4".
            String name = url.substring(url.lastIndexOf('/') + 1);
            int query = name.indexOf('?');
            if (query >= 0) {
                String fileName = android.net.Uri.parse(url).getQueryParameter("file_name");
                if (fileName != null) {
                    // Keeps only the part after the last '/' or '\', and empties "." or "..", so
                    // the name stays a plain name inside dir; "x/../v.mp4" becomes "v.mp4".
                    fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
                    if (fileName.equals(".") || fileName.equals("..")) {
                        fileName = "";
                    }
                }
                // If file_name is missing or was emptied, the name falls back to the segment
                // before '?', which is "get" in the example above.
                name = fileName != null && fileName.length() > 0 ? fileName : name.substring(0, query);
            }
            File dir = new File(saveDir);
            dir.mkdirs();
            // An empty name, as for a URL ending in '/', is replaced by the URL's hash code.
            File file = new File(dir, name.length() == 0 ? String.valueOf(url.hashCode()) : name);
            // A zero-length file counts as absent and is downloaded again.
            if (file.exists() && file.length() > 0) {
                return file.getAbsolutePath();
            }
            // The cache check uses url as given, but the request goes to the address that
            // AppEnvironment.route returns for it.
            connection = (HttpURLConnection) new URL(AppEnvironment.route(url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // A non-200 status is returned rather than thrown, so it reaches onError like
                // other failures and no file is written.
                return new Exception("HTTP " + code + " for " + url);
            }
            // The length is -1 when the server sends none, and then no progress is published.
            long total = connection.getContentLengthLong();
            File part = new File(dir, file.getName() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Published only when the whole percent changes: 5,000 of 200,000 bytes
                        // gives 2, and later reads that still give 2 are skipped.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            handleUpdate(this, percent);
                        }
                    }
                }
            }
            if (!part.renameTo(file)) {
                return new Exception("cannot save " + file);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.w("ViewModelUpdater", "download failed: " + url, e);
            return e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // doInBackground returns only an absolute path or an Exception, so the String cast holds.
        if (result instanceof Exception) {
            onError((Exception) result);
        } else {
            onPostExecute((String) result);
        }
    }

    /**
     * Overload with a String parameter; AsyncTask calls the Object version above, which dispatches
     * here.
     */
    public abstract void onPostExecute(String path);

    public abstract void onError(Exception e);
}
