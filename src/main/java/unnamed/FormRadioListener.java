package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.selsatec.chat.logic.sns_friend.FindFriendFormActivity;

/**
 * The search mode radios of the find-friend form: checking kind 0 (random search) shows the
 * random search fields, checking kind 1 (search by uid) shows the uid field; the other set is
 * hidden. Unchecking does nothing.
 */
public final class FormRadioListener implements CompoundButton.OnCheckedChangeListener {
    public final FindFriendFormActivity activity;
    public final int kind;

    public FormRadioListener(FindFriendFormActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        activity.randomSearchLayout.setVisibility(kind == 0 ? View.VISIBLE : View.GONE);
        activity.strictSearchLayout.setVisibility(kind == 0 ? View.GONE : View.VISIBLE);
    }
}
