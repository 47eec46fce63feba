// Copy of library internals (Material, Glide, Media3, RootEncoder, netty recycler, protobuf, Tink, CameraX futures; with the unused meeting-list and red-packet callback roles) split out of TaskHolder; left out of the build: their library siblings are missing. The app's database holder is unnamed/app/TaskHolder.java.
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.Window;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.selsatec.chat.logic.meeting.MeetingListActivity;
import com.selsatec.chat.logic.redpacket.GroupRedPacketSendActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.pedro.common.VideoCodec;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.NoSuchPaddingException;

/**
 * One object adapts a single target to many callback interfaces; each interface method casts
 * target to the type it needs, so calling a method meant for another role throws
 * ClassCastException, and kind picks the branch in onSuccess and get.
 */
public class TaskHolderLibraryKinds implements ViewSize, MenuCallback, Config, ChipGroupChangeListener, FontApplyCallback, Closeable2, LoadCallback, Provider3, CipherSource, StreamRewinder, ResultCallback, PasswordCallback, Supplier2, CompleterAttacher, SubMenuCallback, ThumbnailLookup, MeetingRequestCallback, VideoSinkListener {
    /**
     * Set by every constructor: the int constructors take it from the caller, while the stream,
     * recycler and config constructors fix it at 22, 29 and 8.
     */
    public final int kind;
    /**
     * Not final, so setTargetOnce can fill it after construction.
     */
    public Object target;
    /**
     * Stands in for the descriptor factory when the reflective lookup in the int constructor
     * fails.
     */
    public static final GeneratedInfoFactory emptyHolder = new GeneratedInfoFactory(1);
    /**
     * queryThumbnail asks only for this one column.
     */
    public static final String[] dataProjection = {"_data"};

    /**
     * A second call throws IllegalStateException because target is no longer null; a target that
     * is neither null nor a Provider3 throws ClassCastException at the cast.
     */
    public static void setTargetOnce(TaskHolderLibraryKinds subtype, Provider3 holder) {
        Provider3 old = (Provider3) subtype.target;
        if (old != null) {
            throw new IllegalStateException();
        }
        subtype.target = holder;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ResultHolder holder = (ResultHolder) this.target;
        // A second attach on the same holder fails this check and throws, so the completer is
        // bound once.
        StateChecks.checkState("The result can only set once!", holder.completer == null);
        holder.completer = completer;
        // The returned label embeds this object's toString.
        return "ListFuture[" + this + "]";
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // Each call builds new params, so callers may change the result without touching shared
        // state.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
        return params;
    }

    @Override
    public void setTypeface(Typeface typeface) {
        com.google.android.material.internal.b qaState = (com.google.android.material.internal.b) this.target;
        if (qaState.m(typeface)) {
            qaState.i(false);
        }
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        ExtendedFloatingActionButton efab = (ExtendedFloatingActionButton) this.target;
        // Example: measured width 200, collapsed padding 16, z 10 and A 12 give 200 - 32 + 10 + 12
        // = 190.
        return efab.getMeasuredWidth() - efab.getCollapsedPadding() * 2 + efab.z + efab.A;
    }

    @Override
    public void setItemChecked(MenuBuilder menu, boolean itemChecked) {
        // The itemChecked flag is not read; every call closes the action menu.
        ContextHolder controller = (ContextHolder)this.target;
        controller.closeActionMenu(menu);
    }

