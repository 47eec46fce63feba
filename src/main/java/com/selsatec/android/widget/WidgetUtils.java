package com.selsatec.android.widget;

/**
 * Widget helpers. ToastType picks the icon that ImageUtils.showToast puts beside a toast's text;
 * NONE shows no icon.
 */
public class WidgetUtils
{
	public enum ToastType
	{
		NONE, OK, INFO, WARN, ERROR
	}
}
