/*
 * Metadata produced by a revoke operation: a uid and nickName, the fingerprint of the affected
 * message, an optional beUid and beNickName, and the original content. The constructor fills the
 * first three; the others start null and are set afterwards through setters. toJSON writes an
 * instance with Gson and fromJSON reads one back through MiscUtils2.fromJson2, so a meta can
 * travel or be stored as a JSON string.
 */
package com.selvanor.chat.im.dto;

import com.google.gson.Gson;

import java.io.Serializable;

import unnamed.MiscUtils2;

/**
 * 撤回操作产生的元数据对象.
 * 
 */
public class RevokedMeta implements Serializable
{
	public RevokedMeta(String uid, String nickName, String fpForMessage)
	{
		this.uid = uid;
		this.nickName = nickName;
		this.fpForMessage = fpForMessage;
	}

	/**
	 * The cast relies on fromJson2 returning an instance of the class it is given.
	 */
	public static RevokedMeta fromJSON(String data)
	{
		return (RevokedMeta) MiscUtils2.fromJson2(RevokedMeta.class, data);
	}

	/**
	 * Gson turns a null value into the string "null" rather than throwing.
	 */
	public static String toJSON(RevokedMeta value)
	{
		return new Gson().toJson(value);
	}

	public String getBeNickName()
	{
		return beNickName;
	}

	public String getBeUid()
	{
		return beUid;
	}

	public String getFpForMessage()
	{
		return fpForMessage;
	}

	public String getNickName()
	{
		return nickName;
	}

	public String getOriginalContent()
	{
		return originalContent;
	}

	public String getUid()
	{
		return uid;
	}

	/**
	 * @param beNickName
	 *            the beNickName to set
	 */
	public void setBeNickName(String beNickName)
	{
		this.beNickName = beNickName;
	}

	/**
	 * @param beUid
	 *            the beUid to set
	 */
	public void setBeUid(String beUid)
	{
		this.beUid = beUid;
	}

	/**
	 * @param fpForMessage
	 *            the fpForMessage to set
	 */
	public void setFpForMessage(String fpForMessage)
	{
		this.fpForMessage = fpForMessage;
	}

	/**
	 * @param nickName
	 *            the nickName to set
	 */
	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	/**
	 * @param originalContent
	 *            the originalContent to set
	 */
	public RevokedMeta setOriginalContent(String originalContent)
	{
		this.originalContent = originalContent;
		return this;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(String uid)
	{
		this.uid = uid;
	}

	@Override
	public String toString()
	{
		// Fields appear in the order uid, nickName, beUid, beNickName, fpForMessage, with
		// originalContent last so the helper can append it together with the closing bracket.
		StringBuilder sb3 = new StringBuilder("[");
		sb3.append("uid=").append(uid);
		sb3.append(", nickName=").append(nickName);
		sb3.append(", beUid=").append(beUid);
		sb3.append(", beNickName=").append(beNickName);
		sb3.append(", fpForMessage=").append(fpForMessage);
		sb3.append(", originalContent=");
		return MiscUtils2.appendTwoStrings(sb3, originalContent, "]");
	}

	protected String uid;
	protected String nickName;
	protected String fpForMessage;

	protected String beUid = null;
	protected String beNickName = null;
	protected String originalContent = null;
}
