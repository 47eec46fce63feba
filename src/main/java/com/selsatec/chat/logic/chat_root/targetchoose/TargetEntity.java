/*
 * A serializable row for the target chooser. Chat type, id, name and other info are serialized,
 * while the avatar file name and the selection flag are transient, so a deserialized copy has a
 * null avatar and is unselected. The chat type starts at -1 until it is set.
 */
package com.selsatec.chat.logic.chat_root.targetchoose;

import java.io.Serializable;

public class TargetEntity implements Serializable
{
    /** targetChatType用于标识目标类型 */
    private int targetChatType = -1;
    private String targetId;
    private String targetName;
    private String targetOtherInfo;

    public transient String avatarFileName;

    public transient boolean selectedFlag = false;

    /**
     * Chat type of the at-all row that the chooser puts first in the member list for a group
     * owner; the other values in use are -1, 0, 1 and 2.
     */
    public static final int TARGET_CHAT_TYPE_FOR_AT_ALL = 991;

    public TargetEntity()
    {
        super();
    }

    public int getTargetChatType()
    {
        return targetChatType;
    }

    public String getTargetId()
    {
        return targetId;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetChatType(int targetChatType)
    {
        this.targetChatType = targetChatType;
    }

    public void setTargetId(String targetId)
    {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetOtherInfo()
    {
        return targetOtherInfo;
    }

    public void setTargetOtherInfo(String targetOtherInfo)
    {
        this.targetOtherInfo = targetOtherInfo;
    }

    public String getUserAvatarFileName()
    {
        return avatarFileName;
    }

    public void setUserAvatarFileName(String userAvatarFileName)
    {
        this.avatarFileName = userAvatarFileName;
    }

    public boolean isSelected()
    {
        return selectedFlag;
    }

    public void setSelected(boolean selected)
    {
        this.selectedFlag = selected;
    }

}
