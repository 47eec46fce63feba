/*
 * Turns one CornerSize into another through a single transform method.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;

public interface FrameTransformer {
    CornerSize transform(CornerSize frameData);
}
