/*
 * Fills the platform AccessibilityNodeInfo inside an s6 for a TextInputLayout's edit field. d
 * passes the view and that node to this.a's onInitializeAccessibilityNodeInfo. It then reads the
 * layout's text, hint, placeholder, counter limit and error, and from them sets the label and
 * traversal links, text, hint, max text length and error. Last, it hands the s6 to
 * textInputLayout.c.b().m. e calls the inherited e and then hands the event to
 * textInputLayout.c.b().n.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAccessibilityDelegate extends b6 {
    public final TextInputLayout textInputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public final void d(View view, s6 nodeInfo) {
        CharSequence editTextContent;
        CharSequence errorText;
        String hintStr;
        AccessibilityNodeInfo info = nodeInfo.a;
        this.a.onInitializeAccessibilityNodeInfo(view, info);
        TextInputLayout textInputLayout = this.textInputLayout;
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editTextContent = editText.getText();
        } else {
            editTextContent = null;
        }
        CharSequence hint = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean isTextEmpty = TextUtils.isEmpty(editTextContent);
        boolean isHintEmpty = TextUtils.isEmpty(hint);
        boolean hintEnabled = textInputLayout.v1;
        boolean hasError = !TextUtils.isEmpty(error);
        // Either error text or a counter overflow description turns on the error below, and the
        // error text wins when both are set.
        boolean showError = hasError || !TextUtils.isEmpty(counterOverflowDescription);
        if (!isHintEmpty) {
            hintStr = hint.toString();
        } else {
            hintStr = "";
        }
        TextInputLayoutHelper textInputLayoutHelper = textInputLayout.b;
        View labelView = textInputLayoutHelper.labelView;
        // Visibility 0 is View.VISIBLE; a shown labelView is marked as labelled by this node and
        // read before it, otherwise anchorView is read first.
        if (labelView.getVisibility() == 0) {
            info.setLabelFor(labelView);
            info.setTraversalAfter(labelView);
        } else {
            info.setTraversalAfter(textInputLayoutHelper.anchorView);
        }
        // Text falls back from the edit text to the hint to the placeholder; with the v1 flag
        // false both are joined, so hint Name and placeholder Required give "Name, Required".
        if (!isTextEmpty) {
            info.setText(editTextContent);
        } else if (!TextUtils.isEmpty(hintStr)) {
            info.setText(hintStr);
            if (!hintEnabled && placeholderText != null) {
                info.setText(hintStr + ", " + placeholderText);
            }
        } else if (placeholderText != null) {
            info.setText(placeholderText);
        }
        if (!TextUtils.isEmpty(hintStr)) {
            info.setHintText(hintStr);
            // The hint counts as showing only while the edit text is empty.
            info.setShowingHintText(isTextEmpty);
        }
        // The max length is only reported once the text has reached the counter limit.
        if (editTextContent == null || editTextContent.length() != counterMaxLength) {
            // With a limit of 10, a 10-character text reports 10, while a 9-character or absent
            // text reports -1.
            counterMaxLength = -1;
        }
        info.setMaxTextLength(counterMaxLength);
        if (showError) {
            if (hasError) {
                errorText = error;
            } else {
                errorText = counterOverflowDescription;
            }
            info.setError(errorText);
        }
        AppCompatTextView counterView = textInputLayout.j.y;
        if (counterView != null) {
            info.setLabelFor(counterView);
        }
        // Runs last, after every node field above has been set.
        textInputLayout.c.b().m(nodeInfo);
    }

    @Override
    public final void e(View host, AccessibilityEvent event) {
        super.e(host, event);
        this.textInputLayout.c.b().n(event);
    }
}
