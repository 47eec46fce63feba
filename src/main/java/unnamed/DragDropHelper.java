/*
 * Handles a drop by requesting drag and drop permissions, wrapping the event's ClipData with
 * source 3 in a builder and passing the built result to ContentInsertHelper.performReceiveContent.
 * On Android S and later MixedCallbackAdapter takes the clip and source in its constructor;
 * earlier releases use ContentInfoBuilderCompat with both set as fields. The text variant first
 * moves the cursor to the drop point inside a batch edit.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public abstract class DragDropHelper {
    public static boolean handleTextDrop(DragEvent e, TextView textView, Activity activity) {
        activity.requestDragAndDropPermissions(e);
        // The drop coordinates become a text offset, and the selection collapses there so inserted
        // content lands where it was dropped.
        final int offset = textView.getOffsetForPosition(e.getX(), e.getY());
        textView.beginBatchEdit();
        try {
            // Requires the TextView's text to be a Spannable, otherwise the cast throws.
            Selection.setSelection((Spannable) textView.getText(), offset);
            final ClipData clipboardData = e.getClipData();

            // Source 3 marks content coming from drag and drop
            ShareIntentBuilder cib =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new MixedCallbackAdapter(clipboardData, 3)
                            : new ContentInfoBuilderCompat();
            // Only the older builder needs its fields set here; the newer one got them in its
            // constructor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                ((ContentInfoBuilderCompat) cib).clip =  clipboardData;
                ((ContentInfoBuilderCompat) cib).source = 3;
            }
            ContentInsertHelper.performReceiveContent(textView, cib.build());
        } finally {
            // In finally, so endBatchEdit still pairs with beginBatchEdit when the insert throws.
            textView.endBatchEdit();
        }
        // Reports the drop as handled whatever performReceiveContent did.
        return true;
    }

    public static boolean handleViewDrop(DragEvent e, View targetView, Activity activity) {
        activity.requestDragAndDropPermissions(e);
        final ClipData clipboardData = e.getClipData();
        ShareIntentBuilder cib =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new MixedCallbackAdapter(clipboardData, 3)
                        : new ContentInfoBuilderCompat();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            ((ContentInfoBuilderCompat) cib).clip =  clipboardData;
            ((ContentInfoBuilderCompat) cib).source = 3;
        }
        ContentInsertHelper.performReceiveContent(targetView, cib.build());
        return true;
    }
}
