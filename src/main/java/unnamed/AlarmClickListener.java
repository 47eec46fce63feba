package unnamed;

import android.content.DialogInterface;

import com.selsatec.chat.MyApplication;

/**
 * OK of the chats list's "already a friend" prompt (kind 0), shown for a guest chat whose peer has
 * become a friend: the row becomes that friend's chat (alarm type 8 to 4) and the friend chat opens.
 */
public final class AlarmClickListener implements DialogInterface.OnClickListener {
    public final AlarmsFragment fragment;
    public final AlarmMessage message;
    public final String uid;
    public final String nickname;
    public final int kind;

    public AlarmClickListener(AlarmsFragment fragment, AlarmMessage message, String uid, String nickname, int kind) {
        this.fragment = fragment;
        this.message = message;
        this.uid = uid;
        this.nickname = nickname;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyApplication.sInstance.imManager.notificationHelper.updateAlarmType(this.message.type, 4, this.uid);
        AlarmsFragment.openChat(this.fragment.getActivity(), this.uid, this.nickname, null, true);
    }
}
