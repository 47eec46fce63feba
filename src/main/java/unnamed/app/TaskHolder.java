package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's shared database holder (DatabaseHelperBase): target is the AppDatabaseHelper, opened
 * once and reference-counted through sInstance and counter. The library roles the class also had
 * are in TaskHolderLibraryKinds, out of the build.
 */
public class TaskHolder {
    public final int kind;
    public Object target;
    public static TaskHolder sInstance = null;
    public static int counter = 0;

    public SQLiteDatabase getDatabase(boolean writable) {
        SQLiteOpenHelper helper = (AppDatabaseHelper) this.target;
        if (writable) {
            return helper.getWritableDatabase();
        } else {
            return helper.getReadableDatabase();
        }
    }

    /**
     * Leaves target null. The boolean only selects this overload.
     */
    public TaskHolder(int kind, boolean notused) {
        this.kind = kind;
    }
}
