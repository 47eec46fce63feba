package unnamed;

/**
 * One row of the chats (alarms) list: a conversation or a notice, identified by type and dataId.
 * Types: 1 friend requests, 2 friend info, 4 friend chat, 8 temporary (guest) chat, 9 group chat.
 */
public class AlarmMessage
{
    public int type;
    /** the peer's uid or the group id */
    public String dataId;
    public String title;
    public String content;
    public long timestamp;
    /** unread count, as text */
    public String count;
    public boolean alwaysTop;
    public boolean read;
    public String avatarFileName;

    @Override
    public String toString()
    {
        return "[type=" + type + ", dataId=" + dataId + ", title=" + title + ", content=" + content
                + ", timestamp=" + timestamp + ", count=" + count + ", alwaysTop=" + alwaysTop
                + ", read=" + read + "]";
    }
}
