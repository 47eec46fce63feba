package chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.main.LaunchScreenActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import life.dp.app.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;
import unnamed.ChatIntentFactory;
import unnamed.ImLinkState;
import unnamed.LoginHelper;
import unnamed.MenuItemData;
import unnamed.PopupMenuBuilder;

/** Logs a user in as the app does (the HTTP login, then the IM login) and waits for the app's loads. */
final class ChatLogin {

    /** The screens a test opened, closed by closeAll so none of them draws or loads in the next test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private ChatLogin() {
    }

    /** Opens a screen with intent (null: the plain launch) as the system does. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Closes the screens the test opened (from a test's @After). */
    static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /** A user of the stand-in server; password "pw". */
    static Store.User user(String mail, String nickname) {
        return Store.get().register(mail, "pw", nickname, "1");
    }

    /** The app's start, the HTTP login and the IM login of mail; returns once friends and groups are loaded. */
    static UserEntity login(String mail) throws Exception {
        open(LaunchScreenActivity.class, null);
        String answer = (String) HttpApi.login(LoginHelper.buildLoginInfo(mail, "pw"), false);
        UserEntity user = HttpApi.parseUser(JSON.parseObject(answer).getString("authed_info"));
        MyApplication.sInstance.imManager.currentUser = user;
        LoginHelper.loginAsync(null, user.getUser_uid(), user.getToken(), null);
        int friends = Store.get().friendUids(user.getUser_uid()).size();
        int groups = Store.get().groupsOf(user.getUser_uid()).size();
        waitFor(() -> ImLinkState.getInstance().connected
                && MyApplication.sInstance.imManager.heartbeatManager.friendsMap.size() == friends
                && (groups == 0 || MyApplication.sInstance.imManager.sessionManager.findGroupById(
                        Store.get().groupsOf(user.getUser_uid()).get(0).g_id) != null));
        return user;
    }

    /** Opens the friend chat with friendUid as the chats list and the friends list do. */
    static FriendChattingActivity openFriendChat(String friendUid) {
        return open(FriendChattingActivity.class, ChatIntentFactory.createFriendChattingIntent(
                RuntimeEnvironment.getApplication(), friendUid, false, 0L, false));
    }

    /** Long-presses the message at position in a chat's list; returns the menu that shows. */
    static PopupMenuBuilder openMessageMenu(ListView list, int position) throws Exception {
        waitFor(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position - list.getFirstVisiblePosition()),
                position, list.getItemIdAtPosition(position));
        return (PopupMenuBuilder) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the entry of a message menu for the given action type. */
    static void tapMenu(PopupMenuBuilder menu, int actionType) {
        for (int i = 0; i < menu.items.size(); i++) {
            if (((MenuItemData) menu.items.get(i)).type == actionType) {
                ((View) menu.gridItems.get(i)).performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + actionType);
    }

    /** Long-presses the message at position in a chat's list and taps the menu entry of the given action type. */
    static void messageMenu(ListView list, int position, int actionType) throws Exception {
        tapMenu(openMessageMenu(list, position), actionType);
    }

    /** The Dart side's call of method on channel of a Flutter screen; returns what the Java side answers. */
    static Object dartCall(FlutterActivity screen, String channel, String method, Object arguments) throws Exception {
        Object[] answer = new Object[1];
        new MethodChannel(screen.getFlutterEngine().getDartExecutor().getDartSideMessenger(), channel)
                .invokeMethod(method, arguments, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result == null ? "" : result;
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        answer[0] = new AssertionError(code + ": " + message);
                    }

                    @Override
                    public void notImplemented() {
                        answer[0] = new AssertionError("not implemented");
                    }
                });
        waitFor(() -> answer[0] != null);
        if (answer[0] instanceof AssertionError) {
            throw (AssertionError) answer[0];
        }
        return answer[0];
    }

    /** The views of a tree of the given type, breadth first. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View v = views.poll();
            if (type.isInstance(v)) {
                found.add(type.cast(v));
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return found;
    }

    /** Every text shown in a dialog, joined by new lines. */
    static String texts(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        for (TextView v : views(dialog.getWindow().getDecorView(), TextView.class)) {
            all.append(v.getText()).append('\n');
        }
        return all.toString();
    }

    /** The text of the app's latest toast. */
    static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_small_toast_text)).getText().toString();
    }

    /** Runs the main looper until done says so, for at most 30 s. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }
}
