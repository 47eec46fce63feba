/*
 * Carries one group's details as received from the server, mostly as text, plus two per-user
 * values: the current user's nickname in the group and a membership flag. isNoAddFriend and
 * myselfIsInGroup turn two text flags into booleans and accept only "1". A static helper
 * recognises the world channel by its fixed id. update copies every field from another instance in
 * place, so screens that hold this object can be refreshed without swapping the reference.
 */
package com.selvanor.chat.http.logic.dto;

import java.io.Serializable;

/**
 * 群信息（服务端群表的一行，另加当前用户在本群内的昵称）.
 */
public class GroupEntity implements Serializable
{
	private static final long serialVersionUID = 6203814170392754713L;

	/**
	 * 世界频道（所有用户都在的公共群）的群id.
	 */
	public static final String DEFAULT_GROUP_ID_FOR_WORLD_CHAT = "0000000000";

	/**
	 * Calls equals on the constant, so a null gid gives false instead of throwing; an id with
	 * other length or padding, such as "0", does not match.
	 */
	public static boolean isWorldChat(String gid)
	{
		return DEFAULT_GROUP_ID_FOR_WORLD_CHAT.equals(gid);
	}

	protected String g_id;
	protected String g_name;
	protected String g_owner_user_uid;
	protected String g_owner_name;
	protected String g_notice;
	protected String g_notice_updatetime;
	protected String g_notice_updateuid;
	protected String g_notice_updatenick;
	/**
	 * The member count is text, so parse it before doing arithmetic on it.
	 */
	protected String g_member_count;
	/** "1"：群内禁止互加好友. */
	protected String g_no_add_friend;
	/**
	 * Creation time has a getter but no setter, so apart from deserialization only update changes
	 * it.
	 */
	protected String create_time;
	/** 群头像最后更新时间（毫秒），0表示未上传过. */
	protected long groupImageUpdateTimestamp;
	/** 当前用户在本群内的昵称. */
	protected String nickname_ingroup;
	/** 当前用户是否在本群内："1"在，其它不在. */
	protected String imIsInGroup;

	public String getCreate_time()
	{
		return create_time;
	}

	public String getG_id()
	{
		return g_id;
	}

	public String getG_member_count()
	{
		return g_member_count;
	}

	public String getG_name()
	{
		return g_name;
	}

	public String getG_notice()
	{
		return g_notice;
	}

	public String getG_notice_updatenick()
	{
		return g_notice_updatenick;
	}

	public String getG_notice_updatetime()
	{
		return g_notice_updatetime;
	}

	public String getG_notice_updateuid()
	{
		return g_notice_updateuid;
	}

	public String getG_owner_name()
	{
		return g_owner_name;
	}

	public String getG_owner_user_uid()
	{
		return g_owner_user_uid;
	}

	public long getGroupImageUpdateTimestamp()
	{
		return groupImageUpdateTimestamp;
	}

	public String getNickname_ingroup()
	{
		return nickname_ingroup;
	}

	/**
	 * Only the exact text "1" counts: null, "0", "true" or " 1" all return false.
	 */
	public boolean isNoAddFriend()
	{
		return "1".equals(g_no_add_friend);
	}

	/**
	 * Follows the same rule as isNoAddFriend. imIsInGroup has no setter here, so it changes only
	 * through deserialization or update.
	 */
	public boolean myselfIsInGroup()
	{
		return "1".equals(imIsInGroup);
	}

	public void setG_id(String g_id)
	{
		this.g_id = g_id;
	}

	public void setG_member_count(String g_member_count)
	{
		this.g_member_count = g_member_count;
	}

	public void setG_name(String g_name)
	{
		this.g_name = g_name;
	}

	public void setG_no_add_friend(String g_no_add_friend)
	{
		this.g_no_add_friend = g_no_add_friend;
	}

	public void setG_notice(String g_notice)
	{
		this.g_notice = g_notice;
	}

	public void setG_notice_updatenick(String g_notice_updatenick)
	{
		this.g_notice_updatenick = g_notice_updatenick;
	}

	public void setG_notice_updatetime(String g_notice_updatetime)
	{
		this.g_notice_updatetime = g_notice_updatetime;
	}

	public void setG_notice_updateuid(String g_notice_updateuid)
	{
		this.g_notice_updateuid = g_notice_updateuid;
	}

	public void setG_owner_name(String g_owner_name)
	{
		this.g_owner_name = g_owner_name;
	}

	public void setG_owner_user_uid(String g_owner_user_uid)
	{
		this.g_owner_user_uid = g_owner_user_uid;
	}

	public void setNickname_ingroup(String nickname_ingroup)
	{
		this.nickname_ingroup = nickname_ingroup;
	}

	public void setGroupImageUpdateTimestamp(long groupImageUpdateTimestamp)
	{
		this.groupImageUpdateTimestamp = groupImageUpdateTimestamp;
	}

	/**
	 * 把other的每个字段复制到本对象（持有本对象的界面随即看到新值）.
	 */
	public void update(GroupEntity other)
	{
		// Assigns field by field and keeps this instance's identity. Passing null throws
		// NullPointerException here, before any field changes. A field added to the class must
		// also be added to this list, or update will leave it stale.
		this.g_id = other.g_id;
		this.g_name = other.g_name;
		this.g_owner_user_uid = other.g_owner_user_uid;
		this.g_owner_name = other.g_owner_name;
		this.g_notice = other.g_notice;
		this.g_notice_updatetime = other.g_notice_updatetime;
		this.g_notice_updateuid = other.g_notice_updateuid;
		this.g_notice_updatenick = other.g_notice_updatenick;
		this.g_member_count = other.g_member_count;
		this.g_no_add_friend = other.g_no_add_friend;
		this.create_time = other.create_time;
		this.groupImageUpdateTimestamp = other.groupImageUpdateTimestamp;
		this.nickname_ingroup = other.nickname_ingroup;
		this.imIsInGroup = other.imIsInGroup;
	}
}
