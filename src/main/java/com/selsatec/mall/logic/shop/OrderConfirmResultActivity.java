/*
 * Shows a newly placed order's id, currency and total, with a pay button and a button to the order
 * list. The SO is read from the "SO" extra inside initView, which also starts the PayPal service
 * that onDestroy stops. onActivityResult reports the payment outcome with a toast and hides the
 * pay button once a payment succeeds.
 */
package com.selsatec.mall.logic.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.mall.shop.dto.SO;
import com.paypal.android.sdk.payments.PayPalService;

import life.dp.app.R;
import unnamed.OrderResultClickListener;
import unnamed.PayPalIntents;

public class OrderConfirmResultActivity extends DataLoadableActivity {

    public TextView orderIdView = null; // 订单号
    public TextView currencyView = null; // 币种
    public TextView amountView = null;  // 总金额

    public TextView noteView = null; // tips

    public SO order = null;

    public Button payButton; // pay for the order
    public Button checkButton; // to my orders list

    @Override
    public final DataFromServer requestData(String... params) {
        return null;
    }

    @Override
    public final void onDataLoaded(Object data) {
        return;
    }

    @Override
    public final void initListeners() {
        // Listener code 0 belongs to the pay button and code 1 to the order-list button.
        payButton.setOnClickListener(new OrderResultClickListener(this, 0));
        checkButton.setOnClickListener(new OrderResultClickListener(this, 1));
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        titleBarResId = R.id.common_score_layout_confirm_result_titleBar;
        setContentView(R.layout.common_mall_shop_layout_order_confirm_result);
        setTitle(R.string.common_mall_shop_order_confirm_result_title);

        orderIdView = (TextView) findViewById(R.id.common_mall_shop_order_confirm_result_order_id);
        currencyView = (TextView) findViewById(R.id.common_mall_shop_order_confirm_result_order_currency);
        amountView = (TextView) findViewById(R.id.common_mall_shop_order_confirm_result_order_amount);
        noteView = (TextView) findViewById(R.id.common_mall_shop_order_confirm_result_note);
        payButton = (Button) findViewById(R.id.common_mall_shop_order_confirm_result_to_pay);
        checkButton = (Button) findViewById(R.id.common_mall_shop_order_confirm_result_to_check);

        // The tip resource holds HTML markup, which Html.fromHtml renders as styled text.
        noteView.setText(Html.fromHtml(getResString(R.string.common_mall_shop_order_confirm_result_tip)));

        order = (SO) getIntent().getSerializableExtra("SO");

        orderIdView.setText(order.getOrder_id());
        // Currency code "0" shows "$"; any other code, such as "1", shows "￥".
        currencyView.setText(order.getOrder_currency().equals("0") ? "$" : "￥");
        amountView.setText(order.getOrder_total());

        // for in-app payments
        startService(PayPalIntents.createServiceIntent(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any result that comes back, including a cancel, is
        // read as the payment outcome, and anything but RESULT_OK counts as failure.
        if (resultCode != Activity.RESULT_OK) {
            Toast.makeText(this, R.string.common_mall_shop_order_confirm_result_pay_faliure, Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(this, R.string.common_mall_shop_order_confirm_result_pay_success, Toast.LENGTH_LONG).show();
        // Hiding the pay button after success stops a second payment from being started on this
        // screen.
        payButton.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        // Stops the service started in initView before the base class tears the activity down.
        Intent intent = new Intent(this, PayPalService.class);
        stopService(intent);

        super.onDestroy();
    }
}
