package unnamed;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

/**
 * A click on a profile voice clip's cell (VoiceGridAdapter; pendingItem is the clip the cell shows):
 * the playing clip stops, any other one is fetched (PlayVoiceTask, into the cache directory) and
 * played.
 */
public final class VoicePlayClickListener implements View.OnClickListener {
    public final VoiceGridAdapter adapter;
    public VoiceItem pendingItem;

    public VoicePlayClickListener(VoiceGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LocaleResult playback = adapter.playingHolder;
        VoiceItem playing = adapter.playingItem;
        ObserverHolder player = (ObserverHolder) playback.player;
        if (playing != null && player.player != null) {
            try {
                ((MediaPlayer) player.player).stop();
            } catch (Exception e) {
                Log.w("sk5", "stop()时出错了！", e);
            }
            playback.setResult(null, true);
        }
        if (pendingItem == null || pendingItem == playing) {
            return;
        }
        String url = AppConstants.baseUrl + "?action=pvoice_d&user_uid=" + pendingItem.uid + "&file_name=" + pendingItem.fileName;
        new PlayVoiceTask(playback, url, ImageHelper.getCacheFilePath(), pendingItem).execute();
    }
}
