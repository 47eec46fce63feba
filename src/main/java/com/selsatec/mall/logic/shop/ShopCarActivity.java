/*
 * Shows the shopping cart. initView attaches a ShopCarHolder adapter to the list, switches off the
 * base class's auto loading, and shows the default currency and the cart total taken from
 * ObserverRegistry. initListeners wires the settlement, back and delete buttons, and onResume
 * redraws the list each time the screen comes back.
 */
package com.selsatec.mall.logic.shop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selvanor.framework.dto.DataFromServer;

import life.dp.app.R;
import unnamed.AppEnvironment;
import unnamed.ClickDispatcher;
import unnamed.FormEncoder;
import unnamed.ObserverRegistry;
import unnamed.ShopCarClickListener;
import unnamed.ShopCarHolder;

/**
 * 购物车Activity
 */
public class ShopCarActivity extends DataLoadableActivity {

	public TextView currencyView = null;
	public TextView amountView = null;
	public Button settlementButton = null;
	public ViewGroup emptyCartContainer = null;
	public ViewGroup goodsContainer = null;
	public Button deleteButton = null;
	public View backView = null;

	public ShopCarHolder adapter;
	public ListView listView;

	@Override
	public final DataFromServer requestData(String... params) {
		return null;
	}

	@Override
	public final void onDataLoaded(Object data) {

	}

	@Override
	public final void onResume() {
		super.onResume();
		// Redraws the rows on each return so they reflect the cart's current contents.
		adapter.notifyDataSetChanged();
	}

	/**
	 * The adapter is handed to a listener below, so initView must have built it before this runs.
	 */
	@Override
	public final void initListeners() {
		settlementButton.setOnClickListener(new ShopCarClickListener(this,
				0));
		backView.setOnClickListener(new ShopCarClickListener(this, 1));
		// Empties the whole cart after a confirmation.
		deleteButton.setOnClickListener(new ClickDispatcher(adapter, 24));
	}

	@Override
	public final void initView(Bundle savedInstanceState) {
		setContentView(R.layout.common_mall_shop_layout_shop_car);
		deleteButton = (Button) findViewById(R.id.common_mall_shopcar_delbtn);
		backView = findViewById(R.id.common_mall_shop_car_back);
		currencyView = (TextView) findViewById(R.id.common_mall_layout_shopcar_amountCurrentcyView);
		amountView = (TextView) findViewById(R.id.common_mall_layout_shopcar_amountView);

		settlementButton = (Button) findViewById(R.id.common_mall_layout_shopcar_settlementBtn);
		listView = (ListView) findViewById(R.id.common_mall_layout_shopcar_listView);
		emptyCartContainer = (ViewGroup) findViewById(R.id.common_mall_shop_layout_shop_car_noGoodsLL);
		goodsContainer = (ViewGroup) findViewById(R.id.common_mall_shop_layout_shop_car_goodsLL);
		adapter = new ShopCarHolder(this, this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// 关闭自动加载
		autoLoad = false;
		// 币种显示
		currencyView.setText(FormEncoder.defaultCurrency);
		// The total is read once here; onResume refreshes the rows but not this text.
		double amount = ((ObserverRegistry) AppEnvironment.getInstance().observers)
				.totalAmount();
		// String.valueOf prints the double as it is, so 12.5 shows "12.5" and 10 shows "10.0".
		amountView.setText(String.valueOf(amount));
	}
}
