/*
 * Carries one request from a Flutter method channel on the group media screen and runs one of four
 * actions, chosen by action, against the activity. It opens chat history, removes a group item
 * over HTTP, locates a message, or starts video playback, and answers through the supplied
 * MethodChannel.Result. The remove and locate actions post their outcome through the activity's
 * mainHandler. Locating hands off by posting a new task with action 0, which opens the history and
 * answers the result. Locating first tries a local lookup; only on a miss does it fetch context
 * rows from the server, store the rows not already known, and retry the lookup.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import com.selsatec.chat.logic.search.model.MsgSummaryContentDTO;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;

public final class GroupMediaTask implements Runnable {
    // 0: open chat history, 1: remove group material, 2: locate message, other: play video
    public final int action;
    public final GroupMediaFlutterActivity activity;
    /**
     * Per action: the data id for 0, the group key passed as anchorFp for 2, the path under the
     * storage base dir for playback, and the first argument of the removal call for 1.
     */
    public final String id;
    /**
     * Per action: where to open the history for 0, the anchor fingerprint for 2, the second
     * removal argument for 1, and the extra input to resolveVideoPath for playback.
     */
    public final String extra;
    public final MethodChannel.Result result;

    public GroupMediaTask(GroupMediaFlutterActivity activity, String id, String extra, MethodChannel.Result result, int action) {
        this.action = action;
        this.activity = activity;
        this.id = id;
        this.extra = extra;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        String extra = this.extra;
        GroupMediaFlutterActivity groupMediaFlutterActivity = this.activity;
        String id = this.id;
        MethodChannel.Result result = this.result;
        switch (action) {
            // Builds a search summary with chat type 1 and the id, opens the history, and then
            // answers success with null.
            case 0: {
                int source = GroupMediaFlutterActivity.DEFAULT_CODE;
                groupMediaFlutterActivity.getClass();
                MsgSummaryContentDTO msgSummaryContentDTO = new MsgSummaryContentDTO();
                msgSummaryContentDTO.setChatType(1);
                msgSummaryContentDTO.setDataId(id);
                SearchScope.openChatHistory(groupMediaFlutterActivity, msgSummaryContentDTO, extra);
                result.success(null);
                return;
            }
            case 1: {
                Handler handler = groupMediaFlutterActivity.mainHandler;
                try {
                    DataFromServer response = HttpApi.removeGroupMaterial(id, extra);
                    // The reply is true only when the server reports success and the return value
                    // prints as "1". For example, Integer 1 gives true, while "true" or null gives
                    // false.
                    handler.post(new BooleanResultPoster(result, response.isSuccess() && "1".equals(String.valueOf(response.getReturnValue())), 2));
                    return;
                } catch (Exception e) {
                    Log.e("GroupMediaFlutterAct", "removeGroupMaterial failed", e);
                    // Any failure, including a network or parse error, is logged and answered
                    // through a separate reply runnable instead of a boolean.
                    handler.post(new ReplyRunnable2(18, result));
                    return;
                }
            }
            case 2: {
                int source = GroupMediaFlutterActivity.DEFAULT_CODE;
                String anchorFp = id;
                String anchorFingerPrint = extra;
                // Server fallback runs only when this local lookup returns null.
                String localAnchorFp = groupMediaFlutterActivity.resolveAnchorFpLocally(anchorFp, anchorFingerPrint);
                if (localAnchorFp == null) {
                    DebugLogger.logConcat("gotoMessage: 本地未命中 fp=", anchorFingerPrint, "，走服务端 fallback 拉取上下文", "GroupMediaFlutterAct");
                    GroupMessageStore groupStore = null;
                    try {
                        // With no current user, nothing is fetched, and the flow goes straight to
                        // the second local lookup.
                        UserEntity currentUser = MyApplication.sInstance.imManager.currentUser;
                        if (currentUser != null) {
                            String currentUserUid = currentUser.getUser_uid();
                            // A failed or empty first query is only logged; the second query and
                            // all storage steps are skipped.
                            DataFromServer topResp = HttpApi.queryGroupMessages(anchorFp, currentUserUid, "1", null, false, anchorFingerPrint, true);
                            if (topResp.isSuccess() && topResp.getReturnValue() != null) {
                                JSONArray topArray = new JSONArray((String) topResp.getReturnValue());
                                String chainRootFp = null;
                                // The first row whose column 6 or 7 equals the anchor fingerprint
                                // supplies column 5 as the chain root, and the scan stops there.
                                for (int row1 = 0; row1 < topArray.length(); row1++) {
                                    JSONArray row = topArray.optJSONArray(row1);
                                    if (row != null && (anchorFingerPrint.equals(row.optString(6)) || anchorFingerPrint.equals(row.optString(7)))) {
                                        chainRootFp = row.optString(5);
                                        break;
                                    }
                                }
                                JSONArray bottomArray = null;
                                // The second query runs only when a non-empty chain root was
                                // found; otherwise only the first query's rows are stored.
                                if (chainRootFp != null && !chainRootFp.isEmpty()) {
                                    DataFromServer bottomResp = HttpApi.queryGroupMessages(anchorFp, currentUserUid, "0", chainRootFp, true, null, false);
                                    if (bottomResp.isSuccess() && bottomResp.getReturnValue() != null) {
                                        bottomArray = new JSONArray((String) bottomResp.getReturnValue());
                                    }
                                }
                                // groupStore is set before openDatabase, so the finally block
                                // still closes the store if opening throws.
                                GroupMessageStore fallbackStore = GroupMessageStore.getInstance(groupMediaFlutterActivity);
                                groupStore = fallbackStore;
                                fallbackStore.openDatabase();
                                HashSet<String> existingFps = fallbackStore.getFingerPrints(currentUserUid, anchorFp);
                                HashSet seenFps = new HashSet();
                                ArrayList toInsert = new ArrayList();
                                JSONArray[] responseArrays = {topArray, bottomArray};
                                for (int arrayIndex = 0; arrayIndex < 2; arrayIndex++) {
                                    JSONArray responseArray = responseArrays[arrayIndex];
                                    if (responseArray != null) {
                                        for (int rowIndex = 0; rowIndex < responseArray.length(); rowIndex++) {
                                            JSONArray row2 = responseArray.optJSONArray(rowIndex);
                                            if (row2 != null) {
                                                Message messageEntity = GroupMediaFlutterActivity.convertServerRowToMessage(row2);
                                                if (messageEntity != null) {
                                                    String fp = messageEntity.getFingerPrintOfProtocal();
                                                    // A row is skipped if its fingerprint was already
                                                    // taken from this batch, already exists locally, or
                                                    // has a parent fingerprint that exists locally. The
                                                    // first occurrence in the first query's rows wins.
                                                    if (!seenFps.contains(fp) && !existingFps.contains(fp) && (messageEntity.getFingerPrintOfParent() == null || !existingFps.contains(messageEntity.getFingerPrintOfParent()))) {
                                                        seenFps.add(fp);
                                                        toInsert.add(messageEntity);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The inserted count is logged alongside the raw row counts of
                                // both queries, so the count can be lower than the row totals.
                                int insertedCount = groupStore.insertMessages(toInsert, currentUserUid, anchorFp);
                                StringBuilder builder = new StringBuilder();
                                builder.append("pullAnchorContextFromServer: 写入本地库 ");
                                builder.append(insertedCount);
                                builder.append(" 条（上文 ");
                                builder.append(topArray.length());
                                builder.append(" 行，下文 ");
                                builder.append(bottomArray != null ? bottomArray.length() : 0);
                                builder.append(" 行）");
                                Log.d("GroupMediaFlutterAct", builder.toString());
                            } else {
                                Log.w("GroupMediaFlutterAct", "pullAnchorContextFromServer: 拉取上文失败");
                            }
                        }
                    } catch (Exception e2) {
                        Log.e("GroupMediaFlutterAct", "pullAnchorContextFromServer failed", e2);
                    } finally {
                        if (groupStore != null) {
                            try {
                                groupStore.close();
                            } catch (Exception e3) {
                            }
                        }
                    }
                    // Retries the local lookup, which can now find rows that were just inserted.
                    localAnchorFp = groupMediaFlutterActivity.resolveAnchorFpLocally(anchorFp, anchorFingerPrint);
                }
                // If the fingerprint is still unresolved, the raw anchor fingerprint is used, and
                // a task with action 0 on the main handler opens the history and answers the
                // result.
                String durationFp = localAnchorFp != null ? localAnchorFp : anchorFingerPrint;
                groupMediaFlutterActivity.mainHandler.post(new GroupMediaTask(groupMediaFlutterActivity, anchorFp, durationFp, result, 0));
                return;
            }
            default: {
                int source = GroupMediaFlutterActivity.DEFAULT_CODE;
                groupMediaFlutterActivity.getClass();
                try {
                    // The video path is the storage base dir concatenated directly with id, and
                    // its parent folder is passed along as the directory.
                    String videoFile = StorageDirs.getBaseDir() + id;
                    String videoDir = new File(videoFile).getParent();
                    groupMediaFlutterActivity.startActivity(VideoIntentFactory.buildIntent(groupMediaFlutterActivity, StorageDirs.resolveVideoPath(groupMediaFlutterActivity, id, extra), videoDir, 2));
                } catch (Exception e4) {
                    Log.w("GroupMediaFlutterAct", "playVideo failed", e4);
                }
                // Success is answered even when starting playback failed, which is only logged.
                result.success(null);
                return;
            }
        }
    }
}
