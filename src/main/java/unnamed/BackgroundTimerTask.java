/*
 * Runs one of two timer jobs, chosen by mode, and casts target to what that job needs. Mode 0
 * advances a live stream's elapsed-seconds counter and posts the new time as mm:ss to the
 * activity's main handler through a SwitchRunnable with code 25. Any other mode puts a new
 * TaggedHolder on the fragment, reads every row of token_rechange_history through it and starts
 * one RechargeHistoryTask per row.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.meeting.LiveStreamActivity;

import java.util.TimerTask;

public final class BackgroundTimerTask extends TimerTask{

    public final int mode;
    public final Object target;

    public BackgroundTimerTask(Object target,int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {

        int mode = this.mode;
        Object target = this.target;

        switch ( mode ) {


            case 0:

                Object[] args = new Object[2];
                LiveStreamActivity streamingActity = (LiveStreamActivity)target;
                // The counter changes on the timer thread, and only the formatted string goes to
                // the handler. For example, 125 becomes 126 and "02:06" is posted.
                streamingActity.durationSeconds++;
                Object[] objs = args;
                objs[0] = streamingActity.durationSeconds / 60;
                objs[1] = streamingActity.durationSeconds % 60;
                streamingActity.mainHandler.post(new SwitchRunnable(25, this, String.format("%02d:%02d", objs)));
                return;


            default:

                Cursor cursor = null;
                MallMainFragment mallMainFragment = (MallMainFragment)((RecyclableHolder)target).payload;
                // Each run replaces the fragment's presenter with a new token history database, and
                // openDatabase runs before secondary is read.
                mallMainFragment.presenter = new TaggedHolder(MyApplication.sInstance);
                mallMainFragment.presenter.openDatabase();
                try {

                    try {

                        cursor = ((SQLiteDatabase)mallMainFragment.presenter.secondary).query(
                                "token_rechange_history", null, null, null,
                                null, null, null);

                        cursor.moveToFirst();

                        // An empty table gives a count of zero, so no task starts.
                        for (int j = 0; j < cursor.getCount(); j++) {

                            String[] result = new String[]{
                                    cursor.getString(cursor.getColumnIndex("key_id")),
                                    cursor.getString(cursor.getColumnIndex("content")),
                                    cursor.getString(cursor.getColumnIndex("cls_name"))};
                            // The key_id, content and cls_name columns of each row are passed to
                            // execute as one array.
                            new RechargeHistoryTask(this, mallMainFragment.getActivity(), 2).execute(result);
                            cursor.moveToNext();

                        }

                    } catch(Exception e) {

                        // Exceptions from the query or the row reads are only logged, and the
                        // cleanup below still runs.
                        Log.w("gp3", e);
                    }

                } catch(Throwable th) {

                    // Errors that get past the inner catch still close the cursor and the database
                    // before they are rethrown.
                    if(cursor != null) {
                        cursor.close();
                    }
                    mallMainFragment.presenter.closeDatabase();
                    throw th;
                }
                // The cursor stays null when query threw before returning, so only the database is
                // closed.
                if(cursor == null) {

                    mallMainFragment.presenter.closeDatabase();
                    return;

                }else{

                    cursor.close();
                    mallMainFragment.presenter.closeDatabase();
                    return;

                }
        }
    }
}
