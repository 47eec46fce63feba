/*
 * Holds one offline message as delivered by the server. The class has getters only and no setters.
 * The chat type, message type, group data, parent fingerprint, @ target and time travel with the
 * sender and content.
 */
package com.selvanor.chat.http.logic.dto;

import java.io.Serializable;

/**
 * 离线消息：用户不在线时服务端代存的一条聊天消息.
 */
public class OfflineMsgDTO implements Serializable
{
	private static final long serialVersionUID = -1290458365120384962L;

	/** 发送者uid. */
	protected String user_uid;
	/** 发送者昵称. */
	protected String nickName;
	/** 聊天类型："0" 好友，"1" 陌生人，"2" 群聊. */
	protected String chat_type;
	/** 消息类型（见MsgType）. */
	protected int msg_type;
	/**
	 * The message body as text; how it is read depends on msg_type.
	 */
	protected String msg_content;
	/** 消息指纹. */
	protected String msg_content2;
	protected String group_id;
	protected String group_name;
	protected String parent_fp;
	/** 被@的用户. */
	protected String be_at;
	/** 消息时间（毫秒数文本）. */
	protected String history_time2;

	public String getUser_uid()
	{
		return user_uid;
	}

	public String getNickName()
	{
		return nickName;
	}

	public String getChat_type()
	{
		return chat_type;
	}

	public int getMsg_type()
	{
		return msg_type;
	}

	public String getMsg_content()
	{
		return msg_content;
	}

	public String getMsg_content2()
	{
		return msg_content2;
	}

	public String getGroup_id()
	{
		return group_id;
	}

	public String getGroup_name()
	{
		return group_name;
	}

	public String getParent_fp()
	{
		return parent_fp;
	}

	public String getBe_at()
	{
		return be_at;
	}

	/**
	 * The time is text, not a number. TimeToolKit.convertTimstampToDefaultTimeZone can format it
	 * and returns non-numeric text unchanged.
	 */
	public String getHistory_time2()
	{
		return history_time2;
	}

	@Override
	public String toString()
	{
		// Omits the nickname, group name, parent fingerprint, @ target and time. The fingerprint
		// appears under the label fp, and null fields print as the text "null".
		return "[user_uid=" + user_uid + ", chat_type=" + chat_type + ", group_id=" + group_id
				+ ", msg_type=" + msg_type + ", msg_content=" + msg_content + ", fp=" + msg_content2 + "]";
	}
}
