package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.main.LaunchFlutterActivity;
import com.selsatec.chat.logic.main.LaunchScreenActivity;
import com.selsatec.chat.logic.main.LoginActivity;
import com.selsatec.chat.logic.main.LoginFlutterActivity;
import com.selsatec.chat.logic.main.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import life.dp.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Store;
import support.StandIns;
import unnamed.ImLinkState;

/**
 * The way in by touch on a phone of 360 by 740 dp, from the launcher to a chat: on each screen every shown control
 * (a view that takes a touch, a picture or a text with an id) has a size, lies on the screen and is covered by
 * nothing, a touch at its middle reaches it, and each step is such a touch on a control whose icons have a size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {

    private final Set<String> faults = new LinkedHashSet<>();

    @Test
    public void walkFromTheStartByTouch() throws Exception {
        StandIns.start();
        Store.User ann = LaunchTest.user("ann@example.com", "Ann");
        Store.User bob = LaunchTest.user("bob@example.com", "Bob");
        Store.get().makeFriends(ann.user_uid, bob.user_uid);
        StandIns.keepFriendMessage(bob.user_uid, ann.user_uid, 0, "are you there?", "fp-walk-1");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        LaunchTest.appStarted();

        Activity launcher = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
        LaunchFlutterActivity start = (LaunchFlutterActivity) open(LaunchTest.next(launcher));
        LaunchTest.call(start, "com.selsatec.chat/launch", "navigateToLogin", null);
        LoginFlutterActivity signIn = (LoginFlutterActivity) open(LaunchTest.next(start));
        LaunchTest.call(signIn, "com.selsatec.chat/login", "openPasswordLogin", null);

        LoginActivity form = (LoginActivity) open(LaunchTest.next(signIn));
        check(form);
        touch(form.findViewById(R.id.login_form_uidEdit));
        ((EditText) form.findViewById(R.id.login_form_uidEdit)).setText("ann@example.com");
        touch(form.findViewById(R.id.login_form_passwordEdit));
        ((EditText) form.findViewById(R.id.login_form_passwordEdit)).setText("pw");
        touch(form.findViewById(R.id.login_form_submigBtn));

        MainActivity main = (MainActivity) open(LaunchTest.next(form));
        StandIns.waitFor(() -> ImLinkState.getInstance().connected);
        check(main);
        for (int tab : new int[] {R.id.nav_item_discover, R.id.nav_item_my, R.id.nav_item_alarms}) {
            touch(main.findViewById(tab));
            check(main);
        }
        assertEquals(3, main.contentPager.getCurrentItem());
        ViewGroup chats = main.findViewById(R.id.main_alarms_list_listView);
        StandIns.waitFor(() -> chats.getChildCount() > 0);
        check(main);
        touch(chats.getChildAt(0));

        FriendChattingActivity chat = (FriendChattingActivity) open(LaunchTest.next(main));
        check(chat);
        touch(chat.findViewById(R.id.chatting_list_view_plusBtn));
        check(chat);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        StandIns.waitFor(() -> true);
        return activity;
    }

    /** A finger down and up at the middle of the view, through the window, as a touch screen sends it. */
    private void touch(View view) throws Exception {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View reached = reached(root, x, y);
        assertTrue(name(view) + " is not reached by a touch at its middle (" + name(reached) + " is)", reached == view);
        assertTrue(name(view) + " shows an icon of 0 px", pictures(view).stream().allMatch(icon -> icon.getWidth() > 0 && icon.getHeight() > 0));
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        StandIns.waitFor(() -> true);
    }

    /** The shown pictures of a control: itself if it is one, or the icons inside it (a tab's). */
    private static List<ImageView> pictures(View view) {
        List<ImageView> found = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof ImageView) {
            found.add((ImageView) view);
        }
        for (int i = view.getVisibility() == View.VISIBLE && view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            found.addAll(pictures(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** The view that takes a touch at (x, y): the topmost one there that takes clicks, as touch dispatch goes. */
    private static View reached(View root, float x, float y) {
        return topmost(root, x, y, view -> view.isClickable() || view.isLongClickable());
    }

    /** The topmost view at (x, y) that shows something there: a background, a picture or a text. */
    private static View shown(View root, float x, float y) {
        return topmost(root, x, y, view -> view.getBackground() != null
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view instanceof TextView && ((TextView) view).length() > 0);
    }

    private static View topmost(View view, float x, float y, Predicate<View> wanted) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View inner = topmost(((ViewGroup) view).getChildAt(i), x, y, wanted);
            if (inner != null) {
                return inner;
            }
        }
        return wanted.test(view) ? view : null;
    }

    /** Each shown control of the activity's window has a size and lies on the screen (or in the room of a list or scroll view). */
    private void check(Activity activity) throws Exception {
        StandIns.waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        check(activity.getClass().getSimpleName(), root, root);
    }

    private void check(String screen, View root, View view) {
        if (view.getVisibility() != View.VISIBLE || StartExample.beside(view)) {
            return;
        }
        boolean control = view.isClickable() || view.getId() != View.NO_ID && (view instanceof ImageView
                && ((ImageView) view).getDrawable() != null || view instanceof TextView && ((TextView) view).length() > 0);
        if (control) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(screen + ": " + name(view) + " is 0 px");
            } else if (!scrolls(view) && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth()
                    || at[1] + view.getHeight() > root.getHeight())) {
                faults.add(screen + ": " + name(view) + " lies off the screen at " + at[0] + "," + at[1]);
            } else {
                float x = at[0] + view.getWidth() / 2f;
                float y = at[1] + view.getHeight() / 2f;
                View over = shown(root, x, y);
                View reached = reached(root, x, y);
                if (!inside(over, view) && !inside(view, over)) {
                    faults.add(screen + ": " + name(view) + " is covered by " + name(over));
                } else if (view.isClickable() && !inside(reached, view)) {
                    faults.add(screen + ": " + name(view) + " is not reached by a touch (" + name(reached) + " is)");
                }
            }
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            check(screen, root, ((ViewGroup) view).getChildAt(i));
        }
    }

    /** Whether inner is the view or lies in it. */
    private static boolean inside(View inner, View view) {
        for (Object v = inner; v instanceof View; v = ((View) v).getParent()) {
            if (v == view) {
                return true;
            }
        }
        return false;
    }

    /** Whether a list or scroll view holds the view, which brings it into sight. */
    private static boolean scrolls(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof AbsListView || p instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        String id = "";
        try {
            id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException generated) {
            // an id that the code made, with no name
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
