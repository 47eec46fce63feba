package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;
import com.selsatec.chat.logic.qrcode.QRCodeGenerateActivity;
import com.selsatec.chat.logic.qrcode.QRCodeScanActivity;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Store;

/** QR codes: the group info screen's group QR is generated, read back from a picture on the scan screen and leads to the group invitation. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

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
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
        scan.onFromPhoto(null);
        Intent pick = shadowOf(scan).getNextStartedActivity();
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Social.await("the scan result", scan::isFinishing);
        String scanned = shadowOf(scan).getResultIntent().getStringExtra("SCAN_RESULT");
        assertEquals("demoapp://join_group/" + g.g_id + "_" + me, scanned);

        // handed back to the screen that asked for the scan
        shadowOf(generate).receiveResult(new Intent(generate, QRCodeScanActivity.class), Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        Intent invite = Social.nextStarted(generate);
        assertEquals(GroupInviteFlutterActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(g.g_id + "_" + me, invite.getStringExtra("__qrcodeValue__"));
    }
}
