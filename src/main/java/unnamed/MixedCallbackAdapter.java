/*
 * A single class implementing many unrelated callback interfaces, where each instance method casts
 * the one shared target field to the type that callback expects. Which methods work depends on
 * what the chosen constructor stored there; calling one whose expected type does not match target
 * fails with ClassCastException. It also holds static helpers for replacing characters and mapping
 * Hermes date and time styles, plus a Reed-Solomon codeword correction routine that decodes
 * through a TypedHolder target.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Choreographer;
import android.view.ContentInfo;
import android.widget.Toast;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.meeting.MeetingDetailActivity;
import com.facebook.hermes.intl.IPlatformDateTimeFormatter$DateStyle;
import com.facebook.hermes.intl.IPlatformDateTimeFormatter$TimeStyle;
import com.facebook.hermes.intl.JSRangeErrorException;
import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.security.GeneralSecurityException;
import java.util.LinkedHashSet;

public final class MixedCallbackAdapter implements Flushable, ResponseCallback, ShareIntentBuilder, ProgressListener, EventSink, ValueResolver, ViewStateCallback, FullscreenControlListener {
    public static final Object LOCK = new Object();
    /**
     * Shared instance built with no arguments, so its target stays null until assigned.
     */
    public static final MixedCallbackAdapter EMPTY = new MixedCallbackAdapter();
    /**
     * The single delegate every instance method casts and acts on; its type is fixed by the
     * constructor or by whoever assigns it.
     */
    public Object target;

    public MixedCallbackAdapter(Object obj) {
        this.target = obj;
    }

    public MixedCallbackAdapter() {
    }

    /**
     * Picks a default target by code: 6, 10, 14 and 23 select specific objects, and every other
     * value stores the calling thread's Choreographer, which Choreographer.getInstance only
     * provides on a thread with a Looper.
     */
    public MixedCallbackAdapter(int i) {
        switch (i) {
            case 6:
                this.target = kotlin.collections.a.b();
                return;
            case 10:
                // Code 10 wraps the decoder field in a TypedHolder, the type correctErrors casts
                // target to.
                this.target = new TypedHolder(GaloisField.DECODER_FIELD, 0);
                return;
            case 14:
                this.target = ExpLogField929.INSTANCE;
                return;
            case 23:
                this.target = (ExtraCroppingQuirk) ServiceRegistry.getService(ExtraCroppingQuirk.class);
                return;
            default:
                Choreographer choreographer = Choreographer.getInstance();
                Intrinsics.checkNotNullExpressionValue(choreographer, "getInstance(...)");
                this.target = choreographer;
                return;
        }
    }

    /**
     * The object stored here is what build, setData, setExtras and setFlags later cast to
     * ContentInfo.Builder.
     */
    public MixedCallbackAdapter(ClipData clipData, int i) {
        this.target = ContentInfoHelper.create(clipData, i);
    }

    public MixedCallbackAdapter(ConfigHolder configHolder, ValueResolver store) {
        this.target = store;
    }

    /**
     * Reads context, keyset name and preference file name from the builder; a null keyset name
     * throws IllegalArgumentException before any preferences are opened. A null file name uses the
     * default shared preferences, otherwise the named file in private mode 0. The target becomes
     * the builder's keysetSource, which getKeysetHandle later reads.
     */
    public MixedCallbackAdapter(ResolutionBuilder sp) {
        Context context = (Context) sp.context;
        String keysetName = (String) sp.keysetName;
        String str = (String) sp.prefFileName;
        if (keysetName == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        Context applicationContext = context.getApplicationContext();
        if (str == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(str, 0).edit();
        }
        this.target = (MixedCallbackAdapter) sp.keysetSource;
    }

    /**
     * Replaces in place every character of sb that appears in cArr with c; the inner break stops
     * scanning cArr after the first match. Example: "a-b_c" with {'-','_'} and '.' becomes
     * "a.b.c". An empty cArr leaves sb unchanged.
     */
    public static void replaceChars(StringBuilder sb, char[] cArr, char c) {
        for (int i = 0; i < sb.length(); i++) {
            for (char c2 : cArr) {
                if (sb.charAt(i) == c2) {
                    sb.setCharAt(i, c);
                    break;
                }
            }
        }
    }

    /**
     * Maps FULL, LONG, MEDIUM and SHORT to 0 through 3; any other constant throws
     * JSRangeErrorException.
     */
    public static int dateStyleToInt(IPlatformDateTimeFormatter$DateStyle style) throws JSRangeErrorException {
        switch (style) {
            case FULL:
                return 0;
            case LONG:
                return 1;
            case MEDIUM:
                return 2;
            case SHORT:
                return 3;
            default:
                throw new JSRangeErrorException("Invalid DateStyle: " + style.toString());
        }
    }

    /**
     * Same FULL-to-SHORT mapping to 0 through 3 for time styles, throwing JSRangeErrorException
     * for anything else.
     */
    public static int timeStyleToInt(IPlatformDateTimeFormatter$TimeStyle style) throws JSRangeErrorException {
        switch (style) {
            case FULL:
                return 0;
            case LONG:
                return 1;
            case MEDIUM:
                return 2;
            case SHORT:
                return 3;
            default:
                throw new JSRangeErrorException("Invalid DateStyle: " + style.toString());
        }
    }

    /**
     * Target must be a MeetingHolder; only when its activity is a MainActivity is a
     * MainRefreshRunnable posted to that activity's UI thread, otherwise nothing happens.
     */
    @Override
    public final void refreshMainActivity() {
        MeetingHolder holder = (MeetingHolder) this.target;
        if (holder.getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) holder.getActivity();
            mainActivity.runOnUiThread(new MainRefreshRunnable(mainActivity, 2));
        }
    }

    @Override
    public final void onKeyLoaded(Object obj) {
        ((ConfigImpl) this.target).getClass();
    }

    @Override
    public final ShareIntent build() {
        // Builds the platform ContentInfo from the target builder and wraps it for return.
        return new ShareIntent(new AccessibilityNodeProviderCompat(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public final void setData(Uri uri) {
        ContentInfoHelper.setUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public final void setVisible(boolean z) {
        ((MeetingHolder) this.target).setVisible(z);
    }

    /**
     * Corrects one block of codewords in place. total is dataCount + ecCount; mode 0 takes all of
     * them, mode 1 the even positions and mode 2 the odd ones relative to start, halving both the
     * array and the error-correction count passed to decode. Example: dataCount 4, ecCount 6, mode
     * 2 collects j = 1, 3, 5, 7, 9 into values[0..4] and decodes with 3 EC symbols. A
     * ReedSolomonException becomes a ChecksumException.
     */
    public final void correctErrors(byte[] codewords, int start, int dataCount, int ecCount, int mode) throws ChecksumException {
        int total = dataCount + ecCount;
        // mode 0 takes every codeword, modes 1 and 2 only the even or the odd ones
        int divisor;
        if (mode == 0) {
            divisor = 1;
        } else {
            divisor = 2;
        }
        int[] values = new int[total / divisor];
        int i = 0;
        for (int j = 0; j < total; j++) {
            if (mode == 0 || j % 2 == mode - 1) {
                // Masking with 0xff turns the signed byte into a value from 0 to 255.
                values[j / divisor] = codewords[j + start] & 0xff;
            }
        }
        try {
            ((TypedHolder) this.target).decode(ecCount / divisor, values);
        } catch (ReedSolomonException e) {
            throw ChecksumException.getChecksumInstance();
        }
        // i starts at 0 from its earlier declaration; only data positions below dataCount are
        // written back, not the error-correction codewords.
        for (; i < dataCount; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                codewords[i + start] = (byte) values[i / divisor];
            }
        }
    }

    @Override
    public final void startDownload(Object obj) {
        // Starts a BackgroundTask on a new worker thread only when none exists or the previous one
        // has finished, so a call while a download runs does not start a second one; update runs
        // on every call either way.
        DownloadProgress downloadProgress = (DownloadProgress) this.target;
        String source = (String) downloadProgress.source;
        Thread workerThread = (Thread) downloadProgress.workerThread;
        if (workerThread == null || !workerThread.isAlive()) {
            Thread thread = new Thread(new BackgroundTask(downloadProgress, 10, source, false));
            downloadProgress.workerThread = thread;
            thread.start();
        }
        downloadProgress.update();
    }

    @Override
    public final int getIndex(Object obj) {
        // Resolves the key request's source value through the target resolver and returns its
        // index.
        return ((ValueResolver) this.target).getIndex(((KeyRequest) obj).source.getValue());
    }

    @Override
    public final void onSourceReady(LoadableSource ss) {
        // Forwards readiness to the collector's callback, passing the collector rather than the
        // source that reported.
        TrackCollector trackCollector = (TrackCollector) this.target;
        trackCollector.callback.onSourceReady(trackCollector);
    }

    @Override
    public final RecyclablePool transform(RecyclablePool recyclablePool, DecodeOptions options) {
        Resources resources = (Resources) this.target;
        // A null pool yields null instead of a wrapped resource.
        if (recyclablePool == null) {
            return null;
        }
        return new BitmapResource(resources, recyclablePool);
    }

    @Override
    public final void onFailure(String str) {
        // Shows a short toast on the MeetingDetailActivity target with the failure text appended.
        Toast.makeText((MeetingDetailActivity) this.target, "删除失败: " + str, 0).show();
    }

    @Override
    public final void onKeyCleared(Object obj) {
        ((ConfigImpl) this.target).getClass();
    }

    /**
     * Takes this adapter's monitor, then the inner adapter's held in target, whose own target must
     * be a KeysetWrapper; the keyset read from it becomes the returned handle. Any other code
     * locking both must use the same order.
     */
    public final synchronized KeysetHandleData getKeysetHandle() throws GeneralSecurityException {
        KeysetHandleData fromKeyset;
        MixedCallbackAdapter mixedCallbackAdapter = (MixedCallbackAdapter) this.target;
        synchronized (mixedCallbackAdapter) {
            fromKeyset = KeysetHandleData.fromKeyset((KeysetProto) ((KeysetWrapper) mixedCallbackAdapter.target).readKeyset());
        }
        return fromKeyset;
    }

    @Override
    public final void setBusy(boolean z) {
        MeetingHolder.setBusy((MeetingHolder) this.target, z);
    }

    /**
     * Retained registrations are left in place; others are removed while holding the registrations
     * collection's monitor.
     */
    public final void unregister(Registration vc) {
        if (vc.retained) {
            return;
        }
        ObserverSet observerSet = (ObserverSet) this.target;
        synchronized (observerSet.registrations) {
            observerSet.registrations.remove(vc);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Shows a short confirmation toast, then closes the activity.
        MeetingDetailActivity meetingDetailActivity = (MeetingDetailActivity) this.target;
        Toast.makeText(meetingDetailActivity, "会议已删除", 0).show();
        meetingDetailActivity.finish();
    }

    @Override
    public final void onKeyUpdated(Object obj) {
        ((ConfigImpl) this.target).getClass();
    }

    /**
     * Adds the key to the provider's listener set when z is true and removes it otherwise, holding
     * the provider's monitor; a LinkedHashSet keeps insertion order and ignores duplicate adds.
     */
    public final void updateSet(Object obj, boolean z) {
        CacheKey cacheKey = (CacheKey) obj;
        AlarmsProvider alarmsProvider = (AlarmsProvider) this.target;
        synchronized (alarmsProvider) {
            if (z) {
                ((LinkedHashSet) alarmsProvider.listeners).add(cacheKey);
            } else {
                ((LinkedHashSet) alarmsProvider.listeners).remove(cacheKey);
            }
        }
    }

    /**
     * Reads the shared clock under SyncClock.LOCK so synced and syncedTimeMs are seen together,
     * then stores the result and triggers update(true).
     */
    public final void resetTimestamp() {
        PlaybackController playbackController = (PlaybackController) this.target;
        long time;
        synchronized (SyncClock.LOCK) {
            // an unsynchronized clock reports the unset time
            time = SyncClock.synced ? SyncClock.syncedTimeMs : -9223372036854775807L;
        }
        playbackController.referenceTimeMs = time;
        playbackController.update(true);
    }

    /**
     * Counts down pending sources; only a call that brings pendingCount to zero or below builds
     * the combined TrackGroupArray and reports onPrepared. The first pass sizes the array by
     * summing each source's group count, the second copies groups in source order. Example:
     * sources with 2 and 3 groups give 5 slots, indices 0 to 1 from the first and 2 to 4 from the
     * second.
     */
    public final void flushBatch() {
        TrackCollector trackCollector = (TrackCollector) this.target;
        int i = trackCollector.pendingCount - 1;
        trackCollector.pendingCount = i;
        if (i > 0) {
            return;
        }
        int i2 = 0;
        for (TrackSource trackSource : trackCollector.sources) {
            trackSource.ensurePrepared();
            i2 += trackSource.trackGroups.length;
        }
        TrackGroup[] trackGroupArr = new TrackGroup[i2];
        int i4 = 0;
        for (TrackSource trackSource : trackCollector.sources) {
            trackSource.ensurePrepared();
            int groupCount = trackSource.trackGroups.length;
            int i6 = 0;
            while (i6 < groupCount) {
                trackSource.ensurePrepared();
                trackGroupArr[i4] = trackSource.trackGroups.get(i6);
                i6++;
                i4++;
            }
        }
        trackCollector.trackGroups = new TrackGroupArray(trackGroupArr);
        trackCollector.callback.onPrepared(trackCollector);
    }

    @Override
    public final void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public final void setFlags(int i) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.target, i);
    }

}
