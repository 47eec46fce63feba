/*
 * Runs one of several tasks, chosen by an integer kind fixed at construction, with a target and an
 * extra argument whose types depend on that kind. The data-loading kinds read the phone number of
 * a picked contact, the friend roster, the group and recent-chat lists, or the access token. They
 * turn what they find into string-keyed maps and post the reply through the owning activity's main
 * Handler or the context's main looper. The remaining kinds touch the UI directly: they show an
 * error toast and restore a button, or hand a byte array to a Flutter result. The caller must pair
 * each kind with the matching target and extra types, because run casts them without checking.
 */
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

import com.selsatec.android.widget.WidgetUtils;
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
 * Each instance carries a single task, and run executes only the branch selected by taskKind, so
 * the instance can be handed to any executor or Handler as a plain Runnable.
 */
public final class UiTaskRunnable implements Runnable {

    /**
     * Second argument, whose type depends on taskKind: a Uri for kind 0, a MethodChannel.Result
     * for kinds 1, 2, 25 and 28, a byte[] for kind 3, and an error message String for kinds 22 and
     * 23.
     */
    public final Object extra;
    /**
     * Selects the branch in run; any value other than 0, 1, 2, 3, 22, 23, 25 or 28 makes run
     * return without doing anything.
     */
    public final int taskKind;

    /**
     * Primary argument: the activity or Context that owns the work for most kinds, the Flutter
     * result itself for kind 3, or a holder object that wraps the login activity for kinds 22 and
     * 23.
     */
    public final Object target;

