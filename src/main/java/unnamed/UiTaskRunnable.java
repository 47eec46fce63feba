package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import androidx.fragment.app.strictmode.Violation;

import com.selsatec.android.widget.WidgetUtils$ToastType;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.ContactsFlutterActivity;
import com.selsatec.chat.logic.main.CreateGroupFlutterActivity;
import com.selsatec.chat.logic.main.EmailLoginActivity;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.facebook.react.devsupport.DefaultDevLoadingViewImplementation;
import com.facebook.react.devsupport.DevSupportManagerBase;
import com.facebook.react.devsupport.interfaces.PackagerStatusCallback;
import com.facebook.react.modules.devloading.DevLoadingModule;
import com.google.android.material.textfield.TextInputLayout;

import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.Lazy;
import kotlin.Pair;

import life.dp.app.R;

import org.webrtc.EglRenderer;

/**
 * One Runnable serves many unrelated tasks. taskKind picks the branch in run, and each branch
 * casts target and extra to its own types. A mismatched pair fails with ClassCastException only
 * when run executes. Any kind not listed falls to the strict-mode branch, which always throws.
 */
public final class UiTaskRunnable implements Runnable {

    public final Object extra;
    public final int taskKind;

    public final Object target;

    /**
     * The caller must pair taskKind with the target and extra types that the matching branch in
     * run casts to.
     */
    public UiTaskRunnable(int taskKind, Object target, Object extra) {
        this.taskKind = taskKind;
        this.target = target;
        this.extra = extra;
    }

    private final void fetchTokenAndReply() {
        Context context = (Context) this.target;
        MethodChannel.Result result = (MethodChannel.Result) this.extra;
        TokenManager tokenManager = TokenManager.getInstance();
        String token = tokenManager.accessToken;
        // Renew through the refresh token when the access token is missing or expiring
        if (token == null || token.isEmpty() || TokenManager.isExpired(token)) {
            String refreshToken = tokenManager.refreshToken;
            if (refreshToken != null && !refreshToken.isEmpty()) {
                Log.d("lj6", "【Acme Token】access 快过期或已过期，使用 refreshToken 续期");
                token = tokenManager.refresh(refreshToken);
                if (token == null || token.isEmpty()) {
                    token = null;
                }
            }
        }
        // The reply goes through the context's main looper, because a Flutter MethodChannel.Result
        // must be answered on the platform thread.
        new Handler(context.getMainLooper()).post(new RefreshTokenTask(token, context, result, 1));
    }

    private final void reportAssetLoadFailure() {
        ErrorCallback errorCallback = (ErrorCallback) this.target;
        Exception exception = (Exception) this.extra;
        MethodChannel methodChannel = errorCallback.channel;
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair("errorType", -1);
        // The failure is reported with errorType -1 and the exception message after a fixed
        // prefix.
        pairs[1] = new Pair("errorMsg", DebugLogger.format("Failed to load asset: ", exception.getMessage()));
        methodChannel.invokeMethod("onFailed", kotlin.collections.a.g(pairs));
    }

