/*
 * Describes a quoted message in a reply. Every field has a getter and a setter and starts as null
 * or 0. The fixed serialVersionUID keeps stored copies readable while the fields stay unchanged.
 */
package com.selvanor.chat.im.dto;

import java.io.Serializable;

/**
 * 引用（回复某条消息）的元数据：被引用消息的指纹、发送者、状态、内容和类型.
 */
public class QuoteMeta implements Serializable
{
	private static final long serialVersionUID = 7741302496683095417L;

	/**
	 * The fingerprint identifies the quoted message; it is null until set.
	 */
	protected String quote_fp = null;
	protected String quote_sender_uid = null;
	protected String quote_sender_nick = null;
	/** 被引用消息的状态：1 已撤回，0 正常. */
	protected int quote_status = 0;
	protected String quote_content = null;
	/**
	 * The quoted message's type is an int code that defaults to 0.
	 */
	protected int quote_type = 0;

	public String getQuote_content()
	{
		return quote_content;
	}

	public String getQuote_fp()
	{
		return quote_fp;
	}

	public String getQuote_sender_nick()
	{
		return quote_sender_nick;
	}

	public String getQuote_sender_uid()
	{
		return quote_sender_uid;
	}

	public int getQuote_status()
	{
		return quote_status;
	}

	public int getQuote_type()
	{
		return quote_type;
	}

	public void setQuote_content(String quote_content)
	{
		this.quote_content = quote_content;
	}

	public void setQuote_fp(String quote_fp)
	{
		this.quote_fp = quote_fp;
	}

	public void setQuote_sender_nick(String quote_sender_nick)
	{
		this.quote_sender_nick = quote_sender_nick;
	}

	public void setQuote_sender_uid(String quote_sender_uid)
	{
		this.quote_sender_uid = quote_sender_uid;
	}

	/**
	 * Accepts any int, but only 1 and 0 have a stated meaning.
	 */
	public void setQuote_status(int quote_status)
	{
		this.quote_status = quote_status;
	}

	public void setQuote_type(int quote_type)
	{
		this.quote_type = quote_type;
	}
}
