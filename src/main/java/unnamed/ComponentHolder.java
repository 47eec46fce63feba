package unnamed;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The logged-in user's friends (ChatClient.heartbeatManager): rosterData is the list shown to
 * the user (UserEntity items, observed by the contact list) and friendsMap finds a friend by uid.
 */
public final class ComponentHolder {
    public final MyApplication application;
    public final ObservableList rosterData = new ObservableList();
    public final ConcurrentHashMap<String, UserEntity> friendsMap = new ConcurrentHashMap<>();
    /** Whose friends these are; the list is emptied when another user logs in. */
    public String ownerUid;

    public ComponentHolder(MyApplication application) {
        this.application = application;
    }

    /**
     * The friend with this uid, or null when the uid is null or not a friend.
     */
    public UserEntity getFriend(String uid) {
        return uid == null ? null : friendsMap.get(uid);
    }

    /**
     * The friend's position in rosterData, or -1.
     */
    public int indexOfKey(String uid) {
        for (int i = 0; i < rosterData.items.size(); i++) {
            if (((UserEntity) rosterData.items.get(i)).getUser_uid().equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds a friend, or replaces the entry of the same uid in place, and tells the list's
     * observers.
     */
    public synchronized void cacheUser(UserEntity user) {
        int index = indexOfKey(user.getUser_uid());
        if (index >= 0) {
            rosterData.set(user, true, index);
        } else {
            rosterData.insert(user, true, rosterData.items.size());
        }
        friendsMap.put(user.getUser_uid(), user);
    }

    /**
     * The roster becomes friends (the friend list fetched after login): rosterData's items are
     * replaced and its observers told, and friendsMap is rebuilt.
     */
    public synchronized void updateFriends(java.util.ArrayList<UserEntity> friends) {
        rosterData.items.clear();
        friendsMap.clear();
        if (friends != null) {
            for (UserEntity friend : friends) {
                if (friend != null && friend.getUser_uid() != null) {
                    rosterData.items.add(friend);
                    friendsMap.put(friend.getUser_uid(), friend);
                }
            }
        }
        rosterData.notifyChange(new ObserverEntry(com.selsatec.android.ArrayListObservable.UpdateTypeToObserver.clear, null));
    }

    /**
     * Sets whose friends are held; a different user than before starts from an empty list.
     */
    public synchronized void setOwnerUid(String uid) {
        if (ownerUid != null && !ownerUid.equals(uid)) {
            rosterData.items.clear();
            friendsMap.clear();
            rosterData.notifyChange(new ObserverEntry(com.selsatec.android.ArrayListObservable.UpdateTypeToObserver.clear, null));
        }
        ownerUid = uid;
    }
}
