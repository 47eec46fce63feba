/*
 * Final subclass of CameraConfigBase that adds no behavior and passes a size, an int, a string, a
 * mirror mode, aspect, size and fps selectors and a list straight to the base constructor.
 */
package unnamed;

import android.util.Size;

import java.util.List;

public final class CameraSessionConfig extends CameraConfigBase {

    public CameraSessionConfig(Size size, int i, String str, MirrorMode mirrorMode, AspectSelector aspectSelector, SizeSelector sizeSelector, FpsSelector fpsSelector, List list) {
        super(size, i, str, mirrorMode, aspectSelector, sizeSelector, fpsSelector, list);
    }
}
