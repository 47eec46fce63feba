package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;

/**
 * Kind 3: once the group info screen's member grid has been laid out again, lets it take the
 * height of all its rows (it scrolls with the page, not by itself). It acts once and removes
 * itself.
 */
public final class MeasureOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final GroupInfoActivityV2 activity;
    public final int kind;

    public MeasureOnPreDrawListener(GroupInfoActivityV2 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        activity.membersRecycler.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams params = activity.membersRecycler.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        activity.membersRecycler.setLayoutParams(params);
        return true;
    }
}
