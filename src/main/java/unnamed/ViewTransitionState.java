/*
 * Plain holder pairing a view with an alpha value and a tag of any type.
 */
package unnamed;

import android.view.View;

public final class ViewTransitionState {
    public View view;
    public float alpha;
    public Object tag;
}
