/*
 * Builds an intent with ChatIntentFactory.createForwardTargetIntent for the activity's groupId,
 * with an ExcludeSelfFilter built with argument 0. It starts that intent for a result, so the
 * reply comes back through the owning GroupRedPacketSendActivity's onActivityResult.
 */
package com.selsatec.chat.logic.redpacket;

import android.content.Intent;
import android.view.View;

import unnamed.ChatIntentFactory;

/**
 * 群聊红包发送页面 - 选择接收人按钮点击监听器
 */
public final class GroupRedPacketClickListener implements View.OnClickListener {
    public final GroupRedPacketSendActivity activity;

    public GroupRedPacketClickListener(GroupRedPacketSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = ChatIntentFactory.createForwardTargetIntent(activity,
            8,
            null, null, null,
            new GroupRedPacketSendActivity.ExcludeSelfFilter(0),
            null, activity.groupId);
        // Request code 1002 is the value the activity must match in onActivityResult to recognise
        // this reply.
        activity.startActivityForResult(intent, 1002);
    }
}
