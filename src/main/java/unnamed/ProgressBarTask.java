/*
 * Shows or hides a ProgressIndicatorView when run. Kind 0 makes the view VISIBLE (0). Any other
 * kind asks the current drawable to animate to hidden. It then makes the view INVISIBLE (4) only
 * when neither the progress drawable nor the indeterminate drawable reports itself visible.
 */
package unnamed;

import android.os.SystemClock;

public final class ProgressBarTask implements Runnable {
    public final int kind;
    public final ProgressIndicatorView progressBar;

    public ProgressBarTask(ProgressIndicatorView progressBar, int kind) {
        this.kind = kind;
        this.progressBar = progressBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                if (progressBar.minHideDelay > 0) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                }
                progressBar.setVisibility(0);
                return;
            default:
                ((AnimatedVisibilityDrawable) progressBar.getCurrentDrawable()).changeVisibility(false, false, true);
                // Either drawable may be null, and a null drawable counts as hidden here.
                if ((progressBar.getProgressDrawable() == null || !progressBar.getProgressDrawable().isVisible()) && (progressBar.getIndeterminateDrawable() == null || !progressBar.getIndeterminateDrawable().isVisible())) {
                    progressBar.setVisibility(4);
                }
                progressBar.getClass();
                return;
        }
    }
}
