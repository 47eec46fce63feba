package unnamed;

import java.io.Serializable;

/**
 * What removing one message from a chat's cache did (ChatMessageCache.getRemovalInfo):
 * singleSelection is true when a message was removed, viewsById holds it, pendingUpdate is true
 * when it was the last one, checkedIds holds the message before it (then the chat's new last
 * message) and chipGroupHolder the message after it.
 */
public final class CheckedStateTracker {
    public Serializable checkedIds;
    public Object chipGroupHolder;
    public boolean pendingUpdate;
    public boolean singleSelection;
    public Serializable viewsById;
}
