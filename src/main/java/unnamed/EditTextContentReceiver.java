package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * Inserts received clip content into a TextView's editable text.
 */
public final class EditTextContentReceiver implements ContentReceiveListener {
   @Override
   public final ShareIntent onReceiveContent(View view, ShareIntent payload) {
      if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
         Log.d("ReceiveContent", "onReceive: " + payload);
      }
      ClipContentSource source = payload.source;
      if (source.getSourceType() == 2) {
         // Source type 2 is handed back unconsumed.
         return payload;
      }
      ClipData clip = source.getClipData();
      int flags = source.getFlags();
      TextView textView = (TextView) view;
      // The view must be a TextView whose text is Editable, or these casts throw.
      Editable editable = (Editable) textView.getText();
      Context context = textView.getContext();
      boolean didFirst = false;
      // An empty clip inserts nothing but is still reported as consumed.
      for (int i = 0; i < clip.getItemCount(); i++) {
         ClipData.Item item = clip.getItemAt(i);
         CharSequence itemText;
         if ((flags & 1) != 0) {
            // Flag 1 asks for plain text: drop any styling.
            itemText = item.coerceToText(context);
            if (itemText instanceof Spanned) {
               itemText = itemText.toString();
            }
         } else {
            itemText = item.coerceToStyledText(context);
         }
         if (itemText != null) {
            if (!didFirst) {
               // Replace the current selection with the first item.
               int start = Math.max(0, Selection.getSelectionStart(editable));
               int end = Math.max(0, Selection.getSelectionEnd(editable));
               int min = Math.min(start, end);
               int max = Math.max(start, end);
               // The cursor is put at the end of the range so that the replace leaves it after the
               // inserted text. For example, "abcd" with 3..1 replaced by "XY" gives "aXYd" with
               // the cursor at 3.
               Selection.setSelection(editable, max);
               editable.replace(min, max, itemText);
               didFirst = true;
            } else {
               // For the following items, add linefeed separators.
               editable.insert(Selection.getSelectionEnd(editable), "\n");
               editable.insert(Selection.getSelectionEnd(editable), itemText);
            }// end of if
         }// end of if
      }// end of for
      // null marks the whole payload as consumed, including items that yielded no text.
      return null;
   }// end method
}// end class
