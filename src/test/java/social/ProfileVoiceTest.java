/*
 * Tests the profile voice introduction from upload to deletion. setUp logs Ann in and writes a
 * short clip into the app's cache. It uploads the clip through the Flutter method channel of the
 * user info screen and keeps the reply map. It then opens the voice page for Ann's uid. One test
 * checks that the uploaded clip is the one listed. The other deletes it from its grid cell and
 * checks that the server list is empty too.
 */
package social;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.UserInfoFlutterActivity;
import com.selsatec.chat.logic.profile.voice.PVoiceViewActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import life.dp.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChatIntentFactory;
import unnamed.GridItem;
import unnamed.GridItemData;
import unnamed.VoiceItem;

/** Profile voice: a voice introduction recorded on the user info page is uploaded and listed on the user's voice page, where its owner deletes it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileVoiceTest {

    private UserEntity me;
    private Map<?, ?> uploaded;
    private PVoiceViewActivity voices;

    @Before
    public void setUp() throws Exception {
        Social.appStarted();
        me = Social.login("ann@example.com", "Ann");
        File clip = new File(MyApplication.sInstance.getCacheDir(), "intro.amr");
        // The bytes begin with the AMR file header, so the file reads as an AMR clip; the rest of
        // its content is arbitrary.
        Files.write(clip.toPath(), "#!AMR\n a recorded clip".getBytes("UTF-8"));

        UserInfoFlutterActivity info = Robolectric.buildActivity(UserInfoFlutterActivity.class).setup().get();
        // Social.call waits for the channel's reply; a successful upload answers a map with
        // "success" and the stored "fileName".
        uploaded = (Map<?, ?>) Social.call(info, "com.selsatec.chat/mine", "uploadVoiceIntroFromPath",
                Map.of("path", clip.getPath(), "durationMs", 2500));
        voices = Robolectric.buildActivity(PVoiceViewActivity.class,
                ChatIntentFactory.createVoiceViewIntent(info, me.getUser_uid(), true)).setup().get();
    }

    @Test
    public void uploadedVoiceIsListed() {
        assertEquals(true, uploaded.get("success"));
        // The grid fills after the page fetches the list, so its size is polled rather than read
        // right after setup.
        Social.await("the voice in the list", () -> voices.gridView.getGridViewAdapter().items.size() == 1);
        List<?> items = voices.gridView.getGridViewAdapter().items;
        // Each grid entry wraps its voice twice: GridItem.action holds a GridItemData, whose data
        // is the VoiceItem.
        VoiceItem voice = (VoiceItem) ((GridItemData) ((GridItem) items.get(0)).action).data;
        // Ties the listed entry to this upload by the file name the server gave it.
        assertEquals(uploaded.get("fileName"), voice.fileName);
    }

    @Test
    public void ownerDeletesVoice() {
        Social.await("the voice in the list", () -> voices.gridView.getGridViewAdapter().items.size() == 1);
        // The cell is built by the adapter's getView with no recycled view, so its delete button
        // is reachable without the grid being laid out.
        View cell = voices.gridView.getGridViewAdapter().getView(0, null, voices.gridView.getGridview());
        cell.findViewById(R.id.main_more_profile_pvoice_gridview_item_deleteView_RL).performClick();
        // Deleting asks for confirmation; the positive button confirms and runs its main-thread
        // work.
        Social.press(DialogInterface.BUTTON_POSITIVE);

        Social.await("the voice gone", () -> voices.gridView.getGridViewAdapter().items.isEmpty());
        // Checks the server as well: after deletion its profile media list for Ann is the empty
        // JSON array.
        assertEquals("[]", HttpApi.queryProfileMediaList(1, me.getUser_uid()).getReturnValue());
    }
}
