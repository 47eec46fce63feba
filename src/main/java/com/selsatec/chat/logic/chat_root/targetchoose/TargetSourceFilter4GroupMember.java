package com.selsatec.chat.logic.chat_root.targetchoose;

import com.selvanor.chat.http.logic.dto.GroupMemberEntity;

/**
 * Filter for the group members source. Returning true from allow keeps the member.
 */
public abstract class TargetSourceFilter4GroupMember extends TargetSourceFilter<GroupMemberEntity>
{
    @Override
    public abstract boolean allow(GroupMemberEntity originalData);
}
