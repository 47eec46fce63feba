/*
 * Holds one saved login (account name, password, auto-login flag, login type, access token and
 * refresh token) and converts it to and from JSON with Gson for local storage. The login type
 * constant decides which is*Login check is true and which provider string getAuthProvider reports.
 * The token fields are filled in through setters after construction.
 */
package com.selsatec.chat.logic.main.loginimpl;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 1、支持本地持久化存储
 * 2、支持用 Gson 做持久化落地 json的转换
 */
public class LoginInfoToSave implements Serializable {
	public static final String TAG = "LoginInfoToSave";

	/** 传统登录：账号 + 密码 */
	public static final int LOGIN_TYPE_PASSWORD = 0;
	/** 邮箱登录 */
	public static final int LOGIN_TYPE_EMAIL = 1;
	/** Trusnova 登录 */
	public static final int LOGIN_TYPE_TRUSNOVA = 2;

	/** 传统登录为 drixpay */
	public static final String AUTH_PROVIDER_DRIXPAY = "drixpay";
	/** Trusnova 登录 */
	public static final String AUTH_PROVIDER_TRUSNOVA = "trusnova";

	private String loginName;
	private String loginPsw;
	private boolean autoLogin = true;
	/** @see #LOGIN_TYPE_PASSWORD 等 */
	private int loginType = LOGIN_TYPE_PASSWORD;
	/** 登录凭证 token */
	private String token = null;
	/** Trusnova 登录使用的 refresh token，用于续期 access */
	private String refreshToken = null;

	/**
	 * Only name and password are set here; the type stays password, auto-login stays true and both
	 * tokens stay null until setters change them.
	 */
	public LoginInfoToSave(String userName, String password) {
		loginName = userName;
		loginPsw = password;
	}

	/**
	 * Returns null instead of throwing when the JSON cannot be parsed, after logging the error.
	 * The class has no no-argument constructor, so Gson creates the instance without running field
	 * initializers: JSON without autoLogin gives false, and JSON without loginType gives 0, the
	 * password type.
	 */
	public static LoginInfoToSave fromJSON(String json)
	{
		LoginInfoToSave lis = null;
		try {
			Gson gson = new Gson();
			lis = gson.fromJson(json, LoginInfoToSave.class);
		} catch (Exception e) {
			Log.w(TAG, e);
		}
		return lis;
	}

	public static String toJSON(LoginInfoToSave _obj)
	{
		String ret = null;
		Gson gson =new Gson();
		ret = gson.toJson(_obj);
		return ret;
	}

	/**
	 * Email and password logins both report drixpay, and only the Trusnova type reports trusnova.
	 * An unknown type, which setLoginType does not reject, also falls to drixpay.
	 */
	public String getAuthProvider() {
		return loginType == LOGIN_TYPE_TRUSNOVA ? AUTH_PROVIDER_TRUSNOVA : AUTH_PROVIDER_DRIXPAY;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getLoginPsw() {
		return loginPsw;
	}

	public int getLoginType() {
		return loginType;
	}

	public boolean isEmailLogin() {
		return loginType == LOGIN_TYPE_EMAIL;
	}

	public boolean isTrusnovaLogin() {
		return loginType == LOGIN_TYPE_TRUSNOVA;
	}

	public boolean isPasswordLogin() {
		return loginType == LOGIN_TYPE_PASSWORD;
	}

	public String getToken() {
		return token;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setLoginPsw(String loginPsw) {
		this.loginPsw = loginPsw;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
}
