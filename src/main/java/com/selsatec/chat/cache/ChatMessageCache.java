/*
 * Keeps one in-memory message list per conversation uid and mirrors changes into the local
 * chat_msg table through a DAO. getOrLoadMessages creates a list on first use and fills it from
 * stored history. addMessage, removeMessage and clearMessages then change the list and the stored
 * rows together, and notify the list's observers. preloadSearchContext merges messages around a
 * search hit, plus up to two older pages, into the same list. Sent messages that carry a
 * fingerprint are also kept in a second map keyed by fingerprint.
 */
package com.selsatec.chat.cache;

import android.content.Context;
import android.util.Log;

import com.selsatec.android.ArrayListObservable;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DatabaseHelperBase;
import unnamed.ChatMessageDao;
import unnamed.GroupMessageStore;
import unnamed.SessionResolver;
import unnamed.IndexedValue;
import unnamed.ObserverEntry;
import unnamed.MessageTimeConfig;
import unnamed.ObservableList;
import unnamed.CheckedStateTracker;
import unnamed.StringConcat;

public class ChatMessageCache {

    /**
     * Maps conversation uid to its ObservableList. Entries are created only by getOrLoadMessages
     * and never removed here; clearMessages empties a list but leaves its entry in place.
     */
    public final ConcurrentHashMap messageLists = new ConcurrentHashMap();
    // Sent messages kept by fingerprint (the "ghost" list).
    public final ConcurrentHashMap ghostMessages = new ConcurrentHashMap();

