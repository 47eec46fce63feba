package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.selsatec.chat.logic.main.LaunchFlutterActivity;
import com.selsatec.chat.logic.main.LaunchScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher hands LaunchFlutterActivity whether this is the app's first launch: true until
 * first_pref's isFirstIn says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Intent launch() {
        LaunchScreenActivity activity = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchFlutterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void firstLaunchPassesTrue() {
        assertTrue(launch().getBooleanExtra("isFirstLaunch", false));
    }

    @Test
    public void laterLaunchPassesFalse() {
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
        assertFalse(launch().getBooleanExtra("isFirstLaunch", true));
    }
}
