/*
 * Holds one summary entry of a message search result: chat type, hit count, data id, timestamp,
 * text and fp. Each value is written and read only through plain setters and getters. The class is
 * Serializable, so instances can be written with Java serialization.
 * ChatInfoActivity.startChatInfoActivity builds one by setting only chatType and dataId.
 */
package com.selsatec.chat.logic.search.model;

import java.io.Serializable;

import unnamed.MiscUtils2;

/**
 * 消息搜索的结果里消息内容摘要对象。
 * 
 */
public class MsgSummaryContentDTO implements Serializable
{
	/** 聊天类型： 单聊 */
	public static final int SEARCH_RESULT_CHAT_TYPE_SINGLE = 0;
	/** 聊天类型： 群聊 */
	public static final int SEARCH_RESULT_CHAT_TYPE_SGROUP = 1;
	
	/** 聊天类型 */
	protected int chatType = -1;
	/** 结果数量 */
	protected int resultCount = 0;
	
	/**
	 * Left null until set; startChatInfoActivity fills it with the id it is given.
	 */
	protected String dataId = null;
	
	/** 时间戳 */
	protected long date;
	
	/** 消息内容 */
	protected String text;

	private String fp = null;
	
	public MsgSummaryContentDTO()
	{}

	public int getChatType()
	{
		return chatType;
	}

	public String getDataId()
	{
		return dataId;
	}

	public long getDate()
	{
		return date;
	}

	public String getFp() 
	{
		return fp;
	}

	public int getResultCount()
	{
		return resultCount;
	}

	public String getText()
	{
		return text;
	}

	public void setChatType(int chatType)
	{
		this.chatType = chatType;
	}

	public void setDataId(String dataId)
	{
		this.dataId = dataId;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

	public void setFp(String fp) 
	{
		this.fp = fp;
	}

	public void setResultCount(int resultCount)
	{
		this.resultCount = resultCount;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * Writes the fields in declaration order. date reads 0 and text reads null when they were
	 * never set. The builder, fp and the closing bracket go to MiscUtils2.appendTwoStrings to
	 * finish the string.
	 */
	@Override
	public String toString()
	{
		return MiscUtils2.appendTwoStrings(new StringBuilder()
		    .append("[")
		    .append("chatType=").append(chatType).append(", ")
		    .append("resultCount=").append(resultCount).append(", ")
		    .append("dataId=").append(dataId).append(", ")
		    
		    .append("date=").append(date).append(", ")
		    .append("text=").append(text).append(", ")
		    .append("fp=")
		    ,fp
		    ,"]");
	}
	
}
