/*
 * Runs one image-editing action on the preview activity, chosen by the action code: selecting a
 * tool, resetting the crop, rotating, adding text, undoing, or restoring the original bitmap.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.EditText;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewAndSendActivity;

import java.util.ArrayList;

import life.dp.app.R;

public final class PreviewActionRunnable implements Runnable {
   public final int action;
   public final PreviewAndSendActivity activity;

   public PreviewActionRunnable(PreviewAndSendActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void run() {
      PreviewAndSendActivity activity = this.activity;
      switch (this.action) {
         // Code 0 and any unlisted code select tool 1; code 3 selects tool 3, and code 4 selects
         // tool 2.
         case 0:
            activity.selectTool(1);
            return;
         case 1:
            activity.editOverlay.resetCropRect();
            return;
         case 2:
            activity.rotateImage();
            return;
         case 3:
            activity.selectTool(3);
            return;
         case 4:
            activity.selectTool(2);
            return;
         case 5:
            // Ask for a text to place on the image.
            if (activity.imageBitmap != null) {
               // The input allows 1 to 4 lines, with 12 dp of side padding and 8 dp of vertical
               // padding. The OK listener receives this EditText to read the entry, while cancel
               // only closes the dialog.
               EditText text = new EditText(activity);
               text.setSingleLine(false);
               text.setMinLines(1);
               text.setMaxLines(4);
               text.setHint(activity.getString(R.string.chat_image_edit_text_hint));
               text.setPadding(activity.dpToPx(12.0F), activity.dpToPx(8.0F), activity.dpToPx(12.0F), activity.dpToPx(8.0F));
               new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.chat_image_edit_add_text))
                  .setView(text).setNegativeButton(R.string.general_cancel, null)
                  .setPositiveButton(R.string.general_ok, new DialogClickListener(10, activity, text)).show();
            }
            return;
         case 6:
            ArrayList stack = activity.undoStack;
            if (!stack.isEmpty()) {
               // Removes the newest snapshot from the end of the stack, applies it and refreshes
               // the buttons; an empty stack does nothing.
               int lastIndex = stack.size();
               activity.setEditedBitmap((Bitmap)stack.remove(lastIndex - 1), true);
               activity.refreshButtons();
            }
            return;
         case 7:
            if (activity.originalBitmap != null) {
               try {
                  // The current state is pushed before the reset, so the reset itself can be
                  // undone.
                  activity.pushUndoSnapshot();
                  activity.setEditedBitmap(PreviewAndSendActivity.copyBitmap(activity.originalBitmap), true);
               } catch (OutOfMemoryError e) {
                  // On OutOfMemoryError the failure is logged and a warning toast is shown, and
                  // the action ends without rethrowing.
                  Log.e("PreviewAndSendActivity", "【ImageEdit】重置图片时内存不足：", e);
                  ImageUtils.showToast(
                     activity, activity.getString(R.string.chat_image_edit_oom), 0, WidgetUtils.ToastType.WARN
                  );
               }
            }
            return;
         default:
            activity.selectTool(1);
            return;
      }
   }
}
