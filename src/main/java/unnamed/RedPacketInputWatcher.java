package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.selsatec.chat.logic.redpacket.GroupRedPacketSendActivity;

/**
 * The amount (kind 0) and packet count (kind 1) fields of the group red packet screen: each
 * change recomputes the shown total and the hint.
 */
public final class RedPacketInputWatcher implements TextWatcher {
    public final GroupRedPacketSendActivity activity;
    public final int kind;

    public RedPacketInputWatcher(GroupRedPacketSendActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateAmountDisplay();
    }
}
