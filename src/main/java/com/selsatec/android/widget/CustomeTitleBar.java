package com.selsatec.android.widget;

import android.app.Activity;
import android.content.Context;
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
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

		LinearLayout leftLayout = new LinearLayout(context);
		leftLayout.setOrientation(LinearLayout.HORIZONTAL);
		leftLayout.setGravity(Gravity.CENTER_VERTICAL);
		leftBackButton = new Button(context);
		leftBackButton.setText("\u2039");
		leftBackButton.setOnClickListener(v -> {
			if (getContext() instanceof Activity)
				((Activity) getContext()).finish();
		});
		leftLayout.addView(leftBackButton);
		leftGeneralButton = new Button(context);
		leftGeneralButton.setVisibility(View.GONE);
		leftLayout.addView(leftGeneralButton);
		addView(leftLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.LEFT | Gravity.CENTER_VERTICAL));

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setSingleLine(true);
		addView(titleView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));

		rightBtnLayout = new LinearLayout(context);
		rightBtnLayout.setId(life.dp.app.R.id.widget_title_rightBtnLayout);
		rightBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		rightBtnLayout.setGravity(Gravity.CENTER_VERTICAL);
		rightGeneralButton = new Button(context);
		rightGeneralButton.setVisibility(View.GONE);
		rightBtnLayout.addView(rightGeneralButton);
		addView(rightBtnLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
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
		leftBackButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 在右侧追加一个以drawable为背景的按钮，返回该按钮。
	 */
	public final Button addRightButton(int drawableResId)
	{
		Button button = new Button(getContext());
		button.setBackgroundResource(drawableResId);
		// as wide as its drawable, not the 88dp least width of a text button, so it leaves the title free
		button.setMinWidth(0);
		button.setMinimumWidth(0);
		rightBtnLayout.addView(button);
		return button;
	}

	/**
	 * 在右侧追加一个只显示图标（drawable）的按钮，返回该按钮。
	 */
	public final Button addRightImageButton(int drawableResId)
	{
		Button button = new Button(getContext());
		button.setText("");
		button.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
		button.setBackgroundColor(0);
		rightBtnLayout.addView(button);
		return button;
	}
}