    /**
     * Stores the arguments without validating them, so a mismatched type only fails with a
     * ClassCastException when run performs the cast.
     */
    public UiTaskRunnable(int taskKind, Object target, Object extra) {
        this.taskKind = taskKind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Reads the current access token from the TokenManager singleton, renews it when needed, and
     * then posts a RefreshTokenTask carrying the token, the context and the Flutter result to the
     * context's main looper, so the reply is delivered on that thread.
     */
    private final void fetchTokenAndReply() {
        Context context = (Context) this.target;
        MethodChannel.Result result = (MethodChannel.Result) this.extra;
        TokenManager tokenManager = TokenManager.getInstance();
        String token = tokenManager.accessToken;
        // Renew through the refresh token when the access token is missing or expiring
        if (token == null || token.isEmpty() || TokenManager.isExpiringSoon(token)) {
            String refreshToken = tokenManager.refreshToken;
            // Without a usable refresh token the access token passes through unchanged; for
            // example, an empty access token with a null refresh token is posted as the empty
            // string, not as null.
            if (refreshToken != null && !refreshToken.isEmpty()) {
                Log.d("lj6", "【Acme Token】access 快过期或已过期，使用 refreshToken 续期");
                token = tokenManager.refreshIfNeeded(refreshToken);
                // A refresh that yields null or an empty string is folded into null, so after a
                // refresh attempt the posted task sees only null for "no token".
                if (token == null || token.isEmpty()) {
                    token = null;
                }
            }
        }
        // Posting happens on every path, so the Flutter result always receives an answer, possibly
        // a null token.
        new Handler(context.getMainLooper()).post(new RefreshTokenTask(token, context, result, 1));
    }

    /**
     * Builds three lists of maps that share the keys id, name, remark, avatarUrl and isGroup:
     * recent chats, friends and groups. It then posts all three, with the Flutter result, to the
     * activity's main handler.
     */
    private final void loadFriendsAndGroups() {
        ForwardTargetFlutterActivity forwardTargetFlutterActivity = (ForwardTargetFlutterActivity) this.target;
        MethodChannel.Result result = (MethodChannel.Result) this.extra;
        Handler handler = forwardTargetFlutterActivity.mainHandler;
        try {
            ArrayList recentList = new ArrayList();
            // This inner try isolates the recent-chat scan: if it fails, only that list stays
            // partial or empty, and the friend and group lists are still built and sent.
            try {
                AlarmsProvider alarmsProvider = MyApplication.sInstance.imManager.notificationHelper;
                if (alarmsProvider != null) {
                    Iterator it = ((ObservableList) alarmsProvider.tertiary).items.iterator();
                    while (it.hasNext()) {
                        AlarmMessage alarmMessage = (AlarmMessage) it.next();
                        if (alarmMessage != null) {
                            int type = alarmMessage.type;
                            // Only alarm entries of type 4 or 9 become recent targets; type 9 sets
                            // isGroup and switches to the group avatar URL builder.
                            if (type == 4 || type == 9) {
                                boolean isGroup = type == 9;
                                String id = alarmMessage.dataId;
                                // Null ids and titles are replaced with empty strings, so the maps
                                // handed to Flutter never carry null for id or name.
                                if (id == null) {
                                    id = "";
                                }
                                String name = alarmMessage.title;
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
            ObservableList friends = (ObservableList) MyApplication.sInstance.imManager.heartbeatManager.rosterData;
            if (friends != null) {
                ArrayList friendItems = friends.items;
                // The null check sits in the loop condition, so a null item list yields an empty
                // friend list; entries that are not UserEntity are skipped.
                for (int i = 0; friendItems != null && i < friendItems.size(); i++) {
                    Object item = friendItems.get(i);
                    if (item instanceof UserEntity) {
                        UserEntity userEntity = (UserEntity) item;
                        HashMap friendMap = new HashMap();
                        String user_uid = userEntity.getUser_uid();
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
            // Groups come from the session manager's observable list; entries that are not
            // GroupEntity are skipped, and remark is always empty for groups.
            ObservableList groups = (ObservableList) MyApplication.sInstance.imManager.sessionManager.target;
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
                        // The avatar URL is built from the same null-to-empty id, and a null URL
                        // also becomes an empty string.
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
            // All three lists travel together in one posted task, so Flutter receives them in a
            // single reply.
            handler.post(new MultiTaskRunnable3(recentList, friendList, groupList, result, 13));
        } catch (Exception e) {
            Log.e("ForwardTargetFlutterAct", "loadFriendsAndGroups failed", e);
            handler.post(new ErrorResultRunnable(result, e, 2));
        }
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            // Reads one phone number from a picked-contact Uri and posts it to the activity only
            // when a valid number is found.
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
                    // Picker-style authorities return rows of mixed types, so the mimetype column
                    // is also queried to filter for phone rows; other Uris are queried for data1
                    // alone.
                    boolean isPicker = authority.contains("picker.sessions") || authority.contains("contacts.picker");
                    String[] projection = isPicker ? new String[]{"mimetype", "data1"} : new String[]{"data1"};
                    Cursor cursorQuery = contactsFlutterActivity.getContentResolver().query(uri, projection, null, null, null);
                    if (cursorQuery != null) {
                        try {
                            if (isPicker) {
                                int mimetypeIndex = cursorQuery.getColumnIndex("mimetype");
                                int dataIndex = cursorQuery.getColumnIndex("data1");
                                // Take the first phone row that holds a valid number
                                while (true) {
                                    if (!cursorQuery.moveToNext()) {
                                        break;
                                    }
                                    // A row is accepted when the mimetype column is missing or
                                    // equals the phone item type, and only if the data1 column
                                    // exists.
                                    if ((mimetypeIndex < 0 || "vnd.android.cursor.item/phone_v2".equals(cursorQuery.getString(mimetypeIndex))) && dataIndex >= 0) {
                                        String rawNumber = cursorQuery.getString(dataIndex);
                                        // Spaces, hyphens and parentheses are stripped, then the
                                        // result must be an optional plus followed by 3 to 20
                                        // digits; for example, "+1 (555) 010-9999" becomes
                                        // "+15550109999" and is accepted, while "12" is rejected
                                        // and the scan moves to the next row.
                                        String cleaned = rawNumber != null ? rawNumber.replaceAll("[\\s\\-()]", "") : "";
                                        String candidate = cleaned.matches("\\+?[0-9]{3,20}") ? cleaned : "";
                                        if (!candidate.isEmpty()) {
                                            phone = candidate;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                int dataIndex = cursorQuery.getColumnIndex("data1");
                                if (dataIndex < 0) {
                                    dataIndex = cursorQuery.getColumnIndex("data1");
                                }
                                // For a non-picker Uri only the first row is examined; an invalid
                                // number there leaves phone empty.
                                if (cursorQuery.moveToFirst() && dataIndex >= 0) {
                                    String rawNumber = cursorQuery.getString(dataIndex);
                                    String cleaned = rawNumber != null ? rawNumber.replaceAll("[\\s\\-()]", "") : "";
                                    if (cleaned.matches("\\+?[0-9]{3,20}")) {
                                        phone = cleaned;
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            try {
                                cursorQuery.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        // The normal path closes the cursor after reading, whether or not a number
                        // was found.
                        cursorQuery.close();
                    }
                } catch (Exception e) {
                    Log.e("ContactsFlutterActivity", "readPickedPhone failed", e);
                }
                // When no valid number was found nothing is posted, so the activity receives no
                // callback at all.
                if (phone.isEmpty()) {
                    return;
                }
                contactsFlutterActivity.mainHandler.post(new ContactsPhoneRunnable(contactsFlutterActivity, phone, 0));
                return;
            // Builds the friend list for the contacts screen from FriendItem entries produced by
            // FriendListUtils, whose catalog value becomes firstLetter.
            case 1:
                ContactsFlutterActivity contactsActivity = (ContactsFlutterActivity) this.target;
                MethodChannel.Result result = (MethodChannel.Result) this.extra;
                int contactsRequestCode = ContactsFlutterActivity.DEFAULT_CODE;
                ArrayList friendList = new ArrayList();
                try {
                    ComponentHolder friendHolder = MyApplication.sInstance.imManager.heartbeatManager;
                    if (friendHolder != null) {
                        ObservableList observableList = friendHolder.rosterData;
                        if (observableList != null) {
                            ArrayList items = observableList.items;
                            if (items != null && !items.isEmpty()) {
                                // The roster items are copied into a new list before being passed
                                // to FriendListUtils.
                                Iterator it = ((ArrayList) FriendListUtils.buildFriendList(new ArrayList(items))).iterator();
                                while (it.hasNext()) {
                                    FriendItem friendItem = (FriendItem) it.next();
                                    UserEntity userEntity = friendItem.user;
                                    // Skip the excluded user in the modes that ask for it
                                    if (contactsActivity.selectionMode && userEntity != null) {
                                        String user_uid = userEntity.getUser_uid();
                                        int mode = contactsActivity.chatType;
                                        // The user whose uid equals toId is skipped only in
                                        // selection mode with chatType 0 or 1; with chatType 2 the
                                        // same user stays in the list.
                                        if ((mode == 0 || mode == 1) && user_uid != null && user_uid.equals(contactsActivity.toId)) {
                                            continue;
                                        }
                                    }
                                    // Each text field is normalised from null to an empty string,
                                    // and isOnline is boxed, so every map has all nine keys with
                                    // non-null values.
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
                                    String firstLetter = friendItem.catalog;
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
                    Log.e("ContactsFlutterActivity", "loadFriends failed", e);
                }
                HashMap resultMap = new HashMap();
                resultMap.put("friends", friendList);
                // The reply is always posted as a map with the single key friends, even when that
                // list is empty.
                contactsActivity.mainHandler.post(new ReplyRunnable(result, resultMap, 1));
                return;
            // Builds the member candidates for group creation from the raw roster list, casting
            // each item to UserEntity; a non-UserEntity item throws into the catch below and
            // leaves the list partial.
            case 2:
                CreateGroupFlutterActivity createGroupFlutterActivity = (CreateGroupFlutterActivity) this.target;
                MethodChannel.Result result2 = (MethodChannel.Result) this.extra;
                int createGroupRequestCode = CreateGroupFlutterActivity.DEFAULT_CODE;
                ArrayList memberList = new ArrayList();
                try {
                    ComponentHolder friendHolder2 = MyApplication.sInstance.imManager.heartbeatManager;
                    if (friendHolder2 != null) {
                        ObservableList observableList2 = friendHolder2.rosterData;
                        if (observableList2 != null) {
                            Iterator it2 = observableList2.items.iterator();
                            while (it2.hasNext()) {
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
                                // Member maps use the keys userId, nickname and avatarUrl, with
                                // null values replaced by empty strings.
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
                // The preselected uid comes from an intent extra and becomes an empty string when
                // absent; the reply is posted even if loading the friends failed.
                String defaultSelectedUid = createGroupFlutterActivity.getIntent().getStringExtra("__defaultSelectedUid__");
                HashMap resultMap2 = new HashMap();
                resultMap2.put("friends", memberList);
                if (defaultSelectedUid == null) {
                    defaultSelectedUid = "";
                }
                resultMap2.put("defaultSelectedUid", defaultSelectedUid);
                createGroupFlutterActivity.mainHandler.post(new ReplyRunnable(result2, resultMap2, 2));
                return;
            // Hands the byte array straight to the Flutter result on whichever thread runs this
            // task.
            case 3:
                ((MethodChannel.Result) this.target).success((byte[]) this.extra);
                return;
            // Shows the error message as a toast on the email login screen, then re-enables the
            // send-code button and restores its label so the user can retry; the activity is
            // reached through the MultiDispatcher's target.
            case 22:
                MultiDispatcher multiDispatcher = (MultiDispatcher) this.target;
                String message = (String) this.extra;
                ImageUtils.showToast((EmailLoginActivity) multiDispatcher.target, message, 0, WidgetUtils.ToastType.ERROR);
                EmailLoginActivity emailLoginActivity = (EmailLoginActivity) multiDispatcher.target;
                emailLoginActivity.sendCodeButton.setEnabled(true);
                emailLoginActivity.sendCodeButton.setText(R.string.email_login_send_code);
                return;
            // Same recovery for a failed login: an error toast, then the login button is
            // re-enabled and relabelled; the activity is reached through the holder's payload.
            case 23:
                RecyclableHolder recyclableHolder2 = (RecyclableHolder) this.target;
                String message2 = (String) this.extra;
                ImageUtils.showToast((EmailLoginActivity) recyclableHolder2.payload, message2, 0, WidgetUtils.ToastType.ERROR);
                EmailLoginActivity emailLoginActivity2 = (EmailLoginActivity) recyclableHolder2.payload;
                emailLoginActivity2.loginButton.setEnabled(true);
                emailLoginActivity2.loginButton.setText(R.string.email_login_btn_login);
                return;
            case 25:
                // The Context and Flutter result are taken from target and extra inside
                // fetchTokenAndReply.
                fetchTokenAndReply();
                return;
            case 28:
                // Expects a ForwardTargetFlutterActivity as target and a MethodChannel.Result as
                // extra.
                loadFriendsAndGroups();
                return;
        }
    }
}
