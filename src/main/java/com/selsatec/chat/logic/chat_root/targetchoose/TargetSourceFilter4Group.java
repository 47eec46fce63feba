package com.selsatec.chat.logic.chat_root.targetchoose;

import com.selvanor.chat.http.logic.dto.GroupEntity;

/**
 * Filter for the groups source. Returning true from allow keeps the group.
 */
public abstract class TargetSourceFilter4Group extends TargetSourceFilter<GroupEntity>
{
    @Override
    public abstract boolean allow(GroupEntity originalData);
}
