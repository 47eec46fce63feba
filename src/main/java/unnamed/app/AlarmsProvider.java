/*
 * Keeps the home screen's recent-chat list of AlarmMessage entries in memory and in a local table.
 * The same class also serves as a four-slot holder for a TLS client setup and a chat voice player.
 * An instance from the MyApplication constructor manages the list: tertiary is an ObservableList
 * kept with always-top entries first, and primary is the application, used for strings and
 * database access. Add and update methods find an entry by type and dataId, change it, move it to
 * the head of its section through insertAlarm, and persist it through saveAlarm. Static helpers
 * reach the live list through MyApplication.sInstance.imManager.notificationHelper. What the four
 * Object fields hold depends on the constructor, so each instance only suits the methods written
 * for that layout.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.security.identity.IdentityCredential;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.camera.core.internal.compat.quirk.LowMemoryQuirk;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pools;
import androidx.media3.database.DatabaseIOException;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Registry;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;

import life.dp.app.R;

public final class AlarmsProvider
{
    /**
     * Lazily built TLS holder returned by getInstance. It is volatile so that double-checked
     * locking publishes a fully constructed object to other threads.
     */
    public static volatile AlarmsProvider instance;
    public final int kind;
    /**
     * These four slots are untyped, and their role depends on the constructor. For the list
     * manager, primary is the MyApplication, secondary an AtomicInteger and tertiary the
     * ObservableList. For the TLS holder, primary is the socket factory, secondary the SSLContext,
     * tertiary the trust manager and quaternary the hostname verifier.
     */
    public Object quaternary;
    public Object secondary;
    public Object tertiary;
    public Object primary;

    /**
     * Sets only kind and leaves all four slots null.
     */
    public AlarmsProvider(char unused, int kind) {
        this.kind = kind;
    }

    /**
     * Turns the raw message into preview text for the given message type, then adds or refreshes a
     * single-chat entry with timestamp 0 (meaning now) and no extra unread count.
     */
    public static AlarmMessage buildAlarm(Context ctx, int type, String dataId, String title, String msgContent, int alarmType) {
        String dealedContent = MessageExt.parseMessageContentPreview(ctx, msgContent, type);
        return MyApplication.sInstance.imManager.notificationHelper.addSingleChatAlarm(ctx, dataId, title, dealedContent, 0L, 0, alarmType);
    }

    /**
     * Types 4, 8 and 9 all end in the same per-uid notify switch, and every other type is ignored.
     * The branch only separates type 9 from the other two.
     */
    public static void notifyChatAlarm(Context ctx, int alarmType, String fromUid, boolean status) {
        ChatClient imManager = MyApplication.sInstance.imManager;

        if ((alarmType != 4) && (alarmType != 8)) {
            if (alarmType == 9) {
                LoginInfoStore.setChatNotifyEnabled(ctx, fromUid, status);
            }
            return;
        }
        LoginInfoStore.setChatNotifyEnabled(ctx, fromUid, status);
    }

    /**
     * Pins or unpins an entry, creating it first with a start hint when it is missing. Types 4 and
     * 8 go through buildAlarm, and type 9 goes through createMessageAlarm.
     */
    public static void ensureAlwaysTop(final int type, Context mContext, String dataId, String title, boolean alwayTop) {
        AlarmsProvider notifHelper = MyApplication.sInstance.imManager.notificationHelper;

        if (notifHelper == null) {
            return;
        }
        AlarmMessage amd = notifHelper.findAlarm(type, dataId);

        if (amd == null) {
            // 首页消息（最近聊天列表）中无此记录时先创建一条
            if (type == 9) {
                amd = createMessageAlarm(mContext, 0, dataId, title, LocaleStrings.translate(mContext, "message_group_start_hint"));
            } else if (type == 4) {
                amd = buildAlarm(mContext, 0, dataId, title, LocaleStrings.translate(mContext, "message_chat_start_hint"), 4);
            } else if (type == 8) {
                amd = buildAlarm(mContext, 0, dataId, title, LocaleStrings.translate(mContext, "message_chat_start_hint"), 8);
            } else {
                MiscUtils2.logWarning(type, "无效的 doSetAlwaysTopNow 类型，alarmType=", "af4");
            }
        }
        notifHelper.setAlwaysTop(mContext, alwayTop, amd);
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids the lock once the instance
     * exists, and the second check stops two racing threads from each building one.
     */
    public static AlarmsProvider getInstance() {
        if (instance == null) {
            synchronized (AlarmsProvider.class) {
                // The byte cast selects the TLS constructor rather than the char one, which sets
                // only kind.
                if (instance == null) {
                    instance = new AlarmsProvider((byte) 0, 0);
                }
            }
        }
        return instance;
    }

    /**
     * Builds a client with a 15 s connect timeout and 20 s read and write timeouts, using the
     * shared TLS holder. If TLS setup threw in the constructor, the slots read here were never
     * assigned.
     */
    public static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder r = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        r.connectTimeout(15L, unit);
        r.readTimeout(20L, unit);
        r.writeTimeout(20L, unit);
        int launchState = MyApplication.launchState;
        AlarmsProvider provider = getInstance();
        // The slots match the TLS constructor: quaternary is the verifier, primary the factory and
        // tertiary the trust manager.
        r.hostnameVerifier((HostnameVerifier) provider.quaternary);
        r.sslSocketFactory((SSLSocketFactory) provider.primary, (X509TrustManager) provider.tertiary);
        return r.build();
    }

    /**
     * Merges freshly read entries into outList, always inserting at index 0. Later items in
     * newList therefore end up ahead of earlier ones, and each is also checked against the ones
     * already merged.
     */
    public static void dedupeAlarms(ObservableList outList, ArrayList newList) {
        if (newList.size() > 0) {
            for (int i = 0; i < newList.size(); i++) {
                AlarmMessage _new = (AlarmMessage) newList.get(i);

                // Without a dataId nothing can be matched, so the entry is always kept.
                if (_new.dataId == null) {
                    outList.insert(_new, false, 0);
                    continue;
                }

                AlarmMessage old = null;
                int removeOlderIndex = 0;

                // 单聊跨类型去重
                if ((_new.type == 4) || (_new.type == 8)) {
                    // Only the first entry of either single-chat type with the same dataId is
                    // considered.
                    for (int j = 0; j < outList.items.size(); j++) {
                        AlarmMessage b = (AlarmMessage) outList.items.get(j);

                        if (((b.type == 4) || (b.type == 8)) && (b.dataId != null) && b.dataId.equals(_new.dataId)) {
                            old = b;
                            removeOlderIndex = j;
                            break;
                        }
                    }
                    // 保留时间更新的那条记录
                    if (old != null) {
                        // Ties go to the new record. For example, an old type 8 entry at 100 and a
                        // new type 4 entry at 150 with the same dataId leave only the type 4
                        // entry, now at index 0.
                        if (_new.timestamp >= old.timestamp) {
                            Log.w("af4", "【AlarmsProvider】单聊跨类型去重: 用更新的记录替换旧记录, dataId=" + _new.dataId + ", oldType=" + old.type + ", newType=" + _new.type);
                            outList.removeAt(removeOlderIndex, false);
                            outList.insert(_new, false, 0);
                        } else {
                            Log.w("af4", "【AlarmsProvider】单聊跨类型去重: 旧记录更新，丢弃新读到的, dataId=" + _new.dataId + ", oldType=" + old.type + ", newType=" + _new.type);
                        }
                    } else {
                        outList.insert(_new, false, 0);
                    }
                    continue;
                }

                boolean exists = false;

                // Other types count as duplicates only when both type and dataId match, and in
                // that case the new entry is dropped.
                for (int j = 0; j < outList.items.size(); j++) {
                    AlarmMessage b = (AlarmMessage) outList.items.get(j);

                    if ((b.dataId != null) && (b.type == _new.type) && b.dataId.equals(_new.dataId)) {
                        Log.w("af4", "【AlarmsProvider】跳过重复记录: alarmType=" + _new.type + ", dataId=" + _new.dataId);
                        exists = true;
                        break;
                    }
                }

                if (!exists) {
                    outList.insert(_new, false, 0);
                }
            }
        }
    }

    /**
     * Persists one entry by trying an update first and inserting only when the update reports no
     * affected rows. Any failure is logged and swallowed, so callers are never told about it.
     */
    public static void saveAlarm(final MyApplication mContext, final AlarmMessage amd) {
        // 先尝试更新，没有更新到则新增
        FriendAlarmTable db = null;

        try {
            try {
                db = FriendAlarmTable.getLightInstance(mContext);
                db.openDatabase();

                long ret = db.updateAlarmHistory(amd);

                if (ret <= 0L) {
                    db.saveAlarmHistory(amd);
                }
            } catch (Exception e) {
                Log.w("af4", e);
            }
        } finally {
            // The close runs even after a failed update or insert, and errors from close are
            // ignored.
            try {
                if (db != null) {
                    db.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Goes through the application's helper rather than an instance. addAlarm always stores type
     * 9, so alarmType here only chooses how formatPreview renders the content.
     */
    public static AlarmMessage createMessageAlarm(Context ctx, int alarmType, String dataId, String title, String content) {
        int launchState = MyApplication.launchState;
        MyApplication application = (MyApplication) ctx.getApplicationContext();
        ChatClient imManager = application.imManager;
        AlarmsProvider notMngr = imManager.notificationHelper;
        AlarmMessage alarm = notMngr.addAlarm(alarmType, dataId, title, null, content, 0L, 0, false);
        return alarm;
    }

    /**
     * Changes text and time in place without reordering the list. timestamp -1 keeps the old time,
     * any other value of 0 or less means now, and null content becomes an empty string.
     */
    public void updateAlarmContentAndTime(int type, long timestamp, String dataId, String newContent) {
        AlarmMessage savedAlarmItem = null;
        int index = indexOfAlarm(type, dataId);

        if (!isValidIndex(index)) {
            Log.w("af4", "updateAlarmContentAndTime中无效的参数：index=" + index + "，newContent=" + newContent);
        } else {
            savedAlarmItem = (AlarmMessage) ((ObservableList) this.tertiary).items.get(index);
            savedAlarmItem.content = newContent == null ? "" : newContent;

            if (timestamp != -1L) {
                savedAlarmItem.timestamp = timestamp <= 0L ? System.currentTimeMillis() : timestamp;
            }
        }

        if (savedAlarmItem != null) {
            saveAlarm((MyApplication) this.primary, savedAlarmItem);
        }
    }

    /**
     * Looks up the type 9 entry for fromUid whatever type is passed, because type is only the
     * message type handed to formatPreview. It returns null when there is no entry, so addAlarm
     * creates one.
     */
    public AlarmMessage updateExistingAlarm(int type, String fromUid, String nickname, String senderName, String content, long timestamp, int unreadCount, boolean isRead) {
        ObservableList mAlarmList = (ObservableList) this.tertiary;
        int index = indexOfAlarm(9, fromUid);

        if (index != -1) {
            AlarmMessage savedAlarmItem = (AlarmMessage) mAlarmList.items.get(index);
            savedAlarmItem.title = nickname;
            savedAlarmItem.content = formatPreview(type, senderName, content);
            savedAlarmItem.timestamp = timestamp <= 0L ? System.currentTimeMillis() : timestamp;
            // The count is stored as a string and summed. For example, "3" plus 2 unread becomes
            // "5".
            savedAlarmItem.count = "" + (StringUtils2.toInt(savedAlarmItem.count) + unreadCount);

            // Once an entry is read it stays read here; only an unread entry takes the new flag.
            if (!savedAlarmItem.read) {
                savedAlarmItem.read = isRead;
            }
            // Removing and reinserting moves the entry to the head of its always-top or normal
            // section. The removal skips the UI notice because the insert sends one.
            mAlarmList.removeAt(index, false);
            insertAlarm(savedAlarmItem);

            saveAlarm((MyApplication) this.primary, savedAlarmItem);
            return savedAlarmItem;
        }
        return null;
    }

    /**
     * Renames only the type 4 entry for fromUid. An empty title or a missing entry is logged, and
     * nothing is saved.
     */
    public void updateAlarmTitle(String fromUid, String newTitle) {
        AlarmMessage amd = null;
        int index = indexOfAlarm(4, fromUid);

        if (!isValidIndex(index) || StringUtils2.isEmpty(newTitle, true)) {
            Log.w("af4", "无效的参数：index=" + index + "，newTitle=" + newTitle);
        } else {
            amd = (AlarmMessage) ((ObservableList) this.tertiary).items.get(index);
            amd.title = newTitle;
        }
        if (amd != null) {
            saveAlarm((MyApplication) this.primary, amd);
        }
    }

    /**
     * Synchronized so that concurrent messages for one uid cannot create duplicate entries. It
     * returns null when no application is set or fromUid is null.
     */
    public synchronized AlarmMessage addSingleChatAlarm(Context ctx, final String fromUid, String fromNickname, String hint, long timestamp, int unreadCount, int type) {
        if (primary == null) {
            return null;
        }
        if (fromUid == null) {
            return null;
        }

        // 跨类型去重：同一 uid 的单聊与临时聊天只保留一条
        if (type == 4) {
            // Drops the other single-chat kind for this uid, including its stored history. When no
            // such entry exists the index is -1, and removeAlarm just logs it.
            removeAlarm(ctx, indexOfAlarm(8, fromUid), true, true, false);
        } else if (type == 8) {
            removeAlarm(ctx, indexOfAlarm(4, fromUid), true, true, false);
        }

        // 单聊跨类型去重兜底
        ArrayList alarmTmp = ((ObservableList) this.tertiary).items;
        // Keeps the first entry of the requested type so that the sweep below spares it.
        AlarmMessage existOldAlarm = null;
        for (AlarmMessage item : (ArrayList<AlarmMessage>) alarmTmp) {
            if ((item.type == type) && fromUid.equals(item.dataId)) {
                existOldAlarm = item;
                break;
            }
        }
        // Walks backwards so that each removal shifts only indexes the sweep has already visited.
        for (int j = alarmTmp.size() - 1; j >= 0; j--) {
            AlarmMessage a = (AlarmMessage) alarmTmp.get(j);
            if (a == existOldAlarm) {
                continue;
            }
            if (((a.type == 4) || (a.type == 8)) && fromUid.equals(a.dataId)) {
                Log.w("af4", new StringBuilder()
                        .append("addSingleChatMessageAlarm 兜底清理同 uid 重复单聊: uid=").append(fromUid)
                        .append(", dropType=").append(a.type)
                        .append(", keepType=").append(existOldAlarm != null ? existOldAlarm.type : type)
                        .toString());
                removeAlarm(ctx, j, false, true, false);
            }
        }

        // Returns null when there is no entry of this type, which falls through to creating a new
        // one.
        AlarmMessage alarm = updateSingleChatAlarm(fromUid, fromNickname, timestamp, hint, unreadCount, type);
        if (alarm != null) {
            return alarm;
        }

        alarm = new AlarmMessage();
        alarm.type = type;
        alarm.dataId = fromUid;
        // Type 4 titles are formatted from a string resource with the nickname. Other types use
        // the nickname, or a fallback string when it is empty.
        if (type == 4) {
            alarm.title = MessageFormat.format(((MyApplication) primary).getString(R.string.alarms_provider_message_say), fromNickname);
        } else {
            alarm.title = StringUtils2.isEmpty(fromNickname, true)
                    ? ((MyApplication) primary).getString(R.string.sns_friend_strange_message_form_title)
                    : fromNickname;
        }
        alarm.content = hint;
        alarm.timestamp = timestamp <= 0L ? System.currentTimeMillis() : timestamp;
        alarm.count = "" + unreadCount;

        insertAlarm(alarm);
        saveAlarm((MyApplication) primary, alarm);
        return alarm;
    }

    /**
     * Changes an entry's type in memory and saves it. A missing entry is only logged.
     */
    public void updateAlarmType(int type, int newAlarmType, String dataId) {
        int index = indexOfAlarm(type, dataId);
        AlarmMessage amd = null;

        if (isValidIndex(index)) {
            amd = (AlarmMessage) ((ObservableList) this.tertiary).items.get(index);
            amd.type = newAlarmType;
        } else {
            Log.w("af4", "updateAlarmType时，无效的参数：index=" + index + "，newAlarmType=" + newAlarmType);
        }

        if (amd != null) {
            saveAlarm((MyApplication) primary, amd);
        }
    }

    /**
     * Updates content, title, time and unread count, then moves the entry to the head of its
     * section and saves it. It returns null when no entry of alarmType matches fromUid.
     */
    public AlarmMessage updateSingleChatAlarm(String fromUid, String nickname, long newTime, String newContent, int unreadNum, int alarmType) {
        AlarmMessage alarm = null;
        ObservableList alarmTmp = (ObservableList) this.tertiary;
        int index = indexOfAlarm(alarmType, fromUid);

        if (index != -1) {
            alarm = (AlarmMessage) alarmTmp.items.get(index);
            alarm.content = newContent;
            String dealwithTitle = nickname;

            // An empty nickname is stored as an empty string, so the title is never null.
            if (StringUtils2.isEmpty(nickname, false)) {
                dealwithTitle = "";
            }
            alarm.title = dealwithTitle;
            alarm.timestamp = (newTime <= 0L) ? System.currentTimeMillis() : newTime;
            alarm.count = "" + (StringUtils2.toInt(alarm.count) + unreadNum);
            alarmTmp.removeAt(index, false);
            insertAlarm(alarm);

            saveAlarm((MyApplication) this.primary, alarm);
        }
        return alarm;
    }

    /**
     * Builds the preview line. Message types 90 and 91 show only the parsed content. Type 10 gets
     * the special handling below. Every other type gets a sender prefix when a sender is known.
     */
    public String formatPreview(int messageType, String senderName, String msgContent) {
        MyApplication application = (MyApplication) this.primary;

        if ((messageType != 91) && (messageType != 90)) {
            // If the parsed text already contains the "message_preview_transfer" label, it is
            // shown as it is.
            if (messageType == 10) {
                String dealedContent = MessageExt.parseMessageContentPreview(application, msgContent, messageType);

                if (dealedContent.contains(LocaleStrings.translate(application, "message_preview_transfer"))) {
                    return dealedContent;
                }
                UserEntity meInfo = MyApplication.sInstance.imManager.currentUser;

                // When the sender is empty or is the current user's own uid, the current user's
                // nickname is used. If there is no current user, the sender is left as it is.
                if ((StringUtils2.isEmpty(senderName, true) || meInfo != null && senderName.equals(meInfo.getUser_uid())) && meInfo != null) {
                    senderName = meInfo.getNickname();
                }
                if (StringUtils2.isEmpty(senderName, true)) {
                    return LocaleStrings.translate(application, "message_red_packet_placeholder");
                }
                return LocaleStrings.formatText(application, "message_red_packet_from_format", senderName);
            }
            // With no sender the prefix is empty, and the result is just the parsed content.
            return DebugLogger.builderOf(StringUtils2.isEmpty(senderName, true) ? "" : LocaleStrings.formatText(application, "message_sender_prefix_format", senderName))
                    .append(MessageExt.parseMessageContentPreview(application, msgContent, messageType)).toString();
        }
        return MessageExt.parseMessageContentPreview(application, msgContent, messageType);
    }

    /**
     * Valid indexes run from 0 to size minus 1, so the -1 returned by indexOfAlarm always fails.
     */
    public boolean isValidIndex(int index) {
        return (index >= 0) && (index <= (((ObservableList) this.tertiary).items.size() - 1));
    }

    /**
     * Returns the first entry of the given type. A null dataId matches any entry of that type.
     */
    public AlarmMessage findAlarm(int type, String dataId) {
        ObservableList alarmTmp = (ObservableList) this.tertiary;

        for (int i = 0; i < alarmTmp.items.size(); i++) {
            AlarmMessage amd = (AlarmMessage) alarmTmp.items.get(i);

            if ((amd.type == type) && ((dataId == null) || ((amd.dataId != null) && amd.dataId.equals(dataId)))) {
                return amd;
            }
        }
        return null;
    }

    /**
     * Index form of findAlarm with the same null wildcard. The addFriendRequestAlarm method relies
     * on it to find the one type 1 entry.
     */
    public int indexOfAlarm(int type, String uid) {
        ObservableList alarmTmp = (ObservableList) this.tertiary;

        for (int i = 0; i < alarmTmp.items.size(); i++) {
            AlarmMessage amd = (AlarmMessage) alarmTmp.items.get(i);
            if ((amd.type == type) && ((uid == null) || uid.equals(amd.dataId))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sums the unread counts across the list. It returns 0 when no list is set.
     */
    public int getTotalCount() {
        ObservableList alarms = (ObservableList) this.tertiary;

        if (alarms != null) {
            int total = 0;
            for (AlarmMessage alarm : (ArrayList<AlarmMessage>) (ArrayList) alarms.items) {
                int count = StringUtils2.toInt(0, alarm.count);

                // A negative count is also reset in the stored entry. For example, counts "2" and
                // "-1" give a total of 2, and the second becomes "0".
                if (count < 0) {
                    alarm.count = "0";
                    count = 0;
                }
                int alarmType = alarm.type;
                // Chat entries whose notifications are turned off for their dataId add nothing. A
                // muted type 9 entry with "5" counts as 0 but keeps its stored count.
                if (((alarmType == 4) || (alarmType == 8) || (alarmType == 9))
                        && !LoginInfoStore.isNotifyEnabled(MyApplication.sInstance, alarm.dataId)) {
                    count = 0;
                }
                total += count;
            }
            return total;
        }
        return 0;
    }

    /**
     * Removes an entry from the list. On request it also deletes its stored history and switches
     * its notifications off. The list removal happens even when the database step fails.
     */
    public void removeAlarm(Context mContext, int idx, boolean updateIU, boolean deleteAlarmLocalData, boolean notifyIMManager) {
        ObservableList alarmTmp = (ObservableList) this.tertiary;

        if (!isValidIndex(idx)) {
            Log.w("af4", MiscUtils2.newBuilderIntStrings(idx, "无效的索引位置：index=", "，实际上当前列表数据个数=").append(alarmTmp.items.size()).toString());
            return;
        }
        if (deleteAlarmLocalData) {
            AlarmMessage amd = (AlarmMessage) alarmTmp.items.get(idx);
            if (amd != null) {
                int alarmType = amd.type;
                String dataId = amd.dataId;

                // Only types 4, 8 and 9 have stored history to delete. For other types this is
                // logged, but the entry is still removed from the list.
                if ((alarmType != 4) && (alarmType != 8) && (alarmType != 9)) {
                    Log.w("af4", "无效的alarmType=" + alarmType + "，removeAlarm(deleteAlarmLocalData)失败！");
                } else if (dataId != null) {
                    FriendAlarmTable db = null;
                    try {
                        try {
                            db = FriendAlarmTable.getLightInstance(mContext);
                            db.openDatabase();
                            db.deleteHistory(amd.type, dataId);

                            // Passes false to notifyChatAlarm, which switches off notifications
                            // for this dataId.
                            if (notifyIMManager) {
                                notifyChatAlarm(mContext, amd.type, dataId, false);
                            }
                        } catch (Exception e) {
                            Log.w("AlarmsActivity", e);
                        }
                    } finally {
                        if (db != null) {
                            try {
                                db.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }

        // updateIU controls whether the list announces the change.
        alarmTmp.removeAt(idx, updateIU);
    }

    /**
     * Tries type 4 first, then type 8, and fully removes the first match, including history and
     * notifications.
     */
    public void removeSingleChatAlarm(String uid) {
        int index = indexOfAlarm(4, uid);
        if (index == -1) {
            index = indexOfAlarm(8, uid);
        }

        if (isValidIndex(index)) {
            removeAlarm((MyApplication) this.primary, index, true, true, true);
        }
    }

    /** The group's entry (type 9) leaves the chats list, after the user left or dissolved the group. */
    public void cancelGroupNotification(String gid) {
        int index = indexOfAlarm(9, gid);
        if (isValidIndex(index)) {
            removeAlarm((MyApplication) this.primary, index, true, true, true);
        }
    }

    /**
     * Stores the count as a string without saving it. A read entry becomes unread when the count
     * is 0, and is never marked read here. It returns null for a bad index.
     */
    public AlarmMessage setCount(int idx, int newCount) {
        if (isValidIndex(idx)) {
            AlarmMessage savedAlarmItem = (AlarmMessage) ((ObservableList) this.tertiary).items.get(idx);
            savedAlarmItem.count = MiscUtils2.concatStringInt(newCount, "");

            if (savedAlarmItem.read) {
                savedAlarmItem.read = newCount > 0;
            }
            return savedAlarmItem;
        }
        return null;
    }

    /**
     * Saving version of setCount, looked up by type and dataId.
     */
    public void setReadState(int type, int newCount, String dataId) {
        AlarmMessage amd = setCount(indexOfAlarm(type, dataId), newCount);

        if (amd != null) {
            saveAlarm((MyApplication) this.primary, amd);
        }
    }

    /**
     * Only types 4, 8 and 9 can be pinned. The entry is removed without UI notice or data deletion
     * and then reinserted, so it lands at index 0 when pinned, or ahead of the first unpinned
     * entry otherwise.
     */
    public void setAlwaysTop(Context ctx, boolean alwayTop, AlarmMessage amd) {
        if (amd != null) {
            int alarmType = amd.type;
            if ((alarmType != 9) && (alarmType != 4) && (alarmType != 8)) {
                Log.w("af4", "setAlwaysTop时不支持的messsageType!");
                return;
            }
            amd.alwaysTop = alwayTop;

            // The lookup is by type and dataId, so it removes whichever listed entry matches amd
            // rather than amd itself.
            int userListIndex = indexOfAlarm(alarmType, amd.dataId);

            if (userListIndex != -1) {
                removeAlarm(ctx, userListIndex, false, false, false);
            }
            // Persisting the pin uses its own table call, not saveAlarm. Errors are logged and not
            // rethrown.
            insertAlarm(amd);

            FriendAlarmTable db = null;
            try {
                try {
                    db = FriendAlarmTable.getLightInstance(ctx);
                    db.openDatabase();
                    db.setAlwaysTop(amd);
                } catch (Exception e) {
                    Log.w("af4", e);
                }
            } finally {
                try {
                    if (db != null) {
                        db.close();
                    }
                } catch (Exception e) {
                }
            }
            return;
        }
        Log.w("af4", "setAlwaysTop时amd=null!");
    }

    /**
     * Synchronized like addSingleChatAlarm. It returns null before the application is set, and
     * otherwise updates or creates the type 9 entry for fromUid.
     */
    public synchronized AlarmMessage addAlarm(int type, String fromUid, final String nickname, String senderName, String messageContent, long timestamp, int unreadCount, boolean isRequest) {
        if ((MyApplication) this.primary == null) {
            return null;
        }

        AlarmMessage amd = updateExistingAlarm(type, fromUid, nickname, senderName, messageContent, timestamp, unreadCount, isRequest);
        if (amd != null) {
            return amd;
        }

        AlarmMessage alarm = new AlarmMessage();
        // The entry is always type 9, whatever type says. type only feeds formatPreview.
        alarm.type = 9;
        alarm.dataId = fromUid;
        alarm.title = nickname;
        alarm.content = formatPreview(type, senderName, messageContent);
        alarm.timestamp = timestamp <= 0L ? System.currentTimeMillis() : timestamp;
        alarm.count = "" + unreadCount;
        alarm.read = isRequest;

        insertAlarm(alarm);
        saveAlarm((MyApplication) this.primary, alarm);
        return alarm;
    }

    /**
     * Keeps one shared type 1 entry for friend requests. Each call refreshes its text and time
     * (now) and moves it to the head of its section, or creates it when it does not exist yet.
     */
    public void addFriendRequestAlarm(String fromUid, String fromNickname, long timestamp, int unreadCount, boolean isRequest) {
        MyApplication application = (MyApplication) this.primary;

        if (fromUid != null) {
            ObservableList alarmTmp = (ObservableList) this.tertiary;
            AlarmMessage amd = null;
            // A null uid matches any type 1 entry, whichever request it was created for.
            int index = indexOfAlarm(1, null);

            if (index != -1) {
                amd = (AlarmMessage) alarmTmp.items.get(index);
                amd.content = LocaleStrings.formatText(application, "message_add_friend_request_format", fromNickname);
                amd.timestamp = System.currentTimeMillis();

                StringBuilder builder = new StringBuilder();
                // A request adds to the shown count. Otherwise the count is replaced. For example,
                // "2" with a request of 1 becomes "3", and without a request it becomes "1".
                if (isRequest) {
                    builder.append(StringUtils2.toInt(amd.count) + unreadCount);
                } else {
                    builder.append(unreadCount);
                }
                amd.count = builder.append("").toString();

                alarmTmp.removeAt(index, false);
                insertAlarm(amd);
            }
            if (amd == null) {
                AlarmMessage alarm = new AlarmMessage();
                alarm.type = 1;
                alarm.dataId = fromUid;
                alarm.title = LocaleStrings.translate(application, "message_add_friend_request_title");
                alarm.content = LocaleStrings.formatText(application, "message_add_friend_request_format", fromNickname);
                alarm.timestamp = timestamp <= 0L ? System.currentTimeMillis() : timestamp;
                alarm.count = MiscUtils2.concatStringInt(unreadCount, "");

                insertAlarm(alarm);
            }
        }
    }

    /**
     * Keeps pinned entries before unpinned ones. A pinned entry goes to index 0. An unpinned one
     * goes ahead of the first unpinned entry: [T, T, N] gives index 2, and [T, T] gives index 2,
     * which is the list size.
     */
    public void insertAlarm(AlarmMessage item) {
        ObservableList alarmTmp = (ObservableList) this.tertiary;
        int validIndex;
        boolean alwayTop = item.alwaysTop;
        int i = 0;

        if (!alwayTop) {
            int index = alarmTmp.items.size();

            while (true) {
                if (i < alarmTmp.items.size()) {
                    // 非置顶消息插在第一条非置顶消息的前面
                    if (!((AlarmMessage) alarmTmp.items.get(i)).alwaysTop) {
                        validIndex = i;
                        break;
                    }
                    i++;
                    continue;
                }
                validIndex = index;
                break;
            }
        } else {
            // 置顶的消息排在最前面
            validIndex = 0;
        }

        Log.i("af4", "【首页\"消息\"的可插入索引】当前计算的可插入index=" + validIndex
                + ", forAlwayTop=" + alwayTop);

        // validIndex is never -1 here. The insert notifies listeners, and any failure is logged
        // with the entry left out.
        if (validIndex != -1) {
            try {
                alarmTmp.insert(item, true, validIndex);
            } catch (Exception e) {
                Log.w("af4", e);
            }
        }
    }

    /**
     * Marking an entry read sets its count to 0, and marking it unread sets the count to 1. It is
     * then saved through setReadState. Only types 4, 8 and 9 are accepted.
     */
    public void setReadStatus(AlarmMessage amd, boolean isRead) {
        if (amd != null) {
            int readState = !isRead ? 1 : 0;
            int alarmType = amd.type;

            if ((alarmType != 9) && (alarmType != 4) && (alarmType != 8)) {
                Log.w("af4", "【设置已读和未读】时不支持的messsageType!");
                return;
            }
            setReadState(alarmType, readState, amd.dataId);
            return;
        }
        Log.w("af4", "【设置已读和未读】时amd=null!");
    }

    /**
     * Generic holder. The slot meanings come from the caller, such as the kind 30 voice-player
     * layout that setMessage expects.
     */
    public AlarmsProvider(Object primary, Object secondary, Object tertiary, Object quaternary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    /**
     * The chat list's voice player (kind 30: primary the chatting activity, tertiary the clip
     * player ObserverHolder, quaternary the ChatAdapter): marks the message whose clip plays now
     * (null: none), and redraws the list when asked.
     */
    public void setMessage(Message message, boolean refresh) {
        // Without refresh only the field changes, and the list shows the new state at its next
        // redraw.
        ChatAdapter adapter = (ChatAdapter) this.quaternary;
        adapter.playingMessage = message;
        if (refresh) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets up the list manager: an empty ObservableList in tertiary, an AtomicInteger starting at
     * 0 in secondary, and the application in primary.
     */
    public AlarmsProvider(MyApplication myApplication) {
        this.kind = 9;
        this.primary = null;
        this.secondary = new AtomicInteger(0);
        this.tertiary = new ObservableList();
        this.primary = myApplication;
    }

    /**
     * Every kind takes the default branch, so every instance made this way sets up TLS.
     */
    public AlarmsProvider(byte unused, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.quaternary = HttpsURLConnection.getDefaultHostnameVerifier();
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    this.secondary = sslContext;
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // A null KeyStore makes the factory use the platform's default trusted
                    // certificates.
                    trustManagerFactory.init((KeyStore) null);
                    // Only the first trust manager is taken. The same one is handed to both
                    // SSLContext.init and OkHttp, so the two check certificates the same way.
                    X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                    this.tertiary = trustManager;
                    sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                    this.primary = ((SSLContext) this.secondary).getSocketFactory();
                } catch (Exception e) {
                    Log.e("af4", e.getMessage(), e);
                }
                // On any exception the error is logged, and slots not yet assigned stay null, so
                // later readers must handle that.
                return;
        }
    }
}
