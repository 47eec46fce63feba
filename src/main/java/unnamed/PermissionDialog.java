/*
 * Builds the voice call panel in code, with no layout file: a vertical column holds the avatar,
 * the name and the duration, and below them a row of four buttons runs the listeners passed in.
 * The constructor sets the first microphone and speaker labels. After that, the owner changes the
 * panel only through the setters, which rewrite the text of durationView, micButton or
 * speakerButton.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;

import life.dp.app.R;

/**
 * The voice call panel shown over the call screen: the peer's avatar and name, the call's duration,
 * and the buttons (minimize, microphone, speaker, hang up) that run the given actions.
 */
public final class PermissionDialog extends Dialog {
    public final TextView durationView;
    public final Button micButton;
    public final Button speakerButton;

    public PermissionDialog(Activity activity, String peerUid, android.view.View.OnClickListener minimize,
                            android.view.View.OnClickListener hangup, android.view.View.OnClickListener mic,
                            android.view.View.OnClickListener speaker, boolean speakerOn) {
        super(activity, R.style.voice_call_dialog);
        // The back key and taps outside do not close the panel.
        setCancelable(false);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView avatar = new ImageView(activity);
        // The 96 is in dp and becomes pixels here: at density 3.0 the avatar is 288 px square.
        int size = (int) (96 * activity.getResources().getDisplayMetrics().density);
        root.addView(avatar, new LinearLayout.LayoutParams(size, size));
        UserEntity peer = null;
        // If the friend lookup throws, peer stays null and WindowHelper has only peerUid to build
        // the name and avatar from.
        try {
            peer = MyApplication.sInstance.imManager.heartbeatManager.getFriend(peerUid);
        } catch (Exception ignored) {
        }
        TextView name = new TextView(activity);
        name.setText(WindowHelper.getDisplayName(peer, peerUid));
        name.setTextColor(0xFFFFFFFF); // on the dialog's dark ground
        root.addView(name);
        WindowHelper.loadAvatar(activity, peer, peerUid, avatar, null);
        durationView = new TextView(activity);
        durationView.setText("00:00");
        durationView.setTextColor(0xFFFFFFFF);
        root.addView(durationView);
        LinearLayout buttons = new LinearLayout(activity);
        Button min = new Button(activity);
        min.setText(LocaleStrings.translate(activity, "voip_voice_talking_minimize"));
        min.setOnClickListener(minimize);
        micButton = new Button(activity);
        micButton.setOnClickListener(mic);
        speakerButton = new Button(activity);
        speakerButton.setOnClickListener(speaker);
        Button end = new Button(activity);
        end.setText(LocaleStrings.translate(activity, "voip_hangup"));
        end.setOnClickListener(hangup);
        end.setBackgroundResource(R.drawable.common_btn_red_2018);
        end.setTextColor(0xFFFFFFFF);
        for (Button b : new Button[]{min, micButton, speakerButton, end}) {
            // A width of 0 with weight 1 gives each of the four buttons an equal quarter of the
            // row, whatever its text.
            buttons.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);
        // The microphone and speaker buttons have no text until these two calls run, so both must
        // come after those buttons are made; the microphone starts out shown as on.
        setEnabledState(true);
        setSpeakerOn(speakerOn);
    }

    public void setDurationText(String text) {
        durationView.setText(text);
    }

    /** Shows the microphone's state. */
    public void setEnabledState(boolean micOn) {
        // The label depends only on micOn, so the caller must pass the real microphone state each
        // time it changes.
        micButton.setText(micOn ? "静音" : "取消静音");
    }

    /**
     * This and updateMode only pass on to setEnabledState and setSpeakerOn, so either name gives
     * the same result.
     */
    public void updateState(boolean micOn) {
        setEnabledState(micOn);
    }

    public void updateMode(boolean speakerOn) {
        setSpeakerOn(speakerOn);
    }

    public void setSpeakerOn(boolean on) {
        // The speaker label is looked up again through LocaleStrings on each call, using the
        // dialog's own context.
        speakerButton.setText(LocaleStrings.translate(getContext(), on ? "voip_audio_route_speaker" : "voip_audio_route_earpiece"));
    }

    /** The call is through: the panel shows the talking state. */
    public void onCallConnected(int mode) {
        // Only the duration text goes back to 00:00 here; the buttons keep their current labels.
        durationView.setText("00:00");
    }
}
