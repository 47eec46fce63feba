/*
 * Adjusts the search area of a GIPHY dialog view as the query text changes. updateSearchVisibility
 * is the entry point. It toggles the back button, switches emoji content to GIF for a typed query
 * and decides whether to apply the query. On an empty query with the keyboard open, it calls
 * resetSearchView.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.giphy.sdk.ui.GPHContentType;
import com.giphy.sdk.ui.views.GiphyDialogFragment;
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView;

public abstract class GiphyDialogViewExtKt {
    /**
     * Requires any listener to be a MultiDispatcher whose target is a GiphyDialogFragment, or the
     * casts throw. The fragment's ValueAnimator is restarted to run from the fragment's t value to
     * 0.
     */
    public static final void resetSearchView(GiphyDialogView giphyDialogView) {
        Logs.forest.d("focusSearch", new Object[0]);
        DialogListener listener = giphyDialogView.getListener();
        if (listener != null) {
            GiphyDialogFragment giphyDialogFragment = (GiphyDialogFragment) ((MultiDispatcher) listener).target;
            Logs.forest.d("animateToOpen");
            ValueAnimator valueAnimator = giphyDialogFragment.z;
            valueAnimator.setFloatValues(giphyDialogFragment.t, 0.0f);
            valueAnimator.start();
        }
        com.giphy.sdk.ui.views.d mediaSelectorView$giphy_ui_2_3_17_release = giphyDialogView.getMediaSelectorView$giphy_ui_2_3_17_release();
        if (mediaSelectorView$giphy_ui_2_3_17_release != null) {
            mediaSelectorView$giphy_ui_2_3_17_release.l(true);
        }
    }

    public static final void updateSearchVisibility(GiphyDialogView giphyDialogView, String str, boolean z) {
        // i is 1 for a null or empty query. The back button is then GONE (8), and otherwise
        // VISIBLE (0).
        int i = str == null || str.length() == 0 ? 1 : 0;
        ImageView searchBackButton$giphy_ui_2_3_17_release = giphyDialogView.getSearchBackButton$giphy_ui_2_3_17_release();
        if (searchBackButton$giphy_ui_2_3_17_release != null) {
            searchBackButton$giphy_ui_2_3_17_release.setVisibility(i != 0 ? 8 : 0);
        }
        if (giphyDialogView.getContentType$giphy_ui_2_3_17_release() == GPHContentType.emoji && str != null && str.length() > 0) {
            giphyDialogView.setContentType$giphy_ui_2_3_17_release(GPHContentType.gif);
            GiphyContentHelper.refreshContent(giphyDialogView);
        }
        // The query is skipped in only one case: text content in the Create text state, with a
        // non-empty query and z false. For example, typing "hi" while creating text does not
        // search unless z is true.
        if (giphyDialogView.getContentType$giphy_ui_2_3_17_release() != GPHContentType.text || giphyDialogView.getTextState$giphy_ui_2_3_17_release() != GiphyDialogFragment.GiphyTextState.Create || (str == null || str.length() == 0) || z) {
            GiphyQueryHelper.applyQuery(giphyDialogView, str);
        }
        if (str == null || str.length() == 0) {
            GiphyDialogFragment.KeyboardState pKeyboardState$giphy_ui_2_3_17_release = giphyDialogView.getPKeyboardState$giphy_ui_2_3_17_release();
            GiphyDialogFragment.KeyboardState keyboardState = GiphyDialogFragment.KeyboardState.OPEN;
            if (pKeyboardState$giphy_ui_2_3_17_release == keyboardState) {
                resetSearchView(giphyDialogView);
            }
            com.giphy.sdk.ui.views.d mediaSelectorView$giphy_ui_2_3_17_release = giphyDialogView.getMediaSelectorView$giphy_ui_2_3_17_release();
            if (mediaSelectorView$giphy_ui_2_3_17_release != null) {
                mediaSelectorView$giphy_ui_2_3_17_release.n(giphyDialogView.getPKeyboardState$giphy_ui_2_3_17_release() == keyboardState);
            }
        }
    }
}
