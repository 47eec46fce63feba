/*
 * Payload for answering a friend request. Setters fill the responder's uid and nickname and the
 * requester's uid; the class has no getters for them.
 */
package com.selvanor.chat.im.dto;

/**
 * 命令(CMD)之 —— 处理（同意或拒绝）加好友请求：本地用户是处理请求的一方，src 是发起请求的一方.
 */
public class CMDBody4ProcessFriendRequest
{
	protected String localUserUid = null;
	protected String localUserNickName = null;
	protected String srcUserUid = null;

	public void setLocalUserNickName(String localUserNickName)
	{
		this.localUserNickName = localUserNickName;
	}

	public void setLocalUserUid(String localUserUid)
	{
		this.localUserUid = localUserUid;
	}

	public void setSrcUserUid(String srcUserUid)
	{
		this.srcUserUid = srcUserUid;
	}
}
