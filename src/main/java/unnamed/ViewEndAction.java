package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The end of a view's animation or a posted step, chosen by kind: 1 and 6 - a bottom bar slid out
 * of sight is taken out of the layout (GONE); 5 - the meeting's mini-window overlay is removed
 * from its parent.
 */
public final class ViewEndAction implements Runnable {
    public final View view;
    public final int kind;

    public ViewEndAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                return;
            }
            default:
                view.setVisibility(View.GONE);
                return;
        }
    }
}
