package unnamed;

import com.selsatec.chat.logic.meeting.MeetingInfo;

import java.util.Comparator;

/**
 * Orders items; kind 15 orders meetings by start time, earliest first.
 */
public final class ItemComparator implements Comparator<Object> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((MeetingInfo) a).getStartTime(), ((MeetingInfo) b).getStartTime());
    }
}
