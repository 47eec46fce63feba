/*
 * Queues MediaCodec input buffers and parameter updates as messages to a handler that runs on its
 * own HandlerThread. Each buffer's details travel in a BaseControl taken from a shared static
 * pool. An error stored in pendingError is rethrown on the caller's next queue, setParameters or
 * maybeThrowPendingError call. start must run first, because it creates the handler. flush drops
 * queued messages and blocks until the condition variable opens again, and shutdown flushes before
 * quitting the thread.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An adapter that wraps a {@link MediaCodec} to allow its buffers to be queued asynchronously.
 */
public final class MediaCodecAsyncAdapter implements Releasable2 {

    /**
     * Shared by every adapter and guarded by synchronizing on the deque itself; obtainHolder takes
     * the first entry, or builds a new BaseControl when the deque is empty.
     */
    public static final ArrayDeque pool = new ArrayDeque<>();
    public static final Object poolLock = new Object();

    public final MediaCodec codec;
    public final HandlerThread handlerThread;

    public TypedMessageHandler handler;
    /**
     * Read with getAndSet(null), so a stored exception is thrown once and then cleared.
     */
    public final AtomicReference pendingError;
    /**
     * flush closes this and then waits until its isOpen flag is set again.
     */
    public final ShareRunningInfo conditionVariable;
    public boolean started;

    public MediaCodecAsyncAdapter(
            MediaCodec codec, HandlerThread handlerThread) {
        ShareRunningInfo conditionVariable = new ShareRunningInfo();
        this.codec = codec;
        this.handlerThread = handlerThread;
        this.conditionVariable = conditionVariable;
        pendingError = new AtomicReference<>();
    }

    @SuppressWarnings("unchecked")
    public static BaseControl obtainHolder() {
        ArrayDeque pool = MediaCodecAsyncAdapter.pool;
        synchronized (pool) {
            if (pool.isEmpty()) {
                return new BaseControl();
            } else {
                return (BaseControl) pool.removeFirst();
            }
        }
    }

    // Copies newData into oldData if it fits, else returns a fresh copy; a null newData keeps oldData.
    private static int[] copy(int[] newData, int[] oldData) {
        if (newData == null) {
            return oldData;
        }
        // Example: with newData of length 3 and oldData of length 5, the values go into slots 0 to
        // 2 of oldData, slots 3 and 4 keep their old values, and oldData is returned; with oldData
        // of length 2 or null, a new 3-element copy is returned.
        if (oldData != null && oldData.length >= newData.length) {
            System.arraycopy(newData, 0, oldData, 0, newData.length);
            return oldData;
        }
        return Arrays.copyOf(newData, newData.length);
    }

    // Copies newData into oldData if it fits, else returns a fresh copy; a null newData keeps oldData.
    private static byte[] copy(byte[] newData, byte[] oldData) {
        if (newData == null) {
            return oldData;
        }
        if (oldData != null && oldData.length >= newData.length) {
            System.arraycopy(newData, 0, oldData, 0, newData.length);
            return oldData;
        }
        return Arrays.copyOf(newData, newData.length);
    }

    @Override
    public final void queueSecureInputBuffer(
            int index, SampleCryptoInfo info, long presentationTimeUs, int flags) {
        maybeThrowPendingError();
        BaseControl control = obtainHolder();

        control.index = index;
        // A secure buffer always starts at offset 0.
        control.offset = 0;
        control.presentationTimeUs = presentationTimeUs;
        control.flags = flags;

        MediaCodec.CryptoInfo frameworkCryptoInfo = control.cryptoInfo;
        frameworkCryptoInfo.numSubSamples = info.numSubSamples;
        frameworkCryptoInfo.numBytesOfClearData =
                copy(info.numBytesOfClearData, frameworkCryptoInfo.numBytesOfClearData);
        frameworkCryptoInfo.numBytesOfEncryptedData =
                copy(info.numBytesOfEncryptedData, frameworkCryptoInfo.numBytesOfEncryptedData);
        // If info.key and the held key are both null, requireNonNull throws NullPointerException;
        // iv on the next line behaves the same.
        frameworkCryptoInfo.key = Objects.requireNonNull(copy(info.key, frameworkCryptoInfo.key));
        frameworkCryptoInfo.iv = Objects.requireNonNull(copy(info.iv, frameworkCryptoInfo.iv));
        frameworkCryptoInfo.mode = info.mode;
        // The encryption block pattern is set only on API level 24 and later.
        if (PlatformInfo.SDK_INT >= 24) {
            frameworkCryptoInfo.setPattern(
                    new MediaCodec.CryptoInfo.Pattern(info.encryptedBlocks, info.clearBlocks));
        }

        // What-code 2 marks a secure buffer, compared with 1 for plain buffers, 3 for flush and 4
        // for parameters.
        handler.obtainMessage(2, control).sendToTarget();
    }

    @Override
    public final void queueInputBuffer(int index, int offset, long presentationTimeUs, int flags) {
        maybeThrowPendingError();
        BaseControl control = obtainHolder();

        control.index = index;
        control.offset = offset;
        control.presentationTimeUs = presentationTimeUs;
        control.flags = flags;

        handler.obtainMessage(1, control).sendToTarget();
    }

    @Override
    public final void flush() {
        if (started) {
            try {
                // Removes every queued message before the flush message is sent, so buffers that
                // were queued but not yet handled are dropped together with their holders.
                handler.removeCallbacksAndMessages(null);
                ShareRunningInfo cv = conditionVariable;
                // Closed before the flush message is sent, so the wait below cannot pass on an
                // earlier open state.
                cv.close();
                handler.obtainMessage(3).sendToTarget();
                // wait until the handler thread has processed the flush
                synchronized (cv) {
                    while (!cv.isOpen) {
                        // The loop re-checks isOpen after every wake-up, which also covers
                        // spurious wake-ups.
                        cv.wait();
                    }
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and then reports the failed flush as an
                // IllegalStateException.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public final void maybeThrowPendingError() {
        RuntimeException registered = (RuntimeException) pendingError.getAndSet(null);
        if (registered != null) {
            throw registered;
        }
    }

    @Override
    public final void setParameters(Bundle params) {
        maybeThrowPendingError();
        handler.obtainMessage(4, params).sendToTarget();
    }

    @Override
    public final void shutdown() {
        if (started) {
            // Flushing first drains pending work before the thread's looper is told to quit.
            flush();
            handlerThread.quit();
        }
        // Cleared even when the adapter was never started, so a later start spins up the thread
        // only if it has not been started.
        started = false;
    }

    @Override
    public final void start() {
        if (!started) {
            handlerThread.start();
            // HandlerThread.getLooper blocks until the started thread has a looper, so the handler
            // is ready here; any queue or setParameters call made before start finds handler null.
            handler = new TypedMessageHandler(this, handlerThread.getLooper(), 1);
            started = true;
        }
    }
}
