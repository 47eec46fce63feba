package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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

import standin.im.ImServer;
import standin.server.StandInServer;

/**
 * The start command: runs the app under Robolectric from the manifest's launcher, against the
 * stand-in HTTP and IM servers on this machine, and plays the host's part. Each screen that shows is
 * printed (the activity and the texts on it); commands come from standard input, one a line:
 * <pre>
 *   tap ID                      click the view whose id name is ID
 *   type ID TEXT                put TEXT into the text field ID
 *   back                        the back button
 *   call CHANNEL METHOD [JSON]  the Dart side's call to the showing Flutter screen (or the Flutter page shown in a
 *                               native screen, such as a tab of the main screen); the reply is printed
 *   screen                      print the showing screen again
 *   quit
 * </pre>
 * Run it with {@code mvn -q test-compile exec:java -Dexec.mainClass=start.StartExample
 * -Dexec.classpathScope=test}. Under {@code mvn test} the example itself is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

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

    @Test
    public void run() throws Exception {
        Assume.assumeTrue("the start example runs from its main()", Boolean.getBoolean("start.example"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        String launcherClass = found.get(0).activityInfo.name;
        launcher.setClassName(RuntimeEnvironment.getApplication(), launcherClass);
        bindServices();
        open(launcher, null);
        settle();
        printScreen();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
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
                        find(parts[1]).performClick();
                        break;
                    case "type": {
                        String[] idText = parts[1].split("\\s+", 2);
                        ((TextView) find(idText[0])).setText(idText.length > 1 ? idText[1] : "");
                        break;
                    }
                    case "back":
                        current().onBackPressed();
                        break;
                    case "call":
                        call(parts.length > 1 ? parts[1] : "");
                        break;
                    case "screen":
                        break;
                    default:
                        System.out.println("? tap ID | type ID TEXT | back | call CHANNEL METHOD [JSON] | screen | quit");
                        continue;
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle();
            printScreen();
        }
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
     * activity that starts and dropping those that finished.
     */
    private void settle() throws Exception {
        for (int quiet = 0, round = 0; quiet < 4 && round < 200; round++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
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

    private void printScreen() {
        if (stack.isEmpty()) {
            System.out.println("== (no screen: the app has closed)");
            return;
        }
        Activity activity = current();
        System.out.println("== " + activity.getClass().getName());
        print(activity, activity.getWindow().getDecorView());
        System.out.flush();
    }

    private static void print(Activity activity, View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + idName(activity, view) + text);
            }
            if (((TextView) view).getError() != null) {
                System.out.println("  " + idName(activity, view) + "! " + ((TextView) view).getError());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(activity, group.getChildAt(i));
            }
        }
    }

    private static String idName(Activity activity, View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return "[" + activity.getResources().getResourceEntryName(view.getId()) + "] ";
        } catch (Exception e) {
            return "";
        }
    }

    private View find(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on this screen");
        }
        return view;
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
            if (f.isVisible()) {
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
