package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import standin.im.ImServer;
import standin.server.StandInServer;

/**
 * The start command: runs the app under Robolectric from the manifest's launcher, against the
 * stand-in HTTP and IM servers on this machine, and plays the host's part. Each screen that shows is
 * printed (the activity, the dialogs and popup window over it and a new toast, with their texts and an empty field's
 * hint); commands come from standard input (a terminal, a file or a pipe), one a line:
 * <pre>
 *   tap ID                      what a touch on the shown view whose id name is ID (the showing dialog or popup
 *                               first), or on the shown text ID, reaches: the view if it takes clicks, the row of a
 *                               list that it is or lies in, else its nearest parent that does
 *   tap ID N                    click item N (from 0) of the list, grid or recycler view that is, or is inside, ID
 *   long ID [N]                 long press of the view ID, or of its item N
 *   hold ID MS                  touch down on the middle of the view ID, MS milliseconds pass, touch up
 *   type ID TEXT                put TEXT into the text field ID (or the text field inside the view ID)
 *   back                        the back button (to the showing dialog or popup first)
 *   call CHANNEL METHOD [JSON]  the Dart side's call to the showing Flutter screen (or the Flutter page shown in a
 *                               native screen, such as a tab of the main screen); the reply is printed
 *   screen                      print the showing screen again
 *   quit
 * </pre>
 * Run it with {@code mvn -q test-compile exec:java -Dexec.mainClass=start.StartExample
 * -Dexec.classpathScope=test}. Under {@code mvn test} the example itself is skipped. As a device does, the app's
 * clock moves with the time that passes (also while the next command is awaited), the screen is a touch screen,
 * media plays (each source for 30 s), a recording writes its file and the permissions that the app asks for are allowed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartExample.Microphone.class)
public class StartExample {

    /** As a device's microphone does, a recording writes its file: AMR's header and a silent frame for each 20 ms. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        private long started;

        @Override
        @Implementation
        protected void start() {
            super.start();
            started = SystemClock.elapsedRealtime();
        }

        @Override
        @Implementation
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
                for (long time = started; time < SystemClock.elapsedRealtime(); time += 20) {
                    out.write(0x3C);
                    out.write(new byte[31]);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the stand-in servers and points the app at them, before the Application starts. */
    @BeforeClass
    public static void startServers() throws IOException {
        if (!Boolean.getBoolean("start.example")) {
            return;
        }
        // mall's PayPalIntents reads these: PayPal's no-network environment and an id, unless given on the command line
        if (System.getProperty("paypal.environment") == null) {
            System.setProperty("paypal.environment", "mock");
        }
        if (System.getProperty("paypal.client.id") == null) {
            System.setProperty("paypal.client.id", "start-example");
        }
        StandInServer http = StandInServer.start(0);
        ImServer im = ImServer.start(0);
        System.setProperty("app.server.origin", "http://127.0.0.1:" + http.getPort());
        System.setProperty("im.host", "127.0.0.1");
        System.setProperty("im.port", String.valueOf(im.getPort()));
        System.out.println("stand-in servers: http " + http.getPort() + ", im " + im.getPort());
    }

    /** The shown activity is the last one. */
    private final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Each opened activity's intent and the activity shown when it started, for handing back its result. */
    private final Map<Activity, Intent> intents = new HashMap<>();
    private final Map<Activity, Activity> callers = new HashMap<>();
    private int toastsSeen;
    /** What showed at the last print, and when the main looper last ran. */
    private List<Object> printed = new ArrayList<>();
    private long ran = System.nanoTime();

    @Test
    public void run() throws Exception {
        Assume.assumeTrue("the start example runs from its main()", Boolean.getBoolean("start.example"));
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        String launcherClass = found.get(0).activityInfo.name;
        launcher.setClassName(app, launcherClass);
        // as a device does: a touch screen (no view takes focus in touch mode but those focusable in it), media plays,
        // and the user has allowed the permissions that the app asks for
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        bindServices();
        open(launcher, null);
        settle();
        printScreen();

        // commands come in on their own thread: while none comes, the app runs on as on a device
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                for (String read; (read = in.readLine()) != null; ) {
                    lines.add(read);
                }
            } catch (IOException e) {
                System.out.println("! " + e);
            }
            lines.add(END);
        }, "commands");
        reader.setDaemon(true);
        reader.start();
        for (String line; (line = next(lines)) != END; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] parts = line.split("\\s+", 2);
            try {
                switch (parts[0]) {
                    case "quit":
                        return;
                    case "tap":
                    case "long": {
                        String[] idItem = parts[1].split("\\s+");
                        int n = idItem.length == 2 && idItem[1].matches("\\d+") ? Integer.parseInt(idItem[1]) : -1;
                        View view = n >= 0 ? item(find(idItem[0]), n) : find(parts[1]);
                        if (parts[0].equals("long")) {
                            view.performLongClick();
                        } else {
                            // as a touch there: the view if it takes clicks, the row of a list that it is, else its nearest parent that takes clicks
                            while (!view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
                                view = (View) view.getParent();
                            }
                            if (view.getParent() instanceof AdapterView && (n >= 0 || !view.isClickable())) {
                                AdapterView<?> list = (AdapterView<?>) view.getParent();
                                int position = list.getPositionForView(view);
                                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                            } else {
                                view.performClick();
                            }
                        }
                        break;
                    }
                    case "hold": {
                        String[] idTime = parts[1].split("\\s+");
                        hold(find(idTime[0]), Long.parseLong(idTime[1]));
                        break;
                    }
                    case "type": {
                        // The field's name is the longest run of leading words that names a view (a hint may hold spaces).
                        String[] words = parts[1].split("\\s+");
                        for (int k = words.length; ; k--) {
                            String name = String.join(" ", Arrays.copyOf(words, k));
                            View view;
                            try {
                                view = find(name);
                            } catch (IllegalArgumentException e) {
                                if (k > 1) {
                                    continue;
                                }
                                throw e;
                            }
                            (view instanceof TextView ? (TextView) view : inner(view, EditText.class)).setText(parts[1].substring(name.length()).trim());
                            break;
                        }
                        break;
                    }
                    case "back": {
                        List<View> windows = new ArrayList<>(windows().keySet());
                        View top = windows.get(windows.size() - 1);
                        if (windows.size() > 1) {
                            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                        } else {
                            current().onBackPressed();
                        }
                        break;
                    }
                    case "call":
                        call(parts.length > 1 ? parts[1] : "");
                        break;
                    case "screen":
                        break;
                    default:
                        System.out.println("? tap ID [N] | long ID [N] | hold ID MS | type ID TEXT | back | call CHANNEL METHOD [JSON] | screen | quit");
                        continue;
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle();
            printScreen();
        }
    }

    /** Marks the end of standard input. */
    private static final String END = new String("end of input");

    /**
     * The next command line. Until it comes the app runs on as on a device (settle: its main looper moves with the time
     * that passes, the activities that it opens and finishes are followed), and what shows meanwhile is printed.
     */
    private String next(BlockingQueue<String> lines) throws Exception {
        while (lines.isEmpty()) {
            settle();
            if (!shown().equals(printed)) {
                printScreen();
            }
        }
        return lines.take();
    }

    /** What shows: the activity's, dialogs' and popup's windows, and the toasts shown so far. */
    private List<Object> shown() {
        List<Object> shown = stack.isEmpty() ? new ArrayList<>() : new ArrayList<>(windows().keySet());
        shown.add(ShadowToast.shownToastCount());
        return shown;
    }

    /** As Android does, a bindService to one of the app's manifest services reaches that service's binder. */
    @SuppressWarnings("unchecked")
    private static void bindServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.name);
                Intent intent = new Intent().setClassName(app, info.name);
                IBinder binder = Robolectric.buildService(cls, intent).create().get().onBind(intent);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, info.name), binder);
            } catch (Throwable e) {
                System.out.println("(service " + info.name + " not bound: " + e + ")");
            }
        }
    }

    private Activity current() {
        return stack.getLast().get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Activity caller) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        intents.put(c.get(), intent);
        callers.put(c.get(), caller);
        stack.addLast(c.setup());
    }

    /** A finished activity's result goes to the activity below it, if that one started it for a result. */
    private void handBackResult(Activity finished) {
        Activity caller = callers.remove(finished);
        Intent intent = intents.remove(finished);
        if (caller == null || caller.isFinishing()) {
            return;
        }
        try {
            shadowOf(caller).receiveResult(intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started with startActivity: no result to hand back
        }
    }

    /**
     * Lets the app's threads and the main looper run until they are quiet, following every
     * activity that starts and dropping those that finished. The main looper's clock moves with the time that passes.
     */
    private void settle() throws Exception {
        for (int quiet = 0, round = 0; quiet < 10 && round < 200; round++) {
            Thread.sleep(50);
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - ran));
            ran = now;
            boolean changed = false;
            Intent next = null;
            for (ActivityController<? extends Activity> c : stack) {
                Intent started = shadowOf(c.get()).getNextStartedActivity();
                if (started != null) {
                    next = started;
                }
            }
            Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (fromApp != null) {
                next = fromApp;
            }
            for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> c = it.next();
                if (c.get().isFinishing()) {
                    c.pause().stop().destroy();
                    it.remove();
                    handBackResult(c.get());
                    changed = true;
                }
            }
            if (next != null && next.getComponent() != null) {
                Activity caller = null;
                if (!stack.isEmpty()) {
                    caller = stack.getLast().get();
                    stack.getLast().pause().stop();
                }
                open(next, caller);
                changed = true;
            } else if (changed && !stack.isEmpty()) {
                stack.getLast().start().resume();
            }
            quiet = changed ? 0 : quiet + 1;
        }
    }

    /** The activity, then each dialog or popup window that shows over it, then a toast shown since the last print. */
    private void printScreen() {
        printed = shown();
        if (stack.isEmpty()) {
            System.out.println("== (no screen: the app has closed)");
            return;
        }
        for (Map.Entry<View, String> window : windows().entrySet()) {
            System.out.println(window.getValue());
            print(window.getKey());
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            System.out.println("-- toast" + (toast.getView() == null ? ": " + ShadowToast.getTextOfLatestToast() : ""));
            if (toast.getView() != null) {
                print(toast.getView());
            }
        }
        System.out.flush();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE || beside(view)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (view instanceof EditText && text.length() == 0) {
                text = "(" + (hint == null ? "" : hint) + ")"; // an empty field shows its hint
            }
            if (text != null && text.length() > 0) {
                System.out.println("  " + idName(view) + text);
            }
            if (((TextView) view).getError() != null) {
                System.out.println("  " + idName(view) + "! " + ((TextView) view).getError());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    /** Whether the view lies wholly beside what its parents show across, as a pager's other pages do. */
    static boolean beside(View view) {
        for (View v = view; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent.getWidth() > 0 && v.getWidth() > 0
                    && (v.getRight() <= parent.getScrollX() || v.getLeft() >= parent.getScrollX() + parent.getWidth())) {
                return true;
            }
        }
        return false;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() == 0) {
            return "";
        }
        try {
            return "[" + view.getResources().getResourceEntryName(view.getId()) + "] ";
        } catch (Exception e) {
            return "";
        }
    }

    /** The root views of the showing activity and of the dialogs and popup windows over it, the topmost last, with their titles. */
    private Map<View, String> windows() {
        Map<View, String> roots = new LinkedHashMap<>();
        roots.put(current().getWindow().getDecorView(), "== " + current().getClass().getName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activityOf(dialog.getContext()) == current()) {
                roots.put(dialog.getWindow().getDecorView(), "-- dialog " + dialog.getClass().getName());
            }
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && activityOf(popup.getContentView().getContext()) == current()) {
            roots.put(popup.getContentView().getRootView(), "-- popup window");
        }
        return roots;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * The shown view whose id name is NAME in the topmost window that holds one; else, as a touch on a shown text
     * reaches it, the view that takes a touch on the text NAME, or the row of a list that holds it.
     */
    private View find(String name) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        id = id != 0 ? id : activity.getResources().getIdentifier(name, "id", "android");
        List<View> windows = new ArrayList<>(windows().keySet());
        for (int i = windows.size() - 1; i >= 0 && id != 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown() && !beside(view)) {
                return view;
            }
        }
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = showing(windows.get(i), name);
            while (view != null && !view.isClickable() && !view.isLongClickable() && !(view.getParent() instanceof AdapterView)
                    && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + name + " on this screen");
    }

    /** The shown text view inside the view whose text is TEXT (an empty field: whose hint is TEXT). */
    private static View showing(View view, String text) {
        if (view.getVisibility() != View.VISIBLE || beside(view)) {
            return null;
        }
        if (view instanceof TextView && (text.equals(String.valueOf(((TextView) view).getText()))
                || ((TextView) view).length() == 0 && text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view itself if it is a T, else the first T inside it. */
    private static <T extends View> T inner(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = inner(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of item N of the recycler, list or grid view that is, or is inside, the view. */
    private static View item(View view, int n) {
        RecyclerView recycler = inner(view, RecyclerView.class);
        RecyclerView.ViewHolder holder = recycler == null ? null : recycler.findViewHolderForAdapterPosition(n);
        AdapterView<?> list = recycler == null ? inner(view, AdapterView.class) : null;
        View row = holder != null ? holder.itemView : list != null ? list.getChildAt(n - list.getFirstVisiblePosition()) : null;
        if (row == null) {
            throw new IllegalArgumentException("no item " + n + " shows there");
        }
        return row;
    }

    /** A finger on the middle of the view: down, the given time passes (the app's clock too), up. */
    private void hold(View view, long millis) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** "CHANNEL METHOD [JSON]": the Dart side calls the showing Flutter screen. */
    private void call(String args) throws Exception {
        String[] parts = args.split("\\s+", 3);
        if (parts.length < 2) {
            throw new IllegalArgumentException("call CHANNEL METHOD [JSON]");
        }
        Activity activity = current();
        FlutterEngine engine = activity instanceof FlutterActivity ? ((FlutterActivity) activity).getFlutterEngine()
                : activity instanceof FragmentActivity ? shownFlutterPage(((FragmentActivity) activity).getSupportFragmentManager()) : null;
        if (engine == null) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " shows no Flutter page");
        }
        Object arguments = parts.length > 2 ? toJava(new JSONTokener(parts[2]).nextValue()) : null;
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getDartSideMessenger(), parts[0]);
        channel.invokeMethod(parts[1], arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println("<- " + result);
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println("<- error " + code + ": " + message);
            }

            @Override
            public void notImplemented() {
                System.out.println("<- not implemented");
            }
        });
    }

    /** The engine of the Flutter page (a FlutterFragment) that shows in a native screen, such as a tab of the main screen. */
    private static FlutterEngine shownFlutterPage(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            if (f.isVisible() && !beside(f.getView())) {
                FlutterEngine engine = f instanceof FlutterFragment ? ((FlutterFragment) f).getFlutterEngine()
                        : shownFlutterPage(f.getChildFragmentManager());
                if (engine != null) {
                    return engine;
                }
            }
        }
        return null;
    }

    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    public static void main(String[] args) {
        System.setProperty("start.example", "true");
        org.junit.runner.Result result = JUnitCore.runClasses(StartExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
