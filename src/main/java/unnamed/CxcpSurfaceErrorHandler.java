/*
 * Logs a surface setup error under the CXCP tag, but only when feature flag 6 for CXCP is enabled.
 * Null errors and cancellations are ignored, and every path returns the same empty result.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

public final class CxcpSurfaceErrorHandler implements Function1 {
    public static final CxcpSurfaceErrorHandler INSTANCE = new CxcpSurfaceErrorHandler();

    @Override
    public Object invoke(Object o) {
        Throwable e = (Throwable) o;
        if (e == null) return EmptyResult.INSTANCE;
        if (e instanceof CancellationException) return EmptyResult.INSTANCE;
        if (!FeatureFlags.isEnabled(6, "CXCP")) return EmptyResult.INSTANCE;

        Log.e("CXCP", "Surface setup error!", e);
        return EmptyResult.INSTANCE;
    }
}
