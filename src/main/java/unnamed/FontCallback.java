/*
 * Reacts to font loading results for either a Chip (kind 0) or a text size helper (any other
 * kind). For a chip, a retrieved font re-applies the text and forces a new layout and redraw,
 * while a failure is ignored. For the helper, a failure, or a retrieval whose flag is false, marks
 * the size dirty and notifies the listener.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallback extends TextFontCallback {
    public final int kind;
    public final Object target;

    public FontCallback(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    private void doNothing(int reason) {
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        switch (this.kind) {
            case 0:
                return;
            default:
                TextSizeHelper helper = (TextSizeHelper) this.target;
                helper.textSizeDirty = true;
                // When get yields null, only the dirty flag changes and no one is notified.
                TextSizeListener listener = (TextSizeListener) helper.listenerRef.get();
                if (listener != null) {
                    listener.onTextSizeChanged();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipOutline chipOutline = chip.e;
                // The text is re-set from the outline's custom text when it has one, otherwise
                // from the chip's current text.
                chip.setText(chipOutline.hasCustomText ? chipOutline.customText : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                if (!z) {
                    TextSizeHelper helper = (TextSizeHelper) this.target;
                    helper.textSizeDirty = true;
                    TextSizeListener listener = (TextSizeListener) helper.listenerRef.get();
                    if (listener != null) {
                        listener.onTextSizeChanged();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
