package unnamed;

import com.selsatec.chat.logic.meeting.MeetingInfo;

import java.util.function.Predicate;

/**
 * Matches the meetings whose id equals the given one.
 */
public final class MeetingIdMatcher implements Predicate<MeetingInfo> {
    public final String meetingId;

    public MeetingIdMatcher(String meetingId) {
        this.meetingId = meetingId;
    }

    @Override
    public boolean test(MeetingInfo meeting) {
        return meetingId.equals(meeting.getMeetingId());
    }
}
