package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

/**
 * The contact list's observers, one per kind: 0 a friend's online status changed (the rows are
 * redrawn), 1 a new friend list (ArrayList of FriendItem; a search in progress is applied to it) or a
 * change of the roster (its entry: the list is reloaded),
 * 2 a new unread friend-request count (Integer, shown on the first header row). Kind 3 is told
 * by the unread friend-request counter when it changes, and reloads that count.
 */
public final class ContactDataObserver implements Observer, java.util.Observer {
    public final ContactListFragment fragment;
    public final int kind;

    public ContactDataObserver(ContactListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void update(java.util.Observable observable, Object value) {
        fragment.unreadViewModel.reloadUnreadCountData();
    }

    @Override
    public void onChanged(Object value) {
        ContactAdapter adapter = fragment.adapter;
        switch (kind) {
            case 0:
                adapter.notifyDataSetChanged();
                return;
            case 1:
                if (!(value instanceof ArrayList)) {
                    // a change entry of the roster (FriendsViewModel's observer): the list is built anew
                    fragment.friendsViewModel.reloadFriendsData();
                    return;
                }
                fragment.allContacts = (ArrayList) value;
                String keyword = fragment.searchEditText == null ? null : fragment.searchEditText.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    adapter.items = fragment.allContacts;
                    adapter.notifyDataSetChanged();
                } else {
                    fragment.filterContacts(keyword);
                }
                return;
            default:
                HeaderBinder binder = adapter.getHeaderCount() > 0 ? adapter.headerItems.get(0).binder : null;
                if (binder instanceof FriendRequestHeaderBinder) {
                    ((FriendRequestHeaderBinder) binder).unreadCount = (Integer) value;
                    adapter.notifyItemChanged(0);
                }
        }
    }
}
