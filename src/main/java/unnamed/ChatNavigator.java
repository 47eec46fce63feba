package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

/**
 * Opens another user's screens by uid. openFriendInfo shows the user's profile: a friend's from the
 * roster, anyone else's as the server answers for the uid (with only the uid when it can't).
 * navigateTo opens the chat with a friend.
 */
public final class ChatNavigator {

    public static void openFriendInfo(final Context context, final String uid) {
        if (uid == null) {
            return;
        }
        UserEntity friend = MyApplication.sInstance.imManager.heartbeatManager.getFriend(uid);
        if (friend != null) {
            start(context, ChatIntentFactory.createFriendInfoIntent(context, friend));
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            UserEntity user = null;
            DataFromServer result = HttpApi.queryUserInfo(uid);
            if (result != null && result.isSuccess() && result.getReturnValue() != null) {
                user = HttpApi.parseUser(String.valueOf(result.getReturnValue()));
            }
            if (user == null) {
                user = new UserEntity();
                user.setUser_uid(uid);
            }
            final UserEntity shown = user;
            main.post(() -> start(context, ChatIntentFactory.createFriendInfoIntent(context, shown)));
        }).start();
    }

    /** = openFriendInfo */
    public static void openUserInfo(Context context, String uid) {
        openFriendInfo(context, uid);
    }

    /** = openFriendInfo */
    public static void showUserInfo(Activity activity, String uid) {
        openFriendInfo(activity, uid);
    }

    /** = openFriendInfo (a scanned "add user" code: the profile offers adding the friend) */
    public static void openAddUser(Activity activity, String uid) {
        openFriendInfo(activity, uid);
    }

    /** = openFriendInfo */
    public static void open(Activity activity, String uid) {
        openFriendInfo(activity, uid);
    }

    /** Opens the chat with the friend uid. */
    public static void navigateTo(Activity activity, String uid) {
        activity.startActivity(ChatIntentFactory.createFriendChattingIntent(activity, uid, false, 0L, true));
    }

    /** = navigateTo */
    public static void navigate(Activity activity, String uid) {
        navigateTo(activity, uid);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
