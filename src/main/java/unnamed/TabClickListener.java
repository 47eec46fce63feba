package unnamed;

import android.view.View;

/**
 * A currency tab of the transfer send sheet (ResizableBottomSheetFragment, kind 0): the tapped
 * tab's currency (its tag) becomes the selected one.
 */
public final class TabClickListener implements View.OnClickListener {
    public final ResizableBottomSheetFragment fragment;
    public final int kind;

    public TabClickListener(ResizableBottomSheetFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        fragment.selectTab((String) v.getTag());
    }
}
