package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;
import com.selsatec.chat.logic.qrcode.QRCodeGenerateActivity;
import com.selsatec.chat.logic.qrcode.QRCodeScanActivity;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import life.dp.app.R;
import standin.server.Store;

/** QR codes: the group info screen's group QR is generated, read back from a picture on the scan screen and leads to the group invitation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QrCodeTest.AlbumPicture.class)
public class QrCodeTest {

    /** The picked picture read from its content stream, as on a device (Robolectric's MediaStore answers a blank bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class AlbumPicture {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    @Test
    public void groupCodeRoundTrip() {
        Social.appStarted();
        String me = Social.register("ann@example.com", "Ann");
        Store.Group g = Social.group("Chess", me);
        Social.login("ann@example.com");
        Intent infoIntent = new Intent(MyApplication.sInstance, GroupInfoActivityV2.class).putExtra("__groupInfo__", Social.groupInfo(g.g_id));
        GroupInfoActivityV2 info = Robolectric.buildActivity(GroupInfoActivityV2.class, infoIntent).setup().get();
        info.qrcodeBtn.performClick();

        Intent generateIntent = Social.nextStarted(info);
        QRCodeGenerateActivity generate = Robolectric.buildActivity(QRCodeGenerateActivity.class, generateIntent).setup().get();
        Bitmap code = ((BitmapDrawable) generate.qrImageView.getDrawable()).getBitmap();

        // the scan screen reads it from a picture picked in the album
        Uri picture = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        code.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(MyApplication.sInstance.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // its menu's scan button opens the scanner once the camera is granted
        shadowOf(MyApplication.sInstance).grantPermissions(Manifest.permission.CAMERA);
        generate.moreButton.performClick();
        generate.popupMenu.getContentView().findViewById(R.id.qrcode_generator_activity_popmenu_dialog_btn_scan).performClick();
        Intent scanIntent = shadowOf(generate).getNextStartedActivity();
        shadowOf(MyApplication.sInstance).denyPermissions(Manifest.permission.CAMERA); // no camera here: the scanner reads the album
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class, scanIntent).setup().get();
        scan.onFromPhoto(null);
        Intent pick = shadowOf(scan).getNextStartedActivity();
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Social.await("the scan result", scan::isFinishing);
        String scanned = shadowOf(scan).getResultIntent().getStringExtra("SCAN_RESULT");
        assertEquals("demoapp://join_group/" + g.g_id + "_" + me, scanned);

        // handed back to the screen that asked for the scan
        shadowOf(generate).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        Intent invite = Social.nextStarted(generate);
        assertEquals(GroupInviteFlutterActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(g.g_id + "_" + me, invite.getStringExtra("__qrcodeValue__"));
    }
}
