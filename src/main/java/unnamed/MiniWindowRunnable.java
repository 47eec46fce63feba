/*
 * Removes or rebuilds the voice room's floating view on the main thread. The view and its window
 * parameters stay in the service's floatView and layoutParams fields, so later runs can find and
 * reuse them.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.selsatec.chat.logic.meeting.VoiceRoomKeepAliveService;

/**
 * Main-thread work on the voice room's floating entry: kind 0 removes it, kind 1 (re)builds it
 * from the current room info and shows it over other apps, where it was last dragged to.
 */
public final class MiniWindowRunnable implements Runnable {
    public final VoiceRoomKeepAliveService service;
    public final int kind;

    public MiniWindowRunnable(VoiceRoomKeepAliveService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        VoiceRoomKeepAliveService svc = this.service;
        // A show request only removes the view when showMini is off or the service has no window
        // manager.
        if (kind == 0 || !VoiceRoomKeepAliveService.showMini || svc.windowManager == null) {
            svc.removeFloatView();
            return;
        }
        // Read before removal so the rebuilt view reappears where it last was.
        WindowManager.LayoutParams previous = svc.layoutParams;
        svc.removeFloatView();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        // A first showing starts 16 dp from the left and 128 dp from the top.
        params.x = previous != null ? previous.x : svc.dpToPx(16.0f);
        params.y = previous != null ? previous.y : svc.dpToPx(128.0f);
        svc.floatView = svc.createFloatView(VoiceRoomKeepAliveService.roomInfo);
        svc.layoutParams = params;
        try {
            svc.windowManager.addView(svc.floatView, params);
        } catch (Throwable t) {
            svc.floatView = null;
            svc.layoutParams = null;
        }
    }
}
