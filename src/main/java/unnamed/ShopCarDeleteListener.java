/*
 * Click handler for a shopping-cart delete that opens a confirmation dialog with the localized
 * delete prompt. It passes a TypedHolder2 built from this listener with code 6, and null as the
 * last dialog argument.
 */
package unnamed;

import android.view.View;

import com.selsatec.mall.logic.shop.ShopCarActivity;

import life.dp.app.R;

public final class ShopCarDeleteListener implements View.OnClickListener {

    public final ShopCarHolder viewHolder;
    public int count;

    public ShopCarDeleteListener(ShopCarHolder holder) {
        super();
        this.viewHolder = holder;
        this.count = 0;
    }

    @Override
    public final void onClick(View view) {
        ShopCarHolder holder = this.viewHolder;
        ImageUtils.showConfirmDialog(holder.activity, holder.activity.getResString(R.string.common_mall_shop_shop_car_sure_delete), "\u64CD\u4F5C\u786E\u8BA4", new TypedHolder2(this, 6), null);
    }
}
