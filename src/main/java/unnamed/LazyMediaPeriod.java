/*
 * Stands in for a MediaPeriod that is created later. prepareInternal builds the real period from
 * mediaSourceFactory, and almost every MediaPeriod call is then forwarded to it. Preparation
 * begins from whichever of prepare and prepareInternal runs second, so either order works. The
 * real period reports back through this object, which passes itself up to the stored callback. A
 * pending seek can replace the start position until tracks are selected.
 */
package unnamed;

public final class LazyMediaPeriod implements MediaPeriod, MediaPeriodCallback {
    public final ChattingContext allocator;
    public MediaPeriodCallback callback;
    public final ErrorListener2 mediaPeriodId;
    public MediaSourceFactory mediaSourceFactory;
    public MediaPeriod period;
    public final long startPositionUs;
    public boolean prepared;
    /**
     * Long.MIN_VALUE + 1 marks "no pending seek". Every reader falls back to startPositionUs when
     * it sees this value.
     */
    public long pendingSeekUs = -9223372036854775807L;

    public LazyMediaPeriod(ErrorListener2 errorListener2, ChattingContext chattingContext, long startPositionUs) {
        this.mediaPeriodId = errorListener2;
        this.allocator = chattingContext;
        this.startPositionUs = startPositionUs;
    }

    @Override // unnamed.MediaPeriod
    public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        MediaPeriod mediaPeriod = this.period;
        int i = ArrayUtils.guard;
        return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    @Override // unnamed.SequenceableLoaderCallback
    public final void onContinueLoadingRequested(SequenceableLoader sequenceableLoader) {
        MediaPeriodCallback mediaPeriodCallback = this.callback;
        int i = ArrayUtils.guard;
        mediaPeriodCallback.onContinueLoadingRequested(this);
    }

    @Override // unnamed.SequenceableLoader
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        MediaPeriod mediaPeriod = this.period;
        return mediaPeriod != null && mediaPeriod.continueLoading(loadingInfo);
    }

    @Override // unnamed.MediaPeriod
    public final void discardBuffer(long positionUs) {
        MediaPeriod mediaPeriod = this.period;
        int i = ArrayUtils.guard;
        mediaPeriod.discardBuffer(positionUs);
    }

    @Override // unnamed.SequenceableLoader
    public final long getBufferedPositionUs() {
        MediaPeriod mediaPeriod = this.period;
        int i = ArrayUtils.guard;
        return mediaPeriod.getBufferedPositionUs();
    }

    @Override // unnamed.MediaPeriod
    public final long getBufferedPositionUsNow() {
        MediaPeriod mediaPeriod = this.period;
        int i = ArrayUtils.guard;
        return mediaPeriod.getBufferedPositionUsNow();
    }

    @Override // unnamed.SequenceableLoader
    public final long getNextLoadPositionUs() {
        MediaPeriod mediaPeriod = this.period;
        int i = ArrayUtils.guard;
        return mediaPeriod.getNextLoadPositionUs();
    }

    @Override // unnamed.MediaPeriod
    public final TrackGroupArray getTrackGroups() {
        MediaPeriod mediaPeriod = this.period;
        int i = ArrayUtils.guard;
        return mediaPeriod.getTrackGroups();
    }

    @Override // unnamed.SequenceableLoader
    public final boolean isLoading() {
        MediaPeriod mediaPeriod = this.period;
        return mediaPeriod != null && mediaPeriod.isLoading();
    }

    @Override // unnamed.MediaPeriod
    public final void maybeThrowPrepareError() {
        // Until the real period exists, errors come from the factory that will create it.
        MediaPeriod mediaPeriod = this.period;
        if (mediaPeriod != null) {
            mediaPeriod.maybeThrowPrepareError();
            return;
        }
        MediaSourceFactory mediaSourceFactory = this.mediaSourceFactory;
        if (mediaSourceFactory != null) {
            mediaSourceFactory.maybeThrowError();
        }
    }

    @Override // unnamed.MediaPeriodCallback
    public final void onPrepared(MediaPeriod mediaPeriod) {
        MediaPeriodCallback mediaPeriodCallback = this.callback;
        int i = ArrayUtils.guard;
        mediaPeriodCallback.onPrepared(this);
    }

    /**
     * Creates the real period at the pending seek position, or at the start position if there is
     * none. The getClass() call makes a missing factory fail at once. The new period is prepared
     * here only if prepare() already supplied a callback; otherwise prepare() will do it later.
     */
    public final void prepareInternal(ErrorListener2 errorListener2) {
        long positionUs = this.pendingSeekUs;
        if (positionUs == -9223372036854775807L) {
            positionUs = this.startPositionUs;
        }
        MediaSourceFactory mediaSourceFactory = this.mediaSourceFactory;
        mediaSourceFactory.getClass();
        MediaPeriod createPeriod = mediaSourceFactory.createPeriod(errorListener2, this.allocator, positionUs);
        this.period = createPeriod;
        if (this.callback != null) {
            createPeriod.prepare(this, positionUs);
        }
    }

    @Override // unnamed.MediaPeriod
    public final void prepare(MediaPeriodCallback mediaPeriodCallback, long positionUs) {
        // The callback is stored first, so that if the period does not exist yet, prepareInternal
        // can prepare it once it is created.
        this.callback = mediaPeriodCallback;
        MediaPeriod mediaPeriod = this.period;
        if (mediaPeriod != null) {
            long seekUs = this.pendingSeekUs;
            if (seekUs == -9223372036854775807L) {
                seekUs = this.startPositionUs;
            }
            mediaPeriod.prepare(this, seekUs);
        }
    }

    @Override // unnamed.SequenceableLoader
    public final void reevaluateBuffer(long positionUs) {
        MediaPeriod mediaPeriod = this.period;
        int i = ArrayUtils.guard;
        mediaPeriod.reevaluateBuffer(positionUs);
    }

    @Override // unnamed.MediaPeriod
    public final long seekToUs(long positionUs) {
        MediaPeriod mediaPeriod = this.period;
        int i = ArrayUtils.guard;
        return mediaPeriod.seekToUs(positionUs);
    }

    @Override // unnamed.MediaPeriod
    public final long selectTracks(TrackSelection2[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        long seekUs = this.pendingSeekUs;
        if (seekUs != -9223372036854775807L && positionUs == this.startPositionUs) {
            positionUs = seekUs;
        }
        this.pendingSeekUs = -9223372036854775807L;
        MediaPeriod mediaPeriod = this.period;
        int i = ArrayUtils.guard;
        return mediaPeriod.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
    }
}
