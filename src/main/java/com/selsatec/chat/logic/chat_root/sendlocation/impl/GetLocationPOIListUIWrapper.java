/*
 * Switches the POI area of the location screen between its list, a spinning loading image and a
 * no-data message, and fills the hint text before showing that message. The views and the adapter
 * are assigned from outside. setContentType reads recyclerView, progressView, loadingAnimation and
 * noDataView, so these must be set before its first call.
 */
package com.selsatec.chat.logic.chat_root.sendlocation.impl;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.chat.logic.chat_root.sendlocation.GetLocationActivity;

import java.util.ArrayList;

import unnamed.LocationPoiAdapter;

/**
 * The POI list part of GetLocationActivity: the list, its loading view and its no-data view.
 * Exactly one of the three is visible, chosen by the content type.
 */
public class GetLocationPOIListUIWrapper
{
	public GetLocationActivity activity;
	/** 列表数据（与adapter共用同一个实例） */
	public ArrayList items;
	public RecyclerView recyclerView;
	public Animation loadingAnimation;
	public ImageView progressView;
	public View noDataView;
	public TextView noDataHint;
	public LocationPoiAdapter adapter;

	public void setContentType(ContentType type)
	{
		switch (type)
		{
		case data:
			recyclerView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			// Stopping the animation when the view is hidden keeps it from running out of sight.
			progressView.clearAnimation();
			noDataView.setVisibility(View.GONE);
			break;
		case noData:
			recyclerView.setVisibility(View.GONE);
			progressView.setVisibility(View.GONE);
			progressView.clearAnimation();
			noDataView.setVisibility(View.VISIBLE);
			break;
		case progress:
			recyclerView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			progressView.startAnimation(loadingAnimation);
			noDataView.setVisibility(View.GONE);
			break;
		}
	}

	/** 显示无数据界面及其提示文字 */
	public void showMessage(String message)
	{
		noDataHint.setText(message);
		// The hint text is set first, so the no-data view shows the new message as soon as it
		// appears.
		setContentType(ContentType.noData);
	}
}
