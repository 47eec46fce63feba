/*
 * Holds a gift operation's numeric result code and text value; the class itself offers only
 * getters for them.
 */
package com.selvanor.chat.http.logic.dto;

/**
 * 礼物处理（赠送等）的结果：resultCode 0 成功，2 积分不足，3 处理失败；resultValue 为用户最新积分.
 */
public class GiftProcessResult
{
	protected int resultCode;
	protected String resultValue;

	public int getResultCode()
	{
		return resultCode;
	}

	public String getResultValue()
	{
		return resultValue;
	}
}
