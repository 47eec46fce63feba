/*
 * Shows one product passed in the launching Intent and adds it to the shared in-memory cart.
 * initData reads the Device extra and splits its '|'-separated sale and basic info into list rows.
 * initView builds the views and adapters from that data, so initData must have run first. initView
 * then fills the price fields by calling onDataLoaded directly, because nothing is fetched from
 * the server. addToCart merges the chosen good and color into the session cart, and onResume
 * recounts the cart badge each time the screen returns.
 */
package com.selsatec.mall.logic.shop;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.mall.shop.dto.Device;
import com.selvanor.mall.shop.dto.SODetail;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import life.dp.app.R;
import unnamed.AppEnvironment;
import unnamed.ClaimResult;
import unnamed.ComboItemProvider;
import unnamed.FormEncoder;
import unnamed.GoodColorPicker;
import unnamed.GoodDetailClickListener;
import unnamed.ImageUtils;
import unnamed.ObserverRegistry;
import unnamed.StringUtils2;

/**
 * 商品详细。
 * 
 */
public class GoodDetailActivity extends DataLoadableActivity {

	private static final String TAG = "GoodDetailActivity";

	public TextView goodNameView = null; // 商品名称
	public TextView goodPriceView = null; // 商品价格
	public TextView currencyTypeView = null; // 货币类型
	public TextView referencePriceView = null; // 参考价格

	public ListView saleInfoListView = null;

	public ListView basicInfoListView = null;

	public final ArrayList colors = new ArrayList();

	public ArrayList saleInfoData = null;

	public ArrayList basicInfoData = null;

	public Button purchaseButton = null;
	public Button addToCartButton = null;
	public Button cartButton = null;
	public TextView cartCountView = null;
	public TextView titleView = null;
	public View backView = null;

	public Device goodInfo = null;

	// 当前被选择的颜色
	public GoodColorPicker colorSelection = null;

	/**
	 * 将商品添加到购物车，返回该商品此颜色的购买数量。
	 */
	public static int addToCart(GoodDetailActivity activity) {

		// Requires activity.goodInfo and activity.colorSelection.selectedColor to be set. The cart list is
		// shared through the session, so changes show on every screen that reads it.
		ObserverRegistry shopCarOnMemory = (ObserverRegistry) AppEnvironment
				.getInstance().observers;

		// A cart line is keyed by the pair of device id and color id, so the same good in two
		// colors gives two separate lines.
		String goodId = activity.goodInfo.getDevice_id();
		String colorId = activity.colorSelection.selectedColor.getColor_id();
		String colorName = activity.colorSelection.selectedColor
				.getColor_desc();

		Device good = null;
		SODetail currentGoodObj = null;
		ArrayList cartItems = shopCarOnMemory.items;

		// A linear search that stops at the first line matching both ids. A cart line with a null
		// device or color id throws NullPointerException on equals.
		Iterator iter = cartItems.iterator();
		while (iter.hasNext()) {
			SODetail cartItem = (SODetail) iter.next();
			if (cartItem.getDevice_id().equals(goodId)
					&& cartItem.getColor_id().equals(colorId)) {
				currentGoodObj = cartItem;
				break;
			}
		}

		// The quantity is kept as a String, so it is parsed, incremented and written back.
		// Example: "2" becomes 3 and 3 is returned. A non-numeric value throws
		// NumberFormatException.
		if (currentGoodObj != null) {
			// 当前的商品这个颜色的单品已经买过
			String _count = currentGoodObj.getPurchase_quantity();
			int _intCount = Integer.parseInt(_count);
			_intCount++;

			_count = String.valueOf(_intCount);

			currentGoodObj.setPurchase_quantity(_count);

			return _intCount;
		}

		// 这个商品从来没有买过
		good = ((ClaimResult) AppEnvironment.getInstance()
				.claimResult).findDevice(goodId);

		// A new line starts with quantity "1" and the color name copied from the current
		// selection.
		SODetail _shopcarItem = new SODetail();
		_shopcarItem.setDevice_id(goodId);
		_shopcarItem.setColor_id(colorId);
		_shopcarItem.setColor_desc(colorName);
		_shopcarItem.setPurchase_quantity(String.valueOf(1));
		// The good is looked up in the session claims, not taken from activity.goodInfo. It must be found
		// there, or this line throws NullPointerException. The price is fixed when the line is
		// first added.
		_shopcarItem.setPurchase_price(good.getSale_price());

		// New lines are appended to the end of the shared list, and 1 is returned as the quantity
		// for this good and color.
		cartItems.add(_shopcarItem);
		return 1;
	}

