package com.selsatec.chat.logic.chat_root.targetchoose;

import com.selvanor.chat.http.logic.dto.UserEntity;

/**
 * Filter for the friends source. Returning true from allow keeps the friend.
 */
public abstract class TargetSourceFilter4Friend extends TargetSourceFilter<UserEntity>
{
    @Override
    public abstract boolean allow(UserEntity originalData);
}
