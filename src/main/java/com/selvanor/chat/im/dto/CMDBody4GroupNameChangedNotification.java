/*
 * Payload of a command that tells clients a group's name changed. It carries the group id, the new
 * name and a notification text; all three are read-only and start as null.
 */
package com.selvanor.chat.im.dto;

/**
 * 命令(CMD)之 —— 群名被修改的通知.
 */
public class CMDBody4GroupNameChangedNotification
{
	protected String gid = null;
	protected String nnewGroupName = null;
	protected String notificationContent = null;

	public String getGid()
	{
		return gid;
	}

	public String getNnewGroupName()
	{
		return nnewGroupName;
	}

	public String getNotificationContent()
	{
		return notificationContent;
	}

	@Override
	public String toString()
	{
		// Prints all three fields, with null values shown as "null".
		return new StringBuilder("[").append("gid=").append(gid).append(",")
						.append("nnewGroupName=").append(nnewGroupName).append(",")
						.append("notificationContent=").append(notificationContent).append("]").toString();
	}
}
