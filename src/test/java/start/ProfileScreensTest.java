package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.selsatec.chat.logic.main.MomentVideoPickActivity;
import com.selsatec.chat.logic.main.MomentsFlutterActivity;
import com.selsatec.chat.logic.main.UserInfoFlutterActivity;


import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Store;
import support.StandIns;

/** The user's own pages (channel mine of UserInfoFlutterActivity and MomentsFlutterActivity): profile edit, refused microphone, moment video pick. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    /**
     * Ann's server record; her user_uid is how the tests read the stored profile back from Store.
     */
    private Store.User ann;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        ann = LaunchTest.user("ann@example.com", "Ann");
        LaunchTest.login("ann@example.com");
    }

    @Test
    public void profileEditReachesTheServer() throws Exception {
        UserInfoFlutterActivity page = Robolectric.buildActivity(UserInfoFlutterActivity.class).setup().get();

        // The reply map's success flag alone does not prove the write, so the following lines read
        // the Store and then ask the page for the full user info.
        Map<?, ?> saved = (Map<?, ?>) LaunchTest.call(page, "com.selsatec.chat/mine", "updateUserProfile", Map.of("nickname", "Annie", "sex", "0"));
        assertEquals(true, saved.get("success"));
        assertEquals("Annie", Store.get().user(ann.user_uid).nickname);
        assertEquals("0", Store.get().user(ann.user_uid).user_sex);
        assertEquals("Annie", ((Map<?, ?>) LaunchTest.call(page, "com.selsatec.chat/mine", "getFullUserInfo", null)).get("nickname"));
    }

    @Test
    public void refusedMicrophoneAnswersFalse() throws Exception {
        UserInfoFlutterActivity page = Robolectric.buildActivity(UserInfoFlutterActivity.class).setup().get();
        // RECORD_AUDIO is denied before the call; the wait below passes once the page has asked
        // for a permission, and answer[0] stays null until the page replies.
        shadowOf(page).denyPermissions("android.permission.RECORD_AUDIO");
        Object[] answer = LaunchTest.invoke(page.getFlutterEngine(), "com.selsatec.chat/mine", "requestMicPermission", null);
        StandIns.waitFor(() -> shadowOf(page).getLastRequestedPermission() != null);

        // Robolectric does not answer the permission request itself, so the denial is handed in
        // directly with request code 5002; it must come back as false rather than as an error.
        page.onRequestPermissionsResult(5002, new String[] {"android.permission.RECORD_AUDIO"}, new int[] {PackageManager.PERMISSION_DENIED});
        StandIns.waitFor(() -> answer[0] != null);
        assertEquals(false, answer[0]);
    }

    @Test
    public void momentVideoIsPickedAndCopied() throws Exception {
        MomentsFlutterActivity moments = Robolectric.buildActivity(MomentsFlutterActivity.class).setup().get();
        // The gallery source first opens MomentVideoPickActivity, which in turn starts
        // ACTION_GET_CONTENT; the reply in answer[0] is expected to be a file path.
        Object[] answer = LaunchTest.invoke(moments.getFlutterEngine(), "com.selsatec.chat/mine", "pickMomentVideo", Map.of("source", "gallery"));
        Intent open = LaunchTest.next(moments);
        assertEquals(MomentVideoPickActivity.class.getName(), open.getComponent().getClassName());
        MomentVideoPickActivity pick = Robolectric.buildActivity(MomentVideoPickActivity.class, open).setup().get();
        Intent gallery = shadowOf(pick).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        Uri video = Uri.parse("content://media.example/video/1");
        // The content URI serves exactly three bytes, so a 3-byte file at the returned path shows
        // the video was copied out of the stream.
        shadowOf(pick.getContentResolver()).registerInputStream(video, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(video));
        StandIns.waitFor(() -> answer[0] != null);
        // The path doubles as the failure message, so a wrong path shows in the report.
        assertTrue(String.valueOf(answer[0]), new File(String.valueOf(answer[0])).length() == 3);
        assertTrue(pick.isFinishing());
    }
}
