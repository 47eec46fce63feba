/*
 * Shows the gift history list for one user and gift. initView builds the list view and its
 * adapter, and initData reads the local uid and gift ident from the launching intent. requestData
 * posts those two values to the server, and onDataLoaded turns the reply rows into GiftHistory
 * objects and hands them to the adapter. requestData reads the fields that initData sets, so
 * initData must run before it.
 */
package com.selsatec.chat.logic.chat_friend.gift;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftHistory;
import com.selsatec.chat.network.http.HttpApi;
import com.selsatec.epc.common.util.RestHashMap;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import life.dp.app.R;

import unnamed.GiftHistoryAdapter;
import unnamed.MiscUtils2;

public class GiftsHistoryActivity extends DataLoadableActivity {
	
	public String localUid;
	public String giftIdent;
	
	public ListView listView;
	public GiftHistoryAdapter historyAdapter;

	@Override
	public void initView(Bundle savedInstanceState) 
	{
		// Inherited field that names the title bar view inside the chatting_gift_history layout.
		titleBarResId = R.id.chatting_gift_history_titleBar;
		this.setContentView(R.layout.chatting_gift_history);
		
		setTitle(R.string.chatting_gift_history_title);
		
		
		this.listView = (ListView) findViewById(R.id.chatting_gift_history_list_view);
		// The adapter starts with no rows; onDataLoaded replaces its whole list on each load.
		this.historyAdapter = new GiftHistoryAdapter(this, R.layout.chatting_gift_history_list_item);
		this.listView.setAdapter(historyAdapter);
		
	}

	@Override
	public void initData() 
	{
		Intent i = getIntent();
		
		// Index 0 holds the uid and index 1 the gift ident; a missing extra leaves the matching
		// field null.
		List<String> args = new ArrayList<String>();
		args.add(i.getStringExtra("__local_uid__"));
		args.add(i.getStringExtra("__gift_ident__"));
		
		this.localUid = args.get(0);
		this.giftIdent = args.get(1);
	}
	
	@Override
	public void initListeners() 
	{
	}
	
	@Override
	public DataFromServer requestData(String... params) 
	{
		// The body is a JSON object with the keys local_uid and gif_ident, built from the fields
		// that initData set.
		return HttpApi.sendRequest(MiscUtils2.buildDataRequest(1012, 21, 22)
				.setNewData(new Gson().toJson(RestHashMap.newInstance().add("local_uid", localUid).add("gif_ident", giftIdent))));
	}
	
	@Override
	public void onDataLoaded(Object jsonObj)
	{
		// The reply must be a JSON array of arrays. Each inner array is one row whose columns are
		// read by position, and every column must be a JSON string, because the casts below fail
		// on any other element type. A null or empty reply leaves historyList empty, which clears
		// the list on screen.
		Vector<Vector> dataArrVec = new Gson().fromJson((String)jsonObj
				, new TypeToken<Vector<Vector>>(){}.getType());
		
		List<GiftHistory> historyList = new ArrayList<GiftHistory>();
		
		if(dataArrVec != null && dataArrVec.size() > 0)
		{
			// Each row needs at least ten entries, columns 0 to 9 in the order below; a shorter
			// row makes Vector.get throw.
			for(Vector rowData : dataArrVec)
			{
				GiftHistory history = new GiftHistory();
				
				history.setMy_gift_rec_id((String)rowData.get(0));
				history.setUser_uid((String)rowData.get(1));
				
				history.setFrom_user_uid((String)rowData.get(2));
				history.setGet_time((String)rowData.get(3));
				history.setGet_time2((String)rowData.get(4));
				history.setSrc_consume_id((String)rowData.get(5));
				history.setGift_ident((String)rowData.get(6));
				history.setFriendNickName((String)rowData.get(7));
				history.setPrice((String)rowData.get(8));
				history.setRes_drawable_id((String)rowData.get(9));
				
				historyList.add(history);
			}
		}
		
		// notifyDataSetChanged makes the ListView re-read the adapter after its data was swapped.
		this.historyAdapter.setListData(historyList);
		this.historyAdapter.notifyDataSetChanged();
	}
	
	
}
