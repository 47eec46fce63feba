package unnamed;

import com.selsatec.chat.logic.chat_group.GroupChattingActivity;

/**
 * A red packet detail sheet's callback in a group chat (kind 24; target = the open dialog's
 * dismissListener, whose secondary is the group chat's ChattingModeAdapter): a packet the current
 * user claimed has its status queried again, as TaggedHolder.onRedPacketClaimed does.
 */
public final class MultiTaskListener implements RedPacketSheetCallback {
    public final Object target;
    public final int kind;

    public MultiTaskListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClaimed(String packetId) {
        GroupChattingActivity activity = (GroupChattingActivity) ((ChattingModeAdapter) ((TaggedHolder) target).secondary).activity;
        GroupChattingActivity.runGroupTask(activity, packetId);
    }
}
