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
    /** the instance form (the find-friend form's search): its screen, and the mail searched for */
    public final Object context;
    public String mail;

    public ChatNavigator(Activity activity) {
        this.context = activity;
    }

    /**
     * Looks a user up on a thread, by mail (byMail) or by uid: a found user's profile opens; a mail
     * nobody has offers to invite that address by mail (ConfirmDialogClickListener 11); an unknown
     * uid shows that nobody was found.
     */
    public void navigate(final boolean byMail, final String mail, final String uid) {
        final Activity activity = (Activity) this.context;
        this.mail = mail;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            UserEntity user = null;
            try {
                DataFromServer result = byMail ? HttpApi.searchUser(mail, "", true) : HttpApi.queryUserInfo(uid);
                if (result != null && result.isSuccess() && result.getReturnValue() != null) {
                    user = HttpApi.parseUser(String.valueOf(result.getReturnValue()));
                }
            } catch (Exception e) {
                android.util.Log.w("ChatNavigator", e);
            }
            final UserEntity found = user;
            main.post(() -> {
                if (found != null) {
                    start(activity, ChatIntentFactory.createFriendInfoIntent(activity, found));
                    return;
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity)
                        .setMessage(life.dp.app.R.string.fint_result_no_result);
                if (byMail) {
                    builder.setTitle(life.dp.app.R.string.sns_invite_friend_form_title)
                            .setPositiveButton(life.dp.app.R.string.general_ok, new ConfirmDialogClickListener(this, 11))
                            .setNegativeButton(life.dp.app.R.string.general_cancel, null);
                } else {
                    builder.setPositiveButton(life.dp.app.R.string.general_ok, null);
                }
                builder.show();
            });
        }).start();
    }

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
