/*
 * Supplies the theme attribute ID used for the error color.
 */
package unnamed;

import life.dp.app.R;

public abstract class ErrorColorResolver {
    public static int getErrorColor() {
        return R.attr.colorError;
    }
}
