/*
 * Presents a shipping-address form. initView looks up the form's edit fields and country spinner,
 * fills the spinner through two ConsigneeCountryLoader runs, and pre-fills the email from the
 * signed-in chat user. initData takes the starting SOConsigneeInfo from the "__dataForInit__"
 * extra, and clicks on the sure button go to ClickDispatcher. isBlank is a static helper that
 * tests a field for empty input.
 */
package com.selsatec.mall.logic.shop;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.mall.shop.dto.SOConsigneeInfo;

import life.dp.app.R;
import unnamed.ClickDispatcher;
import unnamed.ConsigneeCountryLoader;

/**
 * 配送信息
 *
 */
public class OrderConfirmShippingAddressActivity extends DataLoadableActivity {

    public EditText suNameEdit = null;
    public EditText nameEdit = null;
    public Spinner countrySpinner = null;
    public EditText cityEdit = null;
    public EditText addressEdit = null;
    public EditText codeEdit = null;
    public EditText emailEdit = null;
    public EditText phoneEdit = null;
    public EditText appenderEdit = null;

    public Button sureButton = null;

    /**
     * Consignee data passed in by the launching screen; it is null when the extra is absent.
     */
    public SOConsigneeInfo consigneeInfo = null;
    public SOConsigneeInfo consigneeInfoBackup = null;

    @Override
    public final DataFromServer requestData(String... params) {
        return null;
    }

    @Override
    public final void onDataLoaded(Object data) {

    }

    @Override
    public final void initData() {
        consigneeInfo = (SOConsigneeInfo) getIntent().getSerializableExtra("__dataForInit__");
    }

    @Override
    public final void initListeners() {
        sureButton.setOnClickListener(new ClickDispatcher(this, 18));
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        titleBarResId = R.id.common_mall_shop_layout_shipping_address_titleBar;
        setContentView(R.layout.common_mall_shop_layout_shipping_address);
        setTitle(R.string.common_mall_consignee_info_title);

        suNameEdit = (EditText) findViewById(R.id.common_mall_shop_layout_shipping_address_suname);
        nameEdit = (EditText) findViewById(R.id.common_mall_shop_layout_shipping_address_name);
        cityEdit = (EditText) findViewById(R.id.common_mall_shop_layout_shipping_address_city);
        addressEdit = (EditText) findViewById(R.id.common_mall_shop_layout_shipping_address_address);
        codeEdit = (EditText) findViewById(R.id.common_mall_shop_layout_shipping_address_code);
        emailEdit = (EditText) findViewById(R.id.common_mall_shop_layout_shipping_address_email);
        phoneEdit = (EditText) findViewById(R.id.common_mall_shop_layout_shipping_address_phone);
        appenderEdit = (EditText) findViewById(R.id.common_mall_shop_layout_shipping_address_appender);

        Spinner spinner = (Spinner) findViewById(R.id.common_mall_shop_layout_shipping_address_country);
        ConsigneeCountryLoader ccl = new ConsigneeCountryLoader(this, this);
        // This first loader is given no spinner; the second run below is the one that receives
        // countrySpinner.
        ccl.execute();
        countrySpinner = spinner;

        sureButton = (Button) findViewById(R.id.common_mall_shop_layout_shipping_address_sureBtn);

        UserEntity user = MyApplication.sInstance.imManager.currentUser;
        // With no current user the field gets null, which a TextView shows as empty text.
        emailEdit.setText(user != null ? user.getUser_mail() : null);

        // set values for UI update
        ConsigneeCountryLoader ccl2 = new ConsigneeCountryLoader(this, this, countrySpinner);
        // Must run after countrySpinner is assigned above, because the spinner is passed to this
        // loader.
        ccl2.execute();
    }

    /**
     * True when the field has no text or only whitespace, so "  " is blank and " a " is not.
     */
    public static boolean isBlank(EditText text) {
        return (((text.getText() == null) || "".equals(text.getText().toString().trim())));
    }

}
