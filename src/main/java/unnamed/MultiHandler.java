package unnamed;

import com.selsatec.chat.logic.chat_guest.TempChattingActivity;

/**
 * OK of the guest chat's "already a friend" dialog (kind 0): the friend chat takes this guest
 * chat's place.
 */
public final class MultiHandler implements DialogAction {
    public final Object target;
    public final int kind;

    public MultiHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object it) {
        TempChattingActivity activity = (TempChattingActivity) this.target;
        activity.startActivity(ChatIntentFactory.createFriendChattingIntent(activity, activity.fromUid, false, 0L, true));
        activity.finish();
    }
}
