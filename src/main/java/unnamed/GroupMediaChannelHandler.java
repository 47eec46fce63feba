/*
 * Answers Flutter method-channel calls for the group media screen, taking state, an executor and a
 * main-thread handler from the activity. Each case reads its arguments and substitutes defaults
 * for missing numbers. It then either replies at once or hands the Result to a task queued on the
 * main-thread handler or on the executor. In the queued cases this method returns without
 * replying, so the task has to answer. Unknown method names get notImplemented.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class GroupMediaChannelHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    /**
     * Supplies group id, notice, executor and main handler to every call and doubles as the
     * Context.
     */
    public final GroupMediaFlutterActivity activity;

    @Override
    public Context getContext() {
        return activity;
    }
    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Executor executor = activity.executor;
        Handler mainThreadHandler = activity.mainHandler;
        switch (call.method) {
            case "getGroupMediaContext":
                // Null strings are replaced with empty ones so the Dart side gets no null text,
                // apart from the two download roots, which pass AppConstants.httpFileDownloadUrl
                // through unchanged.
                Map<String, Object> contextMap = new HashMap<>();
                String gid = activity.groupId;
                if (gid == null) {
                    gid = "";
                }
                contextMap.put("gid", gid);
                String notice = activity.notice;
                if (notice == null) {
                    notice = "";
                }
                contextMap.put("notice", notice);
                String groupName = "";
                try {
                    // The lookup uses the raw activity.groupId, not the defaulted gid. If the lookup
                    // fails or finds nothing, the name stays empty and the rest of the map is
                    // still returned.
                    GroupEntity groupEntity = MyApplication.sInstance.imManager.sessionManager.findGroupById(activity.groupId);
                    if (groupEntity != null && groupEntity.getG_name() != null) {
                        groupName = groupEntity.getG_name();
                    }
                } catch (Exception e) {
                    Log.w("GroupMediaFlutterAct", "getGroupMediaContext: 取群名失败", e);
                }
                contextMap.put("groupName", groupName);
                UserEntity userEntity = MyApplication.sInstance.imManager.currentUser;
                // Either a missing current user or a missing uid yields an empty localUid.
                String uid = (userEntity == null || userEntity.getUser_uid() == null) ? "" : userEntity.getUser_uid();
                contextMap.put("localUid", uid);
                String localImageDir = ProfileImageUploader.getLocalImageDir();
                contextMap.put("localImageDir", localImageDir == null ? "" : localImageDir);
                contextMap.put("imageDownloadRoot", AppConstants.httpFileDownloadUrl);
                String localVideoThumbDir = StorageDirs.getVideoThumbDir();
                contextMap.put("localVideoThumbDir", localVideoThumbDir == null ? "" : localVideoThumbDir);
                contextMap.put("videoThumbDownloadRoot", AppConstants.httpFileDownloadUrl);
                // Ownership is checked against the raw activity.groupId, the same value the name
                // lookup uses.
                contextMap.put("isOwner", GroupChatHelper.isGroupOwner(activity.groupId));
                result.success(contextMap);
                return;
            case "previewImages":
                // fileNames may be null and is passed on as is; the log then reports a count of 0,
                // and a missing index becomes 0.
                List<String> fileNames = (List<String>) call.argument("fileNames");
                Number indexNumber = (Number) call.argument("index");
                int initialIndex = indexNumber != null ? indexNumber.intValue() : 0;
                Log.d("GroupMediaFlutterAct", "previewImages: count=" + (fileNames != null ? fileNames.size() : 0) + ", index=" + initialIndex);
                mainThreadHandler.post(new ActivityTask(activity, fileNames, initialIndex, result, 6));
                return;
            case "queryGroupMedia":
                String mediaGid = (String) call.argument("gid");
                String msgTypes = (String) call.argument("msgtypes");
                Number cursorNumber = (Number) call.argument("cursor");
                // Missing cursor becomes 0 and missing count 50, so a call carrying only gid and
                // msgtypes asks for 50 items from cursor 0.
                long cursorFp = cursorNumber != null ? cursorNumber.longValue() : 0L;
                Number countNumber = (Number) call.argument("count");
                int count = countNumber != null ? countNumber.intValue() : 50;
                Log.d("GroupMediaFlutterAct", "queryGroupMedia: gid=" + mediaGid + ", msgtypes=" + msgTypes + ", cursor=" + cursorFp);
                // Runs on the executor rather than the calling thread; the query runnable receives
                // the result to answer.
                executor.execute(new GroupMediaQueryRunnable(activity, mediaGid, result, msgTypes, cursorFp, count));
                return;
            case "openFile":
                String fileName = (String) call.argument("fileName");
                String fileMd5 = (String) call.argument("fileMd5");
                Number lengthNumber = (Number) call.argument("fileLength");
                // A missing fileLength is passed on as 0.
                long originalSize = lengthNumber != null ? lengthNumber.longValue() : 0L;
                Log.d("GroupMediaFlutterAct", "openFile: fileName=" + fileName + ", md5=" + fileMd5 + ", len=" + originalSize);
                mainThreadHandler.post(new MediaTask(activity, fileName, fileMd5, originalSize, result));
                return;
            case "playVideo":
                String videoFileName = (String) call.argument("fileName");
                String videoMd5 = (String) call.argument("fileMd5");
                Log.d("GroupMediaFlutterAct", "playVideo: fileName=" + videoFileName + ", md5=" + videoMd5);
                // A missing or empty file name answers null right away and queues nothing.
                if (videoFileName == null || videoFileName.isEmpty()) {
                    result.success(null);
                    return;
                } else {
                    mainThreadHandler.post(new GroupMediaTask(activity, videoFileName, videoMd5, result, 3));
                    return;
                }
            case "gotoMessage":
                String messageGid = (String) call.argument("gid");
                String fingerprint = (String) call.argument("fingerprint");
                Log.d("GroupMediaFlutterAct", "gotoMessage: gid=" + messageGid + ", fp=" + fingerprint);
                // Both gid and fingerprint must be non-empty; otherwise the call answers null
                // without queuing work.
                if (messageGid == null || messageGid.isEmpty() || fingerprint == null || fingerprint.isEmpty()) {
                    result.success(null);
                    return;
                } else {
                    executor.execute(new GroupMediaTask(activity, messageGid, fingerprint, result, 2));
                    return;
                }
            case "removeGroupMaterial":
                // Unlike gotoMessage, nothing is checked here, so null gid or fingerprint reaches
                // the task.
                executor.execute(new GroupMediaTask(activity, (String) call.argument("gid"), (String) call.argument("fingerprint"), result, 1));
                return;
            case "openDapp":
                // The dappJson string is handed over unparsed.
                mainThreadHandler.post(new DappOpener(activity, 10, (String) call.argument("dappJson"), result));
                return;
            case "close":
                // Handler.post only queues the task, so success reaches Flutter before the close
                // task runs.
                mainThreadHandler.post(new DispatchRunnable4(activity, 11));
                result.success(null);
                return;
            default:
                result.notImplemented();
                return;
        }
    }
    public GroupMediaChannelHandler(GroupMediaFlutterActivity activity) {

        this.activity = activity;
    }
}
