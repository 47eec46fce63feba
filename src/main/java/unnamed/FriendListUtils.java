package unnamed;

import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Builds the contact list rows from the friends.
 */
public final class FriendListUtils {

    /**
     * One FriendItem per friend, sorted by index letter and then by name. The index letter is the
     * first letter of the name (remark first) in upper case, or "#" when the name does not start
     * with a Latin letter; "#" rows come last. The first row of each letter shows the letter.
     */
    public static ArrayList<FriendItem> buildFriendList(ArrayList friends) {
        ArrayList<FriendItem> rows = new ArrayList<>();
        if (friends == null) {
            return rows;
        }
        for (Object o : friends) {
            FriendItem item = new FriendItem();
            item.user = (UserEntity) o;
            item.catalog = catalogOf(item.user.getNickNameWithRemark());
            rows.add(item);
        }
        Collections.sort(rows, (a, b) -> {
            boolean aOther = "#".equals(a.catalog);
            boolean bOther = "#".equals(b.catalog);
            if (aOther != bOther) {
                return aOther ? 1 : -1;
            }
            int byLetter = a.catalog.compareTo(b.catalog);
            if (byLetter != 0) {
                return byLetter;
            }
            return String.valueOf(a.user.getNickNameWithRemark()).compareToIgnoreCase(String.valueOf(b.user.getNickNameWithRemark()));
        });
        String last = null;
        for (FriendItem row : rows) {
            row.showCategory = !row.catalog.equals(last);
            last = row.catalog;
        }
        return rows;
    }

    public static String catalogOf(String name) {
        if (name != null && name.length() > 0) {
            String first = name.substring(0, 1).toUpperCase(Locale.ROOT);
            if (first.charAt(0) >= 'A' && first.charAt(0) <= 'Z') {
                return first;
            }
        }
        return "#";
    }
}
