/*
 * Copies the first picked Uri into the cache folder in the background and passes the copy's
 * absolute path to FileSendHelper.sendFile, with the upload state, path and md5 given at
 * construction; a null result shows an error dialog instead.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

import java.io.File;

/**
 * Sends a file picked through the system picker (a content Uri): while a loading dialog shows,
 * the file is copied (under its own name) into the app's cache folder, and that copy is sent like
 * a file chosen by path (FileSendHelper.sendFile).
 */
public final class UriFileSender extends AsyncTaskBase {
    public final FileInfo info;
    public final AbstractChattingActivity chat;
    public final int uploadState;
    public final String uploadPath;
    public final String uploadMd5;

    public UriFileSender(Activity activity, String hintMessage, FileInfo info, AbstractChattingActivity chat, int uploadState,
            String uploadPath, String uploadMd5) {
        super(activity, hintMessage);
        this.info = info;
        this.chat = chat;
        this.uploadState = uploadState;
        this.uploadPath = uploadPath;
        this.uploadMd5 = uploadMd5;
    }

    public final void send(Uri[] uris) {
        execute((Object[]) uris);
    }

    @Override
    protected Object doInBackground(Object... params) {
        String dir = ProfileImageUploader.getCacheDir();
        // A missing cache folder or an empty Uri array gives null, which onPostExecuteImpl turns
        // into the error dialog.
        if (dir == null || params.length == 0) {
            return null;
        }
        // getName keeps only the last path segment, so a display name "a/b.pdf" becomes "b.pdf";
        // without a display name the current time in milliseconds is the file name.
        String name = this.info.displayName == null ? String.valueOf(System.currentTimeMillis()) : new File(String.valueOf(this.info.displayName)).getName();
        File dest = new File(dir, name);
        dest.getParentFile().mkdirs();
        try {
            // Only params[0] is copied and any further Uris are ignored; a false copy result or an
            // exception both give null.
            return UriCopier.copy((Uri) params[0], dest) ? dest.getAbsolutePath() : null;
        } catch (Exception e) {
            Log.w("UriFileSender", "copy failed: " + params[0], e);
            return null;
        }
    }

    @Override
    public void onPostExecuteImpl(Object result) {
        if (result == null) {
            ImageUtils.showInfoDialog(this.chat, this.chat.getResources().getString(life.dp.app.R.string.general_error),
                    LocaleStrings.translate(this.chat, "file_uri_prepare_failed"));
            return;
        }
        FileSendHelper.sendFile(this.uploadState, this.chat, this.uploadPath, this.uploadMd5, (String) result);
    }
}
