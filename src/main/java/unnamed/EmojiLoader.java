/*
 * Inserts a picked emoji at the input's cursor as bracketed text covered by an image span. The
 * text replaces any current selection, and the cursor ends right after it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.selsatec.chat.logic.chat_root.model.FaceEntity;

/**
 * The emoji board's operation listener (kind 2): a picked emoji goes into the chat's input at the
 * cursor as its "[name]" text, shown there as the emoji's image.
 */
public final class EmojiLoader {
    public final int kind;
    public final EditText input;
    public final Activity activity;

    public EmojiLoader(int kind, EditText input, Activity activity) {
        this.kind = kind;
        this.input = input;
        this.activity = activity;
    }

    public final void onFaceSelected(FaceEntity face) {
        String desc = face.getDesc();
        if (desc == null || desc.isEmpty() || this.input == null) {
            return;
        }
        // For example, "smile" becomes "[smile]", while "[smile]" is kept as it is.
        String token = desc.startsWith("[") ? desc : "[" + desc + "]";
        Editable text = this.input.getText();
        // Selection ends can be reversed or -1. With start 5 and end 2, the range 2..5 is
        // replaced, and -1 clamps to 0.
        int start = Math.max(0, Math.min(this.input.getSelectionStart(), this.input.getSelectionEnd()));
        int end = Math.max(start, Math.max(this.input.getSelectionStart(), this.input.getSelectionEnd()));
        text.replace(start, end, token);
        Drawable image = face.getImage();
        if (image != null) {
            // The span gets its own copy, so the setBounds call below does not resize a drawable
            // shared through the face list.
            Drawable d = image.getConstantState() != null ? image.getConstantState().newDrawable().mutate() : image;
            int size = this.input.getLineHeight();
            d.setBounds(0, 0, size, size);
            text.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), start, start + token.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.input.setSelection(start + token.length());
    }
}
