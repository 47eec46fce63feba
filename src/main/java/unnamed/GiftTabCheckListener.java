package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/**
 * A tab (radio button) of the gift popup: its page is shown while the tab is checked and hidden
 * otherwise.
 */
public final class GiftTabCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GiftPopupView popupView;
    public final View page;

    public GiftTabCheckListener(GiftPopupView popupView, View page) {
        this.popupView = popupView;
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        page.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
