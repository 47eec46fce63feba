package com.selsatec.android.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.MultiModeTouchListener;
import unnamed.MultiScaleListener;

/**
 * An image view that can be zoomed with two fingers (MultiScaleListener) and, while zoomed, moved
 * with one (MultiModeTouchListener). The image first fits the view; a tap is a click.
 */
public class TouchableImageView extends AppCompatImageView
{
	public final Matrix matrix = new Matrix();
	public final PointF startPoint = new PointF();
	public final PointF lastPoint = new PointF();
	public final ScaleGestureDetector scaleGestureDetector;
	/** 0 none, 1 dragging; the scale listener sets mode 2 while a pinch is going on */
	public int touchMode = 0;
	public int mode = 0;
	public float currentScale = 1.0F;
	public float minScale = 1.0F;
	public float maxScale = 3.0F;
	public float viewWidth;
	public float viewHeight;
	/** the image's size as fitted into the view at scale 1 */
	public float originalWidth;
	public float originalHeight;
	/** the image's own size */
	public float imageWidth;
	public float imageHeight;

	public TouchableImageView(Context context)
	{
		this(context, null);
	}

	public TouchableImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setClickable(true);
		scaleGestureDetector = new ScaleGestureDetector(context, new MultiScaleListener(this, 2));
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new MultiModeTouchListener(this, 4));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);
		fitImage();
	}

	/** The zoom against the fitted image: 1 when not zoomed in. */
	public float getCurrentScale()
	{
		return currentScale;
	}

	/** Scales the image to fit the view and centres it (scale 1). */
	public void fitImage()
	{
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth <= 0 || viewHeight <= 0)
			return;
		imageWidth = d.getIntrinsicWidth();
		imageHeight = d.getIntrinsicHeight();
		float fit = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
		originalWidth = imageWidth * fit;
		originalHeight = imageHeight * fit;
		currentScale = 1.0F;
		matrix.setScale(fit, fit);
		matrix.postTranslate((viewWidth - originalWidth) / 2, (viewHeight - originalHeight) / 2);
		setImageMatrix(matrix);
	}

	/** Keeps the image from being moved further than its edges (centred when smaller than the view). */
	public void constrainTranslation()
	{
		float[] m = new float[9];
		matrix.getValues(m);
		float width = originalWidth * currentScale;
		float height = originalHeight * currentScale;
		float dx = fix(m[Matrix.MTRANS_X], viewWidth, width);
		float dy = fix(m[Matrix.MTRANS_Y], viewHeight, height);
		if (dx != 0 || dy != 0)
			matrix.postTranslate(dx, dy);
	}

	private static float fix(float trans, float viewSize, float contentSize)
	{
		if (contentSize <= viewSize)
			return (viewSize - contentSize) / 2 - trans;
		if (trans > 0)
			return -trans;
		if (trans < viewSize - contentSize)
			return viewSize - contentSize - trans;
		return 0;
	}

	/** After a zoom: keep the image in bounds and show it. */
	public void updateMatrix()
	{
		constrainTranslation();
		setImageMatrix(matrix);
		invalidate();
	}
}
