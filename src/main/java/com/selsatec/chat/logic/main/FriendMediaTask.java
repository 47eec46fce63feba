/*
 * Fetches a friend's profile media list on a background thread: photos when mediaType is 0, voice
 * files for any other value. The server's JSON array of rows becomes a list of string maps, and
 * each map carries a download URL built from the friend id and file name. The list, or an error on
 * any exception, is handed back to Flutter by posting a reply runnable to the activity's
 * mainHandler.
 */
package com.selsatec.chat.logic.main;

import android.os.Handler;
import android.util.Log;

import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import unnamed.AppConstants;
import unnamed.AppEnvironment;
import unnamed.ReplyRunnable2;
import unnamed.ResultReplyRunnable;

public final class FriendMediaTask implements Runnable {
    public final FriendInfoFlutterActivity activity;
    public final int mediaType;
    public final MethodChannel.Result result;


    public FriendMediaTask(FriendInfoFlutterActivity friendInfoFlutterActivity, int mediaType, MethodChannel.Result result) {
        this.activity = friendInfoFlutterActivity;
        this.mediaType = mediaType;
        this.result = result;
    }

    @Override
    public final void run() {
        int mediaType = this.mediaType;
        MethodChannel.Result result = this.result;
        // Replies are posted through this handler rather than sent from the thread running this
        // task.
        Handler handle = this.activity.mainHandler;

        try {
            DataFromServer resp = HttpApi.queryProfileMediaList(mediaType, this.activity.friendId);
            ArrayList<Map<String, String>> mediaList = new ArrayList<>();
            // A failed response or a null body is not an error here: the empty list is still
            // posted as a normal reply.
            if (resp.isSuccess() && resp.getReturnValue() != null) {
                Vector<Vector<Object>> rows = new Gson().fromJson(
                        (String) resp.getReturnValue(),
                        new com.google.gson.reflect.TypeToken<Vector<Vector<Object>>>() {
                        }.getType());
                if (rows != null) {
                    for (Vector<Object> row : rows) {
                        // Rows shorter than six cells are skipped because cell 5 is read below.
                        if (row.size() < 6) continue;
                        // Cells are written with String.valueOf. A whole number that Gson parsed
                        // as a Double keeps its fraction, so 12 becomes "12.0".
                        String fileName = String.valueOf(row.get(1));
                        String actionType = mediaType == 0 ? "photo_d" : "pvoice_d";
                        // Example: friend "u1", file "x.jpg", type 0 give httpFileDownloadUrl +
                        // "?action=photo_d&user_uid=u1&file_name=x.jpg". Values are not
                        // URL-encoded.
                        String mediaUrl = AppEnvironment.route(AppConstants.httpFileDownloadUrl + "?action=" + actionType + "&user_uid=" + this.activity.friendId + "&file_name=" + fileName);
                        Map<String, String> item = new HashMap<>();
                        item.put("resourceId", String.valueOf(row.get(0)));
                        item.put("fileName", fileName);
                        item.put("sizeHuman", String.valueOf(row.get(2)));
                        item.put("createTime", String.valueOf(row.get(5)));
                        item.put("url", mediaUrl);
                        mediaList.add(item);
                    }
                }
            }
            handle.post(new ResultReplyRunnable(result, mediaList, 1));
        } catch (Exception e) {
            // Any exception, including a failed cast or JSON parse, ends in the error reply
            // instead of a list.
            Log.e("FriendInfoFlutterAct", "listFriendMedia 失败", e);
            handle.post(new ReplyRunnable2(9, result));
        }
    }
}
