/*
 * Lists the user's orders, with a cart button whose badge shows the cart's item count. initView
 * attaches an OrderListAdapter to the list and starts the PayPal service, which onDestroy stops.
 * Each onResume recomputes the badge from the shared ObserverRegistry and starts a
 * MultiPurposeTask. onActivityResult shows a pay-success or pay-failure toast.
 */
package com.selsatec.mall.logic.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selvanor.framework.dto.DataFromServer;
import com.paypal.android.sdk.payments.PayPalService;

import life.dp.app.R;
import unnamed.AppEnvironment;
import unnamed.MultiPurposeTask;
import unnamed.ObserverRegistry;
import unnamed.OrderListAdapter;
import unnamed.OrderManageClickListener;
import unnamed.PayPalIntents;

public class OrderManageActivity extends DataLoadableActivity {

    /**
     * Static, so the last count is shared by every instance of this screen and is rewritten on
     * each resume.
     */
    public static int orderCount = 0;
    public OrderListAdapter adapter;

    public View backButton = null;
    public Button shopCarButton = null;
    public TextView shopCarCountView = null;
    public ViewGroup emptyOrdersContainer = null;
    public ListView listView;

    @Override
    public final DataFromServer requestData(String... params) {
        // Returns null, and onDataLoaded does nothing, so the order list is not filled through
        // these base-class hooks.
        return null;
    }

    @Override
    public final void onDataLoaded(Object data) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No request code is checked, so any returned result is treated as a payment outcome, and
        // everything except RESULT_OK counts as failure.
        if (resultCode != Activity.RESULT_OK) {
            Toast.makeText(this, R.string.common_mall_shop_order_confirm_result_pay_faliure, Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(this, R.string.common_mall_shop_order_confirm_result_pay_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResume() {
        // 购物车商品数角标
        if ((orderCount = ((ObserverRegistry) AppEnvironment.getInstance().observers).totalQuantity()) == 0) {
            // A cart total of zero hides the badge; any other total is shown, so 3 items shows
            // "3".
            shopCarCountView.setVisibility(View.GONE);
        } else {
            shopCarCountView.setVisibility(View.VISIBLE);
            shopCarCountView.setText("" + orderCount);
        }

        // Runs on every return to the screen, not only the first, and is passed an empty argument
        // array.
        new MultiPurposeTask(OrderManageActivity.this).execute(new String[0]);

        super.onResume();
    }

    @Override
    public final void initListeners() {
        shopCarButton.setOnClickListener(new OrderManageClickListener(this, 0));
        backButton.setOnClickListener(new OrderManageClickListener(this, 1));
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        setContentView(R.layout.common_mall_shop_layout_order_manage);

        listView = (ListView) findViewById(R.id.common_mall_shop_layout_order_manage_good_listView);
        adapter = new OrderListAdapter(this, this);
        listView.setAdapter(adapter);

        shopCarButton = (Button) findViewById(R.id.common_mall_shop_layout_order_manage_good_shopcar);
        shopCarCountView = (TextView) findViewById(R.id.common_mall_shop_layout_order_manage_good_shopcar_count);
        backButton = findViewById(R.id.common_mall_shop_layout_order_manage_good_backBtn);
        emptyOrdersContainer = (ViewGroup) findViewById(R.id.common_mall_shop_layout_order_manage_good_listView_noOrdersLL);


        // for in-app payments
        startService(PayPalIntents.createServiceIntent(this));
    }

    @Override
    public final void onDestroy() {
        Intent intent = new Intent(this, PayPalService.class);
        stopService(intent);
        super.onDestroy();
    }
}
