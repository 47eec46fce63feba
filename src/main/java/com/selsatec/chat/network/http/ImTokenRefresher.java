/*
 * Exchanges a token the IM server refused for a new one through action 1008-1-11, then stores the
 * new token on the logged-in user and in HttpApi.token so later requests carry it. refresh blocks
 * on the network, so it must run off the main thread.
 */
package com.selsatec.chat.network.http;

import com.google.gson.Gson;
import com.selsatec.chat.MyApplication;
import com.selsatec.epc.common.util.RestHashMap;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;

/**
 * IM token失效时，用被拒的token（本用户现有的token）向服务端（接口 1008-1-11）换取新token；换到后新token交给本地用户对象
 * 和之后的HTTP请求.
 */
public final class ImTokenRefresher
{
	public enum Result
	{
		/** 已换到新token. */
		OK,
		/** 本地没有登录用户或其token. */
		NOT_LOGGED_IN,
		/** 服务端不认可现有token. */
		REJECTED,
		/** 没能连上服务端. */
		NETWORK_ERROR
	}

	/**
	 * token: the token the IM server refused (the local user's current one).
	 */
	public static Result refresh(String token)
	{
		UserEntity user = MyApplication.sInstance.imManager.currentUser;
		// A missing user, uid or token returns NOT_LOGGED_IN before any request is made.
		if (user == null || user.getUser_uid() == null || token == null)
			return Result.NOT_LOGGED_IN;
		DataFromServer dfs = HttpApi.sendRequest(DataFromClient.create().setProcessorId(1008).setJobDispatchId(1)
				.setActionId(11).setNewData(new Gson().toJson(RestHashMap.newInstance().add("user_uid", user.getUser_uid())
						.add("token", token))));
		if (!dfs.isSuccess())
			return dfs.getCode() == 1 ? Result.REJECTED : Result.NETWORK_ERROR;
		String newToken = (String) dfs.getReturnValue();
		user.setToken(newToken);
		HttpApi.token = newToken;
		return Result.OK;
	}
}
