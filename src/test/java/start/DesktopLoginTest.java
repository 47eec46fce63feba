/*
 * Follows a desktop login from a scanned QR code to its confirmation, to its place in the list of
 * logged-in desktops and to its logout, checking each step against the Store's desktop records.
 * setUp logs Ann in, creates a pending desktop login named "Office PC" and opens the main screen.
 * scan() hands that screen a scan result and returns the confirm screen once it has loaded. Each
 * test then confirms, abandons or recreates that screen and waits for the outcome, because the
 * outcome arrives asynchronously.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.multidevice.PcDevicesActivity;
import com.selsatec.chat.logic.multidevice.PcLoginConfirmActivity;
import com.selsatec.chat.logic.qrcode.QRCodeScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.Store;
import support.StandIns;

/** Desktop login: a scanned desktop login QR is confirmed on PcLoginConfirmActivity, listed on PcDevicesActivity and logged out there. */
@RunWith(RobolectricTestRunner.class)
public class DesktopLoginTest {

    private Store.User ann;
    /**
     * The pending desktop login. Its qid goes into the scanned link, and its confirmed and uid
     * fields are checked afterwards.
     */
    private Store.DesktopLogin desktop;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        ann = LaunchTest.user("ann@example.com", "Ann");
        LaunchTest.login("ann@example.com");
        desktop = Store.get().newDesktopLogin("Office PC");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The main screen's scanner reads the desktop's QR: the confirm screen, once it shows the desktop. */
    private ActivityController<PcLoginConfirmActivity> scan() throws Exception {
        // Drains the activities the main screen started during setUp, so that next() below returns
        // the one the scan opens and not an earlier one.
        while (org.robolectric.Shadows.shadowOf(main).getNextStartedActivity() != null) {
        }
        // handleScanResult is called directly with the text a scanner would read: a pc-login link
        // that carries the desktop's qid.
        QRCodeScanActivity.handleScanResult(main, "exampleapp://pc-login?qid=" + desktop.qid);
        Intent open = LaunchTest.next(main);
        assertEquals(PcLoginConfirmActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<PcLoginConfirmActivity> confirm = Robolectric.buildActivity(PcLoginConfirmActivity.class, open).setup();
        // The test waits for the button to enable and then checks that the message starts with the
        // desktop's name, which shows the screen has fetched the pending login.
        StandIns.waitFor(() -> confirm.get().confirmButton.isEnabled());
        assertTrue(confirm.get().messageView.getText().toString().startsWith("Office PC"));
        return confirm;
    }

    @Test
    public void confirmedDesktopIsListedAndLoggedOut() throws Exception {
        PcLoginConfirmActivity confirm = scan().get();
        confirm.confirmButton.performClick();
        StandIns.waitFor(confirm::isFinishing);
        assertTrue(desktop.confirmed);
        assertEquals(ann.user_uid, desktop.uid);

        PcDevicesActivity devices = Robolectric.buildActivity(PcDevicesActivity.class).setup().get();
        // The device list fills asynchronously; a single child is the one confirmed desktop.
        StandIns.waitFor(() -> devices.deviceList.getChildCount() == 1);
        ViewGroup card = (ViewGroup) devices.deviceList.getChildAt(0);
        // The card's last child is clicked as its logout control. The wait then expects the empty
        // view to show with no rows left, and the Store to hold no desktops.
        card.getChildAt(card.getChildCount() - 1).performClick();
        StandIns.waitFor(() -> devices.emptyView.getVisibility() == View.VISIBLE && devices.deviceList.getChildCount() == 0);
        assertTrue(Store.get().desktops.isEmpty());
    }

    @Test
    public void leavingWithoutConfirmRefusesTheDesktop() throws Exception {
        ActivityController<PcLoginConfirmActivity> confirm = scan();
        // finish() followed by pause, stop and destroy closes the screen without a confirm. The
        // pending login must then vanish from the Store, never confirmed.
        confirm.get().finish();
        confirm.pause().stop().destroy();

        StandIns.waitFor(() -> Store.get().desktops.isEmpty());
        assertFalse(desktop.confirmed);
    }

    @Test
    public void turnedScreenStillConfirmsTheDesktop() throws Exception {
        ActivityController<PcLoginConfirmActivity> confirm = scan();
        // recreate() builds a new activity, as a screen rotation does. That new instance has to
        // load the desktop again before its button is usable, hence the second wait.
        confirm.recreate();
        StandIns.waitFor(() -> confirm.get().confirmButton.isEnabled());
        confirm.get().confirmButton.performClick();
        StandIns.waitFor(confirm.get()::isFinishing);
        assertTrue(desktop.confirmed);
    }
}
