package unnamed;

/**
 * The add-friend request dialog's state read by ConfirmDialogClickListener kind 13 when it is
 * confirmed: the request text field (an EditText), the host activity, the user to ask (uid, name)
 * and the friend limit (maxCount, 0 or less = none).
 */
public final class RecentSessionList {
    public Object inputField;
    public Object activity;
    public Object uid;
    public Object name;
    public int maxCount;
}
