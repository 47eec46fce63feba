// Copy of library internals split out of DelegatingHandler; left out of the build: react-native-webrtc module internals (screen-share track callbacks and audio-mixer status; not served).
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.valsaza.webrtc.GetUserMediaImpl;
import com.valsaza.webrtc.audio.ScreenPlaybackAudioMixer;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.ralnelia.flutter_vap_plugin.OldAlphaVideoView;
import com.tencent.qgame.animplayer.AnimView;
import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView;
import java.util.ArrayList;
import java.util.Iterator;

final class DelegatingHandlerWebRtc {
    public int kind;
    public Object target;

    @Override
    public final void onResult(String id, ArrayList list) {
        switch (this.kind) {
            // For kind 22, every element must be a WritableMap; the callback gets the id and all
            // of them.
            case 22:
                Callback callback = (Callback) this.target;
                WritableArray array = Arguments.createArray();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    array.pushMap((WritableMap) it.next());
                }
                callback.invoke(id, array);
                return;
            default:
                com.oney.WebRTCModule.b screenShareHolder = (com.oney.WebRTCModule.b) this.target;
                WritableMap map = Arguments.createMap();
                map.putString("streamId", id);
                // An empty list ends in reject; otherwise only the first entry is sent as track,
                // and the rest are ignored.
                if (list.size() == 0) {
                    screenShareHolder.e.reject(new RuntimeException("No ScreenTrackInfo found."));
                    return;
                } else {
                    map.putMap("track", (ReadableMap) list.get(0));
                    screenShareHolder.e.resolve(map);
                    return;
                }
        }
    }

    @Override
    public final void onStatus(String status, String detail, String extra) {
        GetUserMediaImpl.b((GetUserMediaImpl) this.target, status, detail, extra);
    }

}
