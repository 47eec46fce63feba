package unnamed;

import com.selvanor.chat.http.logic.dto.GroupEntity;

/**
 * A group found by the groups category of the search (SearchScope type 1).
 */
public final class GroupSearchResult {
    public GroupEntity group;
}
