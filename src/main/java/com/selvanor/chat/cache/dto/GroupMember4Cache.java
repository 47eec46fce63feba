/*
 * Extends the user record with one extra field, the member's nickname inside a group, which is
 * read and written through plain accessors.
 */
package com.selvanor.chat.cache.dto;

import com.selvanor.chat.http.logic.dto.UserEntity;

/**
 * 缓存中的群成员：用户信息加上其群内昵称.
 */
public class GroupMember4Cache extends UserEntity
{
	private static final long serialVersionUID = -2618053925183043617L;

	/** 群内昵称. */
	protected String nickname_ingroup;

	public String getNickname_ingroup()
	{
		return nickname_ingroup;
	}

	public void setNickname_ingroup(String nickname_ingroup)
	{
		this.nickname_ingroup = nickname_ingroup;
	}
}
