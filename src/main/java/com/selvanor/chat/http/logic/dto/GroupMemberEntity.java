/*
 * Extends the cached group member with its group id and two list-row flags, which start unselected
 * and editable. The flags are transient, so serialization skips them and they stay local to this
 * device.
 */
package com.selvanor.chat.http.logic.dto;

import com.selvanor.chat.cache.dto.GroupMember4Cache;

/**
 * 群成员：所在群，另带成员列表界面上的选中/可选状态.
 */
public class GroupMemberEntity extends GroupMember4Cache
{
	private static final long serialVersionUID = 4452096411280373806L;

	protected String g_id;
	/** 列表中是否被选中（不来自服务端）. */
	protected transient boolean selected = false;
	/** 列表中能否勾选（不来自服务端）. */
	protected transient boolean editable = true;

	public String getG_id()
	{
		return g_id;
	}

	public boolean isEditable()
	{
		return editable;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}

	public void setG_id(String g_id)
	{
		this.g_id = g_id;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
}
