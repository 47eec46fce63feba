/*
 * Builds source filters that each reject the item whose id equals the captured entityIdForbid. A
 * null forbidden id rejects nothing on id, and an item with a null id throws NullPointerException.
 */
package com.selsatec.chat.logic.chat_root.targetchoose;

import android.util.Log;

import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import unnamed.AlarmMessage;

public abstract class TargetSourceFilterFactory
{
    public final static int DEFAULT_VALUE = 0;

    public static TargetSourceFilter4LatestChatting createLatestChattingFilter(String entityIdForbid)
    {
        return new TargetSourceFilter4LatestChatting()
        {
            @Override
            public boolean allow(AlarmMessage o)
            {
                // Recent chats also need message type 4, 8 or 9; for example, a type 4 message is
                // kept unless its dataId is the forbidden id, while a type 5 message is always
                // dropped.
                boolean isAllow = true;
                // 判断聊天类型是否合法
                if (o.type == 4
                        || o.type == 8
                        || o.type == 9)
                {
                    // 判断发给这个Id的东东是否允许显示
                    isAllow = !o.dataId.equals(entityIdForbid);
                }
                else
                {
                    isAllow = false;
                }
                return isAllow;
            }
        };
    }

    public static TargetSourceFilter4Friend createFriendFilter(String entityIdForbid)
    {
        return new TargetSourceFilter4Friend()
        {
            @Override
            public boolean allow(UserEntity originalData)
            {
                return !originalData.getUser_uid().equals(entityIdForbid);
            }
        };
    }

    public static TargetSourceFilter4Group createGroupFilter(String entityIdForbid)
    {
        return new TargetSourceFilter4Group()
        {
            @Override
            public boolean allow(GroupEntity originalData)
            {
                // Logs each group id checked, together with the forbidden id, at error level.
                Log.e("a", "##################originalData.getG_id()="+originalData.getG_id()+", toId="+entityIdForbid);
                return !originalData.getG_id().equals(entityIdForbid);
            }
        };
    }
}
