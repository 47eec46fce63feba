/*
 * Moves one VoiceItem through a voice-preparation task built on ViewModelUpdater. playState is set
 * to 1 at the start, takes progress from updates, becomes 2 once playback.player plays the file,
 * or 3 on error. Start, progress and successful playback each refresh the shared VoiceGridAdapter,
 * and the outcome is reported through playback.setResult.
 */
package unnamed;

import com.selsatec.android.widget.WidgetUtils;

import life.dp.app.R;

// 语音准备任务：完成后播放语音并刷新列表状态。
public final class PlayVoiceTask extends ViewModelUpdater {

    public final LocaleResult playback;
    public final VoiceItem item;

    public PlayVoiceTask(LocaleResult playback, String path, String fileName, VoiceItem item) {
        super(path, fileName);
        this.playback = playback;
        this.item = item;
    }

    @Override
    public void onPreExecute() {
        // 把 playState 置为 1 并刷新
        item.playState.setStatus(1);
        ((VoiceGridAdapter) playback.adapter).notifyDataSetChanged();
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        // Only the first value is read; the array must be an Integer[] or the cast throws.
        Integer[] progress = (Integer[]) values;
        item.playState.setProgress(progress[0]);
        ((VoiceGridAdapter) playback.adapter).notifyDataSetChanged();
    }

    @Override
    public void onPostExecute(String voiceFile) {
        // 播放语音文件，把 playState 置为 2 并刷新
        try {
            ((ObserverHolder) playback.player).play(voiceFile);
            // Success records the played item with false, while each failure path records null
            // with true.
            playback.setResult(item, false);
            item.playState.setStatus(2);
            ((VoiceGridAdapter) playback.adapter).notifyDataSetChanged();
        } catch (Exception e) {
            // A play failure shows a warning toast but leaves playState unchanged, unlike onError.
            ImageUtils.showToast(((VoiceGridAdapter) playback.adapter).context,
                    ((VoiceGridAdapter) playback.adapter).context.getString(R.string.chat_playvoice_play_faild3),
                    0,
                    WidgetUtils.ToastType.WARN);
            playback.setResult(null, true);
        }
    }

    @Override
    public void onError(Exception e) {
        // 失败时提示并把 playState 置为 3
        ImageUtils.showToast(((VoiceGridAdapter) playback.adapter).context,
                ((VoiceGridAdapter) playback.adapter).context.getString(R.string.chat_playvoice_play_faild4),
                0,
                WidgetUtils.ToastType.WARN);
        item.playState.setStatus(3);
        playback.setResult(null, true);
    }

}
