/*
 * Sets up one of two SQLite schemas, chosen by the kind given to the constructor. Kind 0 gets the
 * single mall table; every other value gets the four chat tables and their two indexes. The kind
 * switch appears twice, once in onCreate and once in tables(), and the two must agree. onUpgrade
 * relies on that: it drops what tables() lists for the kind and then runs onCreate again, so any
 * version change rebuilds the schema from scratch and loses the stored rows.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local databases. kind 1 is the chat database (chat history of friends and groups,
 * the chats list history and the friends list, see ChatMessageDao, GroupMessageStore and
 * FriendAlarmTable); kind 0 is the mall database (the token recharge history).
 */
public final class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Fixed at construction. It decides both which tables onCreate builds and which ones onUpgrade
     * drops. Only the exact value 0 selects the mall schema; any other number, 1 included, gets
     * the chat schema.
     */
    public final int kind;

    public AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int kind) {
        super(context, name, factory, version);
        this.kind = kind;
    }

    /**
     * When an insert leaves this column out, SQLite fills it with the device's local time as text,
     * from datetime('now','localtime').
     */
    private static final String UPDATE_TIME = "_update_time TEXT DEFAULT (datetime('now','localtime'))";

    /**
     * Shared by chat_msg and groupchat_msg, so both tables keep the same quote columns.
     * quote_status and quote_type default to 0 when a row has no quote.
     */
    private static final String QUOTE_COLUMNS = "quote_fp TEXT, quote_sender_uid TEXT, quote_sender_nick TEXT, "
            + "quote_status INTEGER DEFAULT 0, quote_content TEXT, quote_type INTEGER DEFAULT 0";

    /**
     * Has to list every table that onCreate makes for the same kind. If a table were left out,
     * onUpgrade would not drop it, and CREATE TABLE IF NOT EXISTS would then keep its old columns.
     */
    private String[] tables() {
        if (kind == 0) {
            return new String[]{"token_rechange_history"};
        }
        return new String[]{"chat_msg", "groupchat_msg", "alarms_history", "friends_list"};
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (kind == 0) {
            db.execSQL("CREATE TABLE IF NOT EXISTS token_rechange_history (key_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "content TEXT, cls_name TEXT)");
            return;
        }
        // The column names here, misspellings included (_acount_uid, finger_print_of_protocal),
        // are the real column names. Queries must spell them the same way.
        db.execSQL("CREATE TABLE IF NOT EXISTS chat_msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_acount_uid TEXT, _uid TEXT, senderId TEXT, senderDisplayName TEXT, date INTEGER, text TEXT, "
                + "msgType TEXT, finger_print_of_protocal TEXT, finger_print_of_parent TEXT, "
                + QUOTE_COLUMNS + ", " + UPDATE_TIME + ")");
        // This composite index covers queries that filter on the account first, and optionally on
        // the peer after it.
        db.execSQL("CREATE INDEX IF NOT EXISTS chat_msg_uid ON chat_msg (_acount_uid, _uid)");
        db.execSQL("CREATE TABLE IF NOT EXISTS groupchat_msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_acount_uid TEXT, _gid TEXT, senderId TEXT, senderDisplayName TEXT, date INTEGER, text TEXT, "
                + "msgType TEXT, finger_print_of_protocal TEXT, finger_print_of_parent TEXT, "
                + QUOTE_COLUMNS + ", " + UPDATE_TIME + ")");
        db.execSQL("CREATE INDEX IF NOT EXISTS groupchat_msg_gid ON groupchat_msg (_acount_uid, _gid)");
        db.execSQL("CREATE TABLE IF NOT EXISTS alarms_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_acount_uid TEXT, alarmType TEXT, dataId TEXT, title TEXT, alarm_content TEXT, date INTEGER, "
                + "flag_num TEXT, extra_string1 TEXT, is_always_top TEXT, _update_time2025 INTEGER, " + UPDATE_TIME + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS friends_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "owner_uid TEXT, friend_uid TEXT, nickname TEXT, user_mail TEXT, avatar_file TEXT, whats_up TEXT, "
                + "user_desc TEXT, user_type TEXT, live_status INTEGER, friend_remark TEXT, friend_mobile TEXT, "
                + "friend_more_desc TEXT, register_time TEXT, latest_login_time TEXT)");
    }

    /**
     * The tables only cache what the server also holds, so an older schema is dropped and made
     * anew.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping a table also removes its indexes. This is why onCreate can recreate
        // chat_msg_uid and groupchat_msg_gid with IF NOT EXISTS and no clash.
        for (String table : tables()) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Must come after the drops; otherwise every IF NOT EXISTS would skip the old tables.
        onCreate(db);
    }
}
