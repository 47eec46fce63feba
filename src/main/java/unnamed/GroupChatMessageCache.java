/*
 * Specializes ChatMessageCache for group chats, with two layers: in-memory lists in messageLists
 * keyed by group id, and rows in the groupchat_msg table of GroupMessageStore scoped to the
 * logged-in account's uid. Each database method reads the current user from MyApplication and does
 * nothing when nobody is logged in. It then opens the store, runs one operation and closes it,
 * closing again on failure. Exceptions are logged under the rq2 tag and swallowed, while other
 * throwables are rethrown after the close. addMessage and trimMessages keep each in-memory list
 * bounded.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.cache.ChatMessageCache;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.ArrayList;

public final class GroupChatMessageCache extends ChatMessageCache {
    /**
     * The delete filters below are built as raw SQL text, so each value sits between single
     * quotes; doubling any quote inside keeps it one literal, e.g. ab'c becomes ab''c. Null passes
     * through unchanged.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final void deleteMessagesOfUid(Context context, String groupId) {
        UserEntity user = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
        // A null group id would match no useful rows, so the call is skipped entirely instead of
        // building a filter with it.
        if (user != null && groupId != null) {
            DatabaseHelperBase groupMessageStore = null;
            try {
                groupMessageStore = GroupMessageStore.getInstance(context);
                groupMessageStore.openDatabase();
                // Both conditions must hold, so a group's history stored for a different account
                // on the same device is left intact.
                groupMessageStore.deleteRows("groupchat_msg",
                        LogUtils.concat("_acount_uid='", escapeLiteral(user.getUser_uid()), "' and _gid='", escapeLiteral(groupId), "'"));
                try {
                    groupMessageStore.close();
                } catch (Exception unused) {
                }
            } catch (Exception e) {
                // Failures are only logged; the caller cannot tell whether the rows were deleted.
                Log.w("rq2", e);
                if (groupMessageStore != null) {
                    try {
                        groupMessageStore.close();
                    } catch (Exception unused2) {
                    }
                }
            } catch (Throwable th) {
                if (groupMessageStore != null) {
                    try {
                        groupMessageStore.close();
                    } catch (Exception unused3) {
                    }
                }
                // Errors that are not Exceptions still close the store first, then propagate
                // unchanged.
                throw th;
            }
        }
    }

    @Override
    public final void deleteMessageByFingerPrint(Context context, String fingerPrint) {
        UserEntity user = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
        if (user != null && fingerPrint != null) {
            DatabaseHelperBase groupMessageStore = null;
            try {
                groupMessageStore = GroupMessageStore.getInstance(context);
                groupMessageStore.openDatabase();
                groupMessageStore.deleteRows("groupchat_msg",
                        LogUtils.concat("_acount_uid='", escapeLiteral(user.getUser_uid()), "' and finger_print_of_protocal='", escapeLiteral(fingerPrint), "'"));
                try {
                    groupMessageStore.close();
                } catch (Exception unused) {
                }
            } catch (Exception e) {
                Log.w("rq2", e);
                if (groupMessageStore != null) {
                    try {
                        groupMessageStore.close();
                    } catch (Exception unused2) {
                    }
                }
            } catch (Throwable th) {
                if (groupMessageStore != null) {
                    try {
                        groupMessageStore.close();
                    } catch (Exception unused3) {
                    }
                }
                throw th;
            }
        }
    }

    @Override
    public final void loadLocalHistory(Context context, ObservableList observableList, String groupId) {
        UserEntity user = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
        if (user != null) {
            GroupMessageStore groupMessageStore = null;
            try {
                groupMessageStore = GroupMessageStore.getInstance(context);
                groupMessageStore.openDatabase();
                // A per-session retention period; a value of 0 or below falls back to
                // AppConstants.DEFAULT_KEEP_DAYS. For example, getKeepDays returning 0 with a
                // default of 7 makes both the purge and the load use 7 days.
                int days = SessionResolver.getKeepDays(context, groupId);
                int defaultDays = AppConstants.DEFAULT_KEEP_DAYS;
                if (days > 0) {
                    // Expired rows are purged before the read, so the list loaded next already
                    // excludes them and the table does not grow past the retention window.
                    groupMessageStore.deleteExpiredMessages(days, user.getUser_uid(), groupId);
                } else {
                    groupMessageStore.deleteExpiredMessages(defaultDays, user.getUser_uid(), groupId);
                }
                ArrayList messagesWithinDays = days > 0 ? groupMessageStore.getMessagesWithinDays(days, user.getUser_uid(), groupId) : groupMessageStore.getMessagesWithinDays(defaultDays, user.getUser_uid(), groupId);
                if (messagesWithinDays.size() > 0) {
                    // Walk from the newest entry back so each message is compared with the one after it
                    for (int index = messagesWithinDays.size() - 1; index >= 0; index--) {
                        // The last entry has no successor and is passed null.
                        ChatMessageCache.updateShowTopTime((Message) messagesWithinDays.get(index),
                                index == messagesWithinDays.size() - 1 ? null : (Message) messagesWithinDays.get(index + 1));
                    }
                    for (Object message : messagesWithinDays) {
                        // Each loaded message is handed to insert with false and 0, in the order
                        // the store returned them, after all show-top-time flags are set.
                        observableList.insert((Message) message, false, 0);
                    }
                }
                try {
                    groupMessageStore.close();
                } catch (Exception unused) {
                }
            } catch (Exception e) {
                Log.w("rq2", e);
                if (groupMessageStore != null) {
                    try {
                        groupMessageStore.close();
                    } catch (Exception unused2) {
                    }
                }
            } catch (Throwable th) {
                if (groupMessageStore != null) {
                    try {
                        groupMessageStore.close();
                    } catch (Exception unused3) {
                    }
                }
                throw th;
            }
        }
    }

    @Override
    public final synchronized boolean addMessage(Context context, String groupId, Message message) {
        ObservableList messages = getOrLoadMessages(context, groupId);
        boolean added;
        synchronized (messages) {
            boolean overflow = true;
            if (getOrLoadMessages(context, groupId).items.size() / 10 <= 5) {
                overflow = false;
            }
            Log.d("rq2", "【群聊】当前消息总数=" + messages.items.size() + ", 允许的每页行数=10, 最大页数=5, 是否溢出？" + overflow);
            if (overflow) {
                trimMessages(context, groupId);
            }
            added = super.addMessage(context, groupId, message);
        }
        return added;
    }

    @Override
    public final void saveMessageToDb(Context context, String groupId, Message message) {
        // World chat messages stay in memory only and are never written to the database.
        if (!GroupEntity.isWorldChat(groupId)) {
            GroupMessageStore groupMessageStore = null;
            UserEntity user = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
            if (user != null) {
                try {
                    groupMessageStore = GroupMessageStore.getInstance(context);
                    groupMessageStore.openDatabase();
                    groupMessageStore.insertMessage(user.getUser_uid(), groupId, message);
                    try {
                        groupMessageStore.close();
                    } catch (Exception unused) {
                    }
                } catch (Exception e) {
                    Log.w("rq2", e);
                    if (groupMessageStore != null) {
                        try {
                            groupMessageStore.close();
                        } catch (Exception unused2) {
                        }
                    }
                } catch (Throwable th) {
                    if (groupMessageStore != null) {
                        try {
                            groupMessageStore.close();
                        } catch (Exception unused3) {
                        }
                    }
                    throw th;
                }
            }
        }
    }

    /**
     * Searches only the in-memory list for the group, without loading from the database, and
     * returns the first message whose parent fingerprint equals the argument. It returns null for
     * a null fingerprint, an unknown group or an empty list.
     */
    public final Message findByParentFingerprint(String groupId, String parentFingerprint) {
        ObservableList observableList;
        if (!(parentFingerprint == null || (observableList = (ObservableList) this.messageLists.get(groupId)) == null || observableList.items.size() <= 0)) {
            for (Object item : observableList.items) {
                Message message = (Message) item;
                if (parentFingerprint.equals(message.getFingerPrintOfParent())) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * Finds the first in-memory position whose parent fingerprint matches, or -1. That index goes
     * to getRemovalInfo, and the database delete runs whether or not a match was found. The
     * fingerprint must be non-null whenever the group has messages in memory, because equals is
     * called on it.
     */
    public final CheckedStateTracker removeMessageByParentFingerprint(Context context, String groupId, String parentFingerprint) {
        int index = -1;
        ObservableList observableList = (ObservableList) this.messageLists.get(groupId);
        if (!(observableList == null || observableList.items.size() <= 0)) {
            int position = 0;
            while (true) {
                if (position >= observableList.items.size()) {
                    break;
                } else if (parentFingerprint.equals(((Message) observableList.items.get(position)).getFingerPrintOfParent())) {
                    index = position;
                    break;
                } else {
                    position++;
                }
            }
        }
        // getRemovalInfo is called with -1 when no in-memory match exists; its result is returned
        // as is.
        CheckedStateTracker removalInfo = getRemovalInfo(index, groupId);
        DatabaseHelperBase groupMessageStore = null;
        UserEntity user = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
        if (user != null) {
            try {
                groupMessageStore = GroupMessageStore.getInstance(context);
                groupMessageStore.openDatabase();
                groupMessageStore.deleteRows("groupchat_msg",
                        LogUtils.concat("_acount_uid='", escapeLiteral(user.getUser_uid()), "' and finger_print_of_parent='", escapeLiteral(parentFingerprint), "'"));
                try {
                    groupMessageStore.close();
                } catch (Exception unused) {
                }
            } catch (Exception e) {
                Log.w("rq2", e);
                if (groupMessageStore != null) {
                    try {
                        groupMessageStore.close();
                    } catch (Exception unused2) {
                    }
                }
            } catch (Throwable th) {
                if (groupMessageStore != null) {
                    try {
                        groupMessageStore.close();
                    } catch (Exception unused3) {
                    }
                }
                throw th;
            }
        }
        // The warning records that the in-memory lookup (by the index shown) did not produce a
        // single selection, although the database delete was still attempted.
        if (!removalInfo.singleSelection) {
            Log.w("rq2", "removeMessageByParentFp时内存中未找到消息（index=" + index + "），已尝试直接删除本地DB记录，parentFp=" + parentFingerprint);
        }
        return removalInfo;
    }

    /**
     * Keeps the newest 50 entries by dropping the oldest from the front of the list. For example,
     * 63 items give an excess of 13, so indices 0 to 12 are removed and 50 remain; at 50 or fewer
     * nothing changes.
     */
    public final void trimMessages(Context context, String groupId) {
        ObservableList messages = getOrLoadMessages(context, groupId);
        Log.d("rq2", "【群聊】trim前的消息总数=" + getOrLoadMessages(context, groupId).items.size() + "[1]");
        int excess = messages.items.size() - 50;
        if (excess > 0) {
            // ArrayList.removeRange is protected, so it is invoked by reflection on the list
            // itself; this requires messages.items to be an ArrayList.
            BitmapUtil.invokeMethodReflectively(ArrayList.class, messages.items, "removeRange", new Class[]{Integer.TYPE, Integer.TYPE}, new Object[]{0, Integer.valueOf(excess)}, true);
        }
        Log.d("rq2", "【群聊】trim后的消息总数=" + getOrLoadMessages(context, groupId).items.size() + "[2]");
    }
}
