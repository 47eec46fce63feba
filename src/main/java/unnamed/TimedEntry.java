/*
 * Pairs a chat message with a Date. Both fields are final and set only by the constructor.
 */
package unnamed;

import java.util.Date;

/**
 * 带时间的消息条目
 */
public final class TimedEntry {
    
    public final ChatMessage entry;
    public final Date time;
    
    public TimedEntry(ChatMessage entry, Date time) {
        this.entry = entry;
        this.time = time;
    }
}
