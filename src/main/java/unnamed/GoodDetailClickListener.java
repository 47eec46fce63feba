package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.mall.logic.shop.GoodDetailActivity;
import com.selsatec.mall.logic.shop.OrderComfirmActivity;
import com.selsatec.mall.logic.shop.ShopCarActivity;

/**
 * The buttons of a good's detail: 0 buys now (puts the good in the cart and confirms the order),
 * 1 adds it to the cart, 2 opens the cart, 3 goes back. Buying and adding need a chosen colour;
 * before the colours have come they do nothing.
 */
public final class GoodDetailClickListener implements View.OnClickListener {
    public final GoodDetailActivity activity;
    public final int kind;

    public GoodDetailClickListener(GoodDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                if (activity.colorSelection == null || activity.colorSelection.selectedColor == null) {
                    return;
                }
                GoodDetailActivity.addToCart(activity);
                activity.startActivity(new Intent(activity, OrderComfirmActivity.class));
                return;
            case 1: {
                if (activity.colorSelection == null || activity.colorSelection.selectedColor == null) {
                    return;
                }
                GoodDetailActivity.addToCart(activity);
                GoodDetailActivity.cartCount = ((ObserverRegistry) AppEnvironment.getInstance().observers).totalQuantity();
                activity.cartCountView.setVisibility(View.VISIBLE);
                activity.cartCountView.setText("" + GoodDetailActivity.cartCount);
                ImageUtils.showToast(activity, "+1", 0, WidgetUtils.ToastType.OK);
                return;
            }
            case 2:
                activity.startActivity(new Intent(activity, ShopCarActivity.class));
                return;
            default:
                activity.finish();
        }
    }
}
