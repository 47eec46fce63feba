package unnamed;

import android.view.View;

/**
 * Kind 29: the network error bar of the chats list (AlarmsFragment): target is the bar, fragment
 * the AlarmsFragment that shows it, root the fragment's view.
 */
public final class FieldSchema2 {
    public final int kind;
    public Object target;
    public Object fragment;
    public View root;

    public FieldSchema2(int kind) {
        this.kind = kind;
    }
}
