/*
 * Lets a logged-in user buy score through PayPal and shows their recharge history under the
 * purchase form. initView binds the views and starts the PayPal service, which onDestroy stops
 * again. When a session exists, initView runs a MultiPurposeTask on this activity. requestData
 * fetches the history from the server, and onDataLoaded hands the list to historyAdapter. The buy,
 * history and refresh buttons and the score-count field are served by listener objects that get
 * this activity plus an integer code. After a payment screen returns, a toast reports the outcome
 * and the task runs again.
 */
package com.selsatec.mall.logic.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selvanor.framework.dto.DataFromServer;
import com.paypal.android.sdk.payments.PayPalService;

import java.util.ArrayList;

import life.dp.app.R;
import unnamed.AppEnvironment;
import unnamed.ImageUtils;
import unnamed.MainLooperHandler;
import unnamed.MiscUtils2;
import unnamed.MultiPurposeTask;
import unnamed.PayPalIntents;
import unnamed.RechargeClickListener;
import unnamed.RechargeListAdapter;
import unnamed.TextWatcherDispatcher;

/**
 * 充值入口主窗口。
 * 
 */
public class RechargeActivity extends DataLoadableActivity {

    /**
     * Buy, history and refresh buttons use RechargeClickListener codes 0, 1 and 2, set in
     * initListeners.
     */
    public Button buyButton ; 					//去充值
    public EditText scoreCountEdit ;		//用于填充需要买入的Score数
    public TextView payAmountView ;            //需要支付的金额

    //需要显示的Score信息
    public TextView scoreAmountView = null;
    public Button goToHistoryButton = null;
    public ViewGroup emptyHintLayout = null;
    public ListView historyListView;
    public Button refreshButton = null;

    public RechargeListAdapter historyAdapter;

    public RechargeActivity() {
    	new MainLooperHandler(2);
    }
	
	/**
	 * The caller always receives RESULT_OK, whether this screen is closed through finish or
	 * through the back key.
	 */
	@Override
	public final void finish() {
		setResult(Activity.RESULT_OK);
		super.finish();
	}

    /**
     * 获取支付后的结果
     */
	@Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled payment, shows the failure toast.
        if (resultCode == Activity.RESULT_OK) {
        	ImageUtils.showToast(RechargeActivity.this, getResString(R.string.common_mall_recharge_score_pay_success), 0, WidgetUtils.ToastType.INFO);	        	
        }else{
        	ImageUtils.showToast(RechargeActivity.this, getResString(R.string.common_mall_recharge_score_pay_failure), 0, WidgetUtils.ToastType.INFO);
        }
        
        // History is reloaded after every payment result, successful or not, so a new recharge
        // appears in the list.
        new MultiPurposeTask(RechargeActivity.this, RechargeActivity.this).execute(); 
    }

    @Override
	public final void onBackPressed() {
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}

    @Override
	public final void onDestroy() {
    	// Stops the PayPal service that initView started, so the service lives only as long as
    	// this screen.
    	stopService(new Intent(this, PayPalService.class));
    	
		super.onDestroy();
	}

	@Override
	public final void initListeners() {
		buyButton.setOnClickListener(new RechargeClickListener(this, 0));
		goToHistoryButton.setOnClickListener(new RechargeClickListener(this, 1));
		refreshButton.setOnClickListener(new RechargeClickListener(this, 2));
		
		// Every edit of the score count triggers TextWatcherDispatcher with code 5 and this
		// activity.
		scoreCountEdit.addTextChangedListener(new TextWatcherDispatcher(this, 5));
	}

	@Override
	public final void initView(Bundle savedInstanceState) {
		// The title bar id is assigned before setContentView, together with the layout it belongs
		// to.
		titleBarResId = R.id.common_score_layout_rechange_titleBar;
		setContentView(R.layout.common_score_layout_recharge_activity);
		
		setTitle(R.string.common_mall_recharge_title);
		
		buyButton = (Button) findViewById(R.id.recharge_buy_btn);
		scoreCountEdit = (EditText) findViewById(R.id.recharge_score_count_text);
		
		payAmountView = (TextView) findViewById(R.id.recharge_score_pay_amount);
		
		scoreAmountView = (TextView) findViewById(R.id.common_mall_main_layout_entrance_score_scoreAmountView);
		goToHistoryButton = (Button) findViewById(R.id.common_mall_main_layout_entrance_score_goToChongZhiHistoryBtn);
		refreshButton = (Button) findViewById(R.id.common_mall_main_layout_entrance_jifen_refreshBtn);
		
		emptyHintLayout = (ViewGroup) findViewById(R.id.rechange_history_list_view_notDataHintLL);
		
		historyListView = (ListView) findViewById(R.id.rechange_history_list_view);
		
		historyAdapter = new RechargeListAdapter(this, this);
		historyListView.setAdapter(historyAdapter);
		
		
		// The PayPal service is started even without a login, so onDestroy always has a matching
		// service to stop.
		startService(PayPalIntents.createServiceIntent(this));
		
		// Without a session the history is never requested and the list stays empty.
		if(!AppEnvironment.getInstance().isLoggedIn()){
			return;
		}
		new MultiPurposeTask(this, this).execute();

	}
	
	//==================================================
	//				Data Request
	//==================================================
	/**
	 * 刷新表格
	 */
	@Override
	public final DataFromServer requestData(String... params) {
        // Builds the request with codes 8001, 1 and 9 and the user uid as payload, then returns
        // the server reply. The history screen differs only in its third code.
        return AppEnvironment.defaultServiceBase().sendRequest(MiscUtils2.buildDataRequest(8001, 1, 9)
        		.setNewData(AppEnvironment.getInstance().getUserUid()));
	}

	@Override
	public final void onDataLoaded(Object dateToView) {
		// The loaded object must be an ArrayList; any other type throws ClassCastException here.
		ArrayList list = (ArrayList) dateToView;
		historyAdapter.setData(list);
        historyAdapter.notifyDataSetChanged();
	}



}
