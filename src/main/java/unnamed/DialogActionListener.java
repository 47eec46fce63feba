package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The friend chat's voice call panel (RealTimeVoiceWrapper.permissionDialog). Kind 0 (run when the
 * call stops): the panel and the floating call window close. Clicks: kind 1 minimizes the panel to
 * the floating call window (a tap there brings the panel back), kind 2 hangs up, kind 3 turns the
 * microphone on or off, kind 4 switches between speaker and earpiece.
 */
public final class DialogActionListener implements Runnable, View.OnClickListener {
    public final RealTimeVoiceWrapper wrapper;
    public final int kind;

    public DialogActionListener(RealTimeVoiceWrapper wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PermissionDialog dialog = this.wrapper.permissionDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        this.wrapper.permissionDialog = null;
        FloatingCallWindow.INSTANCE.visible = false;
        FloatingCallWindow.INSTANCE.removeWindow();
    }

    @Override
    public final void onClick(View v) {
        RealTimeVoiceWrapper wrapper = this.wrapper;
        PermissionDialog dialog = wrapper.permissionDialog;
        switch (this.kind) {
            case 1:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                FloatingCallWindow.INSTANCE.show((Activity) wrapper.activity, wrapper.remoteAccountId, wrapper.durationText,
                        new MultiEventRunnable(wrapper, wrapper.remoteAccountId, 24));
                return;
            case 2:
                wrapper.saveRecordAndStop(true);
                return;
            case 3:
                wrapper.currentState = !wrapper.currentState;
                wrapper.refresh();
                if (dialog != null) {
                    dialog.updateState(wrapper.currentState);
                }
                return;
            case 4:
                wrapper.mode = !wrapper.mode;
                wrapper.applyAudioRoute();
                if (dialog != null) {
                    dialog.updateMode(wrapper.mode);
                }
                return;
            default:
                run();
        }
    }
}
