// Copy of library internals split out of DelegatingHandler; left out of the build: library-copy callbacks with library-copy callers only (futures completer, media3 segment seek table, a value transformer, a scan-result forwarder, a coroutine completion, a URI filter predicate).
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

final class DelegatingHandlerMisc {
    public int kind;
    public Object target;

    @Override
    public final Object attachCompleter(androidx.concurrent.futures.b completer) {
        // target must be a ScannerSettings; the returned string only names it and is built after
        // propagation is set up.
        Object future = this.target;
        FutureHelper.propagate(false, (ScannerSettings) future, completer, SlideDirection.getExecutor());
        StringBuilder sb = new StringBuilder();
        sb.append("nonCancellationPropagating[");
        sb.append(future);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public final long toFrameIndex(long timeUs) {
        SegmentSeekTable segmentSeekTable = (SegmentSeekTable) this.target;
        // Microseconds are scaled by timescale, then clamped to the last frame. With timescale
        // 1000 and timeUs 1,500,000 this gives 1500, and with frameCount 1000 it becomes 999.
        // Multiplying first keeps sub-second precision, so the product must fit in a long.
        return ArrayUtils.clamp((segmentSeekTable.timescale * timeUs) / 1000000, 0L, segmentSeekTable.frameCount - 1);
    }

    @Override
    public final Object transform(Object input) {
        Transformer transformer = (Transformer) this.target;
        final Wrapped wrapped = (Wrapped) input;
        // getClass only fails fast on a null target; input comes back unchanged.
        transformer.getClass();
        return wrapped;
    }

    @Override
    public final void forward(ScanResult scanResult) {
        ((EventForwarder) this.target).forward(scanResult);
    }

    @Override
    public final void onEmpty() {
        ((CompletionQueue) this.target).complete(UnitValue.INSTANCE);
    }

    @Override
    public final boolean apply(Object candidate) {
        Uri uri = (Uri) this.target;
        UriFilter uriFilter = (UriFilter) candidate;
        // Both parameter checks run before accepts; target is the uri and candidate the filter.
        MaterialUtils.checkNotNullParameter(uri, "$uri");
        MaterialUtils.checkNotNullParameter(uriFilter, "key");
        return uriFilter.accepts(uri);
    }

}
