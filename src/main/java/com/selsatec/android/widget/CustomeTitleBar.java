/*
 * Builds a 48dp title bar in code from three children: a left group holding the back button and a
 * general button, a single-line title, and a right group that callers can extend. onMeasure first
 * measures both side groups and sets the title's margins, then lets FrameLayout lay everything
 * out; a text watcher requests a new layout whenever the title changes, so the margins follow its
 * length. The back button finishes the host only when the view's context is itself an Activity.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用标题栏：左侧返回按钮（点击关闭所在Activity）和一个通用按钮，中间标题，右侧通用按钮及可追加的按钮
 * （都在 id 为 widget_title_rightBtnLayout 的布局中）。两个通用按钮默认隐藏，由使用者设为可见。
 */
public class CustomeTitleBar extends FrameLayout
{
	public final Button leftBackButton;
	public final Button leftGeneralButton;
	public final Button rightGeneralButton;
	public final TextView titleView;
	public final LinearLayout rightBtnLayout;

	public CustomeTitleBar(Context context)
	{
		this(context, null);
	}

	public CustomeTitleBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// 48dp in pixels, e.g. 96 px at density 2.0; every group uses it as its height.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

		LinearLayout leftLayout = new LinearLayout(context);
		leftLayout.setOrientation(LinearLayout.HORIZONTAL);
		leftLayout.setGravity(Gravity.CENTER_VERTICAL);
		leftBackButton = new Button(context);
		leftBackButton.setText("\u2039");
		leftBackButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		fitButton(leftBackButton, 48);
		leftBackButton.setOnClickListener(v -> {
			// A context that only wraps an Activity fails this check, and the tap then does
			// nothing.
			if (getContext() instanceof Activity)
				((Activity) getContext()).finish();
		});
		leftLayout.addView(leftBackButton);
		leftGeneralButton = new Button(context);
		leftGeneralButton.setVisibility(View.GONE);
		fitButton(leftGeneralButton, 48);
		leftLayout.addView(leftGeneralButton);
		addView(leftLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.LEFT | Gravity.CENTER_VERTICAL));

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		titleView.setPadding(gap, 0, gap, 0);
		// 标题占左右两侧之间的空间（见 onMeasure），居中，过长时省略
		addView(titleView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.LEFT | Gravity.CENTER_VERTICAL));
		// 固定宽高的 TextView 换字时不重新布局；标题的边距随字长而定，所以换字时重新测量
		titleView.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s)
			{
				// requestLayout leads to onMeasure, which works out the margins again for the new
				// text.
				requestLayout();
			}
		});

		rightBtnLayout = new LinearLayout(context);
		// A fixed id, so the right group can be found by findViewById.
		rightBtnLayout.setId(life.dp.app.R.id.widget_title_rightBtnLayout);
		rightBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		rightBtnLayout.setGravity(Gravity.CENTER_VERTICAL);
		rightGeneralButton = new Button(context);
		rightGeneralButton.setVisibility(View.GONE);
		fitButton(rightGeneralButton, 48);
		rightBtnLayout.addView(rightGeneralButton);
		addView(rightBtnLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
	}

	/** 标题栏按钮取给定的最小宽度（而不是按钮默认的 88dp），给标题留出空间。 */
	private static void fitButton(Button button, int minDp)
	{
		int min = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minDp, button.getResources().getDisplayMetrics());
		// Both the TextView minimum and the View minimum are set, since either one alone can keep
		// the button wider.
		button.setMinWidth(min);
		button.setMinimumWidth(min);
	}

	/**
	 * 标题放在左右两侧按钮之间：放得下时在整条标题栏上居中（两侧留出同样的宽度），
	 * 放不下时占左右两侧之间的全部空间，过长的部分省略，不被按钮盖住。
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The left group is the back button's parent, the LinearLayout built in the constructor.
		View left = (View) leftBackButton.getParent();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// UNSPECIFIED lets each side group report its natural width.
		int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int leftWidth = 0, rightWidth = 0;
		// A GONE group takes no room and counts as 0.
		if (left.getVisibility() != View.GONE)
		{
			left.measure(unbounded, unbounded);
			leftWidth = left.getMeasuredWidth();
		}
		if (rightBtnLayout.getVisibility() != View.GONE)
		{
			rightBtnLayout.measure(unbounded, unbounded);
			rightWidth = rightBtnLayout.getMeasuredWidth();
		}
		// 换字时 TextView 不一定重新测量，所以直接量字宽
		float titleWidth = titleView.getPaint().measureText(titleView.getText().toString())
				+ titleView.getTotalPaddingLeft() + titleView.getTotalPaddingRight();
		// Centring on the whole bar reserves the wider side's width on both sides.
		int side = Math.max(leftWidth, rightWidth);
		LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
		// Example with width 1080, no padding, left 144, right 288: side is 288, leaving 504 px. A
		// 400 px title fits and gets margins 288/288, so it is centred; a 600 px title does not,
		// so it gets 144/288, a 648 px span, and is ellipsized. A width of 0 always takes the
		// centred branch.
		if (width > 0 && titleWidth > width - getPaddingLeft() - getPaddingRight() - 2 * side)
		{
			lp.leftMargin = leftWidth;
			lp.rightMargin = rightWidth;
		}
		else
		{
			lp.leftMargin = side;
			lp.rightMargin = side;
		}
		// The margins must be set before super.onMeasure, which measures the title with them.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public final TextView getTitleView()
	{
		return titleView;
	}

	public final Button getLeftBackButton()
	{
		return leftBackButton;
	}

	public final Button getLeftGeneralButton()
	{
		return leftGeneralButton;
	}

	public final Button getRightGeneralButton()
	{
		return rightGeneralButton;
	}

	public final void setLeftBackButtonVisible(boolean visible)
	{
		// Hides only the back button; the left group still counts in onMeasure through the general
		// button when that one is visible.
		leftBackButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 在右侧追加一个以drawable为背景的按钮，返回该按钮。
	 */
	public final Button addRightButton(int drawableResId)
	{
		Button button = new Button(getContext());
		button.setBackgroundResource(drawableResId);
		// as wide as its drawable, so it leaves the title free
		fitButton(button, 0);
		// New buttons go after rightGeneralButton, to its right; addView requests a layout, so
		// onMeasure gives the title new margins.
		rightBtnLayout.addView(button);
		return button;
	}

	/**
	 * 在右侧追加一个只显示图标（drawable）的按钮，返回该按钮。
	 */
	public final Button addRightImageButton(int drawableResId)
	{
		Button button = new Button(getContext());
		fitButton(button, 48);
		button.setText("");
		button.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
		// Transparent background, so only the icon to the left of the empty text shows.
		button.setBackgroundColor(0);
		rightBtnLayout.addView(button);
		return button;
	}
}
