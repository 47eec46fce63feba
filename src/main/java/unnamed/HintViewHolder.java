package unnamed;

import android.view.View;

/**
 * The short video player's hint area: the "no video" layout with its icon and text, and the
 * loading spinner, progress bar and percent text shown while the video downloads. The views are
 * set by the screen and cast where used.
 */
public final class HintViewHolder {
    public final int kind;
    public boolean loading;
    public Object noVideoLayout;
    public Object hintIcon;
    public Object progressBar;
    public Object loadingSpinner;
    public Object progressText;
    public Object hintText;

    public HintViewHolder(int kind, boolean loading) {
        this.kind = kind;
        this.loading = loading;
    }

    /** Loading shows the hint layout with the spinner, progress bar and percent, and hides the icon. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        int shown = loading ? View.VISIBLE : View.GONE;
        if (loading && noVideoLayout != null) {
            ((View) noVideoLayout).setVisibility(View.VISIBLE);
        }
        if (loadingSpinner != null) {
            ((View) loadingSpinner).setVisibility(shown);
        }
        if (progressBar != null) {
            ((View) progressBar).setVisibility(shown);
        }
        if (progressText != null) {
            ((View) progressText).setVisibility(shown);
        }
        if (hintIcon != null) {
            ((View) hintIcon).setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }
}
