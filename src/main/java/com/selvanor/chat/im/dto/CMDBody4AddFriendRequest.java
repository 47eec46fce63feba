/*
 * Carries an add-friend request: the local user's uid, the target friend's uid and a free-text
 * description, each null until set. toString renders all three in brackets, handing the
 * description and closing bracket to MiscUtils2.appendTwoStrings.
 */
package com.selvanor.chat.im.dto;

import unnamed.MiscUtils2;

/**
 * 命令(CMD)之 —— 添加好友请求消息
 * 
 */
public class CMDBody4AddFriendRequest
{
	protected String localUserUid = null;
	protected String friendUserUid = null;
	protected String desc = null;

	public String getDesc()
	{
		return desc;
	}

	public String getFriendUserUid()
	{
		return friendUserUid;
	}

	public String getLocalUserUid()
	{
		return localUserUid;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public void setFriendUserUid(String friendUserUid)
	{
		this.friendUserUid = friendUserUid;
	}

	public void setLocalUserUid(String localUserUid)
	{
		this.localUserUid = localUserUid;
	}

	@Override
	public String toString()
	{
		// Builds "[localUserUid=a,friendUserUid=b,desc=" and passes desc and "]" to the helper to
		// finish.
		return MiscUtils2.appendTwoStrings(
				new StringBuilder("[").append("localUserUid=").append(localUserUid).append(",")
						.append("friendUserUid=").append(friendUserUid).append(",")
						.append("desc="),
				desc, "]");
	}
}
