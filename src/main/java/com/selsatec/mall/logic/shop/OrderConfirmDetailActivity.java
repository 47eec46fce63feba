/*
 * Shows one placed order in full. initData takes the SO from the "__so__" extra, and initView
 * fills the header, consignee and shipping fields from it and attaches an OrderListAdapter to the
 * line list. requestData asks the server for the order's lines by order id, and onDataLoaded puts
 * the returned list into the adapter and redraws it. When a review screen returns RESULT_OK for
 * INT_REQUEST_OPERATION, onActivityResult updates the soDetail line in place and refreshes the
 * list.
 */
package com.selsatec.mall.logic.shop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.mall.shop.dto.SO;
import com.selvanor.mall.shop.dto.SODetail;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import life.dp.app.R;
import unnamed.AppEnvironment;
import unnamed.ComboItemProvider;
import unnamed.FormEncoder;
import unnamed.MiscUtils2;
import unnamed.OrderListAdapter;

/**
 * 订单详情信息 页面
 */
public class OrderConfirmDetailActivity extends DataLoadableActivity {

    /**
     * Request code checked in onActivityResult. A RESULT_OK with this code marks the commented
     * line (soDetail) as evaluated.
     */
    public final static int INT_REQUEST_OPERATION = 999;

    /**
     * The order being shown; it is set once in initData and read by initView, calculeSum and
     * requestData.
     */
    public SO order = null;
    public SODetail soDetail = null;


    // view setting
    public TextView orderIdView = null; // 订单号 : 63sdfgd
    public TextView sumView = null; // 总计 : 3
    public TextView statusView = null; // 状态 : 配送中
    public TextView currencyView = null; // 币种 : 美元
    public TextView totalView = null; // 总金额 : 44.1

    public TextView addressView = null;
    public TextView consigneeNameView = null;
    public TextView createTimeView = null;
    public TextView transferView = null;


    public ListView listView = null;
    public OrderListAdapter adapter = null;


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or any result other than RESULT_OK, leaves the list unchanged.
        if (requestCode == INT_REQUEST_OPERATION) {
            if (resultCode == RESULT_OK) {
                System.out.println("============BACK");
                // The line whose comment button was tapped (soDetail) gets the evaluated flag.
                soDetail.setIs_evaluate("1");
                // Redraws the rows so the changed line shows as evaluated.
                adapter.notifyDataSetChanged();
                Toast.makeText(this, R.string.common_mall_shop_order_confirm_detail_comment_success, Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public final void initData() {
        // Read in initData because initView needs order to be set as soon as it runs.
        order = (SO) getIntent().getSerializableExtra("__so__");
    }

    @Override
    public final void initListeners() {

    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        titleBarResId = R.id.common_mall_shop_layout_order_confirm_detail_titleBar;
        setContentView(R.layout.common_mall_shop_layout_order_confirm_detail);

        orderIdView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_detail_order_id);
        sumView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_detail_sum);
        statusView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_detail_status);
        currencyView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_detail_currency);
        totalView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_detail_total);

        addressView = (TextView) findViewById(R.id.common_mall_shop_order_confirm_detail_consignee_address);
        consigneeNameView = (TextView) findViewById(R.id.common_mall_shop_order_confirm_detail_consignee_name);
        createTimeView = (TextView) findViewById(R.id.common_mall_shop_order_confirm_detail_create_time);
        transferView = (TextView) findViewById(R.id.common_mall_shop_order_confirm_detail_transfer_info);

        listView = (ListView) findViewById(R.id.common_mall_shop_layout_order_confirm_detail_listview);
        adapter = new OrderListAdapter(this, this);
        listView.setAdapter(adapter);

        // Runs after the adapter is attached, and runs again in onDataLoaded once the rows are
        // replaced.
        FormEncoder.fixHeight(listView);

        setTitle(R.string.common_mall_shop_order_confirm_detail_title);

        // set Data
        orderIdView.setText(order.getOrder_id());
        // The pattern is filled with calculeSum's total of unit quantities, not with the number of
        // lines.
        sumView.setText(MessageFormat.format(getResString(R.string.common_mall_shop_order_confirm_detail_sum), calculeSum()));
        // Status and currency codes are mapped to labels; String.valueOf shows a null label as the
        // text "null".
        statusView.setText(String.valueOf(ComboItemProvider.transferStatusItems(this).getLabel(order.getOrder_status())));
        currencyView.setText(String.valueOf(ComboItemProvider.defaultComboItems().getLabel(order.getOrder_currency())));
        totalView.setText(order.getOrder_total());
        addressView.setText(order.getSoConsigneeInfo().getAddr_of_consignee());
        consigneeNameView.setText(order.getSoConsigneeInfo().getConsignee_name());
        createTimeView.setText(order.getCreate_time());
        // Only transfer id "1" is shown as UPS; every other id, such as "2", gets the fallback
        // text.
        transferView.setText(order.getTransfer_id().equals("1") ? "UPS" : "Unknow Transfer");
    }

    /**
     * Adds up purchase_quantity over the order's lines, so quantities "2" and "3" give 5. A null
     * order gives 0, and a quantity that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    private int calculeSum() {
        int sum = 0;
        if (order != null) {
            List<SODetail> list = order.getSoDetails();
            for (SODetail detail : list) {
                sum += Integer.parseInt(detail.getPurchase_quantity());
            }
        }
        return sum;
    }

    @Override
    public final DataFromServer requestData(String... params) {
        // 按订单号请求订单明细
        DataFromServer dfs = AppEnvironment.defaultServiceBase().sendRequest(MiscUtils2.buildDataRequest(8002, 1, 22).setNewData(order.getOrder_id()));
        return dfs;
    }

    @Override
    public final void onDataLoaded(Object data) {
        // The cast checks only for ArrayList; the SODetail element type is not checked at runtime.
        ArrayList<SODetail> so_details = (ArrayList<SODetail>) data;
        adapter.setListData(so_details);
        adapter.notifyDataSetChanged();
        FormEncoder.fixHeight(listView);
    }
}
