package unnamed;

import android.util.Log;

import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;

/** Shared callback implementation; {@code kind} selects the behaviour where a method serves several uses. */
public final class DelegatingHandler implements GroupOpener, PacketStatusListener {

    @Override
    public final void onPacketStatus(int newStatus, String packetId) {
        final TaggedHolder taggedHolder = (TaggedHolder) this.target;
        // This throws on a null target before anything is logged.
        taggedHolder.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append("【红包详情】收到状态更新通知: packetId=");
        sb.append(packetId);
        sb.append(", newStatus=");
        sb.append(newStatus);
        Log.i("GroupChat", sb.toString());
        ((GroupChattingActivity) ((ChattingModeAdapter) taggedHolder.secondary).activity).runOnUiThread(new TaskRunnable4(taggedHolder, packetId, newStatus, 10));
    }

    @Override
    public final void openGroupAt(int i) {
        GroupsFragment groupsFragment = (GroupsFragment) this.target;
        GroupEntity groupEntity = (GroupEntity) groupsFragment.adapter.items.get(i);
        // A null entry opens nothing, but i must still be a valid position.
        if (groupEntity != null) {
            groupsFragment.startActivity(ChatIntentFactory.createGroupChattingIntent(groupsFragment.getActivity(), groupEntity.getG_id(), groupEntity.getG_name(), true));
        }
    }

    /**
     * No method here reads kind (onResult, onMessage and reply, which did, are in the
     * DelegatingHandler* library copies); each casts target to one fixed type.
     */
    public final int kind;
    public final Object target;

    public DelegatingHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

}
