/*
 * Wraps an optional native WebRTC audio-processing library for 8 kHz mono frames, loading the
 * library once per class. create always returns a processor, which is enabled only when the native
 * side hands back a nonzero handle. process returns false whenever it did not process the frame,
 * so the caller can fall back to software processing. A native failure releases the handle, so
 * later calls return false at once, and release can be repeated.
 */
package com.selsatec.android;

import android.util.Log;

class WebRtcApmVoiceProcessor {
    private static final String TAG = "WebRtcApmVoiceProcessor";
    public static final boolean nativeAvailable;
    public long nativeHandle = 0L;
    public boolean enabled = false;

    private static native long nativeCreate(int sampleRate, int channelCount);

    private static native boolean nativeProcess(long handle, short[] pcm, int length);

    private static native void nativeRelease(long handle);

    static {
        boolean available;
        try {
            // A missing library is expected, not fatal: nativeAvailable records the outcome, and
            // every native call is guarded by it or by a nonzero handle.
            System.loadLibrary("dx_webrtc_apm");
            available = true;
        } catch (UnsatisfiedLinkError e) {
            available = false;
            Log.i(TAG, "libdx_webrtc_apm.so not packaged; send voice uses compatibility enhancer.");
        }
        nativeAvailable = available;
    }

    public WebRtcApmVoiceProcessor() {}

    public static WebRtcApmVoiceProcessor create() {
        WebRtcApmVoiceProcessor processor = new WebRtcApmVoiceProcessor();
        if (nativeAvailable) {
            try {
                processor.nativeHandle = nativeCreate(8000, 1);
                processor.enabled = processor.nativeHandle != 0L;
                if (processor.enabled) {
                    Log.i(TAG, "WebRTC APM native bridge enabled for send voice.");
                }
            } catch (Throwable e) {
                Log.w(TAG, "WebRTC APM native bridge unavailable, fallback to software enhancer.", e);
                processor.nativeHandle = 0L;
                processor.enabled = false;
            }
        }
        return processor;
    }

    public final boolean process(short[] pcm) {
        if (!enabled || nativeHandle == 0L || pcm.length == 0) {
            return false;
        }
        try {
            return nativeProcess(nativeHandle, pcm, pcm.length);
        } catch (Throwable e) {
            Log.w(TAG, "WebRTC APM processing failed, fallback to software enhancer.", e);
            release();
            return false;
        }
    }

    public final void release() {
        // The handle is cleared before the native call, so a second release, or a process call
        // after a failed one, makes no native call.
        long handle = nativeHandle;
        nativeHandle = 0L;
        enabled = false;
        if (handle != 0L && nativeAvailable) {
            try {
                nativeRelease(handle);
            } catch (Throwable ignored) {
            }
        }
    }
}
