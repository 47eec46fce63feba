/*
 * Combines a static helper that turns a three-element command argument array into a pixel-based
 * ScrollToParams request with two abstract hooks that subclasses fill in for end-of-stream state
 * and decoded MediaCodec output buffers.
 */
package unnamed;

import android.media.MediaCodec;

import com.facebook.react.bridge.ReadableArray;

import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function1;

public abstract class AbstractDecoderBridge {

    // Arguments are x, y (converted with DensityConverter) and the animated flag.
    public static void scrollTo(ScrollCommandHandler scrollCommandHandler, Object scrollView, ReadableArray args) {
        // Each coordinate is rounded to the nearest int after conversion, so 10.6 gives 11 and
        // 10.4 gives 10.
        int x = Math.round(DensityConverter.toPixels((float) args.getDouble(0)));
        int y = Math.round(DensityConverter.toPixels((float) args.getDouble(1)));
        boolean animated = args.getBoolean(2);
       scrollCommandHandler.scrollTo(scrollView, new ScrollToParams(x, y, animated));
    }
    public abstract void setEndOfStream(boolean endOfStream);
    public abstract void processOutputBuffer(ByteBuffer buffer ,MediaCodec.BufferInfo bufferInfo, Function1 callback);
}
