/*
 * Holds one login request: credentials, app key, client version, device details and a login type
 * code. The four type codes are the strings "0" to "3", and getLoginTypeDesc maps each to a
 * Chinese description. loginType starts as the password code and clientVersion as an empty string,
 * while deviceID and deviceInfo start null.
 */
package com.selvanor.framework.dto;

import java.io.Serializable;

public class LoginInfo2 implements Serializable{
	public static final String	LOGIN_TYPE_PASSWORD	= "0";	// 使用密码登录
	public static final String	LOGIN_TYPE_SMS		= "1";	// 使用短信验证码登录
	public static final String	LOGIN_TYPE_EMAIL	= "2";	// 使用Email登录
	public static final String	LOGIN_TYPE_TRUSNOVA	= "3";	// 使用账户中心的登录验证API

	public static String getLoginTypeDesc(String loginType){
		// Each check calls equals on the constant, so a null or unrecognised loginType does not
		// throw and falls through to the unknown-type text.
		if(LOGIN_TYPE_PASSWORD.equals(loginType)){
			return "密码登录";
		}else if(LOGIN_TYPE_SMS.equals(loginType)){
			return "短信验证码登录";
		}else if(LOGIN_TYPE_EMAIL.equals(loginType)){
			return "邮箱验证码登录";
		}else if(LOGIN_TYPE_TRUSNOVA.equals(loginType)){
			return "Acme账户中心登录";
		}else{
			return "未知登录方式";
		}
	}
	protected String	appKey;
	protected String	clientVersion		= "";	// 客户端程序版本信息
	protected String	deviceID			= null;	// 客户端设备ID
	protected String	deviceInfo			= null;	// 设备信息详细
	protected String	loginName;
	protected String	loginPsw;
	protected String	loginPswCrypt;
	protected String	loginType			= LOGIN_TYPE_PASSWORD;	// 登录类型：0-密码登录，1-验证码登录，默认为0密码登录

	public String getAppKey(){
		return appKey;
	}

	public String getClientVersion(){
		return clientVersion;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public String getLoginName(){
		return loginName;
	}

	public String getLoginPsw(){
		return loginPsw;
	}

	public String getLoginPswCrypt(){
		return loginPswCrypt;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setLoginPsw(String loginPsw) {
		this.loginPsw = loginPsw;
	}

	public void setLoginPswCrypt(String loginPswCrypt) {
		this.loginPswCrypt = loginPswCrypt;
	}

	/**
	 * The value is stored unchecked; a code outside the four constants only shows up as the
	 * unknown text in getLoginTypeDesc.
	 */
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
}
