/*
 * Adapts an AppCompatTextView to the HeadersBuilder base, passing the view and 5 to the base
 * constructor. Minimum and maximum text size calls go to AppCompatTextView.e and
 * AppCompatTextView.d respectively.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextViewSizeAdapter extends HeadersBuilder {

    public final AppCompatTextView textView;

    public TextViewSizeAdapter(AppCompatTextView textView) {
        super(textView, 5);
        this.textView = textView;
    }

    @Override
    public final void setMinTextSize(int minTextSize) {
        AppCompatTextView.e(textView, minTextSize);
    }

    @Override
    public final void setMaxTextSize(int maxTextSize) {
        AppCompatTextView.d(textView, maxTextSize);
    }
}
