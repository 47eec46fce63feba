package unnamed;

import java.util.Observer;

/**
 * A group's chat state kept by MsgTypeRegistry.getEmptyRegistry() (keyed by group id): its title,
 * the time and count of its latest messages, whether it is on, whether sending is forbidden to
 * this user, and the open group chat screen's observer of it.
 */
public final class ForbidConfig {
    public String name;
    public long timestamp;
    public int count;
    public boolean enabled;
    public Object detail;
    public boolean sendProhibited;
    public Observer observer;
}
