package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_root.model.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a voice message that is not on this device yet (its file name is the message's text)
 * into the voice folder, then plays it with the chat's voice player (player: the chat adapter's
 * AlarmsProvider, whose tertiary is the ObserverHolder player). A failed download is told as a
 * toast.
 */
public final class FileHttpDownloadHelper extends AsyncTask<Object, Object, Object> {
    public final AlarmsProvider player;
    public final String url;
    public final String saveDir;
    public final Message message;

    public FileHttpDownloadHelper(AlarmsProvider player, String url, String saveDir, Message message) {
        this.player = player;
        this.url = url;
        this.saveDir = saveDir;
        this.message = message;
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (this.url == null || this.saveDir == null || this.message.getText() == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            File dir = new File(this.saveDir);
            dir.mkdirs();
            File file = new File(dir, this.message.getText());
            File part = new File(dir, file.getName() + ".part");
            connection = (HttpURLConnection) new URL(AppEnvironment.route(this.url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return part.length() > 0 && part.renameTo(file) ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            Log.w("FileHttpDownloadHelper", "voice download failed: " + this.url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        Context context = (Context) this.player.primary;
        if (result == null) {
            ImageUtils.showToast(context, context.getString(life.dp.app.R.string.chat_playvoice_play_faild3), Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
            return;
        }
        try {
            this.player.setMessage(this.message, true);
            ((ObserverHolder) this.player.tertiary).play((String) result);
        } catch (Exception e) {
            this.player.setMessage(null, true);
            ImageUtils.showToast(context, context.getString(life.dp.app.R.string.chat_playvoice_play_faild), Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
        }
    }
}
