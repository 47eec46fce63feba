// Copy of library internals (Giphy, Media3 UI/audio sink, Fresco animated drawables, React Native borders, Lottie trim paths, protobuf writers, CameraX, appcompat menus, Material chips) split out of RecyclableHolder; left out of the build: no app path reaches these kinds and their library siblings are absent. Type 27 (PollingFragment absent) is app code nothing starts. The app part (the meeting list/creation callbacks, the group-member pager, the email-login holder) is unnamed/app/RecyclableHolder.java.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.impl.utils.InterruptedRuntimeException;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.media3.exoplayer.dash.DashManifestStaleException;

import com.bumptech.glide.load.DataSource;
import com.selsatec.chat.logic.main.EmailLoginActivity;
import com.selsatec.chat.logic.meeting.MeetingInfo;
import com.selsatec.chat.logic.meeting.MeetingListActivity;
import com.selsatec.chat.logic.meeting.MeetingManager;
import com.facebook.react.uimanager.style.LogicalEdge;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.MediaType;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.EmptyList;

import life.dp.app.R;

/**
 * One holder class whose int type picks the role it plays and how payload is read. Every role
 * method casts payload to the class that role expects, so calling a method meant for another type
 * fails with ClassCastException. The constructors fix type and, in most cases, payload.
 */
public final class RecyclableHolderLibraryKinds implements MenuModeListener, ErrorThrower, Source, MeetingRequestCallback, CollapsedSizeSpec, FlowSource, DataSourceMapper, ObjectFactory, MessageCallback, ResultTransform, ResultCallback {
    /**
     * Set once by each constructor. The typed constructors use 3, 5, 11, 16, 22 and 27, and the
     * generic constructors store whatever value they are given.
     */
    public final int type;
    /**
     * Holds the role-specific object. While a holder sits in the free list, this field instead
     * links to the next pooled entry.
     */
    public Object payload;
    /**
     * Head of a singly linked free list whose links run through each entry's payload field.
     */
    public static RecyclableHolder poolHead;
    public static int poolSize;
    /**
     * Every read and write of the pool head and pool size in obtain and recycle happens while
     * holding this monitor.
     */
    public static final Object poolLock;
    public static final ConfigImpl poolFactory;

    static {
        poolLock = new Object();
        // Built with 29. The int constructor's default case places it second in its factory array,
        // after ConfigImpl.DEFAULT.
        poolFactory = new ConfigImpl(29);
    }

    /**
     * The flag is ignored and payload stays null, so a holder made this way needs its payload
     * assigned before any role method runs.
     */
    public RecyclableHolderLibraryKinds(final int type, final boolean flag) {
        this.type = type;
    }

    /**
     * Pops the pool head under poolLock. The next entry is read from the popped holder's payload,
     * then that payload is cleared so the caller never sees a stale link. The pool size then drops
     * by one. With an empty pool, a fresh type-0 holder is returned instead.
     */
    public static RecyclableHolder obtain() {
        synchronized (poolLock) {
            RecyclableHolder poolHead = RecyclableHolder.poolHead;
            if (poolHead != null) {
                RecyclableHolder.poolHead = (RecyclableHolder) poolHead.payload;
                poolHead.payload = null;
                RecyclableHolder.poolSize -= 1;
                return poolHead;
            } else {
                return new RecyclableHolder((int)0, (boolean)false);
            }
        }
    }

    /**
     * Width and height both come from the collapsed size, so the params are square. For example, a
     * collapsed size of 56 gives 56×56.
     */
    @Override
    public ViewGroup.LayoutParams createLayoutParams() {

        ExtendedFloatingActionButton binding;
        binding = ((ExtendedFloatingActionButton) (this.payload));
        int amount;
        amount = binding.getCollapsedSize();
        ViewGroup.LayoutParams layoutParams;
        ViewGroup.LayoutParams param;
        layoutParams = new ViewGroup.LayoutParams(amount, binding.getCollapsedSize());
        param = layoutParams;
        return param;
    }

    @Override
    public final int getPadding() {
        return ((ExtendedFloatingActionButton) this.payload).getCollapsedPadding();
    }

