/*
 * Builds one-to-one chat bodies: the constructor fixes the chat type, and the static factories
 * fill the sender, receiver, content and type.
 */
package com.selvanor.chat.im.dto;

/**
 * 好友聊天消息体.
 */
public class MsgBody4Friend
		extends MsgBodyRoot
{
	public MsgBody4Friend()
	{
		super();
		// The base class already defaults cy to 0; setting it again makes the friend chat type
		// explicit for this body.
		this.setCy(0);
	}

	/**
	 * 参数依次为发送者uid、接收者uid、消息内容、消息类型.
	 */
	public static MsgBody4Friend constructFriendChatMsgBody(String fromUserUid, String toUserUid,
			String msgContent, int msgType)
	{
		MsgBody4Friend res = new MsgBody4Friend();
		res.setF(fromUserUid);
		res.setT(toUserUid);
		res.setM(msgContent);
		res.setTy(msgType);
		return res;
	}

	/**
	 * 好友间的系统提示（类型 MsgType.TYPE_SYSTEM_INFO）.
	 */
	public static MsgBody4Friend constructFriendSystemMsgBody(String fromUserUid, String toUserUid,
			String msgContent)
	{
		// Delegates with type 90, so system notices use the same body layout as friend chat
		// messages.
		return constructFriendChatMsgBody(fromUserUid, toUserUid, msgContent, MsgType.TYPE_SYSTEM_INFO);
	}
}
