/*
 * Final concrete wrapper that passes its view up to BaseViewWrapper and adds nothing.
 */
package unnamed;

import android.view.View;

public final class ViewWrapper extends BaseViewWrapper {
    public ViewWrapper(View view) {
        super(view);
    }
}