    @Override
    public Cursor queryThumbnail(Uri contentUri) {
        String[] selectionArgs = {contentUri.getLastPathSegment() };
        ContentResolver contentResolver = (ContentResolver) this.target;
        // The returned cursor may be null, and a non-null one must be closed by the caller.
        return contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, dataProjection, "kind = 1 AND image_id = ?", selectionArgs, null);
    }

    @Override
    public void release() {
        com.bumptech.glide.load.resource.bitmap.a boundedInputStream = (com.bumptech.glide.load.resource.bitmap.a) this.target;
        boundedInputStream.b();
    }

    /**
     * Menu changes need no action here.
     */
    @Override
    public void onMenuChanged(MenuBuilder menu) {
    }

    /**
     * A ready bitmap needs no action here.
     */
    public void onBitmapReady(Bitmap bitmap) {
    }

    @Override
    public Object getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
        CryptoEngineWrapper cast = (CryptoEngineWrapper) this.target;
        // Providers are tried in this fixed order, and the first that returns an instance wins.
        String[] names = { "GmsCore_OpenSSL", "AndroidOpenSSL" };
        ArrayList providers = new ArrayList();
        // The bound 2 matches the length of names; providers not installed are skipped.
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(names[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        Exception firstException = null;
        // An exception from one provider is caught and the next is tried, so a failing first
        // provider does not end the call.
        for (Provider provider : (ArrayList<Provider>) providers) {
            try {
                return cast.getInstance(transformation, provider);
            } catch (Exception e) {
                if (firstException == null) {
                    firstException = e;
                }
            }
        }
        // Reached when no listed provider is installed or all of them threw; exceptions from this
        // default lookup reach the caller.
        return cast.getInstance(transformation, null);
    }

    @Override
    public OptionsConfig getConfig() {
        return (OptionsConfig) this.target;
    }

    /**
     * Completes the bound future exceptionally with the given throwable.
     */
    @Override
    public void onFailure(Throwable t) {
        ((CallbackToFutureAdapter.Completer) this.target).setException(t);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // The listener may be null; either way false is returned, so selection is never reported
        // as consumed.
        RowClickListener listener = ((com.google.android.material.navigation.d) this.target).e;
        if (listener != null) {
            listener.onItemSelected(item);
        }
        return false;
    }

    @Override
    public int getExtendedPadding() {
        return ((ExtendedFloatingActionButton) this.target).A;
    }

    @Override
    public Object resetBitmap() {
        // Goes back to the position marked in the stream constructor and hands back the same
        // stream object.
        com.bumptech.glide.load.resource.bitmap.a boundedInputStream = (com.bumptech.glide.load.resource.bitmap.a) this.target;
        boundedInputStream.reset();
        return boundedInputStream;
    }

    @Override
    public int getExtendedSize() {
        ExtendedFloatingActionButton efab = (ExtendedFloatingActionButton) this.target;
        return efab.z;
    }

    @Override
    public void onFailure2(String message) {
        // Stops the spinner, shows the failure text with the server message in the hint, then
        // refreshes the list so any local data is still shown.
        MeetingListActivity activity = (MeetingListActivity) this.target;
        activity.swipeRefresh.setRefreshing(false);
        Log.w("MeetingListActivity", "Failed to fetch from server: " + message);
        activity.emptyTitle.setText("加载失败");
        activity.emptyHint.setText("下拉重试 - " + message);
        activity.refreshMeetings();
    }

    @Override
    public void onLoadCanceled(LoadTask load, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        // A canceled load is passed straight to the source with its duration.
        ParsedLoad chunkSource = (ParsedLoad) load;
        ManifestMediaSource source = (ManifestMediaSource) this.target;
        source.handleLoadCanceled(chunkSource, loadDurationMs);
    }

    @Override
    public RetryDecision onLoadError(LoadTask load, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        ParsedLoad chunkSource = (ParsedLoad) load;
        ManifestMediaSource source = (ManifestMediaSource) this.target;
        LoadEventDispatcher mediaSourceEventDispatcher = source.eventDispatcher;
        Object idSource = LoadEvent.idSource;
        long loadTaskId = chunkSource.loadTaskId;
        Uri uri = chunkSource.dataSource.lastOpenedUri;
        // The error is reported with the last flag true before the source handles it.
        mediaSourceEventDispatcher.loadError(new LoadEvent(loadDurationMs), chunkSource.type, error, true);
        // getClass throws NullPointerException when errorPolicy is null, so this line works as a
        // null check.
        source.errorPolicy.getClass();
        source.onTimestampResolutionError(error);
        // Every error ends the load without retry, whatever errorCount is.
        return LoaderActions.DONT_RETRY;
    }

    @Override
    public void onFirstFrameRendered() {
        VideoCodecRenderer videoMediaCodecAdapter = (VideoCodecRenderer) this.target;
        // Throws if no display surface is set, so the event below never carries a null surface.
        Assertions2.checkStateNotNull(videoMediaCodecAdapter.displaySurface);
        ClientSession2 clientSession;
        clientSession = videoMediaCodecAdapter.eventDispatcher;
        Surface surface = videoMediaCodecAdapter.displaySurface;
        Handler handler = clientSession.handler;
        if (handler != null) {
            // The time is taken now, not when the posted runnable runs.
            long eventTime = SystemClock.elapsedRealtime();
            handler.post(new ActionRunnable2(clientSession, surface, eventTime, 2));
        }
        // Set even when there is no handler, so the flag does not depend on anyone listening.
        videoMediaCodecAdapter.renderedFirstFrame = true;
    }

    public void sendVideoConfig(ByteBuffer sps, ByteBuffer pps, ByteBuffer vps) {
        RtmpStream rootEncoder = (RtmpStream) this.target;
        // duplicate gives the copies their own position and limit, so reading them below leaves
        // the caller's buffers unchanged.
        ByteBuffer spsCopy = sps.duplicate();
        ByteBuffer ppsCopy;
        if (pps != null) {
            ppsCopy = pps.duplicate();
        } else {
            ppsCopy = null;
        }
        ByteBuffer vpsCopy;
        if (vps != null) {
            vpsCopy = vps.duplicate();
        } else {
            vpsCopy = null;
        }
        MaterialUtils.checkNotNullParameter(spsCopy, "sps");
        com.pedro.rtmp.rtmp.b rtmpClient = rootEncoder.rtmpClient;
        if (rtmpClient == null) {
            MaterialUtils.throwUninitializedProperty("rtmpClient");
            // Ends the method with NullPointerException if the previous call returns, so nothing
            // continues without a client.
            throw null;
        }
        Log.i("RtmpClient", "send sps and pps");
        com.pedro.rtmp.rtmp.c commandsManager = rtmpClient.h;
        VideoCodec codec = commandsManager.b_3.t;
        // The codec comes from the client's state, not from the buffers passed in.
        switch (codec) {
            case H265: {
                // H265 needs all three buffers; a missing pps or vps throws before any config is
                // stored.
                if (vpsCopy == null || ppsCopy == null) {
                    throw new IllegalArgumentException("pps or vps can't be null with h265");
                }
                HevcConfig hevcConfig = new HevcConfig();
                commandsManager.d = hevcConfig;
                ByteBuffer spsData = HevcConfig.removeHeader(-1, spsCopy);
                ByteBuffer ppsData = HevcConfig.removeHeader(-1, ppsCopy);
                ByteBuffer vpsData = HevcConfig.removeHeader(-1, vpsCopy);
                // Arrays are sized to what remains after the header is removed, so each get copies
                // exactly the payload: 24 bytes remaining give a 24-byte array.
                int spsSize = spsData.remaining();
                byte[] spsBytes = new byte[spsSize];
                int ppsSize = ppsData.remaining();
                byte[] ppsBytes = new byte[ppsSize];
                int vpsSize = vpsData.remaining();
                byte[] vpsBytes = new byte[vpsSize];
                spsData.get(spsBytes, 0, spsSize);
                ppsData.get(ppsBytes, 0, ppsSize);
                vpsData.get(vpsBytes, 0, vpsSize);
                hevcConfig.sps = spsBytes;
                hevcConfig.pps = ppsBytes;
                hevcConfig.vps = vpsBytes;
                return;
            }
            case AV1: {
                // The AV1 sequence header arrives in the sps buffer.
                Av1Config av1Config = new Av1Config();
                // A fresh config object replaces any earlier one in the commands manager for every
                // codec branch.
                commandsManager.d = av1Config;
                byte[] sequenceHeader;
                // A heap buffer hands over its backing array as is, with no copy.
                if (spsCopy.hasArray() && !spsCopy.isDirect()) {
                    sequenceHeader = spsCopy.array();
                } else {
                    ((Buffer) spsCopy).rewind();
                    sequenceHeader = new byte[spsCopy.remaining()];
                    spsCopy.get(sequenceHeader);
                }
                av1Config.sequenceHeader = sequenceHeader;
                return;
            }
            default: {
                // Covers H264 and any codec value not named above, all of which need a pps.
                if (ppsCopy == null) {
                    throw new IllegalArgumentException("pps can't be null with h264");
                }
                AvcConfig avcConfig = new AvcConfig(1);
                commandsManager.d = avcConfig;
                ByteBuffer spsData = AvcConfig.removeHeader(-1, spsCopy);
                ByteBuffer ppsData = AvcConfig.removeHeader(-1, ppsCopy);
                int spsSize = spsData.remaining();
                byte[] spsBytes = new byte[spsSize];
                int ppsSize = ppsData.remaining();
                byte[] ppsBytes = new byte[ppsSize];
                spsData.get(spsBytes, 0, spsSize);
                ppsData.get(ppsBytes, 0, ppsSize);
                avcConfig.sps = spsBytes;
                avcConfig.pps = ppsBytes;
                return;
            }
        }
    }

    @Override
    public void onLoadCompleted(LoadTask load, long elapsedRealtimeMs, long loadDurationMs) {
        ParsedLoad chunkSource = (ParsedLoad) load;
        ManifestMediaSource source = (ManifestMediaSource) this.target;
        Object idSource = LoadEvent.idSource;
        long loadTaskId = chunkSource.loadTaskId;
        Uri uri = chunkSource.dataSource.lastOpenedUri;
        LoadEvent loadEventInfo = new LoadEvent(loadDurationMs);
        source.errorPolicy.getClass();
        source.eventDispatcher.loadCompleted(loadEventInfo, chunkSource.type);
        // The result must be a non-null Long; with result 1000500 and elapsedRealtimeMs 500 the
        // offset is 1000000.
        source.elapsedRealtimeOffsetMs = (Long) chunkSource.result - elapsedRealtimeMs;
        // Runs only after the offset is stored, so the manifest is processed with the new offset.
        source.processManifest(true);
    }

    @Override
    public void onSuccess(Object v) {
        switch (kind) {
            case 18: {
                CallbackToFutureAdapter.Completer adapter = (CallbackToFutureAdapter.Completer) this.target;
                try {
                    // If set itself throws, the future is completed with that throwable instead.
                    adapter.set(v);
                } catch (Throwable e) {
                    adapter.setException(e);
                }
                return;
            }
            default: {
                List<?> list = (List<?>) v;
                MeetingListActivity activity = (MeetingListActivity) this.target;
                // Same screen steps as onFailure2, but with the empty-list texts; the list is
                // refreshed from the activity, not from v.
                activity.swipeRefresh.setRefreshing(false);
                activity.emptyTitle.setText("暂无会议");
                activity.emptyHint.setText("下拉刷新或点击上方按钮创建会议");
                activity.refreshMeetings();
                return;
            }
        }
    }

    @Override
    public void resetState()
    {
        ((VideoCodecRenderer)target).updateDroppedBufferCounters(0, 1);
    }

    @Override
    public void sendRedPacket(String authCode) {
        RedPacketRequest binding = (RedPacketRequest) this.target;
        GroupRedPacketSendActivity activity = binding.activity;
        BigDecimal totalAmount = binding.totalAmount;
        int totalCount = binding.totalCount;
        String greeting = binding.greeting;
        UserEntity user = binding.user;
        String remarks = binding.remarks;
        // Disabling first keeps further taps from starting another send while this one runs.
        activity.sendButton.setEnabled(false);
        activity.sendButton.setText(LocaleStrings.translate(activity, "common_processing"));
        String groupId = activity.groupId;
        // toPlainString avoids exponent form: new BigDecimal("1E+2") becomes "100".
        String amountStr = totalAmount.toPlainString();
        int redPacketType = activity.redPacketType;
        String exclusiveUserId = activity.exclusiveTargetId;
        String senderUid = user.getUser_uid();
        // These last values are stored on the activity before the request is sent.
        activity.lastAmount = amountStr;
        activity.lastCurrency = "USDT";
        activity.lastGreeting = greeting;
        activity.lastRemarks = remarks;
        // A new single-thread executor per call; shutdown after execute lets the queued task
        // finish and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new SendRedPacketTask(activity, groupId, amountStr, totalCount, redPacketType, exclusiveUserId, greeting, senderUid, remarks, authCode));
        executor.shutdown();
    }

    @Override
    public boolean canSelectItem(MenuBuilder menu) {
        ContextHolder controller = (ContextHolder)this.target;
        Window.Callback callback = controller.window.getCallback();
        if (callback != null) {
            // The callback is told the menu opened only when the window has one; true is returned
            // in every case.
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    public TaskHolderLibraryKinds(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a target of its own for the given kind.
     */
    public TaskHolderLibraryKinds(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                this.target = new AtomicInteger(0);
                return;
            case 11:
                TaskQueue taskRunner = TaskQueue.INSTANCE;
                TimeUnit timeUnit = TimeUnit.MINUTES;
                MaterialUtils.checkNotNullParameter(taskRunner, "taskRunner");
                MaterialUtils.checkNotNullParameter(timeUnit, "timeUnit");
                // The fields are filled one by one on the new object.
                this.target = new ScreenShareSession();
                ((ScreenShareSession) this.target).generation = timeUnit.toNanos(5L);
                ((ScreenShareSession) this.target).listeners = taskRunner.newQueue();
                // The task name is the client name followed by " ConnectionPool".
                CleanupTask cleanupTask = new CleanupTask((ScreenShareSession) this.target, MiscUtils2.appendTwoStrings(new StringBuilder(), Arrays2.clientName, " ConnectionPool"), 2);
                ((ScreenShareSession) this.target).status = cleanupTask;
                ((ScreenShareSession) this.target).connections = new ConcurrentLinkedQueue();
                return;
            case 19:
                this.target = new HashMap();
                return;
            case 21:
                this.target = new ByteBuffer2(10);
                return;
            case 27:
                this.target = new TimedBuffer(500L);
                return;
            default:
                MessageInfoSource descriptorSource;
                try {
                    // Loaded by reflection through the static getInstance method, so the class
                    // need not be present at build time.
                    descriptorSource = (MessageInfoSource) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance").invoke((java.lang.Object) null);
                } catch (Exception e) {
                    // Any failure, such as the class being absent, falls back to the empty holder.
                    descriptorSource = emptyHolder;
                }
                MessageInfoSource generatedSource = GeneratedInfoFactory.INSTANCE;
                // The generated factory is asked before the descriptor factory.
                MessageInfoSource[] sources = { generatedSource, descriptorSource };
                CompositeInfoSource composite = new CompositeInfoSource(sources);
                Charset utf8 = ProtoInternal.UTF_8;
                this.target = composite;
        }
    }

    public TaskHolderLibraryKinds(InputStream inputStream, AggregateState arrayPool) {
        kind = 22;
        this.target = new com.bumptech.glide.load.resource.bitmap.a(inputStream,
                arrayPool);
        ((com.bumptech.glide.load.resource.bitmap.a) this.target).mark(5242880);
    }

    public TaskHolderLibraryKinds(PooledObjectSource delegateFactory) {
        kind = 29;
        // get's default branch reads this recycler.
        this.target = new ObjectRecycler(delegateFactory);
    }

    public TaskHolderLibraryKinds(OptionsConfig config) {
        kind = 8;
        // A null config throws here, before target is set.
        MaterialUtils.checkNotNullParameter(config, "config");
        this.target = config;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 12: {
                Context context = (Context) ((ContextRef) this.target).value;
                KeyedOp first = new KeyedOp(28);
                KeyedOp second = new KeyedOp(27);
                return new ContextBoundFactory(context, 16, first, second);
            }
            case 14: {
                // Throws IllegalStateException while setTargetOnce has not yet run.
                javax.inject.Provider provider = (Provider3) this.target;
                if (provider == null) {
                    throw new IllegalStateException();
                }
                return provider.get();
            }
            default: {
                Object delegate;
                ObjectRecycler recycler = (ObjectRecycler) this.target;
                // A capacity of 0 turns pooling off: every call makes a new object with the no-op
                // handle, which nothing pools.
                if (recycler.maxCapacityPerThread == 0) {
                    delegate = recycler.objectFactory.newObject(ObjectRecycler.NOOP_HANDLE);
                } else {
                    LocalHandlePool threadSafeHolder = (LocalHandlePool) recycler.threadLocalPool.current();
                    HandleQueue pooledHandles = threadSafeHolder.pooledHandles;
                    TrackedHandle val = null;
                    TrackedHandle claimed;
                    if (pooledHandles == null) {
                        claimed = null;
                    } else {
                        // The local batch is refilled from the shared queue only when empty, up to
                        // chunkSize handles at a time.
                        if (threadSafeHolder.batch.isEmpty()) {
                            pooledHandles.drain(threadSafeHolder, threadSafeHolder.chunkSize);
                        }
                        claimed = (TrackedHandle) threadSafeHolder.batch.pollFirst();
                        if (claimed != null) {
                            // A claimed handle has its state reset to 0 before its object is
                            // handed out again.
                            TrackedHandle.STATE_UPDATER.lazySet(claimed, 0);
                        }
                    }

                    if (claimed == null) {
                        // Only every ratioInterval-th miss gets a pooled handle.
                        if (++threadSafeHolder.ratioCounter >= threadSafeHolder.ratioInterval) {
                            // With ratioInterval 8 and the counter at 0, the next seven misses get
                            // no-op handles and the eighth gets a tracked one, putting the counter
                            // back to 0.
                            threadSafeHolder.ratioCounter = 0;
                            val = new TrackedHandle(threadSafeHolder);
                        }

                        if (val != null) {
                            delegate = recycler.objectFactory.newObject(val);
                            // Binding the object to its handle lets a later claim return the same
                            // object.
                            val.boundObject = delegate;
                        } else {
                            delegate = recycler.objectFactory.newObject(ObjectRecycler.NOOP_HANDLE);
                        }
                    } else {
                        delegate = claimed.boundObject;
                    }
                }
                return delegate;
            }
        }
    }
}
