/*
 * Follows a short video from the friend chat's "+" panel to the recording screen and back. The
 * chat asks for the recorder with request code 1006, and the test plays the camera surface and
 * both button clicks, then hands the recorder's result back to the chat. Confirming the dialog
 * that follows sends a message, which arrives at the friend's connection with the short-video
 * type. setUp logs in, opens the chat with the friend, grants camera and microphone access, and
 * gives the device a camera and a recording profile.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.alibaba.fastjson.JSON;
import com.selsatec.android.shortvideo.ShortVideoRecordActivity;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selvanor.chat.im.dto.MsgType;

import java.io.FileOutputStream;
import java.time.Duration;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import support.StandIns;
import unnamed.AppDialog;
import unnamed.ChatIntentFactory;
import unnamed.LocaleStrings;

/** Short video: the friend chat's "+" panel records a clip; back in the chat it is confirmed and sent to the friend. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    private CallLogin.Peer friend;
    private FriendChattingActivity chat;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        friend = CallLogin.loginWithFriend();
        chat = Robolectric.buildActivity(FriendChattingActivity.class, ChatIntentFactory.createFriendChattingIntent(
                RuntimeEnvironment.getApplication(), friend.uid, false, 0L, false)).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The device: one back camera that records 480p.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is registered as back-facing, and the 480p profile below is registered under
        // the same camera id.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                30000, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 720, 480, 3, 96000, 44100, 1));
    }

    @Test
    public void recordedClipIsSentToTheFriend() throws Exception {
        // Panel item 7 opens the recorder for a result, and the next started-for-result intent is
        // checked against request code 1006.
        chat.bottomPanel.onItemClick(7);
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("no recording screen", asked);
        assertEquals(1006, asked.requestCode);
        ShortVideoRecordActivity record = Robolectric.buildActivity(ShortVideoRecordActivity.class, asked.intent).setup().get();
        // the preview surface appears
        for (SurfaceHolder.Callback callback : shadowOf(record.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            // The test passes the surface holder to each callback by hand; only after that does
            // the screen hold an open camera.
            callback.surfaceCreated(record.surfaceHolder);
        }
        assertNotNull("no camera", record.camera);

        // The first click starts recording and sets outputFile; the second click below stops it.
        record.recordButton.performClick();
        assertNotNull("not recording", record.outputFile);
        try (FileOutputStream out = new FileOutputStream(record.outputFile)) {
            out.write(new byte[2048]); // the host encodes nothing: the clip's bytes as the recorder would write them
        }
        // The main looper is moved 1.5 s between the two clicks, as recording a clip of that
        // length would take.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        record.recordButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());

        Intent clip = shadowOf(record).getResultIntent();
        // The clip intent goes back to the chat as the result of the original request.
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, clip);
        AppDialog confirm = (AppDialog) ShadowDialog.getLatestDialog();
        assertEquals(LocaleStrings.translate(chat, "short_video_record_complete_title"), String.valueOf(confirm.controller.title));
        // Confirming sends the clip, and the Protocal that reaches the friend carries JSON data
        // whose "ty" field holds the message type.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Protocal sent = friend.nextData(3);
        assertNotNull("the friend got no video", sent);
        assertEquals(MsgType.TYPE_SHORTVIDEO, JSON.parseObject(sent.getDataContent()).getIntValue("ty"));
    }
}
