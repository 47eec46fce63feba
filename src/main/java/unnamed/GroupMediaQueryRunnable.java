/*
 * Runs one page query for a group's media and answers a Flutter MethodChannel call with the
 * outcome. The HTTP call runs on whatever thread runs this task. Every outcome is handed back by
 * posting to the activity's mainHandler, so the result is answered on that handler's thread. The
 * constructor always sets stage to 1 and run has only a default branch, so each instance takes the
 * same path.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class GroupMediaQueryRunnable implements Runnable {
    public final int stage;
    public final Object payload;
    public final Object extra;
    public final long timestamp;
    public final int count;
    public final Object callback;
    public final Object extraString;

    public GroupMediaQueryRunnable(GroupMediaFlutterActivity activity, String groupId, MethodChannel.Result result, String mediaType,
                            long anchor, int pageSize) {
        stage = 1;
        this.payload = activity;
        this.extra = groupId;
        this.callback = result;
        this.extraString = mediaType;
        this.timestamp = anchor;
        this.count = pageSize;
    }

    @Override
    public final void run() {
        switch (stage) {
            default:
                GroupMediaFlutterActivity fa = (GroupMediaFlutterActivity) payload;
                String groupTid = (String) extra;
                MethodChannel.Result result = (MethodChannel.Result) callback;
                String imageType = (String) extraString;
                long lastMessageId = timestamp;
                int pageSize = count;
                Handler mainHandler = fa.mainHandler;
                try {
                    // With no signed-in user or a blank group id, the call is answered with code
                    // 19 before any network call.
                    if (MyApplication.sInstance.imManager.currentUser == null || groupTid == null || groupTid.isEmpty()) {
                        mainHandler.post(new ReplyRunnable2(fa, result, 19));
                        return;
                    }
                    DataFromServer response = HttpApi.queryGroupMedia(pageSize, lastMessageId, groupTid, imageType);
                    // A failed response, or one with no return value, is answered with code 20.
                    if (!response.isSuccess() || response.getReturnValue() == null) {
                        mainHandler.post(new ReplyRunnable2(fa, result, 20));
                        return;
                    }
                    // The return value is parsed as a string into a list of maps and posted as the
                    // successful reply.
                    ArrayList list = GroupMediaFlutterActivity.parseServerRowsToMaps((String) response.getReturnValue());
                    mainHandler.post(new ResultReplyRunnable(list, result, 2));
                    return;
                } catch (Exception e) {
                    Log.e("GroupMediaFlutterAct", "queryGroupMedia failed", e);
                    mainHandler.post(new ReplyRunnable2(fa, result, 21));
                    return;
                }
        }
    }
}
