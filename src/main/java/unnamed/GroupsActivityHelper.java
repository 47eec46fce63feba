package unnamed;

import com.selsatec.chat.logic.sns_group.GroupsActivity;

/**
 * Ties the group list screen (GroupsActivity) to the groups fragment it shows; the title bar's
 * create-group button (ClickDispatcher2 kind 24) starts the group creation from its fragment.
 */
public final class GroupsActivityHelper {
    public final GroupsActivity activity;
    public GroupsFragment fragment;

    public GroupsActivityHelper(GroupsActivity activity) {
        this.activity = activity;
    }

    /**
     * The fragment is the screen's only page, so it is marked as the one the user sees.
     */
    public void init() {
        fragment.setUserVisibleHint(true);
    }
}
