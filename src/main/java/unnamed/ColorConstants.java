/*
 * Holds one int constant, set to zero when the class is initialized.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorConstants {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        Color.argb(230, 255, 255, 255);
        Color.argb(128, 27, 27, 27);
    }
}
