package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot;

/**
 * The mall main screen's title bar buttons: the shopping cart button with its count badge
 * (shopCarCountLayout holding shopCarCountView) and the orders button (ShopNavClickListener 0 and
 * 1). The screen sets the views.
 */
public final class ConfirmDialog {
    public final ActivityRoot activity;
    public Button shoppingButton;
    public Button orderButton;
    public View shopCarCountLayout;
    public TextView shopCarCountView;

    public ConfirmDialog(ActivityRoot activity) {
        this.activity = activity;
    }
}
