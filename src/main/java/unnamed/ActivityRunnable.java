package unnamed;

import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;

/**
 * A posted step of a screen; kind picks the step. For the video call screen: 0 and 3 bind the
 * camera preview to the local window, 1 resizes the local preview, 2 lays the panels out again,
 * 4 closes the call after picture-in-picture was left and not resumed, 5 retries the preview
 * binding (counted, given up after TEXTURE_RETRY_MAX).
 */
public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target instanceof VideoActivityNew) {
            VideoActivityNew a = (VideoActivityNew) target;
            switch (kind) {
                case 0:
                case 3:
                    a.bindCameraTexture();
                    return;
                case 1:
                    a.updateLocalPreviewSize();
                    return;
                case 2:
                    a.layoutPanels();
                    return;
                case 5:
                    a.scheduleTextureRebind("camera preview not bound");
                    return;
                default:
                    if (a.pipPending && !a.released) {
                        a.closePipSession("PiP closed", true);
                    }
                    return;
            }
        }
        throw new IllegalStateException("ActivityRunnable kind " + kind);
    }
}
