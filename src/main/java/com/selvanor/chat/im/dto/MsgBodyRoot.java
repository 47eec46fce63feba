/*
 * Shared fields of chat bodies, with one-letter JSON names. parseFromSender reads any body as this
 * base type, so subclass-only fields such as nickName are dropped.
 */
package com.selvanor.chat.im.dto;

import com.google.gson.Gson;

/**
 * IM聊天消息体的公共部分：f 发送者uid，t 接收者（好友uid或群id），ty 消息类型（见MsgType），m 消息内容，
 * cy 聊天类型（0 好友，1 陌生人，2 群聊）.
 */
public class MsgBodyRoot
{
	protected int cy = 0;
	protected String f = null;
	protected String t = null;
	protected String m = null;
	protected int ty = 0;

	/**
	 * 解析对方发来的消息体JSON；内容为空或不是合法JSON时返回null.
	 */
	public static MsgBodyRoot parseFromSender(String dataContent)
	{
		try
		{
			// Gson returns null for null or empty input. Malformed JSON throws, and the catch
			// block also turns that into null, so callers must null-check.
			return new Gson().fromJson(dataContent, MsgBodyRoot.class);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public String getF()
	{
		return f;
	}

	public String getM()
	{
		return m;
	}

	public String getT()
	{
		return t;
	}

	public int getTy()
	{
		return ty;
	}

	public void setCy(int cy)
	{
		this.cy = cy;
	}

	public void setF(String f)
	{
		this.f = f;
	}

	public void setM(String m)
	{
		this.m = m;
	}

	public void setT(String t)
	{
		this.t = t;
	}

	public void setTy(int ty)
	{
		this.ty = ty;
	}
}
