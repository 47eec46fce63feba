/*
 * Runnable that performs one of three Flutter channel requests for a MineImagePickerFragment and
 * answers through the given MethodChannel.Result. Action 0 reads the friend roster from the
 * application's IM manager, turns each friend into a string-keyed map, and posts the list to the
 * main looper wrapped in a ReplyRunnable. Action 1 starts the Zendesk web activity; action 2 and
 * every other value start the H5 version web activity, each replying success or an error code. The
 * host fragment must have a context for any action to do more than reply with an empty list or an
 * error.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.more.H5VersionWebActivity;
import com.selsatec.chat.logic.more.ZendeskWebActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;

public final class NavigationTask implements Runnable {
    public final int action;
    public final MineImagePickerFragment host;
    public final MethodChannel.Result result;

    public NavigationTask(MineImagePickerFragment host, MethodChannel.Result result, int action) {
        super();
        this.action = action;
        this.host = host;
        this.result = result;
    }

    @Override
    public final void run() {
        ArrayList friendsList;
        HashMap resultData;
        MineImagePickerFragment obj;
        MethodChannel.Result res;
        boolean isRunning;

        switch (this.action) {
            case 0: {
                obj = this.host;
                res = this.result;
                isRunning = MineImagePickerFragment.sPendingFlag;

                // Created before the try so that a failure partway through still replies with the
                // entries built so far, possibly none.
                friendsList = new ArrayList();
                try {
                    // Each null link from context through manager, roster and items leaves the
                    // list empty instead of failing.
                    if (obj.getContext() != null) {
                        Context context = obj.getContext();
                        // Casts the application context to MyApplication; any other type throws,
                        // and the catch below logs it.
                        ComponentHolder holder = ((MyApplication) context.getApplicationContext())
                                .imManager.heartbeatManager;
                        if (holder != null) {
                            ObservableList friends = holder.rosterData;
                            if (friends != null) {
                                ArrayList items = friends.items;
                                if (items != null && !items.isEmpty()) {
                                    // Builds FriendItem entries from a copy of the roster items
                                    // rather than the live list.
                                    for (FriendItem friendItem : FriendListUtils.buildFriendList(new ArrayList(items))) {
                                        UserEntity user = friendItem.user;
                                        // Null uid, nickname and remark become empty strings, so
                                        // these map values are never null.
                                        String uid = user.getUser_uid() != null ? user.getUser_uid() : "";
                                        String nickname = user.getNickname() != null ? user.getNickname() : "";
                                        String friendRemark = user.getFriendRemark() != null ? user.getFriendRemark() : "";

                                        // The avatar lookup runs even for an empty uid; a null URL
                                        // is stored as an empty string below.
                                        String avatarUrl = AvatarHelper.getAvatarUrl(uid);

                                        HashMap friendData = new HashMap();
                                        friendData.put("uid", uid);
                                        friendData.put("nickname", nickname);
                                        friendData.put("remarkName", friendRemark);
                                        friendData.put("avatarUrl", avatarUrl != null ? avatarUrl : "");
                                        String firstLetter = friendItem.catalog;
                                        friendData.put("firstLetter", firstLetter != null ? firstLetter : "");
                                        friendData.put("isOnline", user.isOnline());
                                        friendsList.add(friendData);
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {

                    // Failures are only logged; the reply below is still sent with whatever the
                    // list holds.
                    LogUtils.logError(e, new StringBuilder("loadMeetingFriends failed: "), "MyFlutter", e);
                }

                resultData = new HashMap();
                resultData.put("friends", friendsList);
                // Posting to the main looper makes the reply run on the main thread whatever
                // thread ran this task.
                new Handler(Looper.getMainLooper()).post(new ReplyRunnable(res, resultData, 25));
                return;
            }

            case 1: {
                obj = this.host;
                res = this.result;

                isRunning = MineImagePickerFragment.sPendingFlag;

                try {
                    // requireContext throws IllegalStateException when the fragment has no
                    // context, and the catch turns that into a ZENDESK_WEB_ERROR reply.
                    Context ctx = obj.requireContext();
                    int flag = ZendeskWebActivity.DEFAULT_FLAG;
                    Intent intent = new Intent(ctx, ZendeskWebActivity.class);
                    obj.startActivity(intent);
                    // Success is reported right after startActivity returns, before the web page
                    // has loaded.
                    res.success((Object) null);
                    return;
                }
                catch (Exception exc) {
                    Log.e("MyFlutter", "打开 Zendesk Web 失败", exc);
                    res.error("ZENDESK_WEB_ERROR", exc.getMessage(), (Object) null);
                    return;
                }
            }


            // Action 2 and any unrecognized value fall through to the H5 version page.
            case 2:
            default: {
                obj = this.host;
                res = this.result;

                isRunning = MineImagePickerFragment.sPendingFlag;
                try {
                    Context ctx = obj.requireContext();
                    int flag = H5VersionWebActivity.NO_FLAG;
                    Intent intent = new Intent(ctx, H5VersionWebActivity.class);
                    obj.startActivity(intent);
                    res.success((Object) null);
                    return;
                }
                catch (Exception exc) {
                    Log.e("MyFlutter", "打开 H5 版本 Web 失败", exc);
                    // Error replies carry the exception message as text and no details object.
                    res.error("H5_WEB_ERROR", exc.getMessage(), (Object) null);
                }
            }

        }
    }


}
