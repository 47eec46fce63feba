package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.mall.logic.shop.OrderComfirmActivity;
import com.selsatec.mall.logic.shop.ShopCarActivity;

import life.dp.app.R;

/**
 * The cart's buttons: 0 settles the cart (opens the order confirmation; an empty cart only shows
 * a hint), 1 goes back.
 */
public final class ShopCarClickListener implements View.OnClickListener {
    public final ShopCarActivity activity;
    public final int kind;

    public ShopCarClickListener(ShopCarActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                if (((ObserverRegistry) AppEnvironment.getInstance().observers).items.isEmpty()) {
                    ImageUtils.showToast(activity, R.string.common_mall_shop_order_confirm_good_list_validate, 0, WidgetUtils.ToastType.INFO);
                } else {
                    activity.startActivity(new Intent(activity, OrderComfirmActivity.class));
                }
                return;
            default:
                activity.finish();
        }
    }
}
