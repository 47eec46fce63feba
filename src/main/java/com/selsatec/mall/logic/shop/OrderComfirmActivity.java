/*
 * Order confirmation screen that shows the cart, a shipping choice and totals before the order is
 * created. initView wires four holders: amounts, consignee, transfer, and goods. Each holder
 * receives the views it manages, and the amount views share a TextWatcherDispatcher. The goods
 * total comes from the shared cart and the fare is fixed at 35.0. Choosing a consignee opens
 * another screen, and onActivityResult fills the consignee views from the returned DTO.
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

import com.selsatec.android.widget.DataLoadableActivity;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.mall.shop.dto.SO;
import com.selvanor.mall.shop.dto.SOConsigneeInfo;

import life.dp.app.R;
import unnamed.AppEnvironment;
import unnamed.ClickDispatcher;
import unnamed.FareProvider;
import unnamed.FormEncoder;
import unnamed.ObserverRegistry;
import unnamed.OfflineDataTask;
import unnamed.OrderAmountHolder;
import unnamed.OrderConsigneeHolder;
import unnamed.OrderGoodsAdapter;
import unnamed.QuoteProvider;
import unnamed.TextWatcherDispatcher;

/**
 * 生成订单：确认下订单的基本信息。
 * 
 */
public class OrderComfirmActivity extends DataLoadableActivity {

	public Button genOrderButton = null;
	
	
	public SO order;
	//订单信息
	public OrderAmountHolder amountHolder = null;

	public OrderConsigneeHolder consigneeHolder = null;

	//运输方式
	public QuoteProvider transferHolder = null;

	//清单
	public QuoteProvider goodsHolder = null;

