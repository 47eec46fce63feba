/*
 * Builds the content of a bottom popup with three choice buttons and a cancel button, using mode
 * to pick which layout IDs to look up. Mode 0 binds the web page buttons (reload, copy, open
 * with), and any other value binds the location navigation buttons. In both cases the three choice
 * buttons share the inherited clickListener, while cancel gets a ClickDispatcher2 bound to this
 * popup.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import life.dp.app.R;

public final class ChoiceDialogView extends BottomPopup {
    /**
     * Only initContent reads this, and it tests for 0 alone, so every other value selects the
     * second set of IDs.
     */
    public final int mode;
    /**
     * The three buttons stay null until initContent runs, and both branches assign all three,
     * whatever the mode.
     */
    public Button secondButton;
    public Button firstButton;
    public Button thirdButton;

    public ChoiceDialogView(Activity activity, View.OnClickListener onClickListener, int layoutResId, int styleResId, int mode) {
        super(activity, onClickListener, layoutResId, styleResId);
        this.mode = mode;
    }

    @Override // unnamed.BottomPopup
    public final void initContent(View view) {
        switch (mode) {
            case 0:
                firstButton = (Button) view.findViewById(R.id.common_web_activity_more_choice_dialog_btn_reload);
                secondButton = (Button) view.findViewById(R.id.common_web_activity_more_dialog_btn_pick_copy);
                thirdButton = (Button) view.findViewById(R.id.common_web_activity_more_dialog_btn_pick_openwith);
                ((Button) view.findViewById(R.id.common_web_activity_more_dialog_btn_cancel)).setOnClickListener(new ClickDispatcher2(this, 7));
                // One listener serves all three buttons, so any difference between them has to
                // come from the clicked view passed to it.
                firstButton.setOnClickListener(clickListener);
                secondButton.setOnClickListener(clickListener);
                thirdButton.setOnClickListener(clickListener);
                return;
            default:
                this.firstButton = (Button) view.findViewById(R.id.chatting_location_goto_3rdnavi_choice_dialog_btn_tencent);
                this.secondButton = (Button) view.findViewById(R.id.chatting_location_goto_3rdnavi_dialog_btn_pick_baidu);
                this.thirdButton = (Button) view.findViewById(R.id.chatting_location_goto_3rdnavi_dialog_btn_pick_gaode);
                ((Button) view.findViewById(R.id.chatting_location_goto_3rdnavi_dialog_btn_cancel)).setOnClickListener(new ClickDispatcher2(this, 7));
                this.firstButton.setOnClickListener(clickListener);
                this.secondButton.setOnClickListener(clickListener);
                this.thirdButton.setOnClickListener(clickListener);
                return;
        }
    }
}
