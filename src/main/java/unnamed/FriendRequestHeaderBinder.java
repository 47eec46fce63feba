package unnamed;

/**
 * The data of the "new friends" header row: how many friend requests are unread.
 */
public class FriendRequestHeaderBinder extends HeaderBinder {
    public int unreadCount;

    public FriendRequestHeaderBinder(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