	public static final int DEFAULT_STATE = 0;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 990 with RESULT_OK is handled. The hint is hidden and the three
		// consignee views are shown even if the returned info turns out to be null.
		super.onActivityResult(requestCode, resultCode, data);
		OrderConsigneeHolder holder = this.consigneeHolder;
		// 选择收件人后返回
		if (requestCode == 990 && resultCode == Activity.RESULT_OK) {
			((TextView) holder.nullHintView).setVisibility(View.GONE);
			((TextView) holder.nameView).setVisibility(View.VISIBLE);
			((TextView) holder.countryAndCityView).setVisibility(View.VISIBLE);
			((TextView) holder.addrView).setVisibility(View.VISIBLE);
			// Reads the consignee DTO from the "__consignee$info$dto__" extra; the returned Intent
			// must carry extras.
			holder.consigneeInfo = (SOConsigneeInfo) data.getExtras().getSerializable("__consignee$info$dto__");
			if (holder.consigneeInfo != null) {
				SOConsigneeInfo info = (SOConsigneeInfo) holder.consigneeInfo;
				((TextView) holder.nameView).setText(info.getConsignee_surname() + " " + info.getConsignee_name());
				((TextView) holder.addrView).setText(info.getAddr_of_consignee());
				// Started only after the name and address views are set, with the consignee holder
				// and code 2.
				new OfflineDataTask(holder, 2).execute();
			}
		}
	}

	@Override
	public final void initListeners() {
		// The create-order button uses ClickDispatcher code 15; the consignee select button uses
		// code 16 with the consignee holder.
		genOrderButton.setOnClickListener(new ClickDispatcher(this, 15));
	}

	@Override
	public final void initView(Bundle savedInstanceState) {
		this.titleBarResId = R.id.common_mall_shop_layout_order_confirm_titleBar;
		this.setContentView(R.layout.common_mall_shop_layout_order_confirm);

		// 购买按钮
		genOrderButton = (Button) this
				.findViewById(R.id.common_mall_shop_layout_order_confirm_genSOBtn);

		setTitle(R.string.common_mall_shop_order_confirm_title);

		// Nothing is loaded from the server; the content comes from the cart and fixed values.
		autoLoad = false;

		// 订单信息
		OrderAmountHolder amount = new OrderAmountHolder();
		amount.goodsAmountCurrencyView = null;
		amount.goodsAmountView = null;
		amount.transferFareCurrencyView = null;
		amount.transferFareView = null;
		amount.totalAmountCurrencyView = null;
		amount.totalAmountView = null;
		amount.goodsAmountCurrencyView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_amount_goodsAmountCurrencyView);
		amount.goodsAmountView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_amount_goodsAmountView);
		amount.transferFareCurrencyView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_amount_transferFareCurrencyView);
		amount.transferFareView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_amount_transferFareView);
		amount.totalAmountCurrencyView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_amount_totalAmountCurrencyView);
		amount.totalAmountView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_amount_totalAmountView);
		// FormEncoder.defaultCurrency fills every currency label, the transfer fare's included.
		String placeholder = FormEncoder.defaultCurrency;
		((TextView) amount.goodsAmountCurrencyView).setText(placeholder);
		((TextView) amount.transferFareCurrencyView).setText(placeholder);
		((TextView) amount.totalAmountCurrencyView).setText(placeholder);
		// One watcher with code 3 serves both the goods amount and the fare views. It is attached
		// before those views get their values, so the setText calls below trigger it.
		TextWatcherDispatcher amountWatcher = new TextWatcherDispatcher(amount, 3);
		((TextView) amount.goodsAmountView).addTextChangedListener(amountWatcher);
		((TextView) amount.transferFareView).addTextChangedListener(amountWatcher);
		// Must be stored before the transfer section, which writes the fare through
		// amountHolder.transferFareView.
		amountHolder = amount;

		// 收件人资料
		OrderConsigneeHolder consignee = new OrderConsigneeHolder();
		consignee.consigneeInfo = null;
		consignee.nullHintView = null;
		consignee.nameView = null;
		consignee.countryAndCityView = null;
		consignee.addrView = null;
		consignee.selectButton = null;
		// The consignee holder keeps this activity, and its select button is dispatched through
		// the holder.
		consignee.activity = this;
		consignee.nullHintView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_shipping_info_null);
		consignee.nameView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_consignee_nameView);
		consignee.countryAndCityView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_consignee_countryAndCityView);
		consignee.addrView = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_consignee_addrView);
		consignee.consigneeLayout = (ViewGroup) findViewById(R.id.common_mall_shop_layout_order_confirm_consignee_LL);
		consignee.selectButton = (Button) findViewById(R.id.common_mall_shop_layout_order_confirm_consignee_btn);
		((TextView) consignee.nullHintView).setVisibility(View.VISIBLE);
		((TextView) consignee.nameView).setVisibility(View.GONE);
		((TextView) consignee.countryAndCityView).setVisibility(View.GONE);
		((TextView) consignee.addrView).setVisibility(View.GONE);
		((Button) consignee.selectButton).setOnClickListener(new ClickDispatcher(consignee, 16));
		consigneeHolder = consignee;

		// 运输方式
		QuoteProvider transfer = new QuoteProvider();
		transfer.primary = null;
		transfer.secondary = null;
		transfer.tertiary = null;
		transfer.quaternary = null;
		// In this QuoteProvider, secondary holds the carrier name view, tertiary the fare currency
		// view, and quaternary the fare amount view. primary later gets a FareProvider with code
		// 21.
		transfer.secondary = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_transfer_nameView);
		transfer.tertiary = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_transfer_fareAmountCurrencyView);
		transfer.quaternary = (TextView) findViewById(R.id.common_mall_shop_layout_order_confirm_transfer_fareAmountView);
		transferHolder = transfer;
		transfer.primary = new FareProvider(21);
		((TextView) transfer.secondary).setText("UPS DHL FedEx");
		((TextView) transfer.tertiary).setText(placeholder);
		// 运费35
		((TextView) transfer.quaternary).setText(String.valueOf(35.0));
		((TextView) amountHolder.transferFareView).setText(String.valueOf(35.0));

		// 清单
		QuoteProvider goods = new QuoteProvider();
		// The goods QuoteProvider uses its slots differently: primary and quaternary hold this
		// activity, secondary the list view, and tertiary the adapter.
		goods.quaternary = this;
		goods.primary = this;
		goods.secondary = (ListView) findViewById(R.id.common_mall_shop_layout_order_confirm_goods_listView);
		OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(goods, this);
		goods.tertiary = goodsAdapter;
		((ListView) goods.secondary).setAdapter(goodsAdapter);

		// 商品总额
		double goodsSum = ((ObserverRegistry) AppEnvironment.getInstance().observers).totalAmount();
		((TextView) amountHolder.goodsAmountView).setText(String.valueOf(goodsSum));
		// The cart's totalAmount has already been written as a String above, e.g. 120.5 becomes
		// "120.5", which also fired amountWatcher.
		goodsHolder = goods;
	}

	@Override
	public final DataFromServer requestData(String... params) {
		// Returns null because this screen never requests server data.
		return null;
	}

	@Override
	public final void onDataLoaded(Object dateToView) {
	}

}
