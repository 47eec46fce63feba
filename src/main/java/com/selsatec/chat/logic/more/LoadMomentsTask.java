package com.selsatec.chat.logic.more;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import unnamed.AppConstants;
import unnamed.AppEnvironment;
import unnamed.ImageHelper;
import unnamed.MineImagePickerFragment;
import unnamed.ResultReplyRunnable;
import unnamed.ResultReplyTask;

/**
 * The mine page's own photos (mediaType 0) or voice introductions (1), loaded on the fragment's
 * executor and answered on its main handler as a list of {resourceId, fileName, sizeHuman,
 * createTime, url}, the same rows the user info page's list gives (UserMediaTask).
 */
public final class LoadMomentsTask implements Runnable {
    public final int mediaType;
    public final MineImagePickerFragment fragment;
    public final MethodChannel.Result result;
    public final String userUid;

    public LoadMomentsTask(int mediaType, MineImagePickerFragment fragment, MethodChannel.Result result, String userUid) {
        this.mediaType = mediaType;
        this.fragment = fragment;
        this.result = result;
        this.userUid = userUid;
    }

    @Override
    public final void run() {
        try {
            DataFromServer resp = HttpApi.queryProfileMediaList(mediaType, userUid);
            ArrayList<Map<String, String>> mediaList = new ArrayList<>();
            if (resp.isSuccess() && resp.getReturnValue() != null) {
                Vector<Vector<Object>> rows = new Gson().fromJson((String) resp.getReturnValue(),
                        new TypeToken<Vector<Vector<Object>>>() {
                        }.getType());
                if (rows != null) {
                    for (Vector<Object> row : rows) {
                        if (row.size() < 6) continue;
                        Map<String, String> item = new HashMap<>();
                        item.put("resourceId", String.valueOf(row.get(0)));
                        item.put("fileName", String.valueOf(row.get(1)));
                        item.put("sizeHuman", String.valueOf(row.get(2)));
                        item.put("createTime", String.valueOf(row.get(5)));
                        String mediaUrl = mediaType == 0
                                ? ImageHelper.buildPhotoUrl(fragment.getContext(), String.valueOf(row.get(1)))
                                : AppEnvironment.route(AppConstants.httpFileDownloadUrl + "?action=pvoice_d&user_uid=" + userUid + "&file_name=" + row.get(1));
                        item.put("url", mediaUrl);
                        mediaList.add(item);
                    }
                }
            }
            fragment.mainHandler.post(new ResultReplyRunnable(result, mediaList, 5));
        } catch (Exception e) {
            Log.e("MyFlutter", "listMedia 失败", e);
            fragment.mainHandler.post(new ResultReplyTask(12, result));
        }
    }
}
