/*
 * Gathers a user's photo and voice counts and answers a Flutter MethodChannel call with a map
 * holding both. setPhotosCount only stores the photo count, so it must run before a reply is sent
 * or the map carries the initial 0. onVoiceCount always replies. onServerData replies after the
 * superclass handling only if no voice count has arrived.
 */
package unnamed;

import com.selsatec.chat.logic.profile.ProfileMediaCallback;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class MediaCountCallback extends ProfileMediaCallback {
    public int photosCount = 0;
    public final MethodChannel.Result result;
    public int voiceCount = 0;
    public boolean voiceCountReceived = false;

    public MediaCountCallback(String str, MethodChannel.Result result2) {
        super(str);
        this.result = result2;
    }

    @Override
    public final void onData(Object obj) {
        onServerData((DataFromServer) obj);
    }

    @Override
    public final void onServerData(DataFromServer dataFromServer) {
        super.onServerData(dataFromServer);
        // If onVoiceCount has already replied, this reply is skipped, because a MethodChannel
        // result is meant to be answered only once.
        if (!this.voiceCountReceived) {
            HashMap hashMap = new HashMap();
            hashMap.put("photosCount", Integer.valueOf(this.photosCount));
            hashMap.put("voiceCount", Integer.valueOf(this.voiceCount));
            this.result.success(hashMap);
        }
    }

    @Override
    public final void onVoiceCount(int i) {
        this.voiceCount = i;
        this.voiceCountReceived = true;
        HashMap hashMap = new HashMap();
        hashMap.put("photosCount", Integer.valueOf(this.photosCount));
        hashMap.put("voiceCount", Integer.valueOf(this.voiceCount));
        this.result.success(hashMap);
    }

    @Override
    public final void setPhotosCount(int i) {
        this.photosCount = i;
    }
}
