/*
 * Mutable holder for an aspect ratio and two float scale factors.
 */
package unnamed;

import android.util.Rational;

public final class AspectConfig {
    public Rational aspectRatio;
    public float scaleX;
    public float scaleY;
}
