package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.loginimpl.LoginInfoToSave;
import com.selvanor.chat.http.logic.dto.UserEntity;

/**
 * The app's own preferences in "__sharedpreferences__": the saved login (as LoginInfoToSave's
 * JSON) and the settings of the logged-in user, whose keys start with that user's uid.
 */
public final class LoginInfoStore {
    public static final String PREFS_NAME = "__sharedpreferences__";
    private static final String KEY_LOGIN_INFO = "__login_info__";
    private static final String KEY_NOTIFY = "__msg_prompt__";
    private static final String KEY_SHOW_NICK = "__g_show_nick__";
    private static final String KEY_FRIEND_REQUEST_READ_TIME = "__l_f_r_t__";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The saved login; null when none is saved. */
    public static LoginInfoToSave load(Context context) {
        String json = prefs(context).getString(KEY_LOGIN_INFO, null);
        return json == null ? null : LoginInfoToSave.fromJSON(json);
    }

    /** Saves the login, replacing the one saved before; null removes it. */
    public static void save(Context context, LoginInfoToSave loginInfo) {
        if (loginInfo == null) {
            clearLoginInfo(context);
            return;
        }
        prefs(context).edit().putString(KEY_LOGIN_INFO, LoginInfoToSave.toJSON(loginInfo)).commit();
    }

    public static void clearLoginInfo(Context context) {
        prefs(context).edit().remove(KEY_LOGIN_INFO).commit();
    }

    /** Keeps the saved login but stops it from logging in by itself at the next start. */
    public static void disableAutoLogin(Context context) {
        LoginInfoToSave loginInfo = load(context);
        if (loginInfo != null) {
            loginInfo.setAutoLogin(false);
            save(context, loginInfo);
        }
    }

    /** The uid of the logged-in user, "" before login; the key prefix of that user's settings. */
    public static String getCurrentUserId() {
        MyApplication application = MyApplication.sInstance;
        UserEntity user = application == null || application.imManager == null ? null : application.imManager.currentUser;
        String uid = user == null ? null : user.getUser_uid();
        return uid == null ? "" : uid;
    }

    /** A string setting of the logged-in user. */
    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(getCurrentUserId() + key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(getCurrentUserId() + key, value).apply();
    }

    /** A switch of the logged-in user (a sound, a "new" mark ...); on until it is set off. */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(getCurrentUserId() + key, true);
    }

    public static void setFlag(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(getCurrentUserId() + key, value).apply();
    }

    /**
     * Whether new messages of a chat (a friend's uid or a group id; "-1" for the world chat) are
     * announced; on until the user turns them off.
     */
    public static boolean isNotifyEnabled(Context context, String chatId) {
        return getBoolean(context, KEY_NOTIFY + chatId);
    }

    public static void setChatNotifyEnabled(Context context, String chatId, boolean enabled) {
        setFlag(context, KEY_NOTIFY + chatId, enabled);
    }

    /** Whether a group's chat shows the members' nicknames; on until the user turns it off. */
    public static boolean isNickShown(Context context, String groupId) {
        return getBoolean(context, KEY_SHOW_NICK + groupId);
    }

    public static void setNickShown(Context context, String groupId, boolean shown) {
        setFlag(context, KEY_SHOW_NICK + groupId, shown);
    }

    /** When the user last saw the friend requests (ms), 0 when never. */
    public static long getLastReadTime(Context context) {
        return prefs(context).getLong(getCurrentUserId() + KEY_FRIEND_REQUEST_READ_TIME, 0L);
    }
}
