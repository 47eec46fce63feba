/*
 * Builds a progress dialog in code, with no layout file. It is a horizontal row with a spinner and
 * then the message text, given equal padding on all sides. It has no title and cannot be
 * cancelled.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message (messageView shows message), shown while something loads or uploads.
 * Back does not close it.
 */
public class LoadingDialog extends Dialog {
    public String message;
    public final TextView messageView;

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
        // Converts 16 dp to pixels. For example, a density of 2.0 gives 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        // Only left padding is set, so it just separates the text from the spinner.
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(message);
        layout.addView(messageView);
        // Android requires this to be called before setContentView and throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        setCancelable(false);
    }
}
