/*
 * Mixes captured system playback audio into the microphone frames that the audio processing
 * adapter passes to process, using gains chosen by mode. setMode sets the gains through
 * configureForMode. For system or both mode it also opens an AudioRecord playback capture on a
 * MediaProjection, and startCaptureLoop runs it as a CaptureSession whose background thread pushes
 * 10 ms frames into a ring buffer that process drains on each callback. Each session carries a
 * rising generation number. captureLock guards the current session and the sessions being torn
 * down, while statusOrderLock serializes status callbacks and drops those from older generations.
 * release runs once: it falls back to microphone mode, terminates every session and unblocks
 * concurrent callers.
 */
package com.valsaza.webrtc.audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.SurfaceHelper;
import unnamed.InsetsAndServiceHelper;

/**
 * initialize and reset only track the sample rate (and channel count), which may restart capture;
 * process rewrites each frame in place.
 */
public class ScreenPlaybackAudioMixer implements AudioProcessingAdapter.ExternalAudioFrameProcessing {

    /**
     * setMode and configureForMode treat any string other than these three as microphone.
     */
    public static final String MODE_MICROPHONE = "microphone";
    public static final String MODE_SYSTEM = "system";
    public static final String MODE_BOTH = "both";

    /**
     * States sent to StatusCallback; silent is reported after SILENCE_FRAME_THRESHOLD consecutive
     * all-zero reads, and capturing again on the next non-zero read.
     */
    public static final String STATE_CAPTURING = "capturing";
    public static final String STATE_SILENT = "silent";
    public static final String STATE_ERROR = "error";
    public static final String STATE_UNSUPPORTED = "unsupported";
    /**
     * 算完增益必须饱和到 16-bit，避免硬加法溢出窜回正数。
     */
    public static short saturate(int v) {
        // Clamps instead of letting the cast wrap: saturate(40000) gives 32767, saturate(-40000)
        // gives -32768, and saturate(1000) stays 1000.
        return v > Short.MAX_VALUE ? Short.MAX_VALUE : (v < Short.MIN_VALUE ? Short.MIN_VALUE : (short) v);
    }

    private static final String TAG = "ScreenPlaybackMixer";

    /**
     * Returned by setMode; message is null on success and equals the text sent in the error status
     * on failure.
     */
    public static final class ModeApplyResult {
        public final boolean success;
        public final String message;

        private ModeApplyResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public static ModeApplyResult success() {
            return new ModeApplyResult(true, null);
        }

        public static ModeApplyResult failure(String message) {
            return new ModeApplyResult(false, message);
        }
    }

    /**
     * Counted in reads of up to frameSamples samples; at 48000 Hz that is 480 samples per read, so
     * 200 full reads are about two seconds of digital silence.
     */
    private static final int SILENCE_FRAME_THRESHOLD = 200;

    /**
     * Falls back to 48000 when the constructor gets a non-positive rate; updateApmFormat may
     * change it, and startPlaybackCapture uses it for the capture format.
     */
    private volatile int sampleRateHz;
    private volatile int numChannels = 1;
    /**
     * mode, micGain and systemGain are written together only by configureForMode; the starting
     * values match its microphone branch.
     */
    private volatile String mode = MODE_MICROPHONE;
    private volatile float micGain = 1.0f;
    private volatile float systemGain = 0.0f;

    /**
     * Set once a capture starts recording, so updateApmFormat can rebuild the capture at a new
     * rate; cleared by release.
     */
    private MediaProjection activeProjection;

    // 默认 48000Hz 单声道，10ms 帧 = 480 samples
    private static final int RING_CAPACITY = 48000;
    /**
     * playbackLock guards playbackRing, ringHead and ringCount; ringHead indexes the oldest
     * sample, and the next write goes to (ringHead + ringCount) % RING_CAPACITY.
     */
    private final Object playbackLock = new Object();
    private final short[] playbackRing = new short[RING_CAPACITY];
    private int ringHead = 0;
    private int ringCount = 0;

