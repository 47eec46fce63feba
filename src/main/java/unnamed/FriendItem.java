package unnamed;

import com.selvanor.chat.http.logic.dto.UserEntity;

/**
 * One friend row of the contact list. catalog is the index letter of the friend's name, and
 * showCategory is true only on the first row of each letter, which shows the letter above it.
 */
public class FriendItem {
    public UserEntity user;
    public String catalog;
    public boolean showCategory;
}
