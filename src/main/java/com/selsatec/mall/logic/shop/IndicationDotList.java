/*
 * Custom View that draws a centered row of page-indicator dots near its bottom edge. count sets
 * how many dots there are, and index chooses the one drawn with the selected bitmap. setCount and
 * setIndex redraw at once.
 */
package com.selsatec.mall.logic.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selsatec.chat.R;

import unnamed.FormEncoder;

/**
 * 指示列表.
 * 
 * 
 */
public class IndicationDotList extends View {
	
	/**
	 * Static and overwritten by every constructor from the unselected bitmap, so every instance
	 * shares one dot size. The selected bitmap is assumed to be the same size.
	 */
	public static int dotWidth = 0;

	public static int dotHeight = 0;
	
	public int count = 0;
	
	/**
	 * Gap between dots in pixels. setSpace does not invalidate, so the new gap shows only at the
	 * next redraw.
	 */
	public int space = 16;

	public int index = 0;

	/**
	 * Field initializers run after super(context, attrs), so getResources() is available. Each
	 * instance decodes its own bitmaps.
	 */
	public final Bitmap unselectedDot = FormEncoder.toBitmap(getResources().getDrawable(
			R.drawable.chatting_morefunc_pager_indicator_unselected_icon));

	public final Bitmap selectedDot = FormEncoder.toBitmap(getResources().getDrawable(
			R.drawable.chatting_morefunc_pager_indicator_selected_icon));

	public IndicationDotList(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		dotWidth = unselectedDot.getWidth();
		dotHeight = unselectedDot.getHeight();
	}

	@Override
	public final void draw(Canvas canvas) {
		// Centers the row: width 200, dot 10, count 3 and space 16 give (200 - 30 - 32) / 2 = 69,
		// so the dots start at x = 69, 95 and 121.
		final int offset = (this.getWidth() - dotWidth * count - (count - 1) * space) / 2;
		// Top of each dot: height 50 and dotHeight 10 give 50 - 12 - 5 = 33.
		final int y = this.getHeight() - 12 - dotHeight / 2;
		final Paint paint = new Paint();
		for (int i = 0; i < count; ++i) {
			// An index outside 0..count-1 draws every dot as unselected.
			if (i == index) {
				canvas.drawBitmap(selectedDot, offset + i * dotWidth + i * space,
						y, paint);
			} else {
				canvas.drawBitmap(unselectedDot, offset + i * dotWidth + i * space,
						y, paint);
			}
		}
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
		this.invalidate();
	}

	public void setIndex(int index) {
		this.index = index;
		this.invalidate();
	}

	public void setSpace(int space) {
		this.space = space;
	}

}