    /**
     * captureLock guards captureSession, captureThread and terminatingSessions, and gives
     * consistent reads of released against them.
     */
    private final Object captureLock = new Object();
    /**
     * Guards latestStatusGeneration, statusInFlight and statusOwner, and is the monitor that
     * waiting status emitters sleep on.
     */
    private final Object statusOrderLock = new Object();
    /**
     * Each startCaptureLoop and each release takes a new value, so a later start or a release
     * makes every earlier session stale for status purposes.
     */
    private final AtomicLong generationCounter = new AtomicLong();
    private CaptureSession captureSession;
    private Thread captureThread;
    /**
     * Sessions detached from captureSession whose stop and release may not have finished, keyed by
     * generation; release waits on every entry it snapshots.
     */
    private final Map<Long, CaptureSession> terminatingSessions = new HashMap<>();
    /**
     * Counted down once by the thread that owns release, even if teardown throws, so concurrent
     * release callers never hang.
     */
    private final CountDownLatch releaseDone = new CountDownLatch(1);
    private long latestStatusGeneration;
    private boolean statusInFlight;
    private Thread statusOwner;
    /**
     * True only while a session is installed as captureSession; moveToTerminatingLocked clears it.
     */
    private volatile boolean capturing = false;
    private volatile boolean released = false;

    private final StatusCallback statusCallback;
    private final SessionLifecycleHook lifecycleHook;

    /**
     * May be invoked from the setMode caller, the capture thread, or whichever thread terminates a
     * session.
     */
    public interface StatusCallback {
        void onStatus(String state, String mode, String message);
    }

    /** 默认 no-op；用于在会话生命周期的各个节点插入额外行为。 */
    public interface SessionLifecycleHook {
        SessionLifecycleHook NO_OP = new SessionLifecycleHook() {};

        default void afterSessionInstalled() {}

        default void beforeUnexpectedStatus() {}

        default void afterUnexpectedStatus() {}

        default void beforeFailureCleanup() {}

        /**
         * startCaptureLoop treats any Throwable from this method as a thread creation failure and
         * reports it as an error status.
         */
        default Thread createCaptureThread(Runnable task, String name) {
            return new Thread(task, name);
        }
    }

    /**
     * runCaptureLoop expects read to return the number of samples read, zero for nothing yet
     * (retried), or a negative error code (ends the loop).
     */
    public interface PlaybackRecord {
        int read(short[] samples, int offset, int length);
        void stop();
        void release();
    }

    /**
     * Per-start state shared between the starter, the capture thread and stopping threads;
     * compareAndSet guards ensure record.stop and record.release each run at most once, whichever
     * thread gets there first.
     */
    public static final class CaptureSession {
        final PlaybackRecord record;
        final int frameSamples;
        final long generation;
        final AtomicBoolean stopRequested = new AtomicBoolean();
        final AtomicBoolean stopCalled = new AtomicBoolean();
        final AtomicBoolean releaseCalled = new AtomicBoolean();
        final AtomicBoolean startupReserved = new AtomicBoolean();
        final CountDownLatch startupDone = new CountDownLatch(1);
        final AtomicBoolean terminationClaimed = new AtomicBoolean();
        final CountDownLatch terminationDone = new CountDownLatch(1);
        volatile Thread thread;
        volatile Thread startupOwner;
        volatile Thread terminationOwner;

        public CaptureSession(PlaybackRecord record,
                              int frameSamples,
                              long generation) {
            this.record = record;
            this.frameSamples = frameSamples;
            this.generation = generation;
        }

        /**
         * The flag is set before stop is attempted, so a capture loop woken out of read by the
         * stop already sees the request.
         */
        public void requestStop() {
            stopRequested.set(true);
            if (stopCalled.compareAndSet(false, true)) {
                record.stop();
            }
        }

        public void releaseOnce() {
            if (releaseCalled.compareAndSet(false, true)) {
                record.release();
            }
        }

