/*
 * One recharge record held as plain text fields, each with a getter and a setter. Token count and
 * amount are strings, so they must be parsed before any arithmetic.
 */
package com.selvanor.mall.score.dto;

import java.io.Serializable;

/**
 * 积分（token）充值记录：充值数量、金额和支付凭证.
 */
public class TokenRechangeHistory implements Serializable
{
	private static final long serialVersionUID = 2017538941065582216L;

	private String user_uid;
	/**
	 * history_token and history_amount are text. An empty or non-numeric value makes parsing throw
	 * NumberFormatException, so check a value before converting it.
	 */
	private String history_token;
	private String history_amount;
	private String appender;
	private String pay_key;

	public String getAppender()
	{
		return appender;
	}

	public String getHistory_amount()
	{
		return history_amount;
	}

	public String getHistory_token()
	{
		return history_token;
	}

	public String getPay_key()
	{
		return pay_key;
	}

	public String getUser_uid()
	{
		return user_uid;
	}

	public void setAppender(String appender)
	{
		this.appender = appender;
	}

	public void setHistory_amount(String history_amount)
	{
		this.history_amount = history_amount;
	}

	public void setHistory_token(String history_token)
	{
		this.history_token = history_token;
	}

	public void setPay_key(String pay_key)
	{
		this.pay_key = pay_key;
	}

	public void setUser_uid(String user_uid)
	{
		this.user_uid = user_uid;
	}
}
