/*
 * Draws 27 index labels, A to Z and #, in equal vertical cells and maps a touch to the cell under
 * it. Down and move report that label to the listener set through
 * setOnLetterIndexSelectionListener; up and cancel report null.
 */
package com.selsatec.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.LetterIndexListener;

/**
 * A vertical bar of the index letters A to Z and #. Touching it tells the listener which letter
 * is under the finger, and null when the finger is lifted.
 */
public class LetterIndexBar extends View
{
	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterIndexListener listener;

	public LetterIndexBar(Context context)
	{
		this(context, null);
	}

	public LetterIndexBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		// 11sp in pixels through scaledDensity, so the labels follow the user's font scale.
		paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnLetterIndexSelectionListener(LetterIndexListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float cell = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++)
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell - paint.ascent() - paint.descent()) / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Example: height 540 and y 100 give 100/540*27 = 5, so "F"; the clamp below maps
				// touches above or below the bar to the first or last label.
				int index = (int) (event.getY() / getHeight() * LETTERS.length);
				index = Math.max(0, Math.min(LETTERS.length - 1, index));
				if (listener != null)
					listener.onLetterIndexSelected(LETTERS[index]);
				// Consuming the down event keeps the move and up events coming to this view.
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (listener != null)
					listener.onLetterIndexSelected(null);
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
