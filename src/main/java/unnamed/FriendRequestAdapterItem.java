package unnamed;

import com.selvanor.chat.http.logic.dto.UserEntity;

/**
 * One row of the friend request list: who asked (user), why (content), when (time, ms) and
 * whether it arrived after the list was last read (isNew).
 */
public class FriendRequestAdapterItem {
    public UserEntity user;
    public String content;
    public long time;
    public boolean isNew;
}
