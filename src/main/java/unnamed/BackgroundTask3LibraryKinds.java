// Copy of library internals (Giphy, WebRTC VideoFileRenderer, a Flutter plugin event-sink holder, an event DAO, Sentry) split out of BackgroundTask3; left out of the build: no app path builds these kinds and their classes are absent or obfuscated in the served artifacts.
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.flutter.plugin.common.EventChannel;
import io.sentry.android.core.anr.AnrProfilingIntegration;
import io.sentry.android.core.internal.modules.AssetsModulesLoader;
import io.sentry.android.ndk.NdkScopeObserver;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.RootViewsSpy;
import io.sentry.android.replay.screenshot.PixelCopyStrategy;
import io.sentry.logger.LoggerBatchProcessor;
import io.sentry.metrics.MetricsBatchProcessor;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;
import org.webrtc.VideoFileRenderer;

/**
 * Runs one deferred call on the single payload, chosen by mode. Each case casts payload to its own
 * type, so a payload meant for another mode fails with ClassCastException. Modes 0, 1, 2, 4, 7 and
 * 8, negatives and anything above 16 have no case of their own and fall to default.
 */
public final class BackgroundTask3LibraryKinds implements Runnable {
    public final int mode;
    public final Object payload;

    /**
     * The payload comes first and the mode second, the reverse of the field order.
     */
    public BackgroundTask3LibraryKinds(Object obj, int i) {
        this.mode = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
            int i = this.mode;
            Object obj = this.payload;
            // Each case makes its call and returns at once. Nothing here catches, so an exception
            // from any call leaves run on whatever thread executes this Runnable.
            switch (i) {
                case 3:
                    com.giphy.sdk.ui.views.f giphyDialog = (com.giphy.sdk.ui.views.f) obj;
                    // The line limit on the text is lifted before the sheet view's current height
                    // is passed to its behavior.
                    SheetContentBinding sheetBinding = giphyDialog.a;
                    ((TextView) sheetBinding.textView).setMaxLines(Integer.MAX_VALUE);
                    View sheetView = (NestedScrollView) sheetBinding.scrollView;
                    // The height is read when this runs, after the line limit is lifted, so it
                    // reflects the view's height at that moment.
                    BottomSheetBehavior.from(sheetView).H(sheetView.getHeight());
                    BottomSheetBehavior.from(sheetView).I(3);
                    return;
                case 5:
                    VideoFileRenderer.b((VideoFileRenderer) obj);
                    return;
                case 6:
                    EventSinkHolder eventSinkHolder = (EventSinkHolder) obj;
                    // The sink is read into a local once, so the null check and the success call
                    // use the same reference. The holder's value is read only at send time.
                    EventChannel.EventSink eventSink = eventSinkHolder.sink;
                    // Values posted while no sink is attached are dropped.
                    if (eventSink != null) {
                        eventSink.success(eventSinkHolder.value);
                        return;
                    }
                    return;
                case 9:
                    QuoteProvider quoteProvider = (QuoteProvider) obj;
                    ((EventDao) ((ChannelHolder) quoteProvider.channelHolder)).submit(new MultiHandler(quoteProvider, 12));
                    return;
                case 10:
                    AnrProfilingIntegration.a((AnrProfilingIntegration) obj);
                    return;
                case 11:
                    AssetsModulesLoader.a((AssetsModulesLoader) obj);
                    return;
                case 12:
                    NdkScopeObserver.a((NdkScopeObserver) obj);
                    return;
                case 13:
                    ReplayIntegration.b((ReplayIntegration) obj);
                    return;
                case 14:
                    ((RootViewsSpy.Companion) null).a((RootViewsSpy) obj);
                    return;
                case 15:
                    PixelCopyStrategy.d((PixelCopyStrategy) obj);
                    return;
                case 16:
                    LoggerBatchProcessor.a((LoggerBatchProcessor) obj);
                    return;
                // Every mode without its own case ends here, so, for example, mode 4 or mode 17
                // casts the payload to MetricsBatchProcessor.
                default:
                    MetricsBatchProcessor.a((MetricsBatchProcessor) obj);
                    return;
            }
    }
}
