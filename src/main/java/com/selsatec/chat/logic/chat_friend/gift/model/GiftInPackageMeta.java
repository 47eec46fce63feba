/*
 * Keeps the gifts in the current user's package, keyed by gift ident in a GiftDataStore. loadDatas
 * empties the store and asks the server for the user's rows. It rebuilds one GiftInPackage per
 * row, with its quantity, and sets hasLoaded only when the reply parses to a non-null array.
 * receivedNewGift later updates the same store in place, raising the quantity of an existing entry
 * or adding a new entry at quantity 1.
 */
package com.selsatec.chat.logic.chat_friend.gift.model;

import android.content.Context;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selsatec.epc.common.util.RestHashMap;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Vector;

import unnamed.ChatClient;
import unnamed.GiftDataStore;
import unnamed.MiscUtils2;
import unnamed.StringUtils2;

public class GiftInPackageMeta {
	
	private final static String TAG = "GiftInPackageMeta";
	
	/**
	 * The store exposes dataMap and dataList directly; clearAll empties both so the two stay in
	 * step.
	 */
	private GiftDataStore giftsInPackageData;
	private boolean hasLoaded;
	
	public GiftInPackageMeta() 
	{
		this.giftsInPackageData = new GiftDataStore();
		this.hasLoaded = false;
	}
	
	/**
	 * A null ident returns null without touching the store.
	 */
	public GiftInPackage getGiftInPackage(String giftIdent)
	{
		if(giftIdent != null)
		{
			return (GiftInPackage)this.giftsInPackageData.get(giftIdent);
		}
		
		return null;
	}
	
	public boolean isHasLoaded() {
		return hasLoaded;
	}
	
	public GiftDataStore getGiftsInPackageData() {
		return giftsInPackageData;
	}
	
	public GiftInPackageMeta clearAll()
	{
		this.giftsInPackageData.dataMap.clear();
		this.giftsInPackageData.dataList.clear();
		this.hasLoaded = false;
		return this;
	}
	
	public GiftInPackageMeta loadDatas(Context context)
	{
		// Clearing first means a failed query leaves an empty store with hasLoaded false, not the
		// previous contents.
		this.clearAll();
		
		// When there is no current user, this returns a non-success result without any network
		// call, so that case ends in the warning branch.
		DataFromServer Message = queryGiftsInPackageData(context);
		
		if(Message.isSuccess())
		{
			Vector<Vector> dataArrVec = new Gson().fromJson((String)Message.getReturnValue()
				, new TypeToken<Vector<Vector>>(){}.getType());
			
			if(dataArrVec != null)
			{
				for(Vector rowData : dataArrVec)
				{
					// Columns are ident, name, price, drawable name and quantity; every row needs
					// five string entries.
					String giftIdent = (String)rowData.get(0);
					String giftName = (String)rowData.get(1);
					String price = (String)rowData.get(2);
					String res_drawable_id = (String)rowData.get(3);
					String quantityStr = (String)rowData.get(4);
					
					GiftInPackage git = new GiftInPackage();
					git.setGift_ident(giftIdent);
					git.setGift_name(giftName);
					git.setPrice(price);
					git.setRes_drawable_id(res_drawable_id);
					
					git.setQuantity(StringUtils2.toInt(quantityStr));
					
					// A row with a null ident is built but never stored.
					if(giftIdent != null)
					{
						giftsInPackageData.put(giftIdent, git);
					}
				}
				
				// This is also set for an empty array, so an empty package still counts as loaded.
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
	 * 收到新礼物：包中已有该礼物则数量加1，否则新增一条数量为1的记录。
	 * 
	 * @param gift 新收到的礼物
	 */
	public void receivedNewGift(Gift gift)
	{
		if(gift != null && gift.getGift_ident() != null)
		{
			GiftInPackage inPk = this.getGiftInPackage(gift.getGift_ident());
			// The first gift with a given ident creates an entry at quantity 1, and a second one
			// raises it to 2. The change is only local; nothing is sent to the server here.
			if(inPk == null)
			{
				inPk = GiftInPackage.cloneFromGift(gift);
				
				inPk.setQuantity(1);
				
				this.giftsInPackageData.put(gift.getGift_ident(), inPk);
			}
			else
			{
				inPk.setQuantity(inPk.getQuantity()+1);
			}
		}
	}
	
	/**
	 * 从服务器查询用戶包中的礼物记录
	 */
	private static DataFromServer queryGiftsInPackageData(Context context)
	{
		// The context's application context must be MyApplication, or this cast throws.
		MyApplication myApplication = (MyApplication)context.getApplicationContext();
		ChatClient imManager = myApplication.imManager;
		
		// 获取本地用戶信息
		final UserEntity user = imManager.currentUser;
		if(user == null) {
			return new DataFromServer().setSuccess(false);
		}
		
		// 从服务端查询数据
		return HttpApi.sendRequest(MiscUtils2.buildDataRequest(1012, 21, 23)
				.setNewData(new Gson().toJson(RestHashMap.newInstance().add("local_uid", user.getUser_uid()))));
	}


}
