package start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import com.alibaba.fastjson.JSON;
import com.selsatec.android.widget.cropimage.CropImage;
import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.more.UserActivity;
import com.selsatec.chat.network.http.HttpApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import life.dp.app.R;
import standin.server.Store;
import support.StandIns;
import unnamed.AppConstants;
import unnamed.AppEnvironment;
import unnamed.AvatarHelper;
import unnamed.LoginHelper;

/** The user's own profile screen: the my tab's "openUserProfile" opens UserActivity, whose nickname, avatar and password edits reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * This test does its own setup rather than openProfile, because it has to start from
     * MainActivity.
     */
    @Test
    public void openUserProfileEditsTheNickname() throws Exception {
        StandIns.start();
        Store.User ann = LaunchTest.user("ann@example.com", "Ann");
        LaunchTest.login("ann@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.myNavItem.performClick();
        // Clicking the my tab creates the Flutter host fragment later, so the test waits for both
        // the fragment and its engine before calling into it.
        StandIns.waitFor(() -> main.myFragment.hostFragment != null && main.myFragment.hostFragment.getFlutterEngine() != null);

        // The reply itself compares equal to the text "null"; what matters is the UserActivity
        // intent that the call starts.
        assertEquals("null", LaunchTest.call(main.myFragment.hostFragment.getFlutterEngine(), "com.selsatec.chat/mine", "openUserProfile", null));
        Intent open = LaunchTest.next(main);
        assertEquals(UserActivity.class.getName(), open.getComponent().getClassName());
        // The captured intent is replayed into a fresh UserActivity, whose nickname field must
        // start as the name Ann was created with.
        UserActivity profile = Robolectric.buildActivity(UserActivity.class, open).setup().get();
        assertEquals("Ann", profile.nicknameText.getText().toString());

        profile.nickNameBtn.performClick();
        // The nickname button shows an AppCompat alert dialog; the new name goes into its edit
        // field and the positive button sends it.
        AppCompatDialog dialog = (AppCompatDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.user_info_update_user_nicknameView)).setText("Annie");
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The field changes only after the update round trip, so once it reads Annie the Store can
        // be checked.
        StandIns.waitFor(() -> "Annie".equals(profile.nicknameText.getText().toString()));
        assertEquals("Annie", Store.get().user(ann.user_uid).nickname);
    }

    /**
     * Set only by openProfile; the first test keeps its own local instead.
     */
    private Store.User ann;

    /** Ann logged in, her profile screen open as the my tab opens it. */
    private UserActivity openProfile() throws Exception {
        StandIns.start();
        ann = LaunchTest.user("ann@example.com", "Ann");
        LaunchTest.login("ann@example.com");
        // No intent is given here, unlike the first test, which opens the screen with the intent
        // the my tab started.
        return Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    /** A camera or the crop screen writes a JPEG to path. */
    private static void writePhoto(String path, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // A blank square bitmap compressed to JPEG at quality 90; the callers' different sizes
            // keep the camera and crop files apart.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void takenPhotoIsCroppedAndUploadedAsTheAvatar() throws Exception {
        UserActivity profile = openProfile();
        profile.avatarUploader.avatarContainer.performClick();
        profile.avatarUploader.menuView.findViewById(R.id.chatting_list_view_sendpic_choice_dialog_btn_take_photo).performClick();
        // The avatar menu's take-photo button must start ACTION_IMAGE_CAPTURE for a result.
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries no intent (null), so the photo is written beforehand to the
        // uploader's temp path.
        writePhoto(profile.avatarUploader.getTempAvatarFilePath(), 800);
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // After the capture the screen starts CropImage for a result; the crop output is written
        // to the path in its image-path extra before an empty OK intent returns.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        writePhoto(crop.intent.getStringExtra("image-path"), 640);
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // Both the server record and the screen's current user must carry the new avatar name
        // before comparing them.
        StandIns.waitFor(() -> Store.get().user(ann.user_uid).userAvatarFileName != null && profile.currentUser.getUserAvatarFileName() != null);
        String name = Store.get().user(ann.user_uid).userAvatarFileName;
        assertEquals(name, profile.currentUser.getUserAvatarFileName());
        byte[] kept = Files.readAllBytes(new File(AvatarHelper.getAvatarDir(), name).toPath());
        // The bytes in the local avatar directory must equal what the server's avatar download
        // route returns for Ann, so the file sent is the one kept.
        try (InputStream in = new URL(AppEnvironment.route(AppConstants.avatarDownloadUrl + "?action=ad&user_uid=" + ann.user_uid)).openStream()) {
            assertArrayEquals(kept, in.readAllBytes());
        }
    }

    /** The password dialog of the profile screen, its fields filled; returns the dialog after its save button. */
    private static androidx.appcompat.app.AlertDialog changePassword(UserActivity profile, String old, String fresh, String repeat) {
        profile.updatePasswordBtn.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.user_info_update_user_psw_old_psw)).setText(old);
        ((EditText) dialog.findViewById(R.id.user_info_update_user_psw_new_psw)).setText(fresh);
        ((EditText) dialog.findViewById(R.id.user_info_update_user_psw_repeat_new_psw)).setText(repeat);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the save click's checks run before the caller inspects the
        // dialog.
        shadowOf(profile.getMainLooper()).idle();
        return dialog;
    }

    /**
     * True when the login answer's JSON holds authed_info, the sign that the password was
     * accepted.
     */
    private static boolean logsIn(String password) {
        String answer = (String) HttpApi.login(LoginHelper.buildLoginInfo("ann@example.com", password), false);
        return JSON.parseObject(answer).getString("authed_info") != null;
    }

    @Test
    public void changedPasswordLogsInAndTheOldNoLonger() throws Exception {
        UserActivity profile = openProfile();
        changePassword(profile, "pw", "pw2", "pw2");
        // The toast appears only after the server answers, so the test waits for it before
        // comparing its text.
        StandIns.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(profile.getString(R.string.user_info_update_success), ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn("pw2"));
        assertFalse(logsIn("pw"));
    }

    @Test
    public void mismatchedRepeatKeepsTheDialogAndAWrongOldPasswordChangesNothing() throws Exception {
        UserActivity profile = openProfile();
        // The wrong old password and the mismatched repeat are both given; the mismatch is caught
        // on the screen first, so the dialog stays attached, the repeat field shows an error and
        // no toast appears.
        androidx.appcompat.app.AlertDialog dialog = changePassword(profile, "wrong", "pw2", "pw3");
        EditText repeat = dialog.findViewById(R.id.user_info_update_user_psw_repeat_new_psw);
        assertTrue(dialog.getWindow().getDecorView().isAttachedToWindow());
        assertNotNull(repeat.getError());
        assertNull(ShadowToast.getLatestToast());

        // With the repeat fixed, the wrong old password now reaches the server: the dialog closes,
        // the general failure toast shows and the old password still logs in.
        repeat.setText("pw2");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());
        assertEquals(profile.getString(R.string.general_faild), ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn("pw"));
    }
}
