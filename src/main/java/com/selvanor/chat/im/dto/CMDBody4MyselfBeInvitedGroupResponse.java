/*
 * Extends the group entity with the invitee's uid and nickname and a parent fingerprint exposed
 * through ParentFingerPrint. copyFrom turns a plain GroupEntity into this subtype by serializing
 * it to JSON with Gson and parsing it back through MiscUtils2.fromJson2. The invitee fields and
 * parentFp start null after a copy and must be set afterwards; their setters, except setParentFp,
 * return this for chaining.
 */
package com.selvanor.chat.im.dto;

import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.google.gson.Gson;

import unnamed.MiscUtils2;

/**
 * 邀请他人入群之事件的内容主体.
 * 
 */
public class CMDBody4MyselfBeInvitedGroupResponse
		extends GroupEntity
		implements ParentFingerPrint
{
	/**
	 * Gives null for null input; otherwise only the values that survive the Gson JSON round trip
	 * reach the new object.
	 */
	public static CMDBody4MyselfBeInvitedGroupResponse copyFrom(GroupEntity _g)
	{
		if (_g != null)
		{
			String json2 = new Gson().toJson(_g);
			return (CMDBody4MyselfBeInvitedGroupResponse) MiscUtils2
					.fromJson2(CMDBody4MyselfBeInvitedGroupResponse.class, json2);
		}
		return null;
	}

	public String getInitveBeNickName()
	{
		return initveBeNickName;
	}

	/**
	 * 邀请他人入群中的“被邀请人”
	 * 
	 * @return the inviteBeUid
	 */
	public String getInviteBeUid()
	{
		return inviteBeUid;
	}

	@Override
	public String getParentFp()
	{
		return this.parentFp;
	}

	public CMDBody4MyselfBeInvitedGroupResponse setInitveBeNickName(
			String initveBeNickName)
	{
		this.initveBeNickName = initveBeNickName;
		return this;
	}

	/**
	 * @param beInvitedUserICDC
	 *            the inviteBeUid to set
	 */
	public CMDBody4MyselfBeInvitedGroupResponse setInviteBeUid(
			String beInvitedUserICDC)
	{
		this.inviteBeUid = beInvitedUserICDC;
		return this;
	}

	@Override
	public void setParentFp(String fpForMessage)
	{
		this.parentFp = fpForMessage;
	}

	private String inviteBeUid = null;
	private String initveBeNickName = null;
	protected String parentFp = null;
}
