/*
 * Two static view helpers: one stores a SavedStateRegistryOwner as a view tag, and the other
 * writes surrounding text and selection bounds into an EditorInfo's extras under androidx compat
 * keys.
 */
package unnamed;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import life.dp.app.R;

public abstract class UiCompatUtils {
    public static final void setViewTreeSavedStateRegistryOwner(View view, SavedStateRegistryOwner savedStateRegistryOwner) {
        MaterialUtils.checkNotNullParameter(view, "<this>");
        // Stored under R.id.view_tree_saved_state_registry_owner, so a lookup by that id finds it;
        // passing null sets the tag to null.
        view.setTag(R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner);
    }

    public static void setEditorSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int i, int i2) {
        // Extras are created when absent, so the puts below never run on a null bundle.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // Copying into a SpannableStringBuilder keeps later edits to the caller's text out of the
        // stored value; null text is stored as null.
        SpannableStringBuilder spannableStringBuilder = charSequence != null ? new SpannableStringBuilder(charSequence) : null;
        Bundle bundle = editorInfo.extras;
        bundle.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", spannableStringBuilder);
        // i is stored as the selection head and i2 as the selection end, as given and without
        // range checks.
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", i);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", i2);
    }
}