    private final void loadFriendsAndGroups() {
        ForwardTargetFlutterActivity forwardTargetFlutterActivity = (ForwardTargetFlutterActivity) this.target;
        MethodChannel.Result result = (MethodChannel.Result) this.extra;
        Handler handler = forwardTargetFlutterActivity.mainHandler;
        // Recent chats have their own try, so a failure there still lets friends and groups load.
        // A failure after that reaches the outer catch, and all lists are dropped in favour of an
        // error reply.
        try {
            ArrayList recentList = new ArrayList();
            try {
                AlarmsProvider alarmsProvider = MyApplication.sInstance.imManager.alarmsProvider;
                if (alarmsProvider != null) {
                    Iterator it = ((ObservableList) alarmsProvider.tertiary).items.iterator();
                    while (it.hasNext()) {
                        AlarmMessage alarmMessage = (AlarmMessage) it.next();
                        if (alarmMessage != null) {
                            int type = alarmMessage.type;
                            // Only alarm types 4 and 9 become forward targets. Type 9 is sent as a
                            // group, and type 4 as a single user.
                            if (type == 4 || type == 9) {
                                boolean isGroup = type == 9;
                                String id = alarmMessage.id;
                                if (id == null) {
                                    id = "";
                                }
                                String name = alarmMessage.name;
                                if (name == null) {
                                    name = "";
                                }
                                String avatarUrl;
                                if (isGroup) {
                                    avatarUrl = GroupsFragment.buildAvatarUrl(id);
                                    if (avatarUrl == null) {
                                        avatarUrl = "";
                                    }
                                } else {
                                    avatarUrl = AvatarHelper.getAvatarUrl(id);
                                }
                                HashMap map = new HashMap();
                                map.put("id", id);
                                map.put("name", name);
                                map.put("remark", "");
                                map.put("avatarUrl", avatarUrl);
                                map.put("isGroup", Boolean.valueOf(isGroup));
                                recentList.add(map);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.w("ForwardTargetFlutterAct", "获取最近聊天失败", e);
            }
            ArrayList friendList = new ArrayList();
            ObservableList friends = (ObservableList) MyApplication.sInstance.imManager.friendHolder.payload;
            if (friends != null) {
                ArrayList friendItems = friends.items;
                // A null items list is treated as empty, and items that are not UserEntity are
                // skipped.
                for (int i = 0; friendItems != null && i < friendItems.size(); i++) {
                    Object item = friendItems.get(i);
                    if (item instanceof UserEntity) {
                        UserEntity userEntity = (UserEntity) item;
                        HashMap friendMap = new HashMap();
                        String user_uid = userEntity.getUser_uid();
                        // Null fields are sent as empty strings, so the Dart side always receives
                        // strings for these keys.
                        friendMap.put("id", user_uid != null ? user_uid : "");
                        String nickname = userEntity.getNickname();
                        if (nickname == null) {
                            nickname = "";
                        }
                        friendMap.put("name", nickname);
                        String friendRemark = userEntity.getFriendRemark();
                        if (friendRemark == null) {
                            friendRemark = "";
                        }
                        friendMap.put("remark", friendRemark);
                        friendMap.put("avatarUrl", AvatarHelper.getAvatarUrl(userEntity.getUser_uid()));
                        friendMap.put("isGroup", Boolean.FALSE);
                        friendList.add(friendMap);
                    }
                }
            }
            ArrayList groupList = new ArrayList();
            ObservableList groups = (ObservableList) MyApplication.sInstance.imManager.groupHolder.payload;
            if (groups != null) {
                ArrayList groupItems = groups.items;
                for (int i = 0; groupItems != null && i < groupItems.size(); i++) {
                    Object item = groupItems.get(i);
                    if (item instanceof GroupEntity) {
                        GroupEntity groupEntity = (GroupEntity) item;
                        HashMap groupMap = new HashMap();
                        String g_id = groupEntity.getG_id();
                        if (g_id == null) {
                            g_id = "";
                        }
                        groupMap.put("id", g_id);
                        String g_name = groupEntity.getG_name();
                        if (g_name == null) {
                            g_name = "";
                        }
                        groupMap.put("name", g_name);
                        groupMap.put("remark", "");
                        String g_id2 = groupEntity.getG_id();
                        if (g_id2 == null) {
                            g_id2 = "";
                        }
                        String groupAvatarUrl = GroupsFragment.buildAvatarUrl(g_id2);
                        if (groupAvatarUrl == null) {
                            groupAvatarUrl = "";
                        }
                        groupMap.put("avatarUrl", groupAvatarUrl);
                        groupMap.put("isGroup", Boolean.TRUE);
                        groupList.add(groupMap);
                    }
                }
            }
            // All three lists are answered in one reply on the activity's main handler.
            handler.post(new MultiTaskRunnable3(recentList, friendList, groupList, result, 13));
        } catch (Exception e) {
            Log.e("ForwardTargetFlutterAct", "loadFriendsAndGroups failed", e);
            // The error reply replaces the whole result; any lists built so far are not sent.
            handler.post(new ErrorResultRunnable(result, e, 2));
        }
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0:
                ContactsFlutterActivity contactsFlutterActivity = (ContactsFlutterActivity) this.target;
                Uri uri = (Uri) this.extra;
                int requestCode = ContactsFlutterActivity.DEFAULT_CODE;
                String phone = "";
                try {
                    String authority = uri.getAuthority();
                    if (authority == null) {
                        authority = "";
                    }
                    // Picker URIs are recognised by their authority alone. Only they are queried
                    // with the mimetype column, because their rows may mix data kinds.
                    boolean isPicker = authority.contains("picker.sessions") || authority.contains("contacts.picker");
                    String[] projection = isPicker ? new String[]{"mimetype", "data1"} : new String[]{"data1"};
                    Cursor cursorQuery = contactsFlutterActivity.getContentResolver().query(uri, projection, null, null, null);
                    if (cursorQuery != null) {
                        try {
                            if (isPicker) {
                                int columnIndex = cursorQuery.getColumnIndex("mimetype");
                                int columnIndex2 = cursorQuery.getColumnIndex("data1");
                                // Take the first phone row that holds a valid number
                                while (true) {
                                    if (!cursorQuery.moveToNext()) {
                                        break;
                                    }
                                    // When the cursor has no mimetype column, every row is treated
                                    // as a phone row. A row is only read when the data1 column
                                    // exists.
                                    if ((columnIndex < 0 || "vnd.android.cursor.item/phone_v2".equals(cursorQuery.getString(columnIndex))) && columnIndex2 >= 0) {
                                        String rawNumber = cursorQuery.getString(columnIndex2);
                                        // Spaces, dashes and parentheses are stripped, then the
                                        // rest must be an optional leading plus and 3 to 20
                                        // digits. For example, "+1 (555) 010-2030" becomes
                                        // "+15550102030" and is accepted, while "12" is rejected.
                                        String cleaned = rawNumber != null ? rawNumber.replaceAll("[\\s\\-()]", "") : "";
                                        String candidate = cleaned.matches("\\+?[0-9]{3,20}") ? cleaned : "";
                                        if (!candidate.isEmpty()) {
                                            phone = candidate;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                int columnIndex3 = cursorQuery.getColumnIndex("data1");
                                if (columnIndex3 < 0) {
                                    columnIndex3 = cursorQuery.getColumnIndex("data1");
                                }
                                if (cursorQuery.moveToFirst() && columnIndex3 >= 0) {
                                    String rawNumber2 = cursorQuery.getString(columnIndex3);
                                    String cleaned2 = rawNumber2 != null ? rawNumber2.replaceAll("[\\s\\-()]", "") : "";
                                    if (cleaned2.matches("\\+?[0-9]{3,20}")) {
                                        phone = cleaned2;
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            // Closes the cursor before rethrowing and attaches any close failure
                            // as a suppressed exception. The outer catch then logs it and leaves
                            // phone empty.
                            try {
                                cursorQuery.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        cursorQuery.close();
                    }
                } catch (Exception e) {
                    Log.e("ContactsFlutterActivity", "readPickedPhone failed", e);
                }
                // No valid number means nothing is posted, so the activity gets no callback at all
                // for this pick.
                if (phone.isEmpty()) {
                    return;
                }
                contactsFlutterActivity.mainHandler.post(new PhonePickedRunnable(contactsFlutterActivity, phone, 0));
                return;
            case 1:
                ContactsFlutterActivity contactsActivity = (ContactsFlutterActivity) this.target;
                MethodChannel.Result result = (MethodChannel.Result) this.extra;
                int contactsRequestCode = ContactsFlutterActivity.DEFAULT_CODE;
                ArrayList friendList = new ArrayList();
                try {
                    ComponentHolder friendHolder = MyApplication.sInstance.imManager.friendHolder;
                    if (friendHolder != null) {
                        ObservableList observableList = (ObservableList) friendHolder.payload;
                        if (observableList != null) {
                            ArrayList items = observableList.items;
                            if (items != null && !items.isEmpty()) {
                                // Wraps a copy of the shared list, so changes to it during this
                                // pass are not seen here.
                                Iterator it = ((ArrayList) FriendItem.wrapItems(new ArrayList(items))).iterator();
                                while (it.hasNext()) {
                                    FriendItem friendItem = (FriendItem) it.next();
                                    UserEntity userEntity = friendItem.user;
                                    // Skip the excluded user in the modes that ask for it
                                    if (contactsActivity.excludeEnabled && userEntity != null) {
                                        String user_uid = userEntity.getUser_uid();
                                        int mode = contactsActivity.mode;
                                        // The exclusion applies only when excludeEnabled is set
                                        // and the mode is 0 or 1. In other modes the excluded uid
                                        // is listed like any friend.
                                        if ((mode == 0 || mode == 1) && user_uid != null && user_uid.equals(contactsActivity.excludedUid)) {
                                            continue;
                                        }
                                    }
                                    String user_uid2 = userEntity.getUser_uid();
                                    if (user_uid2 == null) {
                                        user_uid2 = "";
                                    }
                                    String nickname = userEntity.getNickname();
                                    if (nickname == null) {
                                        nickname = "";
                                    }
                                    String friendRemark = userEntity.getFriendRemark();
                                    if (friendRemark == null) {
                                        friendRemark = "";
                                    }
                                    String avatarUrl = AvatarHelper.getAvatarUrl(user_uid2);
                                    if (avatarUrl == null) {
                                        avatarUrl = "";
                                    }
                                    String firstLetter = friendItem.firstLetter;
                                    String letter = firstLetter != null ? firstLetter : "";
                                    String user_sex = userEntity.getUser_sex();
                                    if (user_sex == null) {
                                        user_sex = "";
                                    }
                                    String whatsUp = userEntity.getWhatsUp() != null ? userEntity.getWhatsUp() : "";
                                    String userDesc = userEntity.getUserDesc() != null ? userEntity.getUserDesc() : "";
                                    boolean isOnline = userEntity.isOnline();
                                    HashMap map = new HashMap();
                                    map.put("uid", user_uid2);
                                    map.put("nickname", nickname);
                                    map.put("remarkName", friendRemark);
                                    map.put("avatarUrl", avatarUrl);
                                    map.put("firstLetter", letter);
                                    map.put("sex", user_sex);
                                    map.put("whatsUp", whatsUp);
                                    map.put("userDesc", userDesc);
                                    map.put("isOnline", Boolean.valueOf(isOnline));
                                    friendList.add(map);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure part way through keeps the friends added so far. The reply below
                    // is sent either way.
                    Log.e("ContactsFlutterActivity", "loadFriends failed", e);
                }
                HashMap resultMap = new HashMap();
                resultMap.put("friends", friendList);
                // The reply is always a map with a "friends" list, which is empty when nothing
                // could be loaded.
                contactsActivity.mainHandler.post(new ReplyRunnable(result, resultMap, 1));
                return;
            case 2:
                CreateGroupFlutterActivity createGroupFlutterActivity = (CreateGroupFlutterActivity) this.target;
                MethodChannel.Result result2 = (MethodChannel.Result) this.extra;
                int createGroupRequestCode = CreateGroupFlutterActivity.DEFAULT_CODE;
                ArrayList memberList = new ArrayList();
                try {
                    ComponentHolder friendHolder2 = MyApplication.sInstance.imManager.friendHolder;
                    if (friendHolder2 != null) {
                        ObservableList observableList2 = (ObservableList) friendHolder2.payload;
                        if (observableList2 != null) {
                            Iterator it2 = observableList2.items.iterator();
                            while (it2.hasNext()) {
                                // Each item is cast to UserEntity. Any other item throws, and the
                                // catch below keeps only the members added before it.
                                UserEntity userEntity2 = (UserEntity) it2.next();
                                String user_uid3 = userEntity2.getUser_uid();
                                if (user_uid3 == null) {
                                    user_uid3 = "";
                                }
                                String avatarUrl2 = AvatarHelper.getAvatarUrl(user_uid3);
                                if (avatarUrl2 == null) {
                                    avatarUrl2 = "";
                                }
                                HashMap memberMap = new HashMap();
                                String user_uid4 = userEntity2.getUser_uid();
                                if (user_uid4 == null) {
                                    user_uid4 = "";
                                }
                                memberMap.put("userId", user_uid4);
                                String nickname2 = userEntity2.getNickname();
                                if (nickname2 == null) {
                                    nickname2 = "";
                                }
                                memberMap.put("nickname", nickname2);
                                memberMap.put("avatarUrl", avatarUrl2);
                                memberList.add(memberMap);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("CreateGroupFlutter", "加载好友列表失败", e);
                }
                // A missing extra is sent as an empty string, never null.
                String stringExtra = createGroupFlutterActivity.getIntent().getStringExtra("__defaultSelectedUid__");
                HashMap resultMap2 = new HashMap();
                resultMap2.put("friends", memberList);
                if (stringExtra == null) {
                    stringExtra = "";
                }
                resultMap2.put("defaultSelectedUid", stringExtra);
                createGroupFlutterActivity.mainHandler.post(new ReplyRunnable(result2, resultMap2, 2));
                return;
            case 3:
                ((MethodChannel.Result) this.target).success((byte[]) this.extra);
                return;
            case 4:
                String url = (String) this.target;
                BytesCallback bytesCallback = (BytesCallback) this.extra;
                // The whole lookup, download and read runs under DataLoadHelper.LOCK. Loads of the
                // same url therefore run one after another, and a later one finds the entry the
                // earlier one wrote instead of downloading it again.
                synchronized (DataLoadHelper.LOCK) {
                    String errorMsg = "";
                    String cacheKey = DataLoadHelper.toCacheKey(url);
                    PagSnapshot pagSnapshot = null;
                    // On a cache miss, download into the disk cache and read the entry again
                    try {
                        PagStore pagStore = DataLoadHelper.cache;
                        pagSnapshot = pagStore != null ? pagStore.get(cacheKey) : null;
                        if (pagSnapshot == null) {
                            Log.d("DataLoadHelper", "loadPag load from network");
                            PagStore pagStore2 = DataLoadHelper.cache;
                            ComponentHolder editor = pagStore2 != null ? pagStore2.edit(cacheKey) : null;
                            if (editor != null) {
                                OutputStream outputStream = editor.newOutputStream();
                                // When writeEntry reports failure the edit is aborted. The second
                                // get below then finds no entry, and the callback receives null.
                                if (DataLoadHelper.writeEntry(url, outputStream)) {
                                    PagStore owner = (PagStore) editor.owner;
                                    if (editor.committed) {
                                        PagStore.finishEdit(owner, editor, false);
                                        owner.updateKey(((PagEntryInfo) editor.payload).uri);
                                    } else {
                                        PagStore.finishEdit(owner, editor, true);
                                    }
                                } else {
                                    editor.abort();
                                }
                            }
                            // The disk cache is flushed, then the entry is read again, so the
                            // bytes handed on come from the stored entry rather than from the
                            // download stream.
                            PagStore pagStore3 = DataLoadHelper.cache;
                            if (pagStore3 != null) {
                                pagStore3.flush();
                            }
                            PagStore pagStore4 = DataLoadHelper.cache;
                            pagSnapshot = pagStore4 != null ? pagStore4.get(cacheKey) : null;
                        }
                    } catch (IOException e) {
                        Log.e("DataLoadHelper", "loadPag load from network erro: " + e);
                        errorMsg = "loadPag load from network error: " + e;
                    }
                    byte[] byteArray = null;
                    if (pagSnapshot != null) {
                        Log.d("DataLoadHelper", "loadPag load from snapShot");
                        // Only the snapshot's first stream is read, in 1024-byte chunks until read
                        // returns -1. For example, a 2500-byte entry takes three reads: 1024, 1024
                        // and 452 bytes. Both streams are closed even when a read fails, and then
                        // the callback gets null.
                        try (InputStream inputStream = pagSnapshot.streams[0];
                             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                } else {
                                    byteArrayOutputStream.write(buffer, 0, read);
                                }
                            }
                            byteArray = byteArrayOutputStream.toByteArray();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("DataLoadHelper", "loadPag load from snapShot erro: " + e);
                            errorMsg = "loadPag load from network error: " + e;
                        }
                    }
                    Log.d("DataLoadHelper", "loadPag bytes size: " + (byteArray != null ? Integer.valueOf(byteArray.length) : null));
                    // Only non-empty results go into the in-memory LruCache, under the same key as
                    // the disk cache. An entry already there is kept, not replaced.
                    if (byteArray != null && byteArray.length != 0) {
                        Lazy lazy = DataLoadHelper.byteCacheLazy;
                        if (((LruCache) lazy.getValue()).get(cacheKey) == null) {
                            ((LruCache) lazy.getValue()).put(cacheKey, byteArray);
                        }
                    }
                    // The callback runs while the lock is still held. It receives null on any
                    // failure and never an empty array from the memory cache path.
                    bytesCallback.invoke(byteArray);
                    Iterator pending = DataLoadHelper.pendingCallbacks.iterator();
                    if (pending.hasNext()) {
                        if (pending.next() == null) {
                            System.currentTimeMillis();
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                return;
            case 5:
                com.google.android.material.datepicker.g formatErrorHandler = (com.google.android.material.datepicker.g) this.target;
                String inputText = (String) this.extra;
                TextInputLayout textInputLayout = formatErrorHandler.a;
                DateFormat dateFormat = formatErrorHandler.b;
                Context context2 = textInputLayout.getContext();
                String string = context2.getString(R.string.mtrl_picker_invalid_format);
                String string2 = context2.getString(R.string.mtrl_picker_invalid_format_use);
                // Spaces in the input and the example become non-breaking spaces (char 160), so
                // each of them stays on one line in the error text.
                String strFormat = String.format(string2, inputText.replace(' ', (char) 160));
                String string3 = context2.getString(R.string.mtrl_picker_invalid_format_example);
                long timeInMillis = vp6.f().getTimeInMillis();
                String example = dateFormat.format(new Date(timeInMillis)).replace(' ', (char) 160);
                // The error has three lines: the invalid-format title, the rejected input, and an
                // example date formatted with the same DateFormat the field parses with.
                textInputLayout.setError(string + "\n" + strFormat + "\n" + String.format(string3, example));
                formatErrorHandler.d();
                return;
            case 6:
                RecyclableHolder recyclableHolder = (RecyclableHolder) this.target;
                mu sessionEvent = (mu) this.extra;
                ju dispatcher = ((vt3) recyclableHolder.payload).K1;
                Handler handler = dispatcher.a;
                if (handler != null) {
                    handler.post(new SessionEventRunnable(dispatcher, sessionEvent, 1));
                    return;
                }
                return;
            case 7:
                DefaultDevLoadingViewImplementation.b((DefaultDevLoadingViewImplementation) this.target, (String) this.extra);
                return;
            case 8:
                gd1 releasableHandler = (gd1) this.target;
                androidx.media3.common.b mediaFormat = (androidx.media3.common.b) this.extra;
                hd1 releaseOwner = releasableHandler.d;
                if (releaseOwner.p != 0 && !releasableHandler.c) {
                    Looper looper = releaseOwner.t;
                    // getClass throws NullPointerException when the looper is null, before e is
                    // called.
                    looper.getClass();
                    releasableHandler.b = releaseOwner.e(looper, releasableHandler.a, mediaFormat, false);
                    releaseOwner.n.add(releasableHandler);
                    return;
                }
                return;
            case 9:
                UriHandler uriHandler = (UriHandler) this.target;
                Uri uri2 = (Uri) this.extra;
                // The flag is cleared before handling, so it stays false even if handleUri throws.
                uriHandler.inProgress = false;
                uriHandler.handleUri(uri2);
                return;
            case 10:
                androidx.fragment.app.e0 operation = (androidx.fragment.app.e0) this.target;
                androidx.fragment.app.g effect = (androidx.fragment.app.g) this.extra;
                if (androidx.fragment.app.x.M(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                }
                operation.c(effect);
                return;
            case 11:
                ca2.g((Rect) this.extra, (View) this.target);
                return;
            case 12:
                yg1 surfaceSession = (yg1) this.target;
                q86 surfaceRequest = (q86) this.extra;
                Surface outputSurface = surfaceRequest.b(surfaceSession.c, new SurfaceRequestCallback(1, surfaceSession, surfaceRequest));
                surfaceSession.a.g(outputSurface);
                // Keeps the surface per request, so that a later step can find the surface handed
                // out for it.
                surfaceSession.h.put(surfaceRequest, outputSurface);
                return;
            case 13:
                yg1 surfaceSession2 = (yg1) this.target;
                w86 playerEvent = (w86) this.extra;
                surfaceSession2.i++;
                og4 surfaceConfig = surfaceSession2.a;
                ye2.d(surfaceConfig.a, true);
                ye2.c(surfaceConfig.c);
                SurfaceTexture surfaceTexture = new SurfaceTexture(surfaceConfig.m);
                Size size = playerEvent.b;
                // The producer draws at the size carried by the event, not at the texture's own
                // default size.
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface2 = new Surface(surfaceTexture);
                wr2 executor = surfaceSession2.c;
                playerEvent.b(executor, new CallbackHandler(18, surfaceSession2, playerEvent));
                playerEvent.a(surface2, executor, new FrameListener(surfaceSession2, playerEvent, surfaceTexture, surface2));
                surfaceTexture.setOnFrameAvailableListener(surfaceSession2, surfaceSession2.d);
                return;
            case 14:
                sh1 releasable = (sh1) this.target;
                String stackTrace = (String) this.extra;
                try {
                    releasable.e.get();
                    // This runs after e.get() returns normally. Any exception from it takes the
                    // catch path.
                    releasable.e(sh1.m.decrementAndGet(), sh1.l.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    // The stack trace recorded with the surface is logged. The failure is then
                    // rethrown as an IllegalArgumentException that reports the surface's closed
                    // flag and use count.
                    lm0.b("DeferrableSurface", "Unexpected surface termination for " + releasable + "\nStack Trace:\n" + stackTrace);
                    synchronized (releasable.a) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", releasable, releasable.c, Integer.valueOf(releasable.b)), e);
                    }
                }
            case 15:
                DevLoadingModule.a((DevLoadingModule) this.target, (String) this.extra);
                return;
            case 16:
                DevSupportManagerBase.i((DevSupportManagerBase) this.target, (PackagerStatusCallback) this.extra);
                return;
            case 17:
                DevSupportManagerBase.j((DevSupportManagerBase) this.target, (Exception) this.extra);
                return;
            case 18:
                hp1 textureSurfaceHolder = (hp1) this.target;
                w86 playerEvent2 = (w86) this.extra;
                textureSurfaceHolder.e++;
                fp1 textureConfig = textureSurfaceHolder.a;
                boolean secondary = playerEvent2.e;
                Size size2 = playerEvent2.b;
                ye2.d(textureConfig.a, true);
                ye2.c(textureConfig.c);
                // The secondary flag picks both the texture name and the field that keeps the
                // texture.
                SurfaceTexture surfaceTexture2 = new SurfaceTexture(secondary ? textureConfig.n : textureConfig.o);
                surfaceTexture2.setDefaultBufferSize(size2.getWidth(), size2.getHeight());
                Surface surface3 = new Surface(surfaceTexture2);
                playerEvent2.a(surface3, textureSurfaceHolder.c, new SurfaceFrameConsumer(textureSurfaceHolder, surfaceTexture2, surface3));
                if (secondary) {
                    textureSurfaceHolder.i = surfaceTexture2;
                    return;
                } else {
                    textureSurfaceHolder.j = surfaceTexture2;
                    // Only the non-secondary texture gets the frame-available listener; the
                    // secondary one is only stored.
                    surfaceTexture2.setOnFrameAvailableListener(textureSurfaceHolder, textureSurfaceHolder.d);
                    return;
                }
            case 19:
                hp1 textureSurfaceHolder2 = (hp1) this.target;
                q86 surfaceRequest2 = (q86) this.extra;
                Surface outputSurface2 = surfaceRequest2.b(textureSurfaceHolder2.c, new SurfaceRequestCallback(2, textureSurfaceHolder2, surfaceRequest2));
                textureSurfaceHolder2.a.g(outputSurface2);
                textureSurfaceHolder2.h.put(surfaceRequest2, outputSurface2);
                return;
            case 20:
                EglRenderer.g((EglRenderer) this.target, (Runnable) this.extra);
                return;
            case 21:
                EglRenderer.c((EglRenderer) this.target, (CountDownLatch) this.extra);
                return;
            case 22:
                MultiDispatcher multiDispatcher = (MultiDispatcher) this.target;
                String message = (String) this.extra;
                ImageUtils.showToast((EmailLoginActivity) multiDispatcher.target, message, 0, WidgetUtils$ToastType.ERROR);
                EmailLoginActivity emailLoginActivity = (EmailLoginActivity) multiDispatcher.target;
                // The button is re-enabled and its label restored after the error, so the user can
                // send the code again.
                emailLoginActivity.sendCodeButton.setEnabled(true);
                emailLoginActivity.sendCodeButton.setText(R.string.email_login_send_code);
                return;
            case 23:
                RecyclableHolder recyclableHolder2 = (RecyclableHolder) this.target;
                String message2 = (String) this.extra;
                ImageUtils.showToast((EmailLoginActivity) recyclableHolder2.payload, message2, 0, WidgetUtils$ToastType.ERROR);
                EmailLoginActivity emailLoginActivity2 = (EmailLoginActivity) recyclableHolder2.payload;
                // The login button is re-enabled and relabelled after the error, so the user can
                // retry.
                emailLoginActivity2.loginButton.setEnabled(true);
                emailLoginActivity2.loginButton.setText(R.string.email_login_btn_login);
                return;
            case 24:
                kx1 playerImpl = (kx1) this.target;
                ox1 playbackUpdate = (ox1) this.extra;
                int pendingOperations = playerImpl.J - playbackUpdate.a;
                playerImpl.J = pendingOperations;
                if (playbackUpdate.c) {
                    playerImpl.K = playbackUpdate.d;
                    playerImpl.L = true;
                }
                // The state is applied only once the counter, reduced by the update's count,
                // reaches zero. Earlier updates only adjust the counter and the pending seek
                // fields.
                if (pendingOperations == 0) {
                    ze6 mediaTimeline = ((dp4) playbackUpdate.e).a;
                    // When the timeline turns empty, the stored index and position are reset to -1
                    // and 0.
                    if (!playerImpl.q1.a.p() && mediaTimeline.p()) {
                        playerImpl.r1 = -1;
                        playerImpl.s1 = 0L;
                    }
                    if (!mediaTimeline.p()) {
                        List timelines = Arrays.asList(((rq4) mediaTimeline).h);
                        c18.f(timelines.size() == playerImpl.q.size());
                        // Each entry of q receives the timeline at the same index, so both lists
                        // must be the same length.
                        for (int i8 = 0; i8 < timelines.size(); i8++) {
                            ((jx1) playerImpl.q.get(i8)).b = (ze6) timelines.get(i8);
                        }
                    }
                    boolean positionChanged = true;
                    // This is Long.MIN_VALUE + 1. It is kept when the position did not change or
                    // no seek was pending.
                    long discontinuityPositionUs = -9223372036854775807L;
                    if (playerImpl.L) {
                        if (((dp4) playbackUpdate.e).b.equals(playerImpl.q1.b) && ((dp4) playbackUpdate.e).d == playerImpl.q1.s) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            if (!mediaTimeline.p() && !((dp4) playbackUpdate.e).b.b()) {
                                dp4 playbackState = (dp4) playbackUpdate.e;
                                wv3 periodId = playbackState.b;
                                long positionUs = playbackState.d;
                                xe6 period = playerImpl.p;
                                mediaTimeline.g(periodId.a, period);
                                // A period-relative position is shifted by period.e. For example,
                                // 2,000,000 us plus 500,000 gives 2,500,000.
                                discontinuityPositionUs = positionUs + period.e;
                            } else {
                                discontinuityPositionUs = ((dp4) playbackUpdate.e).d;
                            }
                        }
                    } else {
                        positionChanged = false;
                    }
                    // The pending flag is cleared on every applied update, whether or not the
                    // position changed.
                    playerImpl.L = false;
                    playerImpl.K0((dp4) playbackUpdate.e, 1, positionChanged, playerImpl.K, discontinuityPositionUs, -1, false);
                    return;
                }
                return;
            case 25:
                fetchTokenAndReply();
                return;
            case 26:
                MethodChannel.Result result3 = (MethodChannel.Result) this.target;
                ErrorCallback errorCallback = (ErrorCallback) this.extra;
                boolean playing = false;
                // A disposed callback answers false without touching the player.
                if (!errorCallback.disposed) {
                    PlayerRef playerRef = errorCallback.playerHolder.player;
                    if (playerRef == null) {
                        t63.q("player");
                        throw null;
                    }
                    playing = playerRef.isPlaying();
                }
                result3.success(Boolean.valueOf(playing));
                return;
            case 27:
                reportAssetLoadFailure();
                return;
            case 28:
                loadFriendsAndGroups();
                return;
            default:
                String fragmentName = (String) this.target;
                Violation violation = (Violation) this.extra;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                // Rethrowing crashes the thread this runs on; the violation is logged first so the
                // fragment name is kept.
                throw violation;
        }
    }

    /**
     * Fixes the kind to 11; the view and rect become the target and extra that case 11 reads.
     */
    public UiTaskRunnable(ca2 transitionImpl, View view, Rect rect) {
        this.taskKind = 11;
        this.target = view;
        this.extra = rect;
    }

    /**
     * Fixes the kind to 4; the url and callback become the target and extra that case 4 reads.
     */
    public UiTaskRunnable(String url, BytesCallback bytesCallback, long time) {
        this.taskKind = 4;
        this.target = url;
        this.extra = bytesCallback;
    }
}
