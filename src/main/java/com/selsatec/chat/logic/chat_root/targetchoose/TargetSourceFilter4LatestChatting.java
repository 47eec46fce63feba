/*
 * Ties the generic source filter to recent-chat alarm messages; each subclass decides in allow
 * whether a message becomes a row.
 */
package com.selsatec.chat.logic.chat_root.targetchoose;

import unnamed.AlarmMessage;

public abstract class TargetSourceFilter4LatestChatting extends TargetSourceFilter<AlarmMessage>
{
    @Override
    public abstract boolean allow(AlarmMessage originalData);
}
