/*
 * Extends the MsgBodyRoot message body with a sender nickname for guest chat. The constructor sets
 * cy to 1, and constructGuestChatMsgBody fills the remaining fields in one call; toString prints
 * f, t, ty and m under readable labels.
 */
package com.selvanor.chat.im.dto;

import unnamed.MiscUtils2;

public class MsgBody4Guest
		extends MsgBodyRoot
{
	public MsgBody4Guest()
	{
		super();
		// Runs after super(), so this value replaces whatever the parent constructor left in cy.
		this.setCy(1);
	}

	/**
	 * Stores fromUserUid in f, toUserUid in t, msgType in ty and msgContent in m; nickName goes to
	 * the field declared here.
	 */
	public static MsgBody4Guest constructGuestChatMsgBody(int msgType,
			String fromUserUid, String nickName, String toUserUid,
			String msgContent)
	{
		MsgBody4Guest res = new MsgBody4Guest();
		res.setF(fromUserUid);
		res.setNickName(nickName);
		res.setT(toUserUid);
		res.setTy(msgType);
		res.setM(msgContent);

		return res;
	}

	/**
	 * @return the nickName
	 */
	public String getNickName()
	{
		return nickName;
	}

	/**
	 * @param nickName
	 *            the nickName to set
	 */
	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	@Override
	public String toString()
	{
		return MiscUtils2
				.appendTwoStrings(
						new StringBuilder("[").append("user_uid=").append(f)
								.append(",").append("nickName=")
								.append(nickName).append(",")
								.append("friend_user_uid=").append(t)
								.append(",").append("msg_type=").append(ty)
								.append(",").append("msg_content="),
						m, "]");
	}

	protected String nickName = null;
}