	/**
	 * 把以 '|' 分隔的信息拆成列表显示用的数据。
	 */
	public static ArrayList<HashMap<String, String>> //
	parseInfoLines(String infoLine) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// The regex is a character class holding '|' twice, so it matches one '|' character.
		// Example: "a||b" splits into "a", "" and "b", and the empty piece is skipped below.
		String s = "[||]";
		// Returns an empty list rather than null, so the SimpleAdapters in initView always get a
		// list.
		if (StringUtils2.isEmpty(infoLine, false)) {
			return list;
		}

		// split into single lines
		String[] keyNames = infoLine.split(s);

		for (String key : keyNames) {

			// Skips the empty pieces left by adjacent or leading separators.
			if (StringUtils2.isEmpty(key, false)) {
				continue;
			}

			HashMap<String, String> _item = new HashMap<String, String>();
			// Each row is a middle dot, a space and the text. The key "SHOW_TEXT" must match the
			// from-key given to the SimpleAdapters in initView.
			_item.put("SHOW_TEXT", "" + '\u00b7' + " " + key); //for displayed in UI
			list.add(_item);
		}

		return list;
	}

	/**
	 * Static, so it holds the most recent count across all instances of this screen.
	 */
	public static int cartCount;

	@Override
	public final void onResume() {
		// Recounted on every resume, so quantities added on other screens show in the badge. A
		// total of 0 hides the badge.
		cartCount = ((ObserverRegistry) AppEnvironment.getInstance()
				.observers).totalQuantity();

		if (cartCount == 0) {
			cartCountView.setVisibility(View.GONE);
		} else {
			cartCountView.setVisibility(View.VISIBLE);
			cartCountView.setText("" + cartCount);
		}

		super.onResume();
	}

	@Override
	public final void initData() {
		// Requires the "__goodInfoForInit__" extra; without it goodInfo is null and the next line
		// throws NullPointerException.
		goodInfo = (Device) getIntent().getSerializableExtra(
				"__goodInfoForInit__");
		saleInfoData = parseInfoLines(goodInfo.getDevice_sale_info());
		
		basicInfoData = parseInfoLines(goodInfo.getDevice_basic_info());
	}

	@Override
	public final void initListeners() {
		purchaseButton.setOnClickListener(new GoodDetailClickListener(this, 0));
		addToCartButton.setOnClickListener(new GoodDetailClickListener(this, 1));
		cartButton.setOnClickListener(new GoodDetailClickListener(this, 2));
		backView.setOnClickListener(new GoodDetailClickListener(this, 3));
	}

	@Override
	public final void initView(Bundle savedInstanceState) {
		setContentView(R.layout.common_mall_shop_layout_good_detail);

		goodNameView = (TextView) findViewById(R.id.common_mall_shop_layout_good_detail_goodNameView);
		goodPriceView = (TextView) findViewById(R.id.common_mall_shop_layout_good_detail_goodPriceView);
		currencyTypeView = (TextView) findViewById(R.id.common_mall_shop_layout_good_detail_goodCurrencyTypeView);
		referencePriceView = (TextView) findViewById(R.id.common_mall_shop_layout_good_detail_refPriceView);
		purchaseButton = (Button) findViewById(R.id.common_mall_shop_layout_good_detail_purchaseBtn);
		addToCartButton = (Button) findViewById(R.id.common_mall_shop_layout_good_detail_addToShopcarBtn);
		cartButton = (Button) findViewById(R.id.common_mall_shop_layout_good_detail_shopcar);
		cartCountView = (TextView) findViewById(R.id.common_mall_shop_layout_good_detail_shopcar_count);
		titleView = (TextView) findViewById(R.id.common_mall_shop_layout_good_detail_title);
		backView = findViewById(R.id.common_mall_shop_layout_good_detail_back);
		
		saleInfoListView = (ListView) this.findViewById(R.id.common_mall_shop_good_detail_sale_info_listView);
		basicInfoListView = (ListView) this.findViewById(R.id.common_mall_shop_good_detail_basic_info_listView);
		
		// Disabled so the info rows react to no touch.
		basicInfoListView.setEnabled(false);
		saleInfoListView.setEnabled(false);
		
		SimpleAdapter saleInfoAdapter = new SimpleAdapter(this, saleInfoData,
				R.layout.common_mall_shop_good_detail_sale_info_list_item,
				new String[] { "SHOW_TEXT" }, //from data item
				new int[] { R.id.common_mall_shop_good_detail_sale_info_item_text }); //to view item

		this.saleInfoListView.setAdapter(saleInfoAdapter);
		
		SimpleAdapter basicInfoAdapter = new SimpleAdapter(this, basicInfoData,
				R.layout.common_mall_shop_good_detail_basic_info_list_item,
				new String[] { "SHOW_TEXT" }, //from data item
				new int[] { R.id.common_mall_shop_good_detail_basic_info_item_text }); //to view item

		this.basicInfoListView.setAdapter(basicInfoAdapter);
		
		FormEncoder.fixHeight(basicInfoListView);
		FormEncoder.fixHeight(saleInfoListView);
		
		String title1 = getResString(R.string.common_mall_shop_good_detail_title1);
		String title2 = getResString(R.string.common_mall_shop_good_detail_title2);
		
		// title1 is a MessageFormat pattern whose first argument receives the short name; title2
		// is used when goodInfo is null.
		titleView.setText(goodInfo != null ? MessageFormat.format(title1, goodInfo.getDevice_short_name()) : title2);

		// requestData returns null, so the screen is filled directly from the Device taken from
		// the Intent.
		autoLoad = false;
		onDataLoaded(goodInfo);
		
		// addToCart reads colorSelection.selectedColor, so the picker must exist before the
		// add-to-cart listener can run.
		colorSelection = new GoodColorPicker(this);
	}

	@Override
	public final DataFromServer requestData(String... params) {
		return null;
	}

	@Override
	public final void onDataLoaded(Object dateToView) {

		// Anything other than a Device is only logged and shown as a warning toast; the views keep
		// their layout values.
		if (dateToView != null && dateToView instanceof Device) {

			Device goodInfo = (Device) dateToView;

			goodNameView.setText(goodInfo.getDevice_short_name());
			goodPriceView.setText(goodInfo.getSale_price());

			currencyTypeView.setText("" + ComboItemProvider.defaultComboItems().getLabel(goodInfo.getSale_currency_type()));
			
			// The reference price is prefixed with the currency label, e.g. label "USD" and
			// reference "99" give "USD99". setFlags replaces all paint flags with strike-through
			// plus anti-alias.
			referencePriceView.setText(String.valueOf(currencyTypeView.getText() + goodInfo.getReference_price()));
			referencePriceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		} else {
			Log.w(TAG, "dateToView=" + dateToView);
			
			ImageUtils.showToast(this,
					"dateToView=" + dateToView, 0,
					WidgetUtils.ToastType.WARN);
		}
	}

	// =============================================================================
	// layout 部分的辅助类，直接或间接
	// =============================================================================

	public static class IndicatorImageView extends AppCompatImageView {
		/**
		 * The two-argument constructor is the one the layout inflater calls. It pads the image 5
		 * pixels on each side, wraps its size and shows a white dot drawable.
		 */
		public IndicatorImageView(Context context, AttributeSet attrs) {

			super(context, attrs);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			int space = 5;

			setPadding(space, space, space, space);
			setLayoutParams(layoutParams);
			setImageResource(com.selsatec.chat.R.drawable.common_mall_guide_dot_white);
		}
	}
}