    /**
     * Only ever sets the time-header flag to true, never clears it. The flag is set when there is
     * no predecessor, or when the gap is strictly greater than TOP_TIME_INTERVAL. With an interval
     * of 300 and dates 1000 and 1300, the gap equals the interval, so the flag is left unchanged.
     */
    public static void updateShowTopTime(Message nextOrPrevMsg, Message lastMessage) {
        if (nextOrPrevMsg == null) {
            return;
        }
        if (lastMessage == null) {
            nextOrPrevMsg.setShowTopTime(true);
        } else if (nextOrPrevMsg.getDate() - lastMessage.getDate() > MessageTimeConfig.TOP_TIME_INTERVAL) {
            nextOrPrevMsg.setShowTopTime(true);
        }
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal.
    private static String escapeSqlLiteral(String value) {
        // For example, O'Neil becomes O''Neil, so the quote cannot end the literal early.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Removes every stored row for the current account and this conversation; the in-memory list
     * is left alone. It returns quietly without a user or a uid. Errors are only logged, and the
     * helper is closed in finally whenever it was obtained.
     */
    public void deleteMessagesOfUid(Context ctx, String uid) {
        UserEntity userEntity = MyApplication.sInstance.imManager.currentUser;
        if (userEntity == null || uid == null) {
            return;
        }

        DatabaseHelperBase dbHelper = null;
        try {
            dbHelper = ChatMessageDao.getInstance(ctx);
            dbHelper.openDatabase();
            // The selection is built by string concatenation, so both values must go through
            // escapeSqlLiteral first.
            String selection = StringConcat.concat("_acount_uid='", escapeSqlLiteral(userEntity.getUser_uid()), "' and _uid='", escapeSqlLiteral(uid), "'");
            dbHelper.deleteRows("chat_msg", selection);
        } catch (Exception e) {
            Log.w("b", e);
        } finally {
            if (dbHelper != null) {
                try {
                    dbHelper.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Deletes by fingerprint across all of the account's conversations, not only one uid, with the
     * same logging and close handling as deleteMessagesOfUid.
     */
    public void deleteMessageByFingerPrint(Context ctx, String fingerPrint) {
        UserEntity userEntity = MyApplication.sInstance.imManager.currentUser;
        if (userEntity == null || fingerPrint == null) {
            return;
        }

        DatabaseHelperBase dbHelper = null;
        try {
            dbHelper = ChatMessageDao.getInstance(ctx);
            dbHelper.openDatabase();
            String selection = StringConcat.concat("_acount_uid='", escapeSqlLiteral(userEntity.getUser_uid()), "' and finger_print_of_protocal='", escapeSqlLiteral(fingerPrint), "'");
            dbHelper.deleteRows("chat_msg", selection);
        } catch (Exception e) {
            Log.w("b", e);
        } finally {
            if (dbHelper != null) {
                try {
                    dbHelper.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Returns null when the list has not been loaded or no element carries the fingerprint.
     */
    public final Message getMessageByFingerPrint(String uid, String fingerPrint) {
        IndexedValue entry = findMessageEntry(uid, fingerPrint);
        if (entry != null) {
            return (Message) entry.value;
        }
        return null;
    }

    /**
     * Returns the first match only. Its index field holds the list index. A null or empty
     * fingerprint never matches, so messages without one cannot be found here.
     */
    public final IndexedValue findMessageEntry(String uid, String fingerPrint) {
        if (fingerPrint == null || fingerPrint.isEmpty()) {
            return null;
        }

        // A conversation that was never loaded gives null here; this lookup does not load from the
        // database.
        ObservableList messageList = (ObservableList) messageLists.get(uid);
        if (messageList == null) {
            return null;
        }

        ArrayList items = messageList.items;
        if (items.size() <= 0) {
            return null;
        }

        // Linear scan with no lock of its own; removeMessage calls it while holding the list's
        // lock, so the index stays valid for the removal that follows.
        for (int index = 0; index < items.size(); index++) {
            Message message = (Message) items.get(index);
            if (fingerPrint.equals(message.getFingerPrintOfProtocal())) {
                return new IndexedValue(message, index);
            }
        }

        return null;
    }

    /**
     * Synchronized on the cache, so two threads cannot both build and load a list for the same
     * uid. The list is put into the map only after loading. If loading fails or there is no user,
     * the empty list is still stored and will not be loaded again.
     */
    public final synchronized ObservableList getOrLoadMessages(Context ctx, String uid) {
        if (((ObservableList) messageLists.get(uid)) == null) {
            ObservableList messageList = new ObservableList();
            loadLocalHistory(ctx, messageList, uid);
            messageLists.put(uid, messageList);
        }
        return (ObservableList) messageLists.get(uid);
    }

    /**
     * Expired rows are purged before the load, so the load never returns them.
     */
    public void loadLocalHistory(Context ctx, ObservableList messageList, String uid) {
        UserEntity userEntity = MyApplication.sInstance.imManager.currentUser;
        if (userEntity == null) {
            return;
        }

        ChatMessageDao dbHelper = null;
        try {
            dbHelper = ChatMessageDao.getInstance(ctx);
            dbHelper.openDatabase();

            Log.i("b", "删除与uid:" + uid + "的超出存储期限的老聊天消息完成，影响的行数为：" + dbHelper.deleteOldMessages(userEntity.getUser_uid(), uid));

            ArrayList traces = dbHelper.loadMessagesWithinDays(userEntity.getUser_uid(), uid);
            if (traces.size() > 0) {
                // Walks backwards and compares each element with the one after it in the returned
                // list. With three rows, index 2 always gets a header, index 1 is compared with
                // index 2, and index 0 with index 1.
                for (int i = traces.size() - 1; i >= 0; i -= 1) {
                    Message nextOrPrevMsg = (Message) traces.get(i);
                    Message lastMessage = i == traces.size() - 1 ? null : (Message) traces.get(i + 1);
                    updateShowTopTime(nextOrPrevMsg, lastMessage);
                }

                Iterator iterator = traces.iterator();
                while (iterator.hasNext()) {
                    // Each message is passed to insert with position 0. Elsewhere, index 0 is
                    // treated as the oldest message: preloadSearchContext reads its date as the
                    // oldest date.
                    messageList.insert((Message) iterator.next(), false, 0);
                }

                Log.i("b", "与uid:" + uid + "本地历史记录读取完成，读取的行数为：" + traces.size());
            } else {
                Log.i("b", "与uid:" + uid + "本地历史记录读取完成，但没有数据记录.");
            }
        } catch (Exception e) {
            Log.w("b", e);
        } finally {
            if (dbHelper != null) {
                try {
                    dbHelper.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Sends a payload-free unknow update to every loaded list. The key-set iteration is weakly
     * consistent, so a list added during the loop may be missed.
     */
    public final void notifyAllObservers() {
        Iterator iterator = messageLists.keySet().iterator();
        while (iterator.hasNext()) {
            ObservableList messageList = (ObservableList) messageLists.get((String) iterator.next());
            if (messageList != null) {
                messageList.notifyChange(new ObserverEntry(ArrayListObservable.UpdateTypeToObserver.unknow, null));
            }
        }
    }

    /**
     * Packet ids already accepted by addMessage. The set is static, so every cache instance shares
     * it, and the synchronized wrapper makes the add-and-test atomic.
     */
    public static final java.util.Set receivedPacketIds = java.util.Collections.synchronizedSet(new BoundedStringSet());

    /**
     * Loads messages tied to the trimmed anchor value uid2 and merges them into the conversation's
     * list, skipping fingerprints already present. It then fetches up to two pages older than the
     * list's first element. A failure in the anchor query aborts before anything is merged. A
     * failure while paging stops paging but keeps what was already inserted.
     */
    public final void preloadSearchContext(Context ctx, String uid, String uid2, boolean isGroup) {
        if (ctx == null || uid == null) {
            return;
        }
        if (uid2.trim().isEmpty()) {
            return;
        }

        String trimed = uid2.trim();
        UserEntity me = MyApplication.sInstance.imManager.currentUser;
        if (me == null) {
            return;
        }

        String myUid = me.getUser_uid();

        java.util.ArrayList ancs;
        int groupId = 0;
        try {
            if (isGroup) {
                // For groups, groupId is whatever SessionResolver.getKeepDays returns; it is
                // passed to both group queries. For private chats it stays 0 and is unused.
                groupId = SessionResolver.getKeepDays(ctx, uid);
            }

            if (isGroup) {
                GroupMessageStore gdb = GroupMessageStore.getInstance(ctx);
                gdb.openDatabase();
                try {
                    ancs = gdb.getMessagesAfter(groupId, myUid, uid, trimed);
                } finally {
                    gdb.close();
                }
            } else {
                ChatMessageDao udb = ChatMessageDao.getInstance(ctx);
                udb.openDatabase();
                try {
                    ancs = udb.loadMessagesAroundFingerprint(myUid, uid, trimed);
                } finally {
                    udb.close();
                }
            }
        } catch (Exception e) {
            Log.w("b", "preloadForSearchHighlight anchor", e);
            return;
        }

        // With no anchor rows the method stops before touching the in-memory list, so it does not
        // even trigger a history load.
        if (ancs.isEmpty()) {
            return;
        }

        // This may first load the whole stored history, so the dedup set below also covers those
        // rows.
        ObservableList ml = getOrLoadMessages(ctx, uid);

        // Fingerprints already in memory, so no message is inserted twice.
        java.util.HashSet seen = new java.util.HashSet();
        java.util.ArrayList snap;
        // The items are copied under the list's lock, so the fingerprint scan does not iterate a
        // list that another thread is changing.
        synchronized (ml) {
            snap = new java.util.ArrayList(ml.items);
        }
        Iterator it = snap.iterator();
        while (it.hasNext()) {
            Message m = (Message) it.next();
            String fp = m.getFingerPrintOfProtocal();
            if (fp != null && !fp.isEmpty()) {
                seen.add(fp);
            }
        }

        synchronized (ml) {
            Iterator anchorIter = ancs.iterator();
            while (anchorIter.hasNext()) {
                Message m = (Message) anchorIter.next();
                String fp = m.getFingerPrintOfProtocal();
                // Messages without a fingerprint cannot be checked and are always inserted. Each
                // new fingerprint is added to seen, so a repeat within the same page is dropped as
                // well.
                if (fp == null || fp.isEmpty() || !seen.contains(fp)) {
                    if (fp != null && !fp.isEmpty()) {
                        seen.add(fp);
                    }
                    ml.insert(m, false, 0);
                }
            }
        }

        try {
            int rounds = 0;
            // Runs at most two rounds, rounds 0 and 1. Each round rereads the date at index 0, so
            // the next query starts from whatever now sits first.
            while (rounds < 2) {
                if (ml.items.isEmpty()) {
                    return;
                }
                // An empty list has no reference date, so paging stops.
                long oldestDate = ((Message) ml.items.get(0)).getDate();

                java.util.ArrayList older;
                if (isGroup) {
                    GroupMessageStore gdb = GroupMessageStore.getInstance(ctx);
                    gdb.openDatabase();
                    try {
                        // Group pages are capped at 100 rows; the private-chat page size is
                        // decided inside loadMessagesBefore.
                        int pageSize = 100;
                        older = gdb.getMessagesBefore(pageSize, oldestDate, myUid, groupId, uid);
                    } finally {
                        gdb.close();
                    }
                } else {
                    ChatMessageDao udb = ChatMessageDao.getInstance(ctx);
                    udb.openDatabase();
                    try {
                        older = udb.loadMessagesBefore(oldestDate, myUid, uid);
                    } finally {
                        udb.close();
                    }
                }

                // An empty page means there is no older history, so the method ends early without
                // using the second round.
                if (older.isEmpty()) {
                    return;
                }

                synchronized (ml) {
                    Iterator it2 = older.iterator();
                    while (it2.hasNext()) {
                        Message m = (Message) it2.next();
                        String fp = m.getFingerPrintOfProtocal();
                        if (fp == null || fp.isEmpty() || !seen.contains(fp)) {
                            if (fp != null && !fp.isEmpty()) {
                                seen.add(fp);
                            }
                            ml.insert(m, false, 0);
                        }
                    }
                }
                rounds += 1;
            }
        } catch (Exception e) {
            Log.w("b", "preloadForSearchHighlight older pages", e);
        }
    }


    /**
     * Returns false only for a repeated red-packet id; every other path returns true, even if the
     * database write fails. The lock order is cache first, then list, the same order removeMessage
     * uses.
     */
    public synchronized boolean addMessage(Context ctx, String uid, Message msg) {
        // Red-packet messages (type 10) are skipped when their packet id was already seen.
        if (msg.getMsgType() == 10 && msg.getText() != null) {
            try {
                // Unparsable text or a missing or empty packet_id skips the dedup check, and the
                // message is still added. Once an id is accepted it stays in the shared set.
                org.json.JSONObject json = new org.json.JSONObject(msg.getText());
                String packetId = json.optString("packet_id", "");
                if (!packetId.isEmpty()) {
                    if (!receivedPacketIds.add(packetId)) {
                        Log.d("b", "【红包去重】跳过重复的红包消息: packetId=" + packetId);
                        return false;
                    }
                }
            } catch (Exception ignore) {
            }
        }
        ObservableList messageList = getOrLoadMessages(ctx, uid);
        if (messageList != null) {
            synchronized (messageList) {
                ArrayList items = messageList.items;
                int size = items.size();
                // The header flag is computed against the current last item before the append, so
                // the new message is compared with its real predecessor.
                updateShowTopTime(msg, size > 0 ? (Message) items.get(size - 1) : null);
                items.add(msg);
                messageList.notifyChange(new ObserverEntry(ArrayListObservable.UpdateTypeToObserver.add, msg));
            }
        }
        if (msg.getFingerPrintOfProtocal() != null) {
            // A repeated fingerprint overwrites the earlier entry; entries are only added here.
            ghostMessages.put(msg.getFingerPrintOfProtocal(), msg);
            Log.w("b", "【QoS------------A0】fingerPrint=" + msg.getFingerPrintOfProtocal() + "已发出，正在放入ghost列表中哦." + ghostMessages.size());
        }

        // Persisting comes after the memory update and the notification. Database errors are
        // logged inside saveMessageToDb and do not reach the caller.
        saveMessageToDb(ctx, uid, msg);
        return true;
    }

    /**
     * Removes the item at position and reports what happened. singleSelection is true only when
     * removeAt returned a message, and viewsById holds that message. pendingUpdate says whether it
     * was the last item. checkedIds is the previous item only when the last one was removed;
     * chipGroupHolder is the next item only otherwise. With size 3: position 2 gives prev index 1
     * and next null; position 0 gives prev null and next index 1.
     */
    public final synchronized CheckedStateTracker getRemovalInfo(int position, String uid) {
        CheckedStateTracker removalState;
        removalState = new CheckedStateTracker();
        removalState.singleSelection = false;
        removalState.pendingUpdate = false;

        try {
            if (position >= 0) {
                ObservableList messageList = (ObservableList) messageLists.get(uid);
                int size = messageList.items.size();
                // A position past the end removes nothing and logs nothing, leaving the tracker in
                // its default state. A uid with no list throws inside the try; it is logged and
                // the same default tracker is returned.
                if (size > 0 && position <= size - 1) {
                    int lastIndex = size - 1;
                    boolean isLast = position == lastIndex;
                    Message prevMessage;
                    Message nextMessage;
                    if (isLast) {
                        prevMessage = position - 1 >= 0 ? (Message) messageList.items.get(position - 1) : null;
                        nextMessage = null;
                    } else {
                        prevMessage = null;
                        nextMessage = position + 1 <= lastIndex ? (Message) messageList.items.get(position + 1) : null;
                    }

                    Message removed = (Message) messageList.removeAt(position, true);
                    if (removed != null) {
                        removalState.singleSelection = true;
                        removalState.viewsById = removed;
                        removalState.pendingUpdate = isLast;
                        removalState.checkedIds = prevMessage;
                        removalState.chipGroupHolder = nextMessage;
                    }
                }
            } else {
                Log.w("b", "removeMessage时，无效的index=" + position + "，无法完成删除操作！");
            }
        } catch (Exception e) {
            Log.w("b", e);
        }

        return removalState;
    }

    public final CheckedStateTracker removeMessage(Context ctx, String uid, String fingerPrint) {
        int position;
        CheckedStateTracker result;
        synchronized (this) {
            Object listLock = messageLists.get(uid);
            // Holding both the cache and the uid's list lock keeps the found index and the removal
            // consistent. Without a list, the cache monitor is simply entered again.
            synchronized (listLock != null ? listLock : this) {
                IndexedValue entry = findMessageEntry(uid, fingerPrint);
                position = entry != null ? entry.index : -1;
                result = getRemovalInfo(position, uid);
            }
        }
        // The stored row is deleted by fingerprint even when the message was not in memory, so the
        // database can be cleaned without a loaded list.
        deleteMessageByFingerPrint(ctx, fingerPrint);
        if (!result.singleSelection) {
            Log.w("b", "removeMessage时内存中未找到消息（index=" + position + "），已尝试直接删除本地DB记录。");
        }
        return result;
    }

    /**
     * The entry stays in messageLists, so a later getOrLoadMessages will not reload from the
     * database. Stored rows are deleted whether or not a list exists.
     */
    public final void clearMessages(Context ctx, String uid, boolean notify) {
        ObservableList messageList = (ObservableList) messageLists.get(uid);
        if (messageList != null) {
            messageList.items.clear();
            if (notify) {
                messageList.notifyChange(new ObserverEntry(ArrayListObservable.UpdateTypeToObserver.clear, null));
            }
        }
        deleteMessagesOfUid(ctx, uid);
    }

    /**
     * Looks up the current user through the application context and writes one row for this
     * account and conversation. With no user it does nothing; errors are logged, and the helper is
     * closed in finally.
     */
    public void saveMessageToDb(Context ctx, String uid, Message message) {
        int internal = MyApplication.launchState;
        MyApplication application = (MyApplication) ctx.getApplicationContext();

        UserEntity userEntity = application.imManager.currentUser;
        if (userEntity == null) {
            return;
        }

        ChatMessageDao dbHelper = null;
        try {
            dbHelper = ChatMessageDao.getInstance(ctx);
            dbHelper.openDatabase();
            dbHelper.insertMessage(userEntity.getUser_uid(), uid, message);
        } catch (Exception e) {
            Log.w("b", e);
        } finally {
            if (dbHelper != null) {
                try {
                    dbHelper.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
