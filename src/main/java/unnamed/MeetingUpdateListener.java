package unnamed;

/**
 * Told when MeetingManager's meeting data changes.
 */
public interface MeetingUpdateListener {
    void onMeetingUpdated();
}
