/*
 * Maps the checked radio button of the group red packet screen to a packet type code on the
 * activity: lucky sets 2, normal sets 1 and exclusive sets 3. Any other checked id leaves the
 * current type unchanged, so the activity keeps whatever type it had before.
 */
package unnamed;

import android.widget.RadioGroup;

import com.selsatec.chat.logic.redpacket.GroupRedPacketSendActivity;

import life.dp.app.R;

/**
 * The packet type radios of the group red packet screen: lucky (2), normal (1) or exclusive (3).
 */
public final class RedPacketTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final GroupRedPacketSendActivity activity;

    public RedPacketTypeChangeListener(GroupRedPacketSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_type_lucky) {
            activity.setRedPacketType(2);
        } else if (checkedId == R.id.rb_type_normal) {
            activity.setRedPacketType(1);
        } else if (checkedId == R.id.rb_type_exclusive) {
            activity.setRedPacketType(3);
        }
    }
}
