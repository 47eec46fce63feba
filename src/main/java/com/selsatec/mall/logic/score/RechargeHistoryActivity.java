/*
 * Read-only screen listing the user's past recharges. initView binds one list to a
 * RechargeHistoryAdapter. requestData asks the server for this user's records. onDataLoaded
 * replaces the adapter data and refreshes the list.
 */
package com.selsatec.mall.logic.score;

import android.os.Bundle;
import android.widget.ListView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selvanor.framework.dto.DataFromServer;

import java.util.ArrayList;

import life.dp.app.R;
import unnamed.AppEnvironment;
import unnamed.MiscUtils2;
import unnamed.RechargeHistoryAdapter;

/**
 * 充值记录历史查询窗口。
 * 
 */
public class RechargeHistoryActivity extends DataLoadableActivity {
    
    public ListView historyListView;

    public RechargeHistoryAdapter historyAdapter;

	/**
	 * The screen has no controls, so no listeners are attached.
	 */
	@Override
	public final void initListeners() {
	}

	@Override
	public final void initView(Bundle savedInstanceState) {
		titleBarResId = R.id.common_score_layout_recharge_history_titleBar;
		setContentView(R.layout.common_score_layout_recharge_history_activity);
		
		setTitle(R.string.common_mall_recharge_history_title);
		
		historyListView = (ListView) findViewById(R.id.rechange_history_list_view);
		
		// The adapter starts empty and is filled only through onDataLoaded.
		historyAdapter = new RechargeHistoryAdapter(this);
		historyListView.setAdapter(historyAdapter);
	}
	
	@Override
	public final DataFromServer requestData(String... params) {
        // Same request shape as the recharge screen (8001, 1, user uid as payload), but with third
        // code 5 instead of 9.
        DataFromServer resultFromServer = AppEnvironment.defaultServiceBase().sendRequest(MiscUtils2.buildDataRequest(8001, 1, 5)
        		.setNewData(AppEnvironment.getInstance().getUserUid()));
		
        return resultFromServer;
	}

	@Override
	public final void onDataLoaded(Object dateToView) {
		// Expects an ArrayList from requestData's result; another type throws ClassCastException.
		ArrayList list = (ArrayList) dateToView;
		historyAdapter.setData(list);
        historyAdapter.notifyDataSetChanged();
	}
    
}
