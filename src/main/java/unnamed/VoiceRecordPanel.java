/*
 * Runs one recording session in a dialog built in code. Record switches between starting
 * OfflineDataTask kind 4 and stopRecording, play toggles a MediaPlayer over the recorder's file,
 * upload renames the clip and hands it on, and cancel dismisses. The flags recording, playing and
 * confirmed are the shared state. setRecording and updateButtons keep play and upload disabled
 * while recording or while hasClip is false. dismiss is the common teardown: it cancels the
 * ticker, stops the recorder, releases the player and deletes an unconfirmed clip.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.chat.logic.profile.voice.PVoiceViewActivity;

import java.io.File;

import life.dp.app.R;

/**
 * The panel that adds a profile voice clip (PVoiceViewActivity's add button, once the record-audio
 * permission is granted: VoiceViewClickListener kind 4). Record starts OfflineDataTask kind 4 (the
 * recorder into the voice directory, RecordTicker counting the time in timeView up to
 * MAX_DURATION_MS); the clip can be played back, and upload sends it as "<ms>_<name>.amr"
 * (VoiceFileUtils.sendVoice; UploadResultHandler shows the outcome and reloads the grid). A clip
 * not handed on (confirmed) is deleted when the panel closes.
 */
public final class VoiceRecordPanel extends Dialog {
    /** the longest clip: the recording stops there and the upload is offered */
    public static final long MAX_DURATION_MS = 60 * 1000L;

    /**
     * Held as Object and cast back to Activity or PVoiceViewActivity where upload needs it.
     */
    public final Object activity;
    /**
     * Set to a VoiceClipRecorder in the constructor; every cast below relies on that.
     */
    public Object recorder;
    /**
     * Cast to RecordTicker when cancelled; stopRecording and dismiss cancel it and set it to null.
     */
    public Object ticker;
    public Object timeView;
    public MediaPlayer player;
    public boolean recording;
    public boolean playing;
    /**
     * Set only by upload after a successful rename, so dismiss keeps the file instead of deleting
     * it.
     */
    public boolean confirmed;
    public final Button recordButton;
    public final Button playButton;
    public final Button uploadButton;

