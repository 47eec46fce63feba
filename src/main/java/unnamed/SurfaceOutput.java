/*
 * Wraps either a Surface or a PlayerEvent as a Releasable, recording which in kind. The Surface
 * constructor passes its format through, the PlayerEvent one always passes 34; getScannerSettings
 * derives settings from the Surface or reads the PlayerEvent's field.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

public final class SurfaceOutput extends Releasable {
    public final Object source;
    public final int kind;

    public SurfaceOutput(Surface surface, Size size, int format) {
        super(format, size);
        this.kind = 0;
        this.source = surface;
    }

    @Override
    public final ScannerSettings getScannerSettings() {
        switch (this.kind) {
            case 0:
                return SurfaceFactory.fromSurface((Surface) this.source);
            default:
                return ((PlayerEvent) this.source).scannerSettings;
        }
    }

    public SurfaceOutput(PlayerEvent player, Size size) {
        super(34, size);
        this.kind = 1;
        this.source = player;
    }

}
