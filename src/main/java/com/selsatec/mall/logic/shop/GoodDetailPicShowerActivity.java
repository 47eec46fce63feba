/*
 * Shows all pictures of one product color in a swipeable Gallery, opened at a given position. The
 * picture list and the start position come from the launching Intent. They are fed to a
 * PicShowerAdapter that loads images through Glide, and selection and click events go to separate
 * listener objects.
 */
package com.selsatec.mall.logic.shop;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Gallery;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.selsatec.android.widget.BaseActivity;

import java.util.ArrayList;

import life.dp.app.R;
import unnamed.PicItemClickListener;
import unnamed.PicItemSelectedListener;
import unnamed.PicShowerAdapter;

/**
 * 商品详细中，显示该型号所有图片。
 * 
 */
public class GoodDetailPicShowerActivity extends BaseActivity {

	public Gallery gallery = null;

	public PicShowerAdapter picAdapter = null;

	/**
	 * Comes from the "PicOfColor" extra; the element type is whatever PicShowerAdapter.setData
	 * accepts.
	 */
	public ArrayList picUrls;
	
	/**
	 * 缺省值。
	 */
	public static int initialPosition;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_mall_shop_layout_good_detail_pic_shower);

		picUrls = (ArrayList) this.getIntent().getSerializableExtra("PicOfColor");

		// The static value serves as the default, so a missing "position" extra reuses the
		// position from the previous launch (0 at first).
		initialPosition = this.getIntent().getIntExtra("position", initialPosition);

		gallery = (Gallery) findViewById(R.id.common_mall_shop_layout_good_detail_shower_goodPicsGalery);

		picAdapter = new PicShowerAdapter(this,
				R.layout.common_mall_shop_layout_good_detail_pic_item2);
		
		picAdapter.imageLoader = null;
		// Glide.with(this) binds image loading to this activity's lifecycle, so loads stop when
		// the screen is destroyed.
		picAdapter.imageLoader = Glide.with(this);
		
		// Data is set before the adapter is attached, so the gallery measures its items on the
		// first layout.
		picAdapter.setData(picUrls);

		gallery.setAdapter(picAdapter);

		// Called after setAdapter so the position refers to an existing item. A position past the
		// end has no matching picture.
		gallery.setSelection(initialPosition);

		gallery.setOnItemSelectedListener(new PicItemSelectedListener());
		
		// Clicks go to PicItemClickListener with code 2; selection changes go to a
		// PicItemSelectedListener without this activity.
		gallery.setOnItemClickListener(new PicItemClickListener(this, 2));
	}

	// =============================================================================
	// layout 部分的辅助类，直接或间接
	// =============================================================================

	public static class IndicatorImageView extends AppCompatImageView {
		/**
		 * Same dot view as GoodDetailActivity.IndicatorImageView: 5-pixel padding, wrap-content
		 * size and a white dot drawable.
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
