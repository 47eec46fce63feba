/*
 * Shows one order line so the buyer can rate and review it. initData reads the SODetail passed in
 * the launching intent, and initView binds the product text, quantity line, rating bar, review box
 * and submit button. initListeners hands submit clicks to ClickDispatcher. initView reads
 * soDetail, so it depends on initData having run before it.
 */
package com.selsatec.mall.logic.shop;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.mall.shop.dto.Comment;
import com.selvanor.mall.shop.dto.SODetail;

import java.text.MessageFormat;

import life.dp.app.R;
import unnamed.ClickDispatcher;

public class OrderConfirmCommentActivity extends DataLoadableActivity {

    public SODetail soDetail = null;

    public TextView productNameView = null;
    public TextView countView = null;

    public EditText reviewContentEdit = null;
    public RatingBar ratingBar = null;

    public Button submitButton = null;

    public Comment comment = null;

    /**
     * Returns null because this screen loads nothing from the server, and onDataLoaded has nothing
     * to handle.
     */
    @Override
    public final DataFromServer requestData(String... params) {
        return null;
    }

    @Override
    public final void onDataLoaded(Object data) {

    }

    @Override
    public final void initData() {
        // Cast from the "__sodetail__" extra; a missing extra leaves soDetail null.
        soDetail = (SODetail) getIntent().getSerializableExtra("__sodetail__");
    }

    @Override
    public final void initListeners() {
        submitButton.setOnClickListener(new ClickDispatcher(this, 17));
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        titleBarResId = R.id.common_mall_shop_layout_order_confirm_comment_titleBar;
        setContentView(R.layout.common_mall_shop_layout_order_confirm_comment);
        productNameView = (TextView) findViewById(R.id.common_mall_shop_order_comment_product_name);
        countView = (TextView) findViewById(R.id.common_mall_shop_order_comment_count);
        ratingBar = (RatingBar) findViewById(R.id.common_mall_shop_order_comment_rating);
        reviewContentEdit = (EditText) findViewById(R.id.common_mall_shop_order_confirm_comment_review_content);
        submitButton = (Button) findViewById(R.id.common_mall_shop_order_confirm_comment_submitBtn);

        productNameView.setText(soDetail.getDevice_id());
        // The resource string is a MessageFormat pattern, so a pattern such as "x {0}" with a
        // quantity of "2" shows "x 2".
        countView.setText(MessageFormat.format(getResString(R.string.common_mall_shop_order_confirm_comment_count), soDetail.getPurchase_quantity()));

        setTitle(R.string.common_mall_shop_order_confirm_comment_title);
    }

}
