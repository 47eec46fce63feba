/*
 * Persists group-chat messages in the groupchat_msg table and reads them back as Message objects,
 * with every row scoped by an account uid (_acount_uid) and, for most operations, a group id
 * (_gid). Most readers select the same thirteen columns in a fixed order (the projection in
 * queryMessages or an identical SELECT list) and map them by index onto Message. Writers insert
 * single rows or batches inside one transaction, and the update methods rewrite rows matched by
 * fingerprint for revokes and edits. Age limits compare _update_time with
 * StorageUtils2.currentDateTime() minus a number of days. Values are escaped by doubling quotes
 * and concatenated into SQL, except in the two queries that bind arguments.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.im.dto.RevokedMeta;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class GroupMessageStore extends DatabaseHelperBase {
    /**
     * Shared instance, created lazily by getInstance; it is public and not final, so other code
     * can read or replace it.
     */
    public static GroupMessageStore instance = null;

    /**
     * Synchronized so that concurrent first calls build a single store; the Context of the first
     * call is the one kept, and later contexts are ignored.
     */
    public static synchronized GroupMessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new GroupMessageStore(context);
        }
        return instance;
    }

    public GroupMessageStore(Context context) {
        super(context);
    }

    @Override // unnamed.DatabaseHelperBase
    public final String getTableName() {
        return "groupchat_msg";
    }

    /**
     * Deletes this account's rows in one group whose _update_time is at or before now minus the
     * given days; zero or negative days fall back to AppConstants.DEFAULT_LIFE_SPAN_DAYS. For 7
     * days the condition becomes _update_time<=datetime('<now>','-7 day'). The value returned is
     * whatever deleteRows reports.
     */
    public final long deleteExpiredMessages(int maxLifeSpanInDays, String uid, String groupID) {
        if (maxLifeSpanInDays <= 0) {
            maxLifeSpanInDays = AppConstants.DEFAULT_LIFE_SPAN_DAYS;
        }
        return deleteRows("groupchat_msg", "_acount_uid='" + escapeSql(uid) + "' and _gid='" + escapeSql(groupID) + "' and _update_time<=datetime('" + StorageUtils2.currentDateTime() + "','-" + maxLifeSpanInDays + " day')");
    }

    /**
     * Collects every non-empty protocol and parent fingerprint of this account's rows in the group
     * into one set, so a single lookup covers both columns. A null userUid yields an empty set
     * without touching the database.
     */
    public final HashSet getFingerPrints(String userUid, String groupID) {
        HashSet fpSet = new HashSet();
        if (userUid != null) {
            // Reads use getDatabase(false) and writes use getDatabase(true) throughout; here the
            // uid and group id are bound as arguments instead of being escaped into the SQL text.
            Cursor c = ((TaskHolder) this.task).getDatabase(false).rawQuery("SELECT finger_print_of_protocal,finger_print_of_parent FROM groupchat_msg WHERE _acount_uid=? AND _gid=?", new String[]{userUid, groupID});
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        String fingerPrintOfProtocal = c.getString(0);
                        String fingerPrintOfParent = c.getString(1);
                        if (fingerPrintOfProtocal != null && !fingerPrintOfProtocal.isEmpty()) {
                            fpSet.add(fingerPrintOfProtocal);
                        }
                        if (fingerPrintOfParent != null && !fingerPrintOfParent.isEmpty()) {
                            fpSet.add(fingerPrintOfParent);
                        }
                    }
                } catch (Throwable th) {
                    // Closes the cursor before rethrowing so that a failure while reading rows
                    // does not leave it open; the normal path closes it after the loop.
                    c.close();
                    throw th;
                }
            }
            if (c != null) {
                c.close();
            }
        }
        return fpSet;
    }

    /**
     * Returns this account's messages in the group whose _update_time is newer than now minus the
     * given days, newest date first; zero or negative days fall back to the default span. The
     * ORDER BY clause travels inside the where text, which queryMessages appends after its account
     * condition.
     */
    public final ArrayList getMessagesWithinDays(int maxLifeSpanInDays, String uid, String groupID) {
        int tLifeInDays = maxLifeSpanInDays;
        if (tLifeInDays <= 0) {
            tLifeInDays = AppConstants.DEFAULT_LIFE_SPAN_DAYS;
        }
        ArrayList<Message> oldMessages = new ArrayList<>();
        Cursor c = queryMessages(uid, "_gid='" + escapeSql(groupID) + "' and _update_time>datetime('" + StorageUtils2.currentDateTime() + "','-" + tLifeInDays + " day')  order by date desc");
        // Column indexes 0 to 12 follow the projection order in queryMessages; reordering that
        // array would shift every field read here.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            Message msg = new Message();
            msg.setSenderId(c.getString(0));
            msg.setSenderDisplayName(c.getString(1));
            msg.setDate(c.getLong(2));
            msg.setText(c.getString(3));
            msg.setFingerPrintOfProtocal(c.getString(4));
            msg.setFingerPrintOfParent(c.getString(5));
            // msgType is stored as text (the insert methods write String.valueOf), so it is
            // converted back to an int through StringUtils2.toInt.
            msg.setMsgType(StringUtils2.toInt(-1, c.getString(6)));
            msg.setQuote_fp(c.getString(7));
            msg.setQuote_sender_uid(c.getString(8));
            msg.setQuote_sender_nick(c.getString(9));
            msg.setQuote_status(StringUtils2.toInt(0, c.getString(10)));
            msg.setQuote_content(c.getString(11));
            msg.setQuote_type(StringUtils2.toInt(0, c.getString(12)));
            // Loaded rows get send status 1, secondary send status 0 and download status 0; none
            // of the columns read here hold these values.
            msg.setSendStatus(1);
            msg.setSendStatusSecondary(0);
            msg.getDownloadStatus().setStatus(0);
            oldMessages.add(msg);
        }
        c.close();
        return oldMessages;
    }

    /**
     * Pages backwards in time: returns up to num rows of this account and group whose date is
     * strictly below maxTimestamp, newest first. Unlike the other age-limited reads, a zero or
     * negative maxLifeSpanInDays means no age filter at all rather than the default span. Example:
     * num=20 with maxTimestamp set to the oldest date already loaded returns the next 20 older
     * messages.
     */
    public final ArrayList getMessagesBefore(int num, long maxTimestamp, String uid, int maxLifeSpanInDays, String groupID) {
        ArrayList<Message> oldMessages = new ArrayList<>();
        String timeConstraint = "";
        if (maxLifeSpanInDays > 0) {
            timeConstraint = " AND _update_time>datetime('" + StorageUtils2.currentDateTime() + "','-" + maxLifeSpanInDays + " day')";
        }
        // num and maxTimestamp are numeric and are inserted unquoted; only uid and group id are
        // escaped. The SELECT list matches the queryMessages projection, so the same column
        // indexes apply below.
        String sql = "SELECT senderId,senderDisplayName,date,text,finger_print_of_protocal,finger_print_of_parent,msgType,quote_fp,quote_sender_uid,quote_sender_nick,quote_status,quote_content,quote_type FROM groupchat_msg WHERE _acount_uid='" + escapeSql(uid) + "' AND _gid='" + escapeSql(groupID) + "' AND date<" + maxTimestamp + timeConstraint + " ORDER BY date DESC LIMIT " + num;
        Cursor c = ((TaskHolder) this.task).getDatabase(false).rawQuery(sql, null);
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            Message msg = new Message();
            msg.setSenderId(c.getString(0));
            msg.setSenderDisplayName(c.getString(1));
            msg.setDate(c.getLong(2));
            msg.setText(c.getString(3));
            msg.setFingerPrintOfProtocal(c.getString(4));
            msg.setFingerPrintOfParent(c.getString(5));
            msg.setMsgType(StringUtils2.toInt(-1, c.getString(6)));
            msg.setQuote_fp(c.getString(7));
            msg.setQuote_sender_uid(c.getString(8));
            msg.setQuote_sender_nick(c.getString(9));
            msg.setQuote_status(StringUtils2.toInt(0, c.getString(10)));
            msg.setQuote_content(c.getString(11));
            msg.setQuote_type(StringUtils2.toInt(0, c.getString(12)));
            msg.setSendStatus(1);
            msg.setSendStatusSecondary(0);
            msg.getDownloadStatus().setStatus(0);
            oldMessages.add(msg);
        }
        c.close();
        return oldMessages;
    }

    /**
     * Returns messages from the row whose protocol fingerprint equals fingerPrintOfStart onward,
     * measured by row _id rather than by date, and then sorted newest date first. A null or blank
     * fingerprint, or a null groupID, returns an empty list.
     */
    public final ArrayList getMessagesAfter(int maxLifeSpanInDays, String uid, String groupID, String fingerPrintOfStart) {
        ArrayList<Message> newMessages = new ArrayList<>();
        if (fingerPrintOfStart != null && !fingerPrintOfStart.trim().isEmpty()) {
            if (groupID == null) {
                return newMessages;
            }
            String escapedGroupID = groupID.replace("'", "''");
            String escapedUid = uid != null ? uid.replace("'", "''") : "";
            String fingerPrintOfStart2 = fingerPrintOfStart.trim().replace("'", "''");
            String timeConstraint = "";
            if (maxLifeSpanInDays > 0) {
                timeConstraint = " AND _update_time>datetime('" + StorageUtils2.currentDateTime() + "','-" + maxLifeSpanInDays + " day')";
            }
            StringBuilder sb = new StringBuilder("_gid='");
            sb.append(escapedGroupID);
            // The scalar subquery yields the _id of the first matching row. When no row has that
            // fingerprint, IFNULL turns the result into 0, so every row of the group passes the
            // _id test and only the age filter applies.
            sb.append("' AND _id >= IFNULL((SELECT _id FROM groupchat_msg WHERE _acount_uid='");
            sb.append(escapedUid);
            sb.append("' AND _gid='");
            sb.append(escapedGroupID);
            sb.append("' AND finger_print_of_protocal='");
            sb.append(fingerPrintOfStart2);
            sb.append("'),0)");
            Cursor c = queryMessages(uid, sb.append(timeConstraint).append(" ORDER BY date DESC").toString());
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                Message msg = new Message();
                msg.setSenderId(c.getString(0));
                msg.setSenderDisplayName(c.getString(1));
                msg.setDate(c.getLong(2));
                msg.setText(c.getString(3));
                msg.setFingerPrintOfProtocal(c.getString(4));
                msg.setFingerPrintOfParent(c.getString(5));
                msg.setMsgType(StringUtils2.toInt(-1, c.getString(6)));
                msg.setQuote_fp(c.getString(7));
                msg.setQuote_sender_uid(c.getString(8));
                msg.setQuote_sender_nick(c.getString(9));
                msg.setQuote_status(StringUtils2.toInt(0, c.getString(10)));
                msg.setQuote_content(c.getString(11));
                msg.setQuote_type(StringUtils2.toInt(0, c.getString(12)));
                msg.setSendStatus(1);
                msg.setSendStatusSecondary(0);
                msg.getDownloadStatus().setStatus(0);
                newMessages.add(msg);
            }
            c.close();
            return newMessages;
        }
        return newMessages;
    }

    /**
     * Returns the newest row of the account and group by date, or null when there is none. Only
     * six columns are read, so msgType sits at index 5 here, and the parent fingerprint, quote
     * fields and statuses are not set.
     */
    public final Message getLatestMessage(String uid, String groupID) {
        Cursor c = ((TaskHolder) this.task).getDatabase(false).rawQuery("SELECT senderId,senderDisplayName,date,text,finger_print_of_protocal,msgType FROM groupchat_msg WHERE _acount_uid=? AND _gid=? ORDER BY date DESC LIMIT 1", new String[]{uid, groupID});
        Message msg = null;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    msg = new Message();
                    msg.setSenderId(c.getString(0));
                    msg.setSenderDisplayName(c.getString(1));
                    msg.setDate(c.getLong(2));
                    msg.setText(c.getString(3));
                    msg.setFingerPrintOfProtocal(c.getString(4));
                    msg.setMsgType(StringUtils2.toInt(-1, c.getString(5)));
                }
            } catch (Throwable th) {
                c.close();
                throw th;
            }
            c.close();
        }
        return msg;
    }

    /**
     * Finds a row whose protocol or parent fingerprint equals the trimmed argument and returns
     * that row's protocol fingerprint, so a parent fingerprint resolves to the stored protocol
     * one. Returns null for a blank argument, a null uid or no match. The fingerprint and groupID
     * must not be null, because trim and replace are called on them directly.
     */
    public final String findFingerPrint(String uid, String groupID, String fingerPrintOfProtocalOrParent) {
        if (!fingerPrintOfProtocalOrParent.trim().isEmpty() && uid != null) {
            String escapedGroupID = groupID.replace("'", "''");
            String escapedUid = uid.replace("'", "''");
            String fp = fingerPrintOfProtocalOrParent.trim().replace("'", "''");
            Cursor c = ((TaskHolder) this.task).getDatabase(false).rawQuery("SELECT finger_print_of_protocal FROM groupchat_msg WHERE _acount_uid='" + escapedUid + "' AND _gid='" + escapedGroupID + "' AND (finger_print_of_protocal='" + fp + "' OR finger_print_of_parent='" + fp + "') LIMIT 1", null);
            String found = null;
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        found = c.getString(0);
                    }
                } catch (Throwable th) {
                    c.close();
                    throw th;
                }
                c.close();
            }
            return found;
        }
        return null;
    }

    public final void insertMessage(String uid, String groupID, Message msg) {
        // The text test passes for both null and non-null text, so only a null msg is refused and
        // reaches the warning below.
        if (msg != null && (msg.getText() == null || msg.getText() != null)) {
            ContentValues cv = new ContentValues();
            cv.put("_acount_uid", uid);
            cv.put("_gid", groupID);
            cv.put("senderId", msg.getSenderId());
            cv.put("senderDisplayName", msg.getSenderDisplayName());
            cv.put("date", Long.valueOf(msg.getDate()));
            cv.put("text", msg.getText());
            // msgType is written as a string, and quote status and quote type as integers; the
            // readers rely on these forms when converting back.
            cv.put("msgType", String.valueOf(msg.getMsgType()));
            cv.put("finger_print_of_protocal", msg.getFingerPrintOfProtocal());
            cv.put("finger_print_of_parent", msg.getFingerPrintOfParent());
            cv.put("quote_fp", msg.getQuote_fp());
            cv.put("quote_sender_uid", msg.getQuote_sender_uid());
            cv.put("quote_sender_nick", msg.getQuote_sender_nick());
            cv.put("quote_status", Integer.valueOf(msg.getQuote_status()));
            cv.put("quote_content", msg.getQuote_content());
            cv.put("quote_type", Integer.valueOf(msg.getQuote_type()));
            ((TaskHolder) this.task).getDatabase(true).insert("groupchat_msg", null, cv);
            return;
        }
        Log.w(GroupMessageStore.class.getSimpleName(), "未知的text类型：" + (msg == null ? null : msg.getText()));
    }

    /**
     * Inserts a batch in one transaction and returns how many inserts gave a positive row id;
     * SQLiteDatabase.insert returns -1 on failure, so failed rows are simply not counted. An empty
     * list returns 0 without opening the database, and null entries are skipped.
     */
    public final int insertMessages(ArrayList messages, String uid, String groupID) {
        if (messages.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = ((TaskHolder) this.task).getDatabase(true);
        int insertedCount = 0;
        db.beginTransaction();
        try {
            Iterator it = messages.iterator();
            while (it.hasNext()) {
                Message msg = (Message) it.next();
                if (msg != null && (msg.getText() == null || msg.getText() != null)) {
                    ContentValues cv = new ContentValues();
                    cv.put("_acount_uid", uid);
                    cv.put("_gid", groupID);
                    cv.put("senderId", msg.getSenderId());
                    cv.put("senderDisplayName", msg.getSenderDisplayName());
                    cv.put("date", Long.valueOf(msg.getDate()));
                    cv.put("text", msg.getText());
                    cv.put("msgType", String.valueOf(msg.getMsgType()));
                    cv.put("finger_print_of_protocal", msg.getFingerPrintOfProtocal());
                    cv.put("finger_print_of_parent", msg.getFingerPrintOfParent());
                    cv.put("quote_fp", msg.getQuote_fp());
                    cv.put("quote_sender_uid", msg.getQuote_sender_uid());
                    cv.put("quote_sender_nick", msg.getQuote_sender_nick());
                    cv.put("quote_status", Integer.valueOf(msg.getQuote_status()));
                    cv.put("quote_content", msg.getQuote_content());
                    cv.put("quote_type", Integer.valueOf(msg.getQuote_type()));
                    if (db.insert("groupchat_msg", null, cv) > 0) {
                        insertedCount++;
                    }
                }
            }
            // Reached only when no exception escaped the loop; otherwise endTransaction in the
            // finally block rolls back the whole batch.
            db.setTransactionSuccessful();
            return insertedCount;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Queries this account's rows with the fixed thirteen-column projection, ANDing the caller's
     * where text when it is not null. That text is inserted as raw SQL, so any values inside it
     * must already be escaped.
     */
    public final Cursor queryMessages(String uid, String where) {
        String[] projection = {"senderId", "senderDisplayName", "date", "text", "finger_print_of_protocal", "finger_print_of_parent", "msgType", "quote_fp", "quote_sender_uid", "quote_sender_nick", "quote_status", "quote_content", "quote_type"};
        return queryRows("_acount_uid='" + escapeSql(uid) + "'" + (where == null ? "" : " and " + where), projection);
    }

    /**
     * Marks a revoked message with two updates across all groups of the account. First, rows whose
     * parent fingerprint equals fingerPrint get msgType 91 and their text set to the JSON of meta.
     * Then, rows that quote that fingerprint through quote_fp get quote_status 1. Only the first
     * update's affected-row count is returned; the second count is only logged.
     */
    public final long updateForRevoke(String uid, String fingerPrint, RevokedMeta meta) {
        ContentValues cv = new ContentValues();
        cv.put("msgType", String.valueOf(91));
        cv.put("text", RevokedMeta.toJSON(meta));
        String where = "_acount_uid='" + escapeSql(uid) + "' and " + MiscUtils2.concatStrings("finger_print_of_parent='", escapeSql(fingerPrint), "'");
        Log.i("un2", "********************************** updateForRevoke-群聊 START");
        Log.i("un2", "【消息撤回-群聊 1/2开始】updateForRevoke时where=" + where);
        long effectRow = updateRows("groupchat_msg", cv, where);
        Log.i("un2", "【消息撤回-群聊 1/2完成】影响行数=" + effectRow);
        ContentValues cv2 = new ContentValues();
        cv2.put("quote_status", (Integer) 1);
        String where2 = "_acount_uid='" + escapeSql(uid) + "' and " + ("quote_fp='" + escapeSql(fingerPrint) + "'");
        Log.i("un2", "【消息撤回-群聊 2/2开始】updateForRevoke时where=" + where2);
        long effectRow2 = updateRows("groupchat_msg", cv2, where2);
        Log.i("un2", "【消息撤回-群聊 2/2完成】影响行数=" + effectRow2);
        Log.i("un2", "********************************** updateForRevoke-群聊 END");
        return effectRow;
    }

    /**
     * Replaces the text of this account's rows whose protocol fingerprint matches, in any group.
     * An empty fingerprint returns -1 without touching the database, and a null one throws on
     * isEmpty.
     */
    public final long updateMessageText(String uid, String oldFingerPrintOfProtocal, String newText) {
        if (oldFingerPrintOfProtocal.isEmpty()) {
            Log.w("un2", "updateMessageText: 无效的指纹码");
            return -1L;
        }
        ContentValues cv = new ContentValues();
        cv.put("text", newText);
        String where = "_acount_uid='" + escapeSql(uid) + "' and " + MiscUtils2.concatStrings("finger_print_of_protocal='", escapeSql(oldFingerPrintOfProtocal), "'");
        MiscUtils2.logDebug("[updateMessageText] where=", where, "un2");
        long effectRow = updateRows("groupchat_msg", cv, where);
        Log.d("un2", "[updateMessageText] 更新结果: effectRow=" + effectRow + ", fp=" + oldFingerPrintOfProtocal);
        return effectRow;
    }

    // Doubles single quotes so a value can sit inside an SQL string literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
