/*
 * Bridges a WebRTC stats request to a React Native promise: when stats arrive, the report is
 * converted to JSON and the promise is resolved with it.
 */
package unnamed;

import com.facebook.react.bridge.Promise;

import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

public final class StatsReportPromiseCallback implements RTCStatsCollectorCallback {
    public final int kind;
    public final Promise promise;

    public StatsReportPromiseCallback(int kind, Promise promise) {
        this.kind = kind;
        this.promise = promise;
    }

    @Override
    public final void onStatsDelivered(RTCStatsReport rtcStatsReport) {
        // Every kind value takes the same path, and this callback only resolves the promise.
        switch (kind) {
            case 1: {
                promise.resolve(ImEventHandler.statsReportToJson(rtcStatsReport));
                break;
            }
            case 0: {
                promise.resolve(ImEventHandler.statsReportToJson(rtcStatsReport));
                break;
            }
            default: {
                promise.resolve(ImEventHandler.statsReportToJson(rtcStatsReport));
            }
        }
    }
}
