/*
 * Packs one deferred job into a Runnable. The kind code picks the branch in run, and the shared
 * slots target, payload, extra and index carry that branch's arguments, whose meaning differs per
 * kind. Some kinds chain. Kind 1 compresses a pasted bitmap and hands the saved file name to a
 * kind 2 task through runOnUiThread. Kind 4 fetches group members over HTTP and posts a kind 5
 * task through the activity's main handler, which shapes them into a map for the Flutter result.
 * Kinds 3 and 6 answer a Flutter MethodChannel result directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActivityTask implements Runnable {
    /**
     * Selects the branch in run; it is set by whichever constructor is used.
     */
    public final int kind;
    /**
     * The slots are typed Object or int so one class can carry every kind; run casts them back per
     * kind, so building a task with the wrong constructor or argument order fails with
     * ClassCastException only when it runs.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final int index;

    /**
     * The extra argument here is typed String, so kinds whose extra is a MethodChannel.Result must
     * use the Object-typed constructor instead.
     */
    public ActivityTask(Activity activity, Object payload, String extra, int index, int kind) {
        this.kind = kind;
        this.target = activity;
        this.payload = payload;
        this.extra = extra;
        this.index = index;
    }

    /**
     * Builds the kind 2 send step; the file name arrives as a one-element array because kind 1
     * fills it through a callback before this task is built.
     */
    public ActivityTask(Activity activity, String baseDir, int count, String[] filename) {
        this.kind = 2;
        this.target = activity;
        this.extra = baseDir;
        this.index = count;
        this.payload = filename;
    }

    /**
     * Builds the kind 5 step; the activity argument is not stored, since kind 5 needs only the
     * member list, admin flags, total and Flutter result.
     */
    public ActivityTask(GroupInfoFlutterActivity activity, ArrayList members, boolean[] isAdmins, int totalCount, MethodChannel.Result result) {
        this.kind = 5;
        this.target = members;
        this.payload = isAdmins;
        this.index = totalCount;
        this.extra = result;
    }

    /**
     * Same slots as the first constructor but with index before extra; the argument order, not the
     * parameter name, decides which field each value lands in.
     */
    public ActivityTask(Object target, int index, String extra, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.extra = extra;
        this.payload = payload;
    }

    public ActivityTask(Object target, Object payload, int index, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Every kind besides 0 to 6 takes the default branch and does nothing (kind 7 and the
        // WebRTCModule branch live in ActivityTaskLibraryKinds).
        switch (kind) {
            case 0: {
                AbstractChattingActivity activity = (AbstractChattingActivity) target;
                ListView listView = (ListView) payload;
                String key = (String) extra;
                int position = index;
                activity.scrollToMessage(listView, key, position, 4);
                break;
            }
            case 1: {
                // Process/compress the bitmap, then send it on the UI thread
                Activity activity = (Activity) target;
                Bitmap bmp = (Bitmap) payload;
                String dir = (String) extra;
                // Despite the name, this is not used as a compression quality: it is forwarded as
                // the count of the kind 2 task, while the quality passed below is fixed at 88.
                int quality = index;

                try {
                    String tmpDir = ProfileImageUploader.getImageDir();
                    // Without a directory nothing can be written, so the paste is abandoned with
                    // only a log line.
                    if (tmpDir == null) {
                        Log.e("m88", "【粘贴图片】发送图片目录获取失败");
                        break;
                    }

                    File dirF = new File(tmpDir);
                    if (!dirF.exists()) dirF.mkdirs();

                    // Names the temp file by the current milliseconds, so pastes made at different
                    // times get different files.
                    File tmpFile = new File(dirF, "paste_tmp_" + System.currentTimeMillis() + ".jpg");

                    // A one-element array lets the callback store the final file name where this
                    // method can read it after the call returns.
                    String[] fileNameRef = new String[]{null};
                    boolean ok = PreviewAndSendActivity.compressAndSaveImage(
                            activity, 0, tmpFile.getAbsolutePath(), bmp, 88,
                            new FileNameCallback(0, fileNameRef));

                    // Both checks are needed, since a true result alone does not show that the
                    // callback set a name.
                    if (ok && fileNameRef[0] != null) {
                        Log.d("m88", "【粘贴图片】处理完成，文件名=" + fileNameRef[0]);
                        // Sending is posted to the UI thread as a kind 2 task carrying the
                        // directory, the forwarded index and the filled name array.
                        activity.runOnUiThread(new ActivityTask(activity, dir, quality, fileNameRef));
                    } else {
                        Log.e("m88", "【粘贴图片】处理失败，ok=" + ok + "，fileName=" + fileNameRef[0]);
                    }
                } catch (Exception e) {
                    Log.e("m88", "【粘贴图片】发送时异常", e);
                }
                break;
            }
            case 2: {
                Activity activity = (Activity) target;
                String baseDir = (String) extra;
                int count = index;
                String[] fileNameArr = (String[]) payload;
                // Only the first slot is read; kind 1 posts this task only after checking that it
                // is non-null.
                String fileName = fileNameArr[0];
                PreviewAndSendActivity.sendImageMessage(activity, false, baseDir, null, count, fileName, null);
                break;
            }
            case 3: {
                GroupInfoFlutterActivity activity = (GroupInfoFlutterActivity) target;
                DataFromServer res = (DataFromServer) payload;
                MethodChannel.Result result = (MethodChannel.Result) extra;
                int days = index;

                // The return value is compared as trimmed text, so a reply such as " 1 " still
                // counts; a null reply or null value gives null.
                String ret = (res != null && res.getReturnValue() != null)
                        ? String.valueOf(res.getReturnValue()).trim()
                        : null;
                // Success needs the server's success flag and a return value of exactly "1";
                // anything else, for example "0", takes the error branch.
                boolean ok = res != null && res.isSuccess() && "1".equals(ret);
                if (ok) {
                    // The retention is saved locally, the session manager's copy of the group
                    // updated and the group refreshed only after the server accepted, and only
                    // then is Flutter told it succeeded.
                    SessionResolver.saveRetentionDays(activity, activity.groupEntity, days);
                    MyApplication.sInstance.imManager.sessionManager.updateGroup(activity.groupEntity);
                    SessionResolver.refreshGroup(activity, activity.groupId);
                    result.success(null);
                } else {
                    Log.w("GroupInfoFlutterAct", "setGroupMsgRetentionDays rejected, success="
                            + (res != null && res.isSuccess()) + ", ret=" + ret);
                    // The trimmed return value is passed as the error details so the Flutter side
                    // can see what the server replied.
                    result.error("FAILED", "Failed to update message retention ret=" + ret, ret);
                }
                break;
            }
            case 4: {
                GroupInfoFlutterActivity activity = (GroupInfoFlutterActivity) target;
                MethodChannel.Result result = (MethodChannel.Result) payload;
                String queryKeyword = (String) extra;
                int offset = index;
                // The handler is read before the try so that both the success path and the catch
                // can post back through it.
                Handler mainHandler = activity.mainHandler;
                try {
                    String groupId = activity.groupId;
                    // A negative offset is clamped to 0 before the request.
                    DataFromServer res = HttpApi.queryGroupMembers(Math.max(offset, 0), groupId, queryKeyword);
                    if (res.isSuccess() && res.getReturnValue() != null) {
                        String returnValue = (String) res.getReturnValue();
                        String raw = returnValue.trim();
                        Object adminsRaw = null;
                        ArrayList members;
                        int total;
                        // Two reply shapes are accepted: an object with members and totalCount, or
                        // a bare member list whose parsed size becomes the total.
                        if (raw.startsWith("{")) {
                            JSONObject obj = new JSONObject(raw);
                            JSONArray membersArr = obj.optJSONArray("members");
                            members = membersArr != null ? HttpApi.parseGroupMembers(membersArr.toString()) : new ArrayList();
                            if (members == null) members = new ArrayList();
                            total = obj.optInt("totalCount", 0);
                            // The raw JSON array is kept so that admin flags can be read from it
                            // and matched to the parsed members by position.
                            adminsRaw = membersArr;
                        } else {
                            ArrayList parsed = HttpApi.parseGroupMembers(returnValue);
                            members = parsed != null ? parsed : new ArrayList();
                            total = parsed != null ? parsed.size() : 0;
                            if (raw.startsWith("[")) {
                                // Text that is neither an object nor an array gets no admin
                                // source, so every member below is marked non-admin.
                                adminsRaw = new JSONArray(raw);
                            }
                        }
                        // When the reply gives no positive total, the group's stored member count
                        // is tried; an unparsable count is ignored and leaves the total unchanged.
                        if (total <= 0) {
                            GroupEntity g = activity.groupEntity;
                            if (g != null && g.getG_member_count() != null) {
                                try { total = Integer.parseInt(g.getG_member_count()); } catch (NumberFormatException ignored) {}
                            }
                        }
                        // The total never drops below the number of members received; for example,
                        // a totalCount of 3 with 5 members becomes 5.
                        total = Math.max(total, members.size());
                        JSONArray adminsArr = (JSONArray) adminsRaw;
                        boolean[] isAdminArr = new boolean[members.size()];
                        for (int i = 0; i < members.size(); i++) {
                            isAdminArr[i] = false;
                            if (adminsArr != null && i >= 0 && i < adminsArr.length()) {
                                JSONObject mObj = adminsArr.optJSONObject(i);
                                if (mObj != null) {
                                    // A true admin flag wins; otherwise is_admin counts when it
                                    // reads as "1" or is Boolean true, so "1" or 1 mark an admin
                                    // while 0 or a missing field do not.
                                    if (mObj.optBoolean("admin", false)) {
                                        isAdminArr[i] = true;
                                    } else {
                                        Object isAdminField = mObj.opt("is_admin");
                                        isAdminArr[i] = (isAdminField != null
                                                && ("1".equals(String.valueOf(isAdminField)) || Boolean.TRUE.equals(isAdminField)));
                                    }
                                }
                            }
                        }
                        // The results go to a kind 5 task posted on the main handler, which
                        // answers the Flutter result there.
                        mainHandler.post(new ActivityTask(activity, members, isAdminArr, total, result));
                    } else {
                        // A failed or empty reply posts reply code 11, and the catch below posts
                        // 12, both for the same result.
                        mainHandler.post(new ReplyRunnable2(activity, result, 11));
                    }
                } catch (Exception e) {
                    Log.e("GroupInfoFlutterAct", "loadGroupMembers failed", e);
                    mainHandler.post(new ReplyRunnable2(activity, result, 12));
                }
                break;
            }
            case 5: {
                ArrayList list = (ArrayList) target;
                boolean[] isAdminArr = (boolean[]) payload;
                MethodChannel.Result result = (MethodChannel.Result) extra;
                int totalCount = index;
                try {
                    HashMap result2 = new HashMap();
                    ArrayList members2 = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        GroupMemberEntity m = (GroupMemberEntity) list.get(i);
                        HashMap item = new HashMap();
                        // Null strings become empty, so the map sent to Flutter holds no null for
                        // these keys.
                        item.put("userId", m.getUser_uid() != null ? m.getUser_uid() : "");
                        item.put("nickname", m.getNickname() != null ? m.getNickname() : "");
                        item.put("nicknameInGroup", m.getNickname_ingroup() != null ? m.getNickname_ingroup() : "");
                        item.put("avatarUrl", AvatarHelper.getAvatarUrl(m.getUser_uid()));
                        // The length check keeps a shorter flag array from being indexed out of
                        // bounds; missing flags read as false.
                        item.put("isAdmin", i < isAdminArr.length && isAdminArr[i]);
                        members2.add(item);
                    }
                    result2.put("members", members2);
                    // Repeats kind 4's clamp so the total is at least the size of the list sent.
                    result2.put("totalCount", Math.max(totalCount, members2.size()));
                    result.success(result2);
                } catch (Exception e) {
                    Log.e("GroupInfoFlutterAct", "parse members failed", e);
                    // On any failure, Flutter still gets a successful reply carrying the map
                    // emptyInfoMap builds, rather than an error.
                    result.success(GroupInfoFlutterActivity.emptyInfoMap());
                }
                break;
            }
            case 6: {
                GroupMediaFlutterActivity activity = (GroupMediaFlutterActivity) target;
                List fileNames = (List) payload;
                MethodChannel.Result result = (MethodChannel.Result) extra;
                int start = index;
                try {
                    // A null or empty list opens nothing, but the result below is still answered.
                    if (fileNames != null && !fileNames.isEmpty()) {
                        Intent intent = new Intent(activity, ChatImageBrowserActivity.class);
                        intent.putStringArrayListExtra("__chat_image_file_names__", new ArrayList<String>(fileNames));
                        intent.putExtra("__chat_image_selected_index__", start);
                        intent.putExtra("__chat_image_need_dump__", false);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.w("GroupMediaFlutterAct", "previewImages failed", e);
                }
                // Success is reported whether or not the browser could be started, so the Flutter
                // call always completes.
                result.success(null);
                break;
            }
            default:
                break;
        }
    }
}
