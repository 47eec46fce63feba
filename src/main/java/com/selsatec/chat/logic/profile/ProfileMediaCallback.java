package com.selsatec.chat.logic.profile;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;

/**
 * Counts a user's profile photos and voices. start() asks the server for both lists off the main
 * thread, then hands the photo list to onData on the main thread; onServerData counts it
 * (setPhotosCount) and, when the voice list came back, tells its count (onVoiceCount).
 */
public abstract class ProfileMediaCallback {
    public final String uid;
    public DataFromServer voiceData;

    public ProfileMediaCallback(String uid) {
        this.uid = uid;
    }

    public abstract void onData(Object data);

    public abstract void onVoiceCount(int count);

    public abstract void setPhotosCount(int count);

    public void onServerData(DataFromServer photos) {
        if (photos != null && photos.isSuccess() && photos.getReturnValue() != null) {
            setPhotosCount(countRows(photos));
        }
        DataFromServer voices = this.voiceData;
        if (voices != null && voices.isSuccess() && voices.getReturnValue() != null) {
            onVoiceCount(countRows(voices));
        }
    }

    public final void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DataFromServer photos = HttpApi.queryProfileMediaList(0, uid);
                voiceData = HttpApi.queryProfileMediaList(1, uid);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onData(photos);
                    }
                });
            }
        }, "profile-media-count").start();
    }

    /** The rows of a media list answer (a JSON array); an unreadable answer counts 0. */
    public static int countRows(DataFromServer data) {
        try {
            return JSON.parseArray(String.valueOf(data.getReturnValue())).size();
        } catch (Exception e) {
            return 0;
        }
    }
}
