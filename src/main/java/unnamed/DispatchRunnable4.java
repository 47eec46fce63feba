/*
 * Runs one of several small UI and session actions, chosen by the int kind given at construction
 * and applied to target, which each branch casts to the type it expects. The branches open a
 * friend-info dialog and reload friends or groups into view-model LiveData. Others toggle a chat
 * bottom panel, refresh adapters, and close or start activities. The rest log out of the P2P call
 * service and forward live-stream events. A kind with no case returns without doing anything.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.sendimg.ImageEditOverlayView;
import com.selsatec.chat.logic.main.CreateGroupFlutterActivity;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import com.selsatec.chat.logic.main.GroupQRFlutterActivity;
import com.selsatec.chat.logic.main.GroupsFlutterActivity;
import com.selsatec.chat.logic.meeting.LiveStreamActivity;
import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.vc.core.P2PController;
import com.vc.sdk.AccountManager;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.webrtc.VideoFrame;

public final class DispatchRunnable4 implements Runnable {
    /**
     * Selects the branch in run(); target must be of the type that branch casts to, or the cast
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    /**
     * Arguments come in the order target, kind, the reverse of the field order.
     */
    public DispatchRunnable4(Object watcher, int type) {
        this.kind = type;
        this.target = watcher;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int hiddenVisibility = 8;
        int showClear = 1;
        ArrayList noFriends = null;
        MediaCodec codec = null;
        switch (kind) {
            case 0:
                {
                    FriendInfoFlutterActivity activity = (FriendInfoFlutterActivity) target;
                    int requestCode = FriendInfoFlutterActivity.DEFAULT_CODE;
                    activity.getClass();
                    // Shows a FriendInfoDialog built from the activity and its friendId.
                    new FriendInfoDialog(activity, activity.friendId).show();
                    return;
                }
            case 1:
                {
                    // Reloads the friend list: it fills the roster from the local database only
                    // when the in-memory roster is empty, posts the result to the view model, then
                    // decrements the reload counter and logs the elapsed milliseconds.
                    FriendsViewModel viewModel = (FriendsViewModel) target;
                    long currentTimeMillis = System.currentTimeMillis();
                    try {
                        MyApplication app = MyApplication.sInstance;
                        ChatClient manager;
                        ComponentHolder repository;
                        // Any link from the application to the roster holder may be null; if one
                        // is, only a warning is logged and the database step is skipped.
                        if (app != null && (manager = app.imManager) != null && (repository = manager.heartbeatManager) != null) {
                            ArrayList items;
                            // A non-empty in-memory roster means nothing is read from the
                            // database.
                            if ((items = repository.rosterData.items) != null && items.size() > 0) {
                                Log.d("hd2",
                                        "\u3010FriendsViewModel\u3011\u5185\u5b58\u4e2d\u5df2\u6709 " + items.size()
                                        + " \u4e2a\u597d\u53cb\uff0c\u65e0\u9700\u4ece\u672c\u5730\u6570\u636e\u5e93\u52a0\u8f7d");
                            } else {
                                UserEntity user = MyApplication.sInstance.imManager.currentUser;
                                String userUid;
                                if (user != null) {
                                    userUid = user.getUser_uid();
                                } else {
                                    userUid = null;
                                }
                                // When there is no current user, or the uid is null or empty, the
                                // uid saved in shared preferences under "__last_login_uid__" is
                                // used instead.
                                if (userUid == null || userUid.isEmpty()) {
                                    userUid = MyApplication.sInstance.getSharedPreferences(LoginInfoStore.PREFS_NAME, Context.MODE_PRIVATE).getString("__last_login_uid__", null);
                                }
                                if (userUid != null && !userUid.isEmpty()) {
                                    Log.d("hd2",
                                            "\u3010FriendsViewModel\u3011\u5185\u5b58\u4e2d\u65e0\u597d\u53cb\u6570\u636e\uff0c\u5c1d\u8bd5\u4ece\u672c\u5730\u6570\u636e\u5e93\u52a0\u8f7d\uff08ownerUid="
                                            + userUid + "\uff09");
                                    // Each friend loaded for that owner uid is passed to cacheUser
                                    // on the roster holder.
                                    for (Object friend : FriendAlarmTable.getInstance(MyApplication.sInstance).loadAllFriends(userUid)) {
                                        repository.cacheUser((UserEntity) friend);
                                    }
                                } else {
                                    Log.d("hd2",
                                            "\u3010FriendsViewModel\u3011\u65e0\u6cd5\u83b7\u53d6\u7528\u6237UID\uff0c\u8df3\u8fc7\u672c\u5730\u6570\u636e\u5e93\u52a0\u8f7d");
                                }
                            }
                        } else {
                            Log.w("hd2",
                                    "\u3010FriendsViewModel\u3011tryLoadFriendsFromLocalDBIfNeeded: IMClientManager \u672a\u521d\u59cb\u5316");
                        }
                    } catch (Exception e) {
                        // The exception is logged and swallowed, so the list below is still posted
                        // and the counter still decremented.
                        Log.w("hd2",
                                "\u3010FriendsViewModel\u3011tryLoadFriendsFromLocalDBIfNeeded \u51fa\u9519: "
                                + e.getMessage(), e);
                    }
                    MyApplication appNow = MyApplication.sInstance;
                    // The chain is checked again because the earlier guard may have failed or
                    // thrown before reaching it.
                    ArrayList items = (appNow != null && appNow.imManager != null && appNow.imManager.heartbeatManager != null)
                            ? appNow.imManager.heartbeatManager.rosterData.items : null;
                    if (viewModel.friendsListHolder != null) {
                        // Passes a shallow copy of the roster to buildFriendList, so later changes
                        // to the roster do not alter the posted list; with no roster, null is
                        // passed.
                        ArrayList copy = items != null ? (ArrayList) items.clone() : noFriends;
                        viewModel.friendsListHolder.postValue(FriendListUtils.buildFriendList(copy));
                    }
                    // Reached on every path through this case, including after a caught exception,
                    // because the catch does not return.
                    viewModel.reloadingCount.decrementAndGet();
                    Log.i("hd2",
                            "@@@@\u3010FriendsViewModel\u3011reloadContact\u5b8c\u6210\uff0c\u8017\u65f6\uff1a"
                            + (System.currentTimeMillis() - currentTimeMillis) + "ms");
                    return;
                }
            case 7:
                {
                    // The target here is a ClickDispatcher whose own target is the group chat
                    // activity.
                    GroupChattingActivity activity = (GroupChattingActivity) ((ClickDispatcher) target).target;
                    ChattingBottomPanel bottomPanel = activity.bottomPanel;
                    View panel = (FrameLayout) bottomPanel.panel;
                    // 0 is View.VISIBLE: a visible panel is hidden through hidePanel(), while an
                    // invisible or gone one is made visible; the chat adapter is refreshed in both
                    // cases.
                    if (panel.getVisibility() == 0) {
                        bottomPanel.hidePanel();
                    } else {
                        panel.setVisibility(View.VISIBLE);
                    }
                    activity.chatAdapter.refresh();
                    return;
                }
            case 8:
                {
                    // The adapter is reached through TaggedHolder.secondary and
                    // ChattingModeAdapter.activity, and a null adapter is skipped.
                    BaseAdapter adapter = ((GroupChattingActivity) ((ChattingModeAdapter) ((TaggedHolder) target).secondary).activity).chatAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            case 9:
                {
                    GroupInfoFlutterActivity activity = (GroupInfoFlutterActivity) target;
                    // Opens chat info for the activity's groupId, passing 9 as the second
                    // argument.
                    ChatInfoActivity.openChatInfo(activity, 9, activity.groupId);
                    return;
                }
            // Kinds 10 to 12 each just finish their activity.
            case 10:
                ((GroupInviteFlutterActivity) target).finish();
                return;
            case 11:
                ((GroupMediaFlutterActivity) target).finish();
                return;
            case 12:
                ((GroupQRFlutterActivity) target).finish();
                return;
            case 13:
                {
                    Context activity = (GroupsFlutterActivity) target;
                    int requestCode = GroupsFlutterActivity.DEFAULT_VALUE;
                    activity.getClass();
                    // Starts CreateGroupFlutterActivity from the groups screen.
                    activity.startActivity(new Intent(activity, CreateGroupFlutterActivity.class));
                    return;
                }
            case 14:
                {
                    GroupsViewModel viewModel = (GroupsViewModel) target;
                    viewModel.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Here pendingLoads is decremented before delivery. The elapsed time covers
                    // only delivery and is logged only when liveData exists.
                    viewModel.pendingLoads.decrementAndGet();
                    // Copies the session manager's observable list into a new ArrayList, so the
                    // posted value does not change when that list does.
                    ArrayList groups = new ArrayList(((ObservableList) MyApplication.sInstance.imManager.sessionManager.target).items);
                    androidx.lifecycle.MutableLiveData liveData = viewModel.groups;
                    if (liveData != null) {
                        liveData.postValue(groups);
                        Log.i("tq2",
                                "@@@@2\u3010GroupsViewModel\u3011loadGroupsData\u5b8c\u6210\uff0c\u8017\u65f6\uff1a"
                                + (System.currentTimeMillis() - currentTimeMillis) + "ms");
                    }
                    return;
                }
            case 18:
                {
                    // Logs the user out of the P2P service in this order: unregister the message
                    // sender as request listener, log out the current account, reset the account
                    // to 0, uninitialize the controller and clear the singleton.
                    P2PCallManager callManager = P2PCallManager.getInstance(((ChatClient) target).application);
                    callManager.getClass();
                    try {
                        P2PController instance = P2PController.getInstance();
                        Context appContext = P2PCallManager.appContext;
                        int launchState = MyApplication.launchState;
                        instance.unRegistryRequestEventListener(((MyApplication) appContext.getApplicationContext()).imManager.messageSender);
                        callManager.loginListener.getClass();
                        P2PController.getInstance().userLogOut(AccountManager.myAccount);
                        AccountManager.myAccount = 0L;
                        P2PController.getInstance().uinit();
                        // Cleared last, so if any earlier step throws, the singleton is kept and
                        // the exception is only logged.
                        P2PCallManager.instance = null;
                    } catch (Exception e) {
                        Log.w(P2PCallManager.TAG, e);
                    }
                    return;
                }
            // Resets the crop rectangle of the image edit overlay.
            case 20:
                ((ImageEditOverlayView) target).resetCropRect();
                return;
            case 25:
                {
                    HashMap event = (HashMap) target;
                    // The event map is dropped while LiveStreamActivity.eventSink is null.
                    if (LiveStreamActivity.eventSink != null) {
                        LiveStreamActivity.eventSink.success(event);
                    }
                    return;
                }
            case 26:
                {
                    SurfaceCallback callback = (SurfaceCallback) target;
                    ((LiveStreamActivity) callback._this).running = true;
                    LiveStreamActivity activity = (LiveStreamActivity) callback._this;
                    activity.mainHandler.post(new LiveStreamTask(activity, 1));
                    return;
                }
        }
    }
}
