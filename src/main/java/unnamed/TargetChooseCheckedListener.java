package unnamed;

import android.widget.CompoundButton;

import com.selsatec.chat.logic.chat_root.targetchoose.TargetChooseActivity;

/**
 * The source radio buttons of TargetChooseActivity (index 0 latest chats, 1 friends, 2 groups,
 * 3 group members): checking one loads its source, whose bit value (1, 2, 4, 8) is requestData's
 * para[0].
 */
public final class TargetChooseCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TargetChooseActivity activity;
    public final int index;

    public TargetChooseCheckedListener(TargetChooseActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            activity.loadData(true, String.valueOf(1 << index));
        }
    }
}