        /**
         * startupOwner is written before the flag, so any thread that sees startupReserved also
         * sees the owner and can tell it apart.
         */
        public void reserveStartup() {
            startupOwner = Thread.currentThread();
            startupReserved.set(true);
        }

        public void finishStartup() {
            startupDone.countDown();
        }

        /**
         * The starter itself skips the wait, since it counts the latch down only later and would
         * deadlock; an interrupt ends the wait early with the flag restored.
         */
        public void awaitStartupIfNeeded() {
            if (startupReserved.get() && startupOwner != Thread.currentThread()) {
                try {
                    startupDone.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        /**
         * Exactly one caller wins; recording it lets awaitTerminationIfNeeded return at once for
         * that thread rather than wait on its own latch.
         */
        public boolean claimTermination() {
            if (terminationClaimed.compareAndSet(false, true)) {
                terminationOwner = Thread.currentThread();
                return true;
            }
            return false;
        }

        public void finishTermination() {
            terminationDone.countDown();
        }

        /**
         * Non-owners block until finishTermination; an interrupt returns early and keeps the
         * interrupt flag.
         */
        public void awaitTerminationIfNeeded() {
            if (terminationOwner == Thread.currentThread()) {
                return;
            }
            try {
                terminationDone.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public ScreenPlaybackAudioMixer(final int sampleRateHz, final StatusCallback statusCallback) {
        this(sampleRateHz, statusCallback, SessionLifecycleHook.NO_OP);
    }

    /**
     * statusCallback may be null, in which case both emit paths do nothing; a null hook becomes
     * NO_OP.
     */
    public ScreenPlaybackAudioMixer(final int sampleRateHz, final StatusCallback statusCallback,
                                    final SessionLifecycleHook lifecycleHook) {
        this.sampleRateHz = sampleRateHz > 0 ? sampleRateHz : 48000;
        this.statusCallback = statusCallback;
        this.lifecycleHook = lifecycleHook == null ? SessionLifecycleHook.NO_OP : lifecycleHook;
    }

    @Override
    public void initialize(final int sampleRate, final int channels) {
        updateApmFormat(sampleRate);
        this.numChannels = channels;
    }

    @Override
    public void reset(final int newRate) {
        updateApmFormat(newRate);
    }

    @Override
    public void process(final int sampleRateHz, final int numChannels, final ByteBuffer audioBuffer) {
        if (!requiresMixing()) {
            return;
        }
        // A duplicate has its own position and byte order, so the caller's buffer state is left as
        // it was; reads and writes use absolute indexes.
        final ByteBuffer slice = audioBuffer.duplicate();
        slice.order(ByteOrder.nativeOrder());
        final FloatBuffer floats = slice.asFloatBuffer();
        // Every float left in the buffer counts, across all channels, and one playback sample is
        // consumed per float.
        final int samples = floats.remaining();
        if (samples <= 0) {
            return;
        }
        // Drained samples beyond what the ring held are zero, so an underrun adds nothing to the
        // mix.
        final short[] playback = drainPlayback(samples);
        for (int i = 0; i < samples; i++) {
            float mic = floats.get(i);
            float sys = playback[i];
            // 系统音频按增益加入麦克风流。
            float v = mic * micGain + sys * systemGain;
            // 钳制到 16-bit PCM 的取值范围。
            if (v > 32767.0f) v = 32767.0f;
            else if (v < -32768.0f) v = -32768.0f;
            floats.put(i, v);
        }
    }

    /**
     * Bumping the generation first makes emitSessionStatus drop statuses from every existing
     * session. Only the first caller becomes owner; it detaches the current session and snapshots
     * all terminating sessions under captureLock, so a capture thread exiting at the same time
     * skips its own teardown.
     */
    public void release() {
        markLatestStatusGeneration(generationCounter.incrementAndGet());
        boolean owner = false;
        CaptureSession current = null;
        final ArrayList<CaptureSession> sessions;
        synchronized (captureLock) {
            if (!released) {
                released = true;
                owner = true;
                current = captureSession;
                if (current != null) {
                    moveToTerminatingLocked(current);
                }
            }
            // Copied under the lock because terminateSession removes entries from the map on other
            // threads.
            sessions = new ArrayList<>(terminatingSessions.values());
        }
        if (!owner) {
            // 同一时刻只允许一次 release；并发者等首个 release 完成。异常完成也必须放行等待者。
            awaitLatch(releaseDone);
            return;
        }
        // From here on process returns early, so no playback is mixed while sessions shut down.
        configureForMode(MODE_MICROPHONE);
        try {
            if (current != null) {
                // A null message means no error status is emitted for this shutdown.
                terminateSession(current, null);
            }
            // Waits for sessions being terminated by other threads; the current session returns at
            // once because this thread claimed it.
            for (CaptureSession session : sessions) {
                session.awaitTerminationIfNeeded();
            }
            activeProjection = null;
        } finally {
            releaseDone.countDown();
        }
    }

    /**
     * On interrupt it stops waiting and restores the interrupt flag.
     */
    private static void awaitLatch(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- public helpers ----

    /**
     * Apply a mode change. For system/both, captures playback from the supplied active screen
     * MediaProjection.
     */
    public synchronized ModeApplyResult setMode(String mode, MediaProjection projection) {
        if (released) {
            emitStatus(STATE_ERROR, mode, "Screen audio mixer is released");
            return ModeApplyResult.failure("Screen audio mixer is released");
        }
        // Unknown strings count as microphone here and in configureForMode, so the status reports
        // this.mode, which is then "microphone".
        boolean wantsSystem = MODE_SYSTEM.equals(mode) || MODE_BOTH.equals(mode);
        if (wantsSystem && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            configureForMode(MODE_MICROPHONE);
            stopPlaybackCapture();
            emitStatus(STATE_UNSUPPORTED, mode, "System audio capture requires Android 10 (API 29) or newer");
            return ModeApplyResult.failure("System audio capture requires Android 10 (API 29) or newer");
        }
        // Gains take effect before capture starts, so process mixes zeros from the empty ring
        // until the first frames arrive.
        configureForMode(mode);
        if (!wantsSystem) {
            stopPlaybackCapture();
            emitStatus(STATE_CAPTURING, this.mode, null);
            return ModeApplyResult.success();
        }
        if (projection == null) {
            configureForMode(MODE_MICROPHONE);
            stopPlaybackCapture();
            emitStatus(STATE_ERROR, mode, "No active screen capture MediaProjection for system audio");
            return ModeApplyResult.failure("No active screen capture MediaProjection for system audio");
        }
        if (!capturing) {
            // On failure startPlaybackCapture has already emitted the error status; on success
            // startCaptureLoop emits capturing.
            String error = startPlaybackCapture(projection);
            if (error != null) {
                return ModeApplyResult.failure(error);
            }
            return ModeApplyResult.success();
        }
        emitStatus(STATE_CAPTURING, this.mode, null);
        return ModeApplyResult.success();
    }

    public boolean isCapturing() { return capturing; }

    public String getMode() { return mode; }

    public int getPlaybackSampleRateHz() { return sampleRateHz; }

    // ---- playback ring buffer ----

    /** Push a chunk of mono 16-bit playback samples; the oldest samples are dropped on overflow. */
    public void submitPlayback(short[] samples, int length) {
        if (samples == null || length <= 0) {
            return;
        }
        int n = Math.min(length, samples.length);
        synchronized (playbackLock) {
            for (int i = 0; i < n; i++) {
                if (ringCount == RING_CAPACITY) {
                    // Overflow: drop oldest.
                    ringHead = (ringHead + 1) % RING_CAPACITY;
                    ringCount--;
                }
                int idx = (ringHead + ringCount) % RING_CAPACITY;
                playbackRing[idx] = samples[i];
                ringCount++;
            }
        }
    }

    /** Drain n samples of playback audio as short PCM (mono), zero-filled if buffer underruns. */
    public short[] drainPlayback(int n) {
        short[] out = new short[n];
        synchronized (playbackLock) {
            int take = Math.min(n, ringCount);
            for (int i = 0; i < take; i++) {
                out[i] = playbackRing[ringHead];
                ringHead = (ringHead + 1) % RING_CAPACITY;
            }
            ringCount -= take;
        }
        return out;
    }

    // ---- mixing ----

    /** Mix one frame's worth of mic + playback. Result has mic length; missing playback samples count as silence. */
    public short[] mixFrame(short[] micSamples, short[] sysSamples) {
        short[] out = new short[micSamples.length];
        for (int i = 0; i < micSamples.length; i++) {
            short mic = micSamples[i];
            short sys = (sysSamples != null && i < sysSamples.length) ? sysSamples[i] : 0;
            float v = micGain * mic + systemGain * sys;
            out[i] = saturate(Math.round(v));
        }
        return out;
    }

    // ---- internals ----

    public void configureForMode(String mode) {
        if (MODE_SYSTEM.equals(mode)) {
            this.mode = MODE_SYSTEM;
            this.micGain = 0.0f;
            this.systemGain = 1.0f;
        } else if (MODE_BOTH.equals(mode)) {
            this.mode = MODE_BOTH;
            this.micGain = 1.0f;
            this.systemGain = 0.7f;
        } else {
            this.mode = MODE_MICROPHONE;
            this.micGain = 1.0f;
            this.systemGain = 0.0f;
        }
    }

    private boolean requiresMixing() {
        return !MODE_MICROPHONE.equals(mode);
    }

    /**
     * Builds a mono 16-bit AudioRecord on the projection's playback capture config, hands it to
     * startCaptureLoop, and returns null on success or the error text that was also sent as an
     * error status.
     */
    @SuppressLint("MissingPermission")
    private synchronized String startPlaybackCapture(MediaProjection projection) {
        try {
            InsetsAndServiceHelper.preparePlaybackCapture();
            AudioPlaybackCaptureConfiguration config =
                    SurfaceHelper.addUnknownUsage(
                            SurfaceHelper.addGameUsage(
                                    SurfaceHelper.addMediaUsage(
                                            InsetsAndServiceHelper.createAudioPlaybackCaptureBuilder(projection))))
                            .build();

            AudioFormat format = new AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(sampleRateHz > 0 ? sampleRateHz : 48000)
                    .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                    .build();

            int sr = sampleRateHz > 0 ? sampleRateHz : 48000;
            // 10 ms of mono samples: 48000 Hz gives 480, 44100 Hz gives 441.
            int frameSamples = sr / 100; // 10 ms mono frame
            int minBuffer = AudioRecord.getMinBufferSize(
                    format.getSampleRate(),
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            // Four frames of 2-byte samples, e.g. 480 * 2 * 4 = 3840 bytes at 48000 Hz, unless the
            // platform minimum is larger.
            int bufferBytes = Math.max(minBuffer, frameSamples * 2 * 4);

            AudioRecord record = new AudioRecord.Builder()
                    .setAudioFormat(format)
                    .setBufferSizeInBytes(bufferBytes)
                    .setAudioPlaybackCaptureConfig(config)
                    .build();

            // The record is released here because on this path it is never wrapped in a session
            // that would release it.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                emitStatus(STATE_ERROR, mode, "AudioRecord failed to initialize");
                return "AudioRecord failed to initialize";
            }
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                record.release();
                emitStatus(STATE_ERROR, mode, "AudioRecord failed to start recording");
                return "AudioRecord failed to start recording";
            }

            this.activeProjection = projection;
            // Drops samples from any earlier session before the new one starts filling the ring.
            clearPlayback();
            startCaptureLoop(new AudioRecordPlaybackRecord(record), frameSamples);
            // capturing is false if startCaptureLoop did not keep the session, e.g. after a
            // release or a failed thread creation or start.
            return capturing ? null : "System audio capture thread failed to start";
        } catch (Exception e) {
            Log.e(TAG, "startPlaybackCapture failed", e);
            // Tears down whatever session may have been installed before the exception.
            stopPlaybackCapture();
            String message = "System audio capture error: " + e.getMessage();
            emitStatus(STATE_ERROR, mode, message);
            return message;
        }
    }

    /**
     * Detaches under captureLock but terminates outside it, because termination joins the capture
     * thread, whose exit path also takes captureLock.
     */
    private void stopPlaybackCapture() {
        CaptureSession session;
        synchronized (captureLock) {
            session = captureSession;
            if (session != null) {
                moveToTerminatingLocked(session);
            }
        }
        if (session == null) {
            return;
        }
        terminateSession(session, null);
    }

    /**
     * Caller must hold captureLock. The current fields are cleared only when this session is
     * current, so a stale session never detaches a newer one; the session is always added to
     * terminatingSessions.
     */
    private void moveToTerminatingLocked(CaptureSession session) {
        if (captureSession == session) {
            captureSession = null;
            captureThread = null;
            capturing = false;
            clearPlayback();
        }
        terminatingSessions.put(session.generation, session);
    }

    private void terminateFailedSession(CaptureSession session, String message) {
        terminateSession(session, message);
    }

    /**
     * One thread claims termination and the rest wait for it. A non-null message marks a failure
     * and is emitted as an error status only if the mixer is not released; the finally block
     * always unregisters the session and releases waiters, even when stop or release throws.
     */
    private void terminateSession(CaptureSession session, String statusMessage) {
        if (!session.claimTermination()) {
            session.awaitTerminationIfNeeded();
            return;
        }
        try {
            if (statusMessage != null) {
                lifecycleHook.beforeFailureCleanup();
            }
            performStopAndRelease(session);
            final boolean emit;
            synchronized (captureLock) {
                emit = statusMessage != null && !released;
            }
            if (emit) {
                lifecycleHook.beforeUnexpectedStatus();
                try {
                    emitSessionStatus(session, STATE_ERROR, mode, statusMessage);
                } finally {
                    lifecycleHook.afterUnexpectedStatus();
                }
            }
        } finally {
            synchronized (captureLock) {
                // Removes the entry only if the map still holds this very object under its
                // generation.
                if (terminatingSessions.get(session.generation) == session) {
                    terminatingSessions.remove(session.generation);
                }
            }
            session.finishTermination();
        }
    }

    /**
     * Stop comes first so a blocking read returns and the loop can exit. Waiting for startup
     * settles whether the thread was started. The join, of up to 500 ms, is skipped when called
     * from the capture thread itself or when the thread was never started; release comes last.
     */
    private void performStopAndRelease(CaptureSession session) {
        try {
            session.requestStop();
        } catch (Exception e) {
            Log.e(TAG, "AudioRecord.stop failed", e);
        }
        session.awaitStartupIfNeeded();
        Thread thread = session.thread;
        if (thread != null && thread != Thread.currentThread()
                && thread.getState() != Thread.State.NEW) {
            try {
                thread.join(500L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        try {
            session.releaseOnce();
        } catch (Exception e) {
            Log.e(TAG, "AudioRecord.release failed", e);
        }
    }

    /**
     * Non-positive or unchanged rates are ignored. A running capture on API 29+ is rebuilt at the
     * new rate with the remembered projection; startPlaybackCapture reports its own errors.
     */
    private synchronized void updateApmFormat(final int sampleRateHz) {
        if (sampleRateHz <= 0 || sampleRateHz == this.sampleRateHz) {
            return;
        }
        this.sampleRateHz = sampleRateHz;
        final MediaProjection projection = activeProjection;
        if (capturing && projection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            stopPlaybackCapture();
            startPlaybackCapture(projection);
        }
    }

    /**
     * Order matters. A new generation silences older sessions, the old session is stopped, and the
     * new one is installed. It is checked again after the hook, and a thread is made. capturing is
     * emitted before the thread starts, and the thread starts only if the session is still
     * current. finishStartup runs in every path, so stoppers waiting in awaitStartupIfNeeded are
     * released.
     */
    public void startCaptureLoop(final PlaybackRecord playbackRecord,
                                 final int frameSamples) {
        final long generation = generationCounter.incrementAndGet();
        markLatestStatusGeneration(generation);
        stopPlaybackCapture();
        final CaptureSession session =
                new CaptureSession(playbackRecord, frameSamples, generation);
        boolean proceed;
        synchronized (captureLock) {
            proceed = !released;
            if (proceed) {
                captureSession = session;
                capturing = true;
            }
        }
        lifecycleHook.afterSessionInstalled();
        synchronized (captureLock) {
            // Checked again because the hook runs outside the lock, where a release or stop may
            // have happened.
            proceed = !released && captureSession == session && !session.stopRequested.get();
            if (proceed) {
                session.reserveStartup();
            }
        }
        if (!proceed) {
            terminateSession(session, null);
            return;
        }
        final Thread thread;
        try {
            thread = lifecycleHook.createCaptureThread(new Runnable() {
                @Override
                public void run() {
                    runCaptureLoop(session);
                }
            }, "ScreenPlaybackCapture");
            session.thread = thread;
            synchronized (captureLock) {
                if (!released && captureSession == session) {
                    captureThread = thread;
                }
            }
        } catch (Throwable t) {
            synchronized (captureLock) {
                moveToTerminatingLocked(session);
            }
            // Releases other threads blocked in awaitStartupIfNeeded before this thread runs the
            // failure teardown.
            session.finishStartup();
            terminateFailedSession(session, "Screen audio capture thread creation failed: " + t.getMessage());
            return;
        }
        Throwable startFailure = null;
        try {
            // Emitted before the thread starts, so any silent status from the loop arrives after
            // capturing.
            emitSessionStatus(session, STATE_CAPTURING, mode, null);
            synchronized (captureLock) {
                proceed = !released
                        && captureSession == session
                        && captureThread == thread
                        && !session.stopRequested.get();
                if (proceed) {
                    try {
                        // Starting under captureLock means no other thread can detach the session
                        // between the check and the start.
                        thread.start();
                    } catch (Throwable t) {
                        startFailure = t;
                        proceed = false;
                        moveToTerminatingLocked(session);
                    }
                }
            }
        } finally {
            session.finishStartup();
        }
        if (!proceed) {
            if (startFailure != null) {
                terminateFailedSession(session, "Screen audio capture thread failed to start: " + startFailure.getMessage());
            } else {
                // Released, replaced or stopped before starting: terminated without an error
                // status.
                terminateSession(session, null);
            }
        }
    }

    /**
     * Read failures and negative codes end the loop with an error unless a stop was requested,
     * since stop can make a blocked read fail. When it exits, the loop detaches and terminates its
     * own session only if it is still the current capture thread; otherwise whoever detached it
     * does the teardown.
     */
    private void runCaptureLoop(CaptureSession session) {
        int consecutiveSilentFrames = 0;
        boolean silencedReported = false;
        boolean eligible = false;
        String statusMessage = null;
        try {
            // Reused for every read; submitPlayback copies the samples into the ring before the
            // next read overwrites them.
            short[] shortBuf = new short[session.frameSamples];
            while (!session.stopRequested.get()) {
                final int n;
                try {
                    n = session.record.read(shortBuf, 0, shortBuf.length);
                } catch (Exception e) {
                    if (!session.stopRequested.get()) {
                        statusMessage = "AudioRecord.read failed: " + e.getMessage();
                        Log.e(TAG, statusMessage, e);
                    }
                    break;
                }
                // Checked again because a stop may arrive while read is blocked; samples from that
                // read are discarded.
                if (session.stopRequested.get()) break;
                if (n < 0) {
                    statusMessage = "AudioRecord.read error code: " + n;
                    Log.e(TAG, statusMessage);
                    break;
                }
                if (n == 0) continue;

                submitPlayback(shortBuf, n);

                // Any read whose samples are all zero counts toward the threshold; one non-zero
                // read resets the count.
                if (isSilent(shortBuf, n)) {
                    consecutiveSilentFrames++;
                    if (consecutiveSilentFrames >= SILENCE_FRAME_THRESHOLD && !silencedReported) {
                        silencedReported = true;
                        emitSessionStatus(session, STATE_SILENT, mode, "System audio is silent (content may block capture)");
                    }
                } else {
                    if (silencedReported) {
                        silencedReported = false;
                        emitSessionStatus(session, STATE_CAPTURING, mode, null);
                    }
                    consecutiveSilentFrames = 0;
                }
            }
        } finally {
            synchronized (captureLock) {
                eligible = captureSession == session && captureThread == Thread.currentThread();
                if (eligible) {
                    moveToTerminatingLocked(session);
                }
            }
            if (statusMessage != null && !session.stopRequested.get()
                    && eligible) {
                terminateFailedSession(session, statusMessage);
            } else if (eligible) {
                terminateSession(session, null);
            }
        }
    }

    /**
     * Adapts AudioRecord to PlaybackRecord; stop is only issued while the record is recording.
     */
    public static final class AudioRecordPlaybackRecord implements PlaybackRecord {
        private final AudioRecord record;

        public AudioRecordPlaybackRecord(AudioRecord record) {
            this.record = record;
        }

        @Override
        public int read(short[] samples, int offset, int length) {
            return record.read(samples, offset, length);
        }

        @Override
        public void stop() {
            if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                record.stop();
            }
        }

        @Override
        public void release() {
            record.release();
        }
    }

    /**
     * Keeps the largest generation seen; lower values are ignored.
     */
    private void markLatestStatusGeneration(long generation) {
        synchronized (statusOrderLock) {
            if (generation > latestStatusGeneration) {
                latestStatusGeneration = generation;
            }
        }
    }

    /** Serializes status callbacks and drops those from sessions older than the latest generation. */
    private void emitSessionStatus(CaptureSession session, String state, String mode, String message) {
        if (statusCallback == null) {
            return;
        }
        final boolean ordered;
        synchronized (statusOrderLock) {
            while (statusInFlight && statusOwner != Thread.currentThread()) {
                if (session.generation < latestStatusGeneration) {
                    return;
                }
                try {
                    statusOrderLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            if (session.generation < latestStatusGeneration) {
                return;
            }
            ordered = !statusInFlight;
            if (ordered) {
                statusInFlight = true;
                statusOwner = Thread.currentThread();
            }
        }
        try {
            statusCallback.onStatus(state, mode, message);
        } finally {
            if (ordered) {
                releaseStatus();
            }
        }
    }

    /**
     * Unordered and not filtered by generation; used for results of setMode and
     * startPlaybackCapture.
     */
    private void emitStatus(String state, String mode, String message) {
        if (statusCallback != null) {
            statusCallback.onStatus(state, mode, message);
        }
    }

    /**
     * Wakes every waiter so each re-checks whether the slot is free and whether its session is
     * still current.
     */
    private void releaseStatus() {
        synchronized (statusOrderLock) {
            statusInFlight = false;
            statusOwner = null;
            statusOrderLock.notifyAll();
        }
    }

    /**
     * The ring's contents are not zeroed; with ringCount at 0 they are never read.
     */
    private void clearPlayback() {
        synchronized (playbackLock) {
            ringHead = 0;
            ringCount = 0;
        }
    }

    /**
     * Only exact zeros count as silent, so any low-level noise keeps the status at capturing.
     */
    private static boolean isSilent(short[] buf, int count) {
        for (int i = 0; i < count; i++) {
            if (buf[i] != 0) return false;
        }
        return true;
    }
}
