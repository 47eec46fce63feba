/*
 * Adapts one object to two callback interfaces by casting the stored target to a concrete activity
 * on each call. The recorder methods treat target as a GroupChattingActivity and report its
 * voiceRecorder's level, recording state and duration, falling back to zero or false when no
 * recorder exists. onItemClick treats target as a FindFriendResultActivity2 and opens a
 * friend-info screen. Each method needs the matching activity type, or the cast throws. The
 * single-argument constructor leaves target null, so target must be assigned before any callback
 * fires.
 */
package unnamed;

import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.sns_friend.FindFriendResultActivity2;
import com.selvanor.chat.http.logic.dto.UserEntity;

// 多态自动分发器
public final class MultiDispatcher implements AudioRecorder2, RowClickListener {
    public int kind;
    public Object target;

    public MultiDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public double getAmplitude() {
        GroupChattingActivity groupChattingActivity = (GroupChattingActivity) this.target;
        AudioRecorder audioRecorder = groupChattingActivity.voiceRecorder;
        if (audioRecorder != null) {
            return audioRecorder.getLevel();
        }
        return 0.0d;
    }

    @Override
    public void onItemClick(int position) {
        FindFriendResultActivity2 findFriendResultActivity2 = (FindFriendResultActivity2) this.target;
        // The position must lie within results, and a null entry opens nothing.
        UserEntity item = (UserEntity) findFriendResultActivity2.results.get(position);
        if (item != null) {
            findFriendResultActivity2.startActivity(ChatIntentFactory.createFriendInfoIntent(findFriendResultActivity2, item));
        }
    }

    @Override
    public boolean isRecording() {
        AudioRecorder audioRecorder = ((GroupChattingActivity) this.target).voiceRecorder;
        // A recorder that exists but is not recording reports false.
        return audioRecorder != null && audioRecorder.recording;
    }

    @Override
    public long getDuration() {
        GroupChattingActivity groupChattingActivity = (GroupChattingActivity) this.target;
        AudioRecorder audioRecorder = groupChattingActivity.voiceRecorder;
        if (audioRecorder != null) {
            return audioRecorder.getDuration();
        }
        return 0L;
    }

    public MultiDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
