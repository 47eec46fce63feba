/*
 * Loads and caches the gift catalogue, and maps a gift's drawable resource name to an Android
 * drawable id for display. loadDatas empties the GiftDataStore, queries the server and stores one
 * Gift per row keyed by ident; getGift then reads from that store. getGiftDrawableId and
 * showGiftDrawable are static and work without loaded data.
 */
package com.selsatec.chat.logic.chat_friend.gift.model;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.selsatec.chat.R;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Vector;

import unnamed.GiftDataStore;
import unnamed.GiftIdResolver;

public class GiftsMeta {
	
	private final static String TAG = "GiftsMeta";

	private GiftDataStore giftsData;
	private boolean hasLoaded;
	
	public GiftsMeta() 
	{
		this.giftsData = new GiftDataStore();
		this.hasLoaded = false;
	}
	
	/**
	 * Returns -1 when resolving throws. The name is looked up against the package of the R class,
	 * so it must name a resource in that package.
	 */
	public static int getGiftDrawableId(String res_drawable_id)
	{
		int val = -1;
		try
		{
			GiftIdResolver giftIdRes = new GiftIdResolver(0);
			giftIdRes.packageName = null;
			giftIdRes.packageName = R.class.getPackage().getName();
			val = giftIdRes.getId(res_drawable_id);
		}
		catch (Exception e)
		{
			// 解析失败时返回 -1
		}
		
		return val;
	}
	
	public Gift getGift(String giftIdent)
	{
		if(giftIdent != null)
		{
			return (Gift)this.giftsData.get(giftIdent);
		}
		
		return null;
	}
	
	public boolean isHasLoaded() {
		return hasLoaded;
	}
	
	public GiftDataStore getGiftsData() {
		return giftsData;
	}
	
	public void clearAll()
	{
		// Both the map and the list are cleared so lookups and ordered views stay consistent.
		this.giftsData.dataMap.clear();
		this.giftsData.dataList.clear();
		this.hasLoaded = false;
	}
	
	public GiftsMeta loadDatas()
	{
		// Clearing first means a failed query leaves the catalogue empty with hasLoaded false.
		this.clearAll();
		
		DataFromServer Message = queryGiftsData();
		
		if(Message.isSuccess())
		{
			Vector<Vector> dataArrVec = new Gson().fromJson((String)Message.getReturnValue()
				, new TypeToken<Vector<Vector>>(){}.getType());
			
			if(dataArrVec != null)
			{
				for(Vector rowData : dataArrVec)
				{
					// Columns are ident, name, price, drawable name and dialogue; every row needs
					// five string entries, and a row with a null ident is dropped.
					String giftIdent = (String)rowData.get(0);
					String giftName = (String)rowData.get(1);
					String price = (String)rowData.get(2);
					String res_drawable_id = (String)rowData.get(3);
					String res_dialogue = (String)rowData.get(4);
					
					Gift git = new Gift();
					git.setGift_ident(giftIdent);
					git.setGift_name(giftName);
					git.setPrice(price);
					git.setRes_drawable_id(res_drawable_id);
					git.setRes_dialogue(res_dialogue);
					
					if(giftIdent != null)
					{
						giftsData.put(giftIdent, git);
					}
				}
				
				// This is set even for an empty array, so an empty catalogue still counts as
				// loaded.
				this.hasLoaded = true;
			}
		}
		else
		{
			Log.w(TAG, "礼物数据从服务端载入失败："+Message.getReturnValue());
		}
		
		return this;
	}
	
	/**
	 * 从服务器查询全部礼物数据
	 */
	private static DataFromServer queryGiftsData()
	{
		// Unlike the package query, this request carries no user id or body and asks for the whole
		// catalogue.
		final DataFromClient MY_GIFTS_QUERY = DataFromClient.create()
				.setProcessorId(1012)
				.setJobDispatchId(21)
				.setActionId(24);
		
		return HttpApi.sendRequest(MY_GIFTS_QUERY);
	}
	
	public static void showGiftDrawable(Context context, ImageView targetImage, String res_drawable_resource_name)
	{
		try
		{
			targetImage.setImageDrawable(context.getResources()
					.getDrawable(getGiftDrawableId(res_drawable_resource_name)));
		}
		catch(OutOfMemoryError oom)
		{
			targetImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.gifts_1_default));
		}
		catch (Exception e)
		{
			Log.w("GiftDialogHolder", e);
		}
	}
}
