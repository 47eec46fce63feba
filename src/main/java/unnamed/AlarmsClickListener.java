/*
 * Starts one fixed screen per click. The activity class is picked from the action number given at
 * construction, and the screen is launched through the fragment. The intent carries no extras, so
 * each target screen opens in its default state.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsatec.chat.logic.main.AddFriendFlutterActivity;
import com.selsatec.chat.logic.main.ContactsFlutterActivity;
import com.selsatec.chat.logic.main.CreateGroupFlutterActivity;
import com.selsatec.chat.logic.main.MomentsFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selsatec.chat.logic.qrcode.QRCodeScanActivity;
import com.selsatec.chat.logic.search.SearchMainActivity;
import com.selsatec.chat.logic.sns_friend.InviteFriendActivity;

/**
 * Clicks of the chats list's fixed views. action: 0 the empty list's "start a chat" (contacts),
 * 1 new group, 2 search, 3 recommend (invite friends), 4 meetings, 5 moments, 6 scan a QR code,
 * 7 add a friend.
 */
public final class AlarmsClickListener implements View.OnClickListener {
    public final AlarmsFragment fragment;
    public final int action;

    public AlarmsClickListener(AlarmsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // A click that arrives after the fragment is detached has no activity to build the intent
        // from, so it is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        // Assigned on every branch of the switch, so it is never null when the intent is built.
        Class<?> target;
        switch (action) {
            case 0:
                target = ContactsFlutterActivity.class;
                break;
            case 1:
                target = CreateGroupFlutterActivity.class;
                break;
            case 2:
                target = SearchMainActivity.class;
                break;
            case 3:
                target = InviteFriendActivity.class;
                break;
            case 4:
                target = MeetingFlutterActivity.class;
                break;
            case 5:
                target = MomentsFlutterActivity.class;
                break;
            case 6:
                target = QRCodeScanActivity.class;
                break;
            // Every action outside 0 to 6 lands here: 7, and also any negative or larger value,
            // opens the add-friend screen.
            default:
                target = AddFriendFlutterActivity.class;
                break;
        }
        // The fragment's activity is read again here; the check above ensures it was non-null at
        // the start of the click.
        fragment.startActivity(new Intent(fragment.getActivity(), target));
    }
}
