/*
 * Builds group chat bodies. The constructor sets chat type 2. constructGroupChatMsgBody fills the
 * base fields through setters and sets the group-only fields directly.
 */
package com.selvanor.chat.im.dto;

/**
 * 群聊消息体：t 为群id，另带发送者的群内昵称、父消息指纹和被@的用户.
 */
public class MsgBody4Group
		extends MsgBodyRoot
		implements ParentFingerPrint
{
	public MsgBody4Group()
	{
		super();
		this.setCy(2);
	}

	/**
	 * 参数依次为消息类型、发送者uid、发送者昵称、群id、消息内容、父消息指纹、被@的用户.
	 */
	public static MsgBody4Group constructGroupChatMsgBody(int msgType,
			String fromUserUid, String nickName, String toGroupId,
			String msgContent, String parentFp, String at)
	{
		MsgBody4Group res = new MsgBody4Group();
		res.setTy(msgType);
		res.setF(fromUserUid);
		// nickName, parentFp and at are assigned directly because only nickName and parentFp have
		// accessors here.
		res.nickName = nickName;
		res.setT(toGroupId);
		res.setM(msgContent);
		res.parentFp = parentFp;
		res.at = at;
		return res;
	}

	public String getNickName()
	{
		return nickName;
	}

	@Override
	public String getParentFp()
	{
		return parentFp;
	}

	@Override
	public void setParentFp(String fpForMessage)
	{
		this.parentFp = fpForMessage;
	}

	@Override
	public String toString()
	{
		// Labels f as user_uid and t as group_id. The parent fingerprint and the @ target are left
		// out.
		return new StringBuilder("[").append("user_uid=").append(f).append(",")
						.append("nickName=").append(nickName).append(",")
						.append("group_id=").append(t).append(",")
						.append("msg_type=").append(ty).append(",")
						.append("msg_content=").append(m).append("]").toString();
	}

	protected String nickName = null;
	protected String parentFp = null;
	/**
	 * at has no getter in this class, so it is read only through serialization.
	 */
	protected String at = null;
}
