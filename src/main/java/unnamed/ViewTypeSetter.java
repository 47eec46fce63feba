/*
 * Sets a string type on a given Android View through setType.
 */
package unnamed;

import android.view.View;

public abstract interface ViewTypeSetter
{
    public abstract void setType(View view, String type);
}
