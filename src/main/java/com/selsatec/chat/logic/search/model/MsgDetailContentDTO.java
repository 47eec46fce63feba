/*
 * Carries one message hit of a detailed search result. It holds the inherited summary fields plus
 * the sender's id and display name, both of which stay null until they are set.
 */
package com.selsatec.chat.logic.search.model;

import unnamed.MiscUtils2;

/**
 * 消息搜索的明细-结果里消息内容对象。
 * 
 */
public class MsgDetailContentDTO extends MsgSummaryContentDTO
{
	/** 发送者id */
	private String senderId = null;
	/** 发送者显示名 */
	private String senderDisplayName = null;
	
	public MsgDetailContentDTO()
	{
		super();
	}

	public String getSenderDisplayName()
	{
		return senderDisplayName;
	}

	public String getSenderId()
	{
		return senderId;
	}

	public void setSenderDisplayName(String senderDisplayName)
	{
		this.senderDisplayName = senderDisplayName;
	}

	public void setSenderId(String senderId)
	{
		this.senderId = senderId;
	}
	
	/**
	 * Lists the same bracketed fields as the parent, with the sender fields inserted after dataId
	 * and no fp entry. The builder, the text and the closing bracket are passed to
	 * MiscUtils2.appendTwoStrings to produce the result.
	 */
	@Override
	public String toString()
	{
		return MiscUtils2.appendTwoStrings(new StringBuilder()
		    .append("[")
		    .append("chatType=").append(chatType).append(", ")
		    .append("resultCount=").append(resultCount).append(", ")
		    .append("dataId=").append(dataId).append(", ")
		    
		    .append("senderId=").append(senderId).append(", ")
		    .append("senderDisplayName=").append(senderDisplayName).append(", ")
		    
		    .append("date=").append(date).append(", ")
		    .append("text=")
		    , this.text 
		    ,"]");
	}
}