    /**
     * Asks the loader to raise any pending load error first, and only then raises a stored fatal
     * manifest error. Checked exceptions pass through sneakyThrow unchanged, because this
     * interface method declares none.
     */
    @Override
    public final void checkError() {
        try {
            DashSource source;
            source = ((DashSource) this.payload);
            source.loader.maybeThrowError();
            DashManifestStaleException error;
            error = source.fatalError;
            if (error != null) throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps the input synchronously through the ResultSupplier in payload and wraps the value as an
     * already-completed result, so callers never wait on it.
     */
    @Override
    public final ScannerSettings apply(final Object obj) {

        ResultSupplier target;
        target = (ResultSupplier) (this.payload);
        Object obj2;
        obj2 = target.applyValue(obj);
        ScannerSettings object;
        ScannerSettings result;
        result = ImmediateFutures.of(obj2);
        object = result;
        return object;
    }

    /**
     * Memory-cache hits get the shared reject-all instance. Every other source gets one
     * LoginEventListener, created lazily on the first such call and kept in payload, so repeat
     * calls return the same object.
     */
    @Override
    public final TransitionFactory map(final DataSource dataSource) {
        LoginEventListener listener;
        if (dataSource == DataSource.MEMORY_CACHE) return RejectAllFilter.INSTANCE;
        if (this.payload == null) {
            LoginEventListener created = new LoginEventListener();

            this.payload = created;
        }
        listener = (LoginEventListener) (this.payload);
        return listener;
    }

    /**
     * Emoji are never recorded. All existing copies of the id are filtered out and the id is then
     * inserted at index 0, so the list stays duplicate-free with the most recent id first. For
     * example, stored "a|b|c" plus saving b gives "b|a|c".
     */
    public final void saveRecentGif(final Media media) {
        NullChecks.checkNotNullParameter(media, "media");
        if (media.getType() == MediaType.emoji) return;
        final Iterable collection = this.getRecentGifIds();
        final ArrayList destinationList = new ArrayList();
        for (final Object obj1 : collection) {
            String s = (String) obj1;
            if (!NullChecks.objectsEqual(s, media.getId())) destinationList.add(obj1);
        }

        final ArrayList mutableList;
        mutableList = ListOps.toMutableList(destinationList);
        mutableList.add(0, media.getId());

        // Only one id is ever added per call, so removing a single last entry is enough to keep
        // the list at 10 or fewer.
        if (mutableList.size() > 10) mutableList.remove(ListOps.lastIndex(mutableList));

        final SharedPreferences preferences;
        preferences = (SharedPreferences) this.payload;
        // The whole list is saved as one '|'-joined string under recent_gif_ids. apply() commits
        // asynchronously.
        preferences.edit().putString("recent_gif_ids", ListOps.joinToString(mutableList, "|", null, null, null, 62)).apply();
    }

    /**
     * Builds a new load job from the four executors, the two listeners and the pool held by the
     * EditTextHolder payload. Each call returns a separate job that shares those collaborators.
     */
    @Override
    public final Object create() {
        final EditTextHolder target;

        target = (EditTextHolder) (this.payload);
        LoadJob job;
        JobExecutor diskExecutor, sourceExecutor, unlimitedExecutor, animationExecutor;
        diskExecutor = (JobExecutor) target.diskExecutor;
        sourceExecutor = (JobExecutor) target.sourceExecutor;
        unlimitedExecutor = (JobExecutor) target.unlimitedExecutor;
        animationExecutor = (JobExecutor) target.animationExecutor;
        final com.bumptech.glide.load.engine.c jobListener, resourceListener;

        jobListener = (com.bumptech.glide.load.engine.c) target.jobListener;
        resourceListener = (com.bumptech.glide.load.engine.c) target.resourceListener;
        final Binarizer pool;
        pool = (Binarizer) target.pool;
        job = new LoadJob(diskExecutor, sourceExecutor, unlimitedExecutor, animationExecutor, jobListener, resourceListener, pool);
        Object created = job;
        return created;
    }

    /**
     * Walks the trim list from last to first and applies each non-null, visible trim to the same
     * path. Start and end are percentages scaled to 0–1, and the offset is degrees scaled to
     * turns. For example, 25, 75 and 90 become 0.25, 0.75 and 0.25.
     */
    public final void updatePath(final Path path) {
        final ArrayList arr;
        arr = ((ArrayList) (this.payload));
        int i = arr.size() - 1;
        while (true) {
            if (i < 0) break;
            Object obj1 = arr.get(i);

            final TrimPath trim;
            trim = (TrimPath) obj1;

            final PathMeasure path2;

            path2 = PathTrimmer.pathMeasure;
            if (trim != null && !trim.hidden) {
                float startValue, endValue, offsetValue;
                startValue = trim.start.getFloatValue() / 100F;
                endValue = trim.end.getFloatValue() / 100F;
                offsetValue = trim.offset.getFloatValue() / 360F;

                PathTrimmer.applyTrim(path, startValue, endValue, offsetValue);
            }

            --i;
        }
    }

    /**
     * Builds a label from the language's display name in the user's display locale, joined with
     * the role text. If that is empty, it falls back to format.label, then to "". An empty
     * language or "und" yields no language name. For example, "fr" under an English display locale
     * gives "French".
     */
    public final String getTrackLabel(final androidx.media3.common.Format format) {
        String displayName;
        final String language;
        language = format.language;
        final String str;
        str = format.label;
        final int sdk;
        final Locale locale;
        final Locale displayLocale;
        int offsetByCode;

        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            sdk = PlatformInfo.SDK_INT;
            // forLanguageTag parses full tags such as "pt-BR". The older Locale constructor treats
            // the whole string as a bare language code.
            if (sdk >= 21) {
                locale = Locale.forLanguageTag(language);
            } else {
                locale = new Locale(language);
            }

            if (sdk >= 24) {
                displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
            } else {
                displayLocale = Locale.getDefault();
            }

            displayName = locale.getDisplayName(displayLocale);
            if (TextUtils.isEmpty(displayName)) displayName = "";
            else {
                try {
                    // Offsetting by one code point, not one char, upper-cases a surrogate-pair
                    // first letter whole instead of splitting it.
                    offsetByCode = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, offsetByCode).toUpperCase(displayLocale)
                            + displayName.substring(offsetByCode);
                } catch (IndexOutOfBoundsException unused) {
                    // the name is kept without capitalising it
                }
            }
        } else {
            displayName = "";
        }

        // joinNonEmpty skips empty parts, so a track with no language name yields just its role
        // text.
        final String trackName = this.joinNonEmpty(displayName, this.getRoleFlags(format));
        if (!TextUtils.isEmpty(trackName)) {
            return trackName;
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    public final String getRoleFlags(final androidx.media3.common.Format format) {
        String roles;

        final Resources res = (Resources)this.payload;
        final int flags = format.roleFlags;
        final String empty = "";
        if ((format.roleFlags & 2) != 0) roles = res.getString(R.string.exo_track_role_alternate);
        else roles = empty;

        if ((flags & 4) != 0) roles = this.joinNonEmpty(roles, res.getString(R.string.exo_track_role_supplementary));

        if ((flags & 8) != 0) roles = this.joinNonEmpty(roles, res.getString(R.string.exo_track_role_commentary));

        if ((flags & '\u0440') != 0) return this.joinNonEmpty(roles, res.getString(R.string.exo_track_role_closed_captions));
        return roles;
    }

    /**
     * Height equals the collapsed size, matching getWidth and createLayoutParams.
     */
    @Override
    public int getHeight() {
        ExtendedFloatingActionButton binding;
        binding = ((ExtendedFloatingActionButton) this.payload);
        int size;
        size = binding.getCollapsedSize();
        return size;
    }

    @Override
    public int getWidth() {
        return ((ExtendedFloatingActionButton) this.payload).getCollapsedSize();
    }

    /**
     * Reads the frame count from the image held by the drawable backend in payload.
     */
    public int getFrameCount() {
        DrawableBackend binding;
        int count;
        binding = (DrawableBackend) this.payload;
        count = binding.image.getFrameCount();
        return count;
    }

    /**
     * A missing key and an empty stored string both return the shared empty list. Otherwise the
     * string is split on '|', giving ids in the most-recent-first order written by saveRecentGif.
     */
    public final List getRecentGifIds() {
        String stored, value;
        final SharedPreferences preferences;
        preferences = (SharedPreferences) this.payload;

        stored = preferences.getString("recent_gif_ids", null);
        if (stored == null) value = "";
        else value = stored;

        // The Kotlin EmptyList singleton cannot be modified, which is why saveRecentGif and
        // removeRecentGif copy the result through toMutableList before changing it.
        if (value.length() == 0) return EmptyList.INSTANCE;
        else {
            return ReadUtil.split(value, new String[]{"|"}, 6);
        }
    }

    public int getLoopCount() {
        final DrawableBackend binding;
        binding = (DrawableBackend)this.payload;
        return binding.image.getLoopCount();
    }

    @Override
    public int getCurrentUserPadding() {
        return ((ExtendedFloatingActionButton) this.payload).getCollapsedPadding();
    }

    /**
     * Picks the track kind in stages. It uses the sample MIME type first. When that returns -1, it
     * checks the codecs for video, then for audio. Failing that, a known width or height means
     * kind 2, a known channel count or sample rate means kind 1, and neither means -1. Kind 2
     * shows roles, resolution and bitrate. Kind 1 shows label, channel layout and bitrate.
     * Anything else shows the label only. An empty result falls back to an unknown-name string,
     * with the language if one is present.
     */
    public final String getTrackName(final androidx.media3.common.Format format) {
        final String empty = "";
        final Resources resources = (Resources) this.payload;
        final String mimeType = format.sampleMimeType;
        final int bitrate = format.bitrate;
        final int channelCount = format.channelCount;
        final int height = format.height;
        final int width = format.width;
        final String codec = format.codecs;
        final int s = ExtraConstants.getTrackType(mimeType);

        final int trackType;

        if (s == -1) {
            if (ExtraConstants.getVideoMediaMimeType(codec) == null) {
                if (ExtraConstants.getAudioMediaMimeType(codec) == null) {
                    if (width != -1 || height != -1) {
                        trackType = 2;
                    } else if (channelCount == -1 && format.sampleRate == -1) {
                        trackType = -1;
                    } else {
                        trackType = 1;
                    }
                } else {
                    trackType = 1;
                }
            } else {
                trackType = 2;
            }
        } else {
            trackType = s;
        }

        final String str2;
        final String detail;
        final String bitrateText;
        if (trackType == 2) {
            final String roleFlags2 = this.getRoleFlags(format);
            // Resolution is shown only when both dimensions are known. For example, 1280 and 720
            // are both passed to the resolution string.
            if (width == -1 || height == -1) {
                detail = empty;
            } else {
                detail = resources.getString(R.string.exo_track_resolution, width, height);
            }
            if (bitrate != -1) {
                // Bits per second are divided by 1,000,000 for the bitrate string. For example,
                // 2,500,000 becomes 2.5 and 128,000 becomes 0.128.
                bitrateText = resources.getString(R.string.exo_track_bitrate, (float) bitrate / 1000000F);
            } else {
                bitrateText = empty;
            }
            str2 = this.joinNonEmpty(roleFlags2, detail, bitrateText);
        } else {
            if (trackType == 1) {
                final String trackLabel = this.getTrackLabel(format);
                // Channel counts map as follows: 1 is mono, 2 is stereo, 6 or 7 is 5.1, 8 is 7.1,
                // and any other count of 1 or more (3, 4, 5, 9…) is generic surround. Counts below
                // 1 add no channel text.
                if (channelCount != -1 && channelCount >= 1) {
                    if (channelCount != 1) {
                        if (channelCount != 2) {
                            String surround;
                            if (channelCount != 6 && channelCount != 7) {
                                if (channelCount != 8) {
                                    surround = resources.getString(R.string.exo_track_surround);
                                } else {
                                    surround = resources.getString(R.string.exo_track_surround_7_point_1);
                                }
                            } else {
                                surround = resources.getString(R.string.exo_track_surround_5_point_1);
                            }
                            detail = surround;
                        } else {
                            detail = resources.getString(R.string.exo_track_stereo);
                        }
                    } else {
                        detail = resources.getString(R.string.exo_track_mono);
                    }
                } else {
                    detail = empty;
                }
                if (bitrate != -1) {
                    bitrateText = resources.getString(R.string.exo_track_bitrate, (float) bitrate / 1000000F);
                } else {
                    bitrateText = empty;
                }
                str2 = this.joinNonEmpty(trackLabel, detail, bitrateText);
            } else {
                str2 = this.getTrackLabel(format);
            }

        }
        if (str2.length() != 0) {
            return str2;
        }

        final String language = format.language;
        // A language made only of whitespace is treated as missing, so the plain unknown string is
        // used.
        if (language != null && !language.trim().isEmpty()) {
            return resources.getString(R.string.exo_track_unknown_name, language);
        }
        return resources.getString(R.string.exo_track_unknown);
    }

    /**
     * Folds the non-empty parts left to right through the list-item format string. For example,
     * ("A", "", "B") gives format(A, B), and three non-empty parts give format(format(A, B), C).
     * An all-empty input returns "". A null part throws when its length is read.
     */
    public String joinNonEmpty(String... parts) {
        String result;

        result = "";

        for (final String part : parts) {
            if (part.length() > 0) {
                if (TextUtils.isEmpty(result)) {
                    result = part;
                } else {
                    final Resources target;
                    target = (Resources) this.payload;
                    result = target.getString(R.string.exo_item_list, result, part);
                }
            }
        }
        return result;
    }

    /**
     * Runs the dispatch runnable on the main thread. If already there, it runs inline. Otherwise
     * it is posted with a one-count latch, and this thread blocks for up to 30 s. Once it has run,
     * the active case, if any, contributes its result and the shared state is reset.
     */
    @Override
    public void onFailure(Throwable t) {
        final SessionListLogger logger;

        logger = (SessionListLogger) this.payload;

        DispatchRunnable4 dispatchRunnable;
        dispatchRunnable = new DispatchRunnable4(logger, 24);
        if (MainThreadCheck.isMainThread()) {
            dispatchRunnable.run();
        } else {
            final CountDownLatch latch;
            latch = new CountDownLatch(1);
            final Handler handler;
            handler = new Handler(Looper.getMainLooper());
            final TaskRunnable3 taskRunnable;
            taskRunnable = new TaskRunnable3(13, dispatchRunnable, latch);
            // post returns false when the main looper cannot accept the message, and checkState
            // then throws with this message instead of waiting out the timeout.
            StateChecks.checkState("Unable to post to main thread", handler.post(taskRunnable));
            try {
                // A timeout raises IllegalStateException. An interrupt while waiting is rethrown
                // wrapped in InterruptedRuntimeException, so callers only ever see unchecked
                // exceptions here.
                if (!latch.await(30000L, TimeUnit.MILLISECONDS)) throw new IllegalStateException("Timeout to wait main thread execution");
            } catch (InterruptedException interrupted) {
                throw new InterruptedRuntimeException(interrupted);
            }
        }

        final ScannerSettings settings;

        final androidx.camera.core.b current = (androidx.camera.core.b) logger.activeCase;
        if (current != null) {
            NullChecks.checkNotNull(current);
            final ControlHandle n = current.n;

            n.getClass();
            final DispatchFunction2 execute;
            execute = new DispatchFunction2(logger, 1);
            // Registers a completion callback on the active case's pending work, then takes the
            // result from activeCase, read again rather than reusing current. With no active case,
            // the result is ImmediateResults.NONE.
            AsyncUtils.whenDone(n.pending, execute);
            final androidx.camera.core.b latest = (androidx.camera.core.b) logger.activeCase;
            NullChecks.checkNotNull(latest);
            settings = latest.b();
        } else settings = ImmediateResults.NONE;

        NullChecks.checkNotNull(settings);

        // The lock covers only the field resets: current is cleared, the result stored, and the
        // map and set emptied together. update is called after the lock is released.
        synchronized(logger.lock) {
            logger.current = null;
            logger.pendingResult = settings;
            ((HashMap) logger.entryMap).clear();
            ((HashSet) logger.entrySet).clear();
        }

        logger.update(null, null);
    }

    /**
     * The error is always logged. It is forwarded to the dispatcher's handler only when that
     * handler exists, and otherwise it is only logged.
     */
    public void onAudioSinkError(final Exception exception) {
        final CodecAudioRenderer audioRenderer;
        final ClientSession2 dispatcher;

        Logger3.error("MediaCodecAudioRenderer", "Audio sink error", exception);
        audioRenderer = (CodecAudioRenderer) (this.payload);

        dispatcher = audioRenderer.eventDispatcher;
        final Handler handler;

        handler = dispatcher.handler;
        if (handler != null) handler.post(new AnalyticsEventRunnable(dispatcher, exception, 1));
    }

    /**
     * Pushes this holder onto the free list only while fewer than 5 are pooled, so the pool holds
     * at most 5. Extra holders are simply dropped. payload is overwritten with the old head, so
     * the caller must not use this holder afterwards.
     */
    public void recycle() {
        synchronized (poolLock) {
            final int poolSize = RecyclableHolder.poolSize;
            if (poolSize < 5) {
                RecyclableHolder.poolSize = poolSize + 1;
                this.payload = RecyclableHolder.poolHead;
                RecyclableHolder.poolHead = this;
            }
        }

    }

    /**
     * Drops every stored copy of the id, then rewrites the joined list. When nothing is left, the
     * whole preferences file is cleared, which removes every key in it, so no empty string stays
     * stored.
     */
    public void removeRecentGif(String id) {
        SharedPreferences payload;
        payload = (SharedPreferences) this.payload;

        Iterable collection = this.getRecentGifIds();
        ArrayList arrayList = new ArrayList();
        Iterator iterator = collection.iterator();

        while (iterator.hasNext()) {
            Object object = iterator.next();
            String gifId = (String) object;
            if (!NullChecks.objectsEqual(gifId, id)) {
                arrayList.add(object);
            }
        }

        ArrayList mutableList;
        mutableList = ListOps.toMutableList(arrayList);
        payload.edit().putString("recent_gif_ids", ListOps.joinToString(mutableList, "|", null, null, null, 62)).apply();
        if (this.getRecentGifIds().isEmpty()) {
            payload.edit().clear().apply();
        }
    }

    /**
     * Resolves logical edge values into physical left, top, right and bottom. Each side takes the
     * first non-null value in a fallback chain, or 0. Direction 0 puts START on the left and END
     * on the right. Direction 1 puts END on the left and START on the right. Any other direction
     * throws. For example, direction 0 with only START=2 and ALL=4 gives RectF(2, 4, 4, 4).
     */
    public RectF getLayoutBounds(final Context context, final int direction) {
        final Float[] edges;
        float bottom = 0.0F;
        edges = (Float[]) (this.payload);
        NullChecks.checkNotNullParameter(context, "context");

        if (direction != 0) {
            if (direction != 1) {
                throw new IllegalArgumentException("Expected resolved layout direction");
            }
            // This stored flag, defaulting to true, decides whether physical LEFT and RIGHT also
            // swap in direction 1. When set, left falls back to RIGHT and right to LEFT.
            if (context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0).getBoolean("RCTI18nUtil_makeRTLFlipLeftAndRightStyles", true)) {
                Float leftEdge = edges[LogicalEdge.END.ordinal()];
                float left;
                if (leftEdge == null && (leftEdge = edges[LogicalEdge.RIGHT.ordinal()]) == null
                        && (leftEdge = edges[LogicalEdge.HORIZONTAL.ordinal()]) == null
                        && (leftEdge = edges[LogicalEdge.ALL.ordinal()]) == null) {
                    left = 0.0F;
                } else {
                    left = leftEdge;
                }
                // The top chain is BLOCK_START, then TOP, BLOCK, VERTICAL and ALL, and it is
                // identical in all three branches.
                Float topEdge = edges[LogicalEdge.BLOCK_START.ordinal()];
                float top;
                if (topEdge == null && (topEdge = edges[LogicalEdge.TOP.ordinal()]) == null
                        && (topEdge = edges[LogicalEdge.BLOCK.ordinal()]) == null
                        && (topEdge = edges[LogicalEdge.VERTICAL.ordinal()]) == null
                        && (topEdge = edges[LogicalEdge.ALL.ordinal()]) == null) {
                    top = 0.0F;
                } else {
                    top = topEdge;
                }
                Float rightEdge = edges[LogicalEdge.START.ordinal()];
                float right;
                if (rightEdge == null && (rightEdge = edges[LogicalEdge.LEFT.ordinal()]) == null
                        && (rightEdge = edges[LogicalEdge.HORIZONTAL.ordinal()]) == null
                        && (rightEdge = edges[LogicalEdge.ALL.ordinal()]) == null) {
                    right = 0.0F;
                } else {
                    right = rightEdge;
                }
                Float bottomEdge = edges[LogicalEdge.BLOCK_END.ordinal()];
                // The bottom chain is BLOCK_END, then BOTTOM, BLOCK and VERTICAL, with ALL checked
                // separately. When every value is null, bottom keeps its initial 0.
                if (bottomEdge == null && (bottomEdge = edges[LogicalEdge.BOTTOM.ordinal()]) == null
                        && (bottomEdge = edges[LogicalEdge.BLOCK.ordinal()]) == null
                        && (bottomEdge = edges[LogicalEdge.VERTICAL.ordinal()]) == null) {
                    Float allEdge = edges[LogicalEdge.ALL.ordinal()];
                    if (allEdge != null) {
                        bottom = allEdge;
                    }
                } else {
                    bottom = bottomEdge;
                }
                return new RectF(left, top, right, bottom);
            }
            // The flag is off here. START and END still swap sides, but physical LEFT and RIGHT
            // stay on their own sides.
            Float leftEdge = edges[LogicalEdge.END.ordinal()];
            float left;
            if (leftEdge == null && (leftEdge = edges[LogicalEdge.LEFT.ordinal()]) == null
                    && (leftEdge = edges[LogicalEdge.HORIZONTAL.ordinal()]) == null
                    && (leftEdge = edges[LogicalEdge.ALL.ordinal()]) == null) {
                left = 0.0F;
            } else {
                left = leftEdge;
            }
            Float topEdge = edges[LogicalEdge.BLOCK_START.ordinal()];
            float top;
            if (topEdge == null && (topEdge = edges[LogicalEdge.TOP.ordinal()]) == null
                    && (topEdge = edges[LogicalEdge.BLOCK.ordinal()]) == null
                    && (topEdge = edges[LogicalEdge.VERTICAL.ordinal()]) == null
                    && (topEdge = edges[LogicalEdge.ALL.ordinal()]) == null) {
                top = 0.0F;
            } else {
                top = topEdge;
            }
            Float rightEdge = edges[LogicalEdge.START.ordinal()];
            float right;
            if (rightEdge == null && (rightEdge = edges[LogicalEdge.RIGHT.ordinal()]) == null
                    && (rightEdge = edges[LogicalEdge.HORIZONTAL.ordinal()]) == null
                    && (rightEdge = edges[LogicalEdge.ALL.ordinal()]) == null) {
                right = 0.0F;
            } else {
                right = rightEdge;
            }
            Float bottomEdge = edges[LogicalEdge.BLOCK_END.ordinal()];
            if (bottomEdge == null && (bottomEdge = edges[LogicalEdge.BOTTOM.ordinal()]) == null
                    && (bottomEdge = edges[LogicalEdge.BLOCK.ordinal()]) == null
                    && (bottomEdge = edges[LogicalEdge.VERTICAL.ordinal()]) == null) {
                Float allEdge = edges[LogicalEdge.ALL.ordinal()];
                if (allEdge != null) {
                    bottom = allEdge;
                }
            } else {
                bottom = bottomEdge;
            }
            return new RectF(left, top, right, bottom);
        }
        Float leftEdge = edges[LogicalEdge.START.ordinal()];
        float left;
        if (leftEdge == null && (leftEdge = edges[LogicalEdge.LEFT.ordinal()]) == null
                && (leftEdge = edges[LogicalEdge.HORIZONTAL.ordinal()]) == null
                && (leftEdge = edges[LogicalEdge.ALL.ordinal()]) == null) {
            left = 0.0F;
        } else {
            left = leftEdge;
        }
        Float topEdge = edges[LogicalEdge.BLOCK_START.ordinal()];
        float top;
        if (topEdge == null && (topEdge = edges[LogicalEdge.TOP.ordinal()]) == null
                && (topEdge = edges[LogicalEdge.BLOCK.ordinal()]) == null
                && (topEdge = edges[LogicalEdge.VERTICAL.ordinal()]) == null
                && (topEdge = edges[LogicalEdge.ALL.ordinal()]) == null) {
            top = 0.0F;
        } else {
            top = topEdge;
        }
        Float rightEdge = edges[LogicalEdge.END.ordinal()];
        float right;
        if (rightEdge == null && (rightEdge = edges[LogicalEdge.RIGHT.ordinal()]) == null
                && (rightEdge = edges[LogicalEdge.HORIZONTAL.ordinal()]) == null
                && (rightEdge = edges[LogicalEdge.ALL.ordinal()]) == null) {
            right = 0.0F;
        } else {
            right = rightEdge;
        }
        Float bottomEdge = edges[LogicalEdge.BLOCK_END.ordinal()];
        if (bottomEdge == null && (bottomEdge = edges[LogicalEdge.BOTTOM.ordinal()]) == null
                && (bottomEdge = edges[LogicalEdge.BLOCK.ordinal()]) == null
                && (bottomEdge = edges[LogicalEdge.VERTICAL.ordinal()]) == null) {
            Float allEdge = edges[LogicalEdge.ALL.ordinal()];
            if (allEdge != null) {
                bottom = allEdge;
            }
        } else {
            bottom = bottomEdge;
        }
        return new RectF(left, top, right, bottom);
    }

    /**
     * Forwards the menu to the view's builder callback, and does nothing when none is set.
     */
    @Override
    public void setMenu(final MenuModel menu) {
        final MenuModeListener callback;
        callback = ((ActionMenuView) this.payload).mMenuBuilderCallback;
        if (callback != null) callback.setMenu(menu);
    }

    public void writeBytes(int fieldNumber, ByteString value) throws IOException {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream)this.payload).writeBytes(fieldNumber, value);
    }


    /**
     * Writes a group field: a start tag with wire type 3, then the message body through the
     * schema, then an end tag with wire type 4 under the same field number. The body goes through
     * output.wrapper, which the CodedOutputStream constructor points back at this holder.
     */
    public void writeGroup(int fieldNumber, Object object, MessageSchema schema) throws IOException {
        androidx.datastore.preferences.protobuf.CodedOutputStream output;
        output = (androidx.datastore.preferences.protobuf.CodedOutputStream)this.payload;
        final ProtoMessage target = (ProtoMessage)object;
        output.writeTag(fieldNumber, 3);
        schema.writeTo(target, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    /**
     * The toolbar's menu host helper gets the first chance to handle the item. If it declines, the
     * toolbar listener's window callback is asked with feature id 0. Returns true only when one of
     * them handles the item, and false when the view has no click listener.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        FieldAccessor clickListener;
        clickListener = ((ActionMenuView)this.payload).mOnMenuItemClickListener;

        if (clickListener != null) {
            final Toolbar toolbar = (Toolbar) ((ToolbarMenuClickHandler) clickListener).toolbar;
            boolean presenterMenuActive;

            if (toolbar.mMenuHostHelper.onMenuItemSelected(menuItem)) presenterMenuActive = true;
            else {
                final Startable toolbarListener = toolbar.mOnMenuItemClickListener;
                presenterMenuActive = toolbarListener != null
                        ? ((PanelHolder) ((ObjectWrapper) toolbarListener).value).windowCallback.onMenuItemSelected(0, menuItem)
                        : false;
            }
            if (presenterMenuActive) {
                return true;
            }
        }
        return false;
    }

    public RecyclableHolderLibraryKinds(final Object payload, final int type) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Chooses the payload by type. 12 gets an empty list for updatePath's trims. 7 gets an
     * all-null Float slot per LogicalEdge for getLayoutBounds. 9 gets a mutable config and 25 a
     * map. Every other type gets an ObjectWrapper over DEFAULT and poolFactory, in that order.
     */
    public RecyclableHolderLibraryKinds(final int type) {
        this.type = type;
        switch (type) {
            case 12:
                this.payload = new ArrayList();
                break;
            case 25:
                this.payload = new HashMap();
                new HashMap();
                break;
            case 7:
                this.payload = new Float[LogicalEdge.values().length];
                break;
            case 9:
                this.payload = MutableConfig.create();
                break;
            default:
            {
                final SchemaRegistry2 schemaRegistry2;
                schemaRegistry2 = SchemaRegistry2.INSTANCE;

                final ConfigImpl generatedFactory;
                generatedFactory = ConfigImpl.DEFAULT;

                final ObjectWrapper wrapper;
                wrapper = new ObjectWrapper(new MessageFactory[] { generatedFactory, poolFactory }, 19);

                final Charset charset;
                charset = MessageCharsets.UTF_8;

                this.payload = wrapper;
                break;
            }
        }
    }

    /**
     * Type 22 keeps the private "giphy_recents_file" preferences that the recent-GIF methods read
     * and write. A null preferences object throws at the check.
     */
    public RecyclableHolderLibraryKinds(final Context context) {
        this.type = 22;

        final SharedPreferences preferences;
        preferences = context.getSharedPreferences("giphy_recents_file", 0);

        NullChecks.checkNotNullWithSuffix(preferences, "context.getSharedPrefere\u2026le, Context.MODE_PRIVATE)");
        this.payload = preferences;
    }

    /**
     * Type 3 wraps the animated drawable backend read by getFrameCount and getLoopCount. A null
     * backend is rejected.
     */
    public RecyclableHolderLibraryKinds(final DrawableBackend animatedDrawableBackend) {
        this.type = 3;

        NullChecks.checkNotNullParameter(animatedDrawableBackend, "animatedDrawableBackend");
        this.payload = animatedDrawableBackend;
    }

    /**
     * Type 11 links both ways. payload holds the stream and output.wrapper points back at this
     * holder, which writeGroup relies on.
     */
    public RecyclableHolderLibraryKinds(final androidx.datastore.preferences.protobuf.CodedOutputStream output) {
        this.type = 11;

        final Charset charset;
        charset = ProtoInternal.UTF_8;
        this.payload = output;
        output.wrapper = this;
    }

    /**
     * Type 5 holds an AtomicBoolean that starts at the given value.
     */
    public RecyclableHolderLibraryKinds(final boolean b1) {
        this.type = 5;

        final AtomicBoolean boolean1;
        boolean1 = new AtomicBoolean(b1);

        this.payload = boolean1;
    }

    /**
     * Type 16 holds Resources for the track-name methods. getClass forces a NullPointerException
     * for null before anything is stored.
     */
    public RecyclableHolderLibraryKinds(final Resources resources) {
        this.type = 16;

        resources.getClass();
        this.payload = resources;
    }

    /**
     * Type 27 starts a new Timer thread on each construction. The task first runs after 5 s and
     * then every 30 s.
     */
    public RecyclableHolderLibraryKinds(final PollingFragment fragment) {
        this.type = 27;

        this.payload = fragment;
        final BackgroundTimerTask backgroundTimerTask;
        backgroundTimerTask = new BackgroundTimerTask(this, 1);

        new Timer().schedule(backgroundTimerTask, 5000L, 30000L);
    }

    @Override
    public FlowHandle getFlow() {
        throw null;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so no ClassCastException occurs
        // and any Throwable is thrown as is. The RuntimeException return type lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
