package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.selsatec.chat.logic.chat_root.sendimg.PreviewAndSendActivity;

/**
 * Clicks of the picture editor (PreviewAndSendActivity). Kind 0: the crop frame back to the whole
 * picture. Kind 1: the crop is applied (undoable) and crop mode left. Kind 2: a brush colour dot
 * (its tag holds the colour) becomes the brush colour. Kind 3: a tap on the picture while editing,
 * which must not close the viewer as it does outside the editor.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final PreviewAndSendActivity activity;
    public final int kind;

    public PreviewClickListener(PreviewAndSendActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        PreviewAndSendActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                if (activity.editOverlay != null) {
                    activity.editOverlay.resetCropRect();
                }
                return;
            case 1:
                activity.applyCrop(true);
                activity.selectTool(PreviewAndSendActivity.TOOL_NONE);
                return;
            case 2: {
                int color = (Integer) v.getTag();
                activity.brushColor = color;
                if (activity.editOverlay != null) {
                    activity.editOverlay.setBrushColor(color);
                }
                LinearLayout bar = activity.brushColorBar;
                if (bar != null) {
                    for (int i = 0; i < bar.getChildCount(); i++) {
                        View dot = bar.getChildAt(i);
                        if (dot.getTag() instanceof Integer) {
                            int dotColor = (Integer) dot.getTag();
                            dot.setBackground(activity.createColorDot(dotColor, dotColor == color));
                        }
                    }
                }
                return;
            }
            case 3:
                // The tap is the editor's own: unlike the plain viewer's, it does not close the page.
                return;
            default:
                return;
        }
    }
}
