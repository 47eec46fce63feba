package social;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.gson.Gson;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.LaunchScreenActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.http.logic.dto.UserRegisterDTO;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;
import support.StandIns;
import unnamed.ComponentHolder;
import unnamed.FriendsLoadTask;
import unnamed.LoginCheckUpdateTask;
import unnamed.LoginHelper;
import unnamed.MiscUtils2;

/** The social tests' few helpers: the app started from its launcher, a user logged in, polling. */
final class Social {

    private Social() {
    }

    /** The stand-ins run and the app was started from its launcher (as every later screen expects). */
    static void appStarted() {
        StandIns.start();
        shadowOf(Robolectric.buildActivity(LaunchScreenActivity.class).setup().get()).getNextStartedActivity();
    }

    /** A second party the test plays, kept by the stand-in server. */
    static Store.User party(String mail, String nickname) {
        return Store.get().register(mail, "pw", nickname, "1");
    }

    /** Registers and logs in mail (see register, login). */
    static UserEntity login(String mail, String nickname) {
        register(mail, nickname);
        return login(mail);
    }

    /** Registers mail (password "pw") through the app's register request; its uid. */
    static String register(String mail, String nickname) {
        UserRegisterDTO dto = new UserRegisterDTO();
        dto.setNickname(nickname);
        dto.setUser_mail(mail);
        dto.setUser_psw("pw");
        dto.setUser_sex("1");
        assertTrue(HttpApi.sendRequest(MiscUtils2.buildDataRequest(1008, 1, 7).setNewData(new Gson().toJson(dto))).isSuccess());
        return Store.get().userByLoginName(mail).user_uid;
    }

    /** Logs mail in over HTTP and IM as the login screen does (LoginCheckUpdateTask), once the IM server let it in. */
    static UserEntity login(String mail) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Object> code = new AtomicReference<>();
        new LoginCheckUpdateTask(host, LoginHelper.buildLoginInfo(mail, "pw"), null, (o, arg) -> code.set(arg)).execute();
        await("IM login", () -> code.get() != null);
        assertTrue("IM login code " + code.get(), Integer.valueOf(0).equals(code.get()));
        return MyApplication.sInstance.imManager.currentUser;
    }

    /** Makes party a friend of the logged-in user at the server and loads the roster as the app does after its IM login. */
    static void befriend(Store.User party) {
        ComponentHolder roster = MyApplication.sInstance.imManager.heartbeatManager;
        Store.get().makeFriends(MyApplication.sInstance.imManager.currentUser.getUser_uid(), party.user_uid);
        FriendsLoadTask load = new FriendsLoadTask(roster, MyApplication.sInstance);
        load.execute();
        // this load, not the login's earlier one, has put the roster in place
        await(party.nickname + " in the roster", () -> load.getStatus() == AsyncTask.Status.FINISHED && roster.getFriend(party.user_uid) != null);
    }

    /** A group at the server owned by owner, with the members (and the owner) in it. */
    static Store.Group group(String name, String ownerUid, String... memberUids) {
        Store.Group g = Store.get().createGroup(ownerUid, Store.get().user(ownerUid).nickname);
        g.g_name = name;
        for (String uid : concat(ownerUid, memberUids)) {
            Store.Member m = new Store.Member();
            m.user_uid = uid;
            m.nickname_ingroup = Store.get().user(uid).nickname;
            g.members.put(uid, m);
        }
        return g;
    }

    private static String[] concat(String first, String... rest) {
        String[] all = new String[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }

    /** The group as the logged-in user's app gets it from the server (the group screens' "__groupInfo__"). */
    static GroupEntity groupInfo(String gid) {
        String me = MyApplication.sInstance.imManager.currentUser.getUser_uid();
        return HttpApi.parseGroupInfo(String.valueOf(HttpApi.queryGroupInfo(gid, me).getReturnValue()));
    }

    /** Every text shown under view, in order. */
    static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView && view.isShown()) {
            out.add(String.valueOf(((android.widget.TextView) view).getText()));
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Runs the main looper until cond holds (background threads and the network go on meanwhile). */
    static void await(String what, BooleanSupplier cond) {
        for (long end = System.currentTimeMillis() + 10000; !cond.getAsBoolean(); ) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A channel call's error reply. */
    static final class Failed {
        final String code;

        Failed(String code) {
            this.code = code;
        }
    }

    /** The Dart side's call METHOD(args) on the channel of a showing Flutter screen; the reply once it comes (Failed for an error). */
    static Object call(FlutterActivity screen, String channel, String method, Object args) {
        AtomicReference<Object[]> reply = new AtomicReference<>();
        new MethodChannel(screen.getFlutterEngine().getDartExecutor().getDartSideMessenger(), channel)
                .invokeMethod(method, args, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply.set(new Object[] {result});
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        reply.set(new Object[] {new Failed(code)});
                    }

                    @Override
                    public void notImplemented() {
                        throw new AssertionError(method + " not implemented");
                    }
                });
        await("the reply to " + method, () -> reply.get() != null);
        return reply.get()[0];
    }

    /** The message of the dialog shown last (null: none). */
    static String dialogMessage() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        android.widget.TextView message = d == null ? null : d.findViewById(android.R.id.message);
        return message == null ? null : String.valueOf(message.getText());
    }

    /** The shown dialog's button (DialogInterface.BUTTON_POSITIVE ...) pressed, and its work on the main thread done. */
    static void press(int which) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", d != null && d.isShowing());
        (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that from started, once it has started one. */
    static Intent nextStarted(Activity from) {
        AtomicReference<Intent> next = new AtomicReference<>();
        await("an activity started by " + from.getClass().getSimpleName(),
                () -> next.updateAndGet(i -> i != null ? i : shadowOf(from).getNextStartedActivity()) != null);
        return next.get();
    }
}
