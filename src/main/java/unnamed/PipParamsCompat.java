package unnamed;

import android.app.PictureInPictureParams;
import android.app.RemoteAction;

import java.util.Collections;

/**
 * Picture-in-picture parameters of newer Android versions.
 */
public final class PipParamsCompat {

    private PipParamsCompat() {
    }

    public static void setActions(PictureInPictureParams.Builder builder, RemoteAction action) {
        builder.setActions(Collections.singletonList(action));
    }

    /** API 33+: the action of the PiP window's close button. */
    public static void setCloseAction(PictureInPictureParams.Builder builder, RemoteAction action) {
        builder.setCloseAction(action);
    }
}
