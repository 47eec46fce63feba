/*
 * Own-profile counterpart of the friend media task. It queries the media list for one uid, maps
 * each server row to a string map with a photo or voice URL, and posts the list or an error to
 * Flutter through the activity's mainHandler. Cell values pass through cellText, so whole numbers
 * parsed as Double show without a fraction. Photo URLs come from ImageHelper. Voice URLs use the
 * pvoice_d download action.
 */
package com.selsatec.chat.logic.main;

import android.util.Log;

import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ImageHelper;
import unnamed.ResultReplyRunnable;
import unnamed.ResultReplyTask;
import unnamed.AppConstants;
import unnamed.AppEnvironment;

public final class UserMediaTask implements Runnable {

    public final UserInfoFlutterActivity activity;
    public final String userUid;
    public final int mediaType;
    public final MethodChannel.Result result;

    public UserMediaTask(int mediaType, UserInfoFlutterActivity activity, MethodChannel.Result result, String userUid) {
        this.activity = activity;
        this.userUid = userUid;
        this.mediaType = mediaType;
        this.result = result;
    }

    @Override
    public final void run() {
        String userUid = this.userUid;
        int mediaType = this.mediaType;
        MethodChannel.Result result = this.result;
        UserInfoFlutterActivity activity = this.activity;
        android.os.Handler handle = activity.mainHandler;
        try {
            DataFromServer resp = HttpApi.queryProfileMediaList(mediaType, userUid);
            ArrayList<Map<String, String>> mediaList = new ArrayList<>();
            // A failed response or a null body still posts the empty list as a normal reply.
            if (resp.isSuccess() && resp.getReturnValue() != null) {
                // Gson reads untyped JSON numbers as Double; whole numbers are written back
                // without a fraction or exponent.
                java.util.Vector<java.util.Vector<Object>> rows = new com.google.gson.Gson().fromJson(
                        (String) resp.getReturnValue(),
                        new com.google.gson.reflect.TypeToken<java.util.Vector<java.util.Vector<Object>>>() {
                        }.getType());
                if (rows != null) {
                    for (java.util.Vector<Object> row : rows) {
                        // Rows shorter than six cells are skipped because cell 5 is read.
                        if (row.size() < 6) continue;
                        Map<String, String> item = new HashMap<>();
                        item.put("resourceId", cellText(row.get(0)));
                        item.put("fileName", cellText(row.get(1)));
                        item.put("sizeHuman", cellText(row.get(2)));
                        item.put("createTime", cellText(row.get(5)));
                        // Type 0 means photo, and any other value means voice. The URL uses the
                        // raw cell, not cellText. Example voice URL: uid "u1" with file "v.amr"
                        // gives httpFileDownloadUrl +
                        // "?action=pvoice_d&user_uid=u1&file_name=v.amr", passed through
                        // AppEnvironment.route.
                        String mediaUrl = mediaType == 0
                                ? ImageHelper.buildPhotoUrl(activity, String.valueOf(row.get(1)))
                                : AppEnvironment.route(AppConstants.httpFileDownloadUrl + "?action=pvoice_d&user_uid=" + userUid + "&file_name=" + row.get(1));
                        item.put("url", mediaUrl);
                        mediaList.add(item);
                    }
                }
            }
            handle.post(new ResultReplyRunnable(result, mediaList, 5));
        } catch (Exception e) {
            Log.e("UserInfoFlutterActivity", "listMedia 失败", e);
            // Any exception, including a failed parse or cast, ends in this error reply instead of
            // a list.
            handle.post(new ResultReplyTask(12, result));
        }
    }

    /**
     * Examples: 1024.0 gives "1024", and 1.0E20 gives "100000000000000000000". Fractional values
     * (2.5 gives "2.5"), NaN, infinities, strings and null all fall through to String.valueOf, so
     * null gives "null".
     */
    private static String cellText(Object value) {
        if (value instanceof Double) {
            double d = (Double) value;
            if (!Double.isInfinite(d) && !Double.isNaN(d) && d == Math.rint(d)) {
                return new java.math.BigDecimal(d).toPlainString();
            }
        }
        return String.valueOf(value);
    }
}
