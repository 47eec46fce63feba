/*
 * Runnable that carries a type tag, a target object, a long value and an extra object, and runs
 * one of five actions chosen by the tag when run() is called. Tag 0 reports a completed capture
 * sequence to a camera callback, 1 publishes a payload, 2 dispatches an error ticket on a player,
 * and 3 and every other tag forward the three values to static methods. The constructor used must
 * pair the tag with objects of the types that case casts to.
 */
package unnamed;

import android.content.res.Configuration;
import android.hardware.camera2.CameraCaptureSession;

import io.sentry.android.core.AppComponentsBreadcrumbsIntegration;
import io.sentry.android.replay.capture.BufferCaptureStrategy;

import kotlin.jvm.functions.Function2;

public final class ActionRunnable2 implements Runnable {
    public final int type;
    public final Object target;
    public final long value;
    public final Object extra;

    /**
     * Fixes the tag at 3, so run() hands target, value and the configuration to the static method
     * on AppComponentsBreadcrumbsIntegration.
     */
    public ActionRunnable2(AppComponentsBreadcrumbsIntegration target, long value, Configuration extra) {
        this.type = 3;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int i = this.type;
        long value = this.value;
        Object extra = this.extra;
        Object target = this.target;
        // Each case casts target and extra to its own types, so a tag paired with the wrong
        // objects fails with ClassCastException here.
        switch (i) {
            case 0:
                Camera2CaptureCallback camera2CaptureCallback = (Camera2CaptureCallback) target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) extra;
                // The sequence id is passed as -1, and the stored long is used as the frame
                // number.
                camera2CaptureCallback.callback.onCaptureSequenceCompleted(cameraCaptureSession, -1, value);
                return;
            case 1:
                ((Publisher) target).publish((Payload) extra, value);
                return;
            case 2:
                ClientSession2 clientSession2 = (ClientSession2) target;
                Keywords keywords = clientSession2.component;
                int intValue = ArrayUtils.sdkInt;
                kx1 player = keywords.player;
                ErrorDispatcher errorDispatcher = player.errorDispatcher;
                EventTicket createTicket = errorDispatcher.createTicket();
                errorDispatcher.dispatch(createTicket, 26, new CallbackHandler(createTicket, extra, value));
                // Reference comparison: the extra event 26 goes out only when extra is the exact
                // object held as the player's active surface.
                if (player.activeSurface == extra) {
                    player.eventDispatcher.sendEvent(26, new KeyAndDrmDispatcher(0));
                    return;
                }
                return;
            case 3:
                AppComponentsBreadcrumbsIntegration.a((AppComponentsBreadcrumbsIntegration) target, value, (Configuration) extra);
                return;
            // Covers tag 4 and any other tag outside 0 to 3.
            default:
                BufferCaptureStrategy.a((BufferCaptureStrategy) target, (Function2) extra, value);
                return;
        }
    }

    /**
     * The parameter order differs from the field order: obj becomes target, obj2 becomes extra, j
     * becomes value and i becomes the tag.
     */
    public ActionRunnable2(Object obj, Object obj2, long j, int i) {
        super();
        this.type = i;
        this.target = obj;
        this.extra = obj2;
        this.value = j;
    }
}