    public VoiceRecordPanel(PVoiceViewActivity activity) {
        super(activity);
        this.activity = activity;
        this.recorder = new VoiceClipRecorder(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView time = new TextView(activity);
        time.setTextSize(24);
        time.setGravity(Gravity.CENTER);
        layout.addView(time);
        this.timeView = time;
        // The time display starts at zero before anything is recorded.
        RecordTimeDisplay.update(RecordTimeDisplay.instance, time, 0L);
        recordButton = addButton(layout, R.string.main_more_profile_pvoice_record_start, 0);
        playButton = addButton(layout, R.string.main_more_profile_pvoice_record_play, 1);
        uploadButton = addButton(layout, R.string.main_more_profile_pvoice_upload_timesolong_send, 2);
        addButton(layout, R.string.general_cancel, 3);
        // requestWindowFeature has to come before setContentView; Android throws if content is
        // already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        // A touch outside the panel does not close it, so a tap elsewhere does not delete the
        // clip.
        setCanceledOnTouchOutside(false);
        // Play and upload start disabled because no clip exists yet.
        updateButtons();
    }

    private Button addButton(LinearLayout layout, int textId, int action) {
        Button button = new Button(getContext());
        button.setText(textId);
        // Each button passes its fixed action number to onAction: 0 record, 1 play, 2 upload, 3
        // cancel.
        button.setOnClickListener(v -> onAction(action));
        layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void onAction(int action) {
        switch (action) {
            case 0:
                if (recording) {
                    stopRecording();
                } else {
                    // The task, not this method, starts the recorder and the ticker.
                    new OfflineDataTask(this, 4).execute();
                }
                return;
            case 1:
                setPlaying(!playing);
                return;
            case 2:
                upload();
                return;
            // Action 3, and any other number, closes the panel through dismiss.
            default:
                dismiss();
                return;
        }
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        // Switches the record button's text and re-checks whether play and upload may be used.
        recordButton.setText(recording ? R.string.main_more_profile_pvoice_record_stop : R.string.main_more_profile_pvoice_record_start);
        updateButtons();
    }

    /** Plays the recorded clip (true) or stops playing it (false). */
    public void setPlaying(boolean play) {
        // Any current player is released first, so true restarts the clip from the beginning and
        // false simply stops it.
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
        if (play && hasClip()) {
            MediaPlayer mp = null;
            try {
                mp = new MediaPlayer();
                mp.setDataSource(((VoiceClipRecorder) recorder).path);
                // When the clip ends, the same method releases the player and resets the button
                // text.
                mp.setOnCompletionListener(p -> setPlaying(false));
                mp.prepare();
                mp.start();
                player = mp;
                playing = true;
            } catch (Exception e) {
                Log.w("VoiceRecordPanel", "playback failed", e);
                if (mp != null) {
                    mp.release();
                }
                ImageUtils.showToast(getContext(), getContext().getString(R.string.chat_playvoice_play_faild), 0, com.selsatec.android.widget.WidgetUtils.ToastType.WARN);
            }
        }
        playButton.setText(playing ? R.string.main_more_profile_pvoice_record_play_stop : R.string.main_more_profile_pvoice_record_play);
    }

    public boolean hasClip() {
        VoiceClipRecorder clip = (VoiceClipRecorder) recorder;
        // counter.value > 0 excludes a recording that timed nothing; the existence check covers a
        // file removed in the meantime.
        return clip.path != null && clip.counter.value > 0 && new File(clip.path).exists();
    }

    public void updateButtons() {
        boolean ready = !recording && hasClip();
        playButton.setEnabled(ready);
        uploadButton.setEnabled(ready);
    }

    public void stopRecording() {
        if (ticker != null) {
            ((RecordTicker) ticker).cancel();
            ticker = null;
        }
        ((VoiceClipRecorder) recorder).stop();
        setRecording(false);
    }

    /** The recording reached MAX_DURATION_MS: it stops, and the upload is offered. */
    public void onMaxDuration() {
        stopRecording();
        // If the panel was already closed, the recorder is still stopped but no prompt is shown.
        if (!isShowing()) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.general_prompt)
                .setMessage(R.string.main_more_profile_pvoice_upload_timesolong_hint)
                .setPositiveButton(R.string.main_more_profile_pvoice_upload_timesolong_send, (d, which) -> upload())
                .setNegativeButton(R.string.general_cancel, null)
                .show();
    }

    /** Names the clip "<ms>_<name>.amr" in the voice directory and uploads it. */
    public void upload() {
        if (recording) {
            stopRecording();
        }
        // Playback must end before the file is renamed under the player.
        setPlaying(false);
        if (!hasClip()) {
            return;
        }
        VoiceClipRecorder clip = (VoiceClipRecorder) recorder;
        File source = new File(clip.path);
        String name = source.getName();
        // Strips a trailing ".amr" so the final name carries it once: "abc.amr" recorded for
        // 12,300 ms is named from 12300 and "abc".
        String baseName = name.endsWith(".amr") ? name.substring(0, name.length() - 4) : name;
        String label = VoiceFileUtils.buildTimestampedFileName(clip.counter.value, baseName);
        // After a failed rename the panel stays open and unconfirmed, so closing it later deletes
        // the file.
        if (!source.renameTo(new File(source.getParentFile(), label))) {
            Log.w("VoiceRecordPanel", "rename of " + source + " failed");
            return;
        }
        // Clearing path together with confirmed keeps dismiss from deleting the renamed clip.
        clip.path = null;
        setConfirmed(true);
        dismiss();
        VoiceFileUtils.sendVoice((Activity) activity, label, new UploadResultHandler((PVoiceViewActivity) activity), false);
    }

    @Override
    public void dismiss() {
        if (ticker != null) {
            ((RecordTicker) ticker).cancel();
            ticker = null;
        }
        VoiceClipRecorder clip = (VoiceClipRecorder) recorder;
        // VoiceClipRecorder.stop returns at once when nothing is recording, so dismiss can follow
        // stopRecording.
        clip.stop();
        if (player != null) {
            player.release();
            player = null;
        }
        // Only an unconfirmed clip with a known path is deleted; after upload, path is null and
        // the file stays.
        if (!confirmed && clip.path != null) {
            new File(clip.path).delete();
        }
        // The teardown runs before the window closes.
        super.dismiss();
    }
}
