/*
 * Helpers share one TaskHolder through static fields. openDatabase creates it on first use and
 * counts users; close lowers the count and closes the underlying AppDatabaseHelper when the count
 * reaches zero. openDatabase must run before deleteRows, queryRows or updateRows, because those
 * use task without a null check. Subclasses supply getTableName and getVersion; the base versions
 * throw.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MenuItem;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the app's local database helpers (ChatMessageDao, GroupMessageStore, FriendAlarmTable):
 * reference-counted open/close of the shared database (task) and row queries, inserts and deletes
 * for the logged-in user. The library roles the class also had are in DatabaseHelperBaseLibraryKinds,
 * out of the build.
 */
public abstract class DatabaseHelperBase {
    public Object context;
    /**
     * Set by openDatabase to the shared TaskHolder; close leaves it set.
     */
    public Object task;

    public DatabaseHelperBase(Context context) {
        this.context = context;
    }

    public void close() {
        TaskHolder holder = (TaskHolder) this.task;
        if (holder != null) {
            synchronized (TaskHolder.class) {
            // Example: two helpers that opened the database give a counter of 2. The first close
            // leaves 1 and keeps the database open; the second reaches 0 and closes it. An extra
            // close drives the counter to -1, finds sInstance null, and skips closing.
            if (--TaskHolder.counter <= 0) {
                try {
                    if (TaskHolder.sInstance != null) {
                        ((AppDatabaseHelper) holder.target).close();
                        TaskHolder.sInstance = null;
                    }
                } catch (Exception exception) {
                    Log.w("k74", exception);
                } finally {
                    // The counter is reset to 0 in finally, so a failed or surplus close never
                    // leaves it negative.
                    TaskHolder.counter = 0;
                }
            }
            }
        }
    }

    public String getTableName() {
        throw new UnsupportedOperationException(getClass().getName() + " has no getTableName");
    }

    public int getVersion() {
        throw new UnsupportedOperationException(getClass().getName() + " has no getVersion");
    }

    public long deleteRows(String table, String whereClause) {
        // Write access is requested with true. There are no bound arguments, so whereClause must
        // carry its values inline, and a null whereClause deletes every row.
        return ((TaskHolder) this.task).getDatabase(true).delete(table, whereClause, (String[]) null);
    }

    public String getCurrentUserUid() {
        Context context = (Context) this.context;
        // The application context must be a MyApplication; with no logged-in user the result is
        // null.
        UserEntity user = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
        if (user != null) {
            return user.getUser_uid();
        }
        return null;
    }

    public void openDatabase() {
        Context context = (Context) this.context;
        TaskHolder holder;
        // Shared, reference-counted database holder.
        synchronized (TaskHolder.class) {
            // Creation and the count increment happen under the same class lock as close, so a
            // concurrent close cannot release the holder between the check and the increment.
            if (TaskHolder.sInstance == null) {
                TaskHolder created = new TaskHolder(0, false);
                created.target = null;
                created.target = new AppDatabaseHelper(context, "rainbowchat_pro.db", null, 16, 1);
                TaskHolder.sInstance = created;
            }
            TaskHolder.counter++;
            holder = TaskHolder.sInstance;
        }
        this.task = holder;
    }

    public Cursor queryRows(String whereClause, String[] selectionArgs) {
        // The second parameter goes to SQLiteDatabase.query as the column list, and whereClause is
        // the selection with no bound arguments. The table comes from getTableName, so a subclass
        // must override it.
        return ((TaskHolder) this.task).getDatabase(false).query(getTableName(), selectionArgs, whereClause, (String[]) null, (String) null, (String) null, (String) null);
    }

    public long updateRows(String table, ContentValues values, String whereClause) {
        // Returns the number of rows changed, widened to long.
        return ((TaskHolder) this.task).getDatabase(true).update(table, values, whereClause, (String[]) null);
    }
}
