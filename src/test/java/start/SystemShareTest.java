package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.main.SystemShareActivity;
import com.selsatec.chat.logic.main.SystemSharePayload;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.StandIns;

/** Share into the app: what another app shares (text, a file) goes to the chat target chooser; an empty share closes. */
@RunWith(RobolectricTestRunner.class)
public class SystemShareTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        LaunchTest.user("ann@example.com", "Ann");
        LaunchTest.login("ann@example.com");
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<SystemSharePayload> share(Intent send) throws Exception {
        SystemShareActivity page = Robolectric.buildActivity(SystemShareActivity.class, send).setup().get();
        Intent next = LaunchTest.next(page);
        assertEquals(ForwardTargetFlutterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
        // The payloads travel in the "__systemSharePayloads__" extra; getSerializableExtra returns
        // a Serializable, hence the unchecked cast.
        return (ArrayList<SystemSharePayload>) next.getSerializableExtra("__systemSharePayloads__");
    }

    @Test
    public void sharedTextAndFileGoToTheTargetChooser() throws Exception {
        Uri file = Uri.parse("content://files.example/doc/7");
        // The resolver serves two bytes for this content URI, so the copied file's length can be
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(file, new ByteArrayInputStream(new byte[] {1, 2}));
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_SUBJECT, "Hi").putExtra(Intent.EXTRA_TEXT, "the report").putExtra(Intent.EXTRA_STREAM, file);

        ArrayList<SystemSharePayload> payloads = share(send);
        assertEquals(2, payloads.size());
        // Subject and text are joined by a newline into the first payload; the stream becomes the
        // second.
        assertEquals("Hi\nthe report", payloads.get(0).getText());
        assertEquals(SystemSharePayload.TYPE_FILE, payloads.get(1).getType());
        // The shared stream was copied to a local file whose size matches the two registered
        // bytes.
        assertEquals(2, new File(payloads.get(1).getFilePath()).length());
    }

    @Test
    public void emptyShareCloses() throws Exception {
        SystemShareActivity page = Robolectric.buildActivity(SystemShareActivity.class, new Intent(Intent.ACTION_SEND).setType("text/plain")).setup().get();

        // waitFor idles the main looper every 10 ms, for up to 10 s, until the page is finishing.
        StandIns.waitFor(page::isFinishing);
        // Nothing was started, unlike the shared case, where the chooser opens.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
