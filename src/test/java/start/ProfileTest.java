package start;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.more.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import life.dp.app.R;
import standin.server.Store;
import support.StandIns;

/** The user's own profile screen: the my tab's "openUserProfile" opens UserActivity, whose nickname edit reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void openUserProfileEditsTheNickname() throws Exception {
        StandIns.start();
        Store.User ann = LaunchTest.user("ann@example.com", "Ann");
        LaunchTest.login("ann@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.myNavItem.performClick();
        LaunchTest.waitFor(() -> main.myFragment.hostFragment != null && main.myFragment.hostFragment.getFlutterEngine() != null);

        assertEquals("null", LaunchTest.call(main.myFragment.hostFragment.getFlutterEngine(), "com.selsatec.chat/mine", "openUserProfile", null));
        Intent open = LaunchTest.next(main);
        assertEquals(UserActivity.class.getName(), open.getComponent().getClassName());
        UserActivity profile = Robolectric.buildActivity(UserActivity.class, open).setup().get();
        assertEquals("Ann", profile.nicknameText.getText().toString());

        profile.nickNameBtn.performClick();
        AppCompatDialog dialog = (AppCompatDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.user_info_update_user_nicknameView)).setText("Annie");
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LaunchTest.waitFor(() -> "Annie".equals(profile.nicknameText.getText().toString()));
        assertEquals("Annie", Store.get().user(ann.user_uid).nickname);
    }
}
