/*
 * Displays text on one line and in upper case: the inherited single-line transformation runs
 * first, then its non-null result is upper-cased with the locale field.
 */
package unnamed;

import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformationMethod extends SingleLineTransformationMethod {
    public Locale locale;

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        CharSequence transformation = super.getTransformation(charSequence, view);
        return transformation != null?transformation.toString().toUpperCase(this.locale):null;
    }
}
