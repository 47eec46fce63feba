/*
 * Presents a chunked stream manifest as a media period. The constructor turns each manifest stream
 * element into a TrackGroupInfo of rewritten format entries. selectTracks creates, keeps or
 * releases ChunkStream objects per selection slot, and buffering and loading queries go through a
 * MergedSampleStream that is rebuilt on every selection. Seek, discard and seek adjustment walk
 * the current sampleStreams array directly. prepare stores the PeriodCallback that
 * onContinueLoadingRequested later forwards to, so it has to run first.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class ChunkedMediaPeriod
    implements MediaPeriodSource, LoaderCallback {

  /**
   * Replaced on each selectTracks call so that it wraps the same streams held in sampleStreams;
   * until the first selection it is built over two empty lists.
   */
  public MergedSampleStream compositeLoader;
  public ChunkStream[] sampleStreams;
  public StreamManifest manifest;
  public final LoaderFactory playerId;
  public final DrmSessionManagerBase compositeSequenceableLoader;
  public final ErrorThrower chunkSource;
  public final TransferMonitor transferListener;
  public final ListenerNotifier loadErrorHandlingPolicy;
  public final ConnectivityMonitorHolder dependencies;
  public final ChattingContext drmEventDispatcher;
  public final ContactResultHandler allocator;
  public final CameraSessionResult eventDispatcher;
  public final ApiClientInfo drmSessionManager;
  public final TrackGroupSet trackGroups;
  public PeriodCallback callback;

  public ChunkedMediaPeriod(
          StreamManifest manifest,
          ConnectivityMonitorHolder dependencies,
          TransferMonitor transferListener,
          LoaderFactory playerId,
          ContactResultHandler allocator,
          DrmSessionManagerBase compositeSequenceableLoaderFactory,
          ListenerNotifier loadErrorHandlingPolicy,
          CameraSessionResult eventDispatcher,
          ApiClientInfo drmSessionManager,
          ErrorThrower chunkSource,
          ChattingContext drmEventDispatcher) {
    this.manifest = manifest;
    this.dependencies = dependencies;
    this.transferListener = transferListener;
    this.chunkSource = chunkSource;
    this.allocator = allocator;
    this.compositeSequenceableLoader = compositeSequenceableLoaderFactory;
    this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
    this.eventDispatcher = eventDispatcher;
    this.drmSessionManager = drmSessionManager;
    this.drmEventDispatcher = drmEventDispatcher;
    this.playerId = playerId;
    // One track group per manifest stream element, in element order; selectTracks later maps a
    // selection back to its element through trackGroups.indexOf.
    TrackGroupInfo[] trackGroups = new TrackGroupInfo[manifest.streamElements.length];

    for (int i = 0; i < manifest.streamElements.length; i++) {
      androidx.media3.common.b[] manifestFormats = manifest.streamElements[i].formats;
      androidx.media3.common.b[] exposedFormats = new androidx.media3.common.b[manifestFormats.length];

      for (int j = 0; j < manifestFormats.length; j++) {
        androidx.media3.common.b manifestFormat = manifestFormats[j];
        // Each entry is rebuilt from its builder with the crypto type that
        // compositeSequenceableLoader reports for it.
        MediaFormatBuilder formatBuilder = manifestFormat.a();
        formatBuilder.cryptoType = compositeSequenceableLoaderFactory.getCryptoType(manifestFormat);
        androidx.media3.common.b format = new androidx.media3.common.b(formatBuilder);
        // The entry is rewritten a second time only when dependencies.registered is set and the
        // VariantFactory in dependencies.extra supports it. That rewrite gives it the normalized
        // application/x-media3-cues type and the factory's subtitle kind.
        if (dependencies.registered && ((VariantFactory) dependencies.extra).supportsFormat(format)) {
          formatBuilder = format.a();
          formatBuilder.sampleMimeType = MimeTypeUtils.normalize("application/x-media3-cues");
          formatBuilder.subtitleKind = ((VariantFactory) dependencies.extra).getSubtitleKind(format);
          // The codecs string joins the entry's m value with a space and j when j is non-null: for
          // m "a" and j "b" it is "a b", and for j null it is just "a".
          formatBuilder.codecs = format.m + "" + (format.j != null ? " " + format.j : "");
          formatBuilder.subsampleOffsetUs = Long.MAX_VALUE;
          format = new androidx.media3.common.b(formatBuilder);
        }
        exposedFormats[j] = format;
      }
      trackGroups[i] = new TrackGroupInfo(Integer.toString(i), exposedFormats);
    }
    this.trackGroups = new TrackGroupSet(trackGroups);
    sampleStreams = new ChunkStream[0];
    playerId.getClass();
    compositeLoader =
            new MergedSampleStream(
                    ImmutableList.of(), ImmutableList.of());
  }

  /**
   * Only the first stream whose trackType is 2 may adjust the position, through its chunk source;
   * with no such stream, including before any selection, positionUs comes back unchanged.
   */
  @Override
  public long getAdjustedSeekPositionUs(long positionUs, SeekOptions seekParameters) {
    for (final ChunkStream sampleStream : sampleStreams) {
      if (sampleStream.trackType == 2) {
        return sampleStream.chunkSource.adjustSeekPosition(positionUs, seekParameters);
      }
    }
    return positionUs;
  }

  @Override
  public long selectTracks(
          TrackSelection2[] selections,
          boolean[] mayRetainStreamFlags,
          SampleStream[] streams,
          boolean[] streamResetFlags,
          long positionUs) {
    List<ChunkStream> newSampleStreams =
            new ArrayList<>();
    for (int i = 0; i < selections.length; i++) {
      if (streams[i] != null) {
        ChunkStream stream = (ChunkStream) streams[i];
        TrackSelection2 selection = selections[i];
        // A stream is released when its slot lost its selection or may not be kept. Otherwise it
        // stays, and its chunk source, cast to DefaultChunkSource, is pointed at the new
        // selection.
        if (selection == null || !mayRetainStreamFlags[i]) {
          stream.release(null);
          streams[i] = null;
        } else {
          DefaultChunkSource chunkSource = (DefaultChunkSource) stream.chunkSource;
          chunkSource.trackSelection = selection;
          newSampleStreams.add(stream);
        }
      }
      // Also reached right after a release above, so a slot whose stream could not be kept but
      // still has a selection gets a fresh stream in the same pass.
      if (streams[i] == null) {
        TrackSelection2 selection = selections[i];
        if (selection != null) {
          final int groupIndex = trackGroups.indexOf(selection.getTrackGroup());
          final StreamManifest manifest = this.manifest;
          final ConnectivityMonitorHolder dependencies = this.dependencies;
          final ChatListener chatListener = (ChatListener) dependencies.payload;
          final TransferDataSource dataSource = chatListener.createDataSource();
          if (transferListener != null) {
            dataSource.addTransferListener(transferListener);
          }
          final VariantFactory manifestLoaderErrorThrower = (VariantFactory) dependencies.extra;
          final boolean enableEventMessageTrack = dependencies.registered;
          final DefaultChunkSource chunkSource =
                  new DefaultChunkSource(
                          this.chunkSource,
                          manifest,
                          groupIndex,
                          selection,
                          dataSource,
                          allocator,
                          manifestLoaderErrorThrower,
                          enableEventMessageTrack);
          // The chosen element's trackType is the first ChunkStream argument; this period, a
          // LoaderCallback, is passed among the others.
          int adaptationSetIndex = manifest.streamElements[groupIndex].trackType;
          ChunkStream sampleStream =
                  new ChunkStream(
                          adaptationSetIndex,
                          null,
                          null,
                          chunkSource,
                          this,
                          drmEventDispatcher,
                          positionUs,
                          compositeSequenceableLoader,
                          loadErrorHandlingPolicy,
                          eventDispatcher,
                          drmSessionManager);
          newSampleStreams.add(sampleStream);
          streams[i] = sampleStream;
          // Reset flags are raised only for newly created streams; retained and released slots
          // keep whatever the caller passed in.
          streamResetFlags[i] = true;
        }
      }
    }
    // The array and the merged loader are replaced together, so queries and seeks see the same set
    // of streams; the requested position is returned unchanged.
    sampleStreams = newSampleStreams.toArray(new ChunkStream[newSampleStreams.size()]);
    AbstractList periodLoadStarts =
            com.google.common.collect.q0.i(
                    newSampleStreams,
                    new MappingFunction(2));
    playerId.getClass();
    compositeLoader = new MergedSampleStream(newSampleStreams, periodLoadStarts);
    return positionUs;
  }

  @Override
  public long getBufferedPositionUs() {
    return compositeLoader.getBufferedPositionUs();
  }

  @Override
  public long seekToUs(long positionUs) {
    for (ChunkStream stream : sampleStreams) {
      stream.seekTo(positionUs);
    }
    return positionUs;
  }

  @Override
  public long readDiscontinuity() {
    // Returns the same constant, Long.MIN_VALUE + 1, on every call, whatever the streams' state.
    return -9223372036854775807L;
  }

  @Override
  public void onContinueLoadingRequested(SequenceLoader source) {
    // Forwards to the callback stored by prepare, passing this period instead of the source;
    // before prepare, the getClass() call throws a NullPointerException.
    final LoaderCallback callback = this.callback;
    callback.getClass();
    callback.onContinueLoadingRequested(this);
  }

  @Override
  public void maybeThrowPrepareError()  {
    chunkSource.maybeThrowError();
  }

  @Override
  public boolean isLoading() {
    return compositeLoader.isLoading();
  }

  @Override
  public void discardBuffer(long positionUs) {
    for (final ChunkStream sampleStream : sampleStreams) {
      sampleStream.discardBuffer(positionUs);
    }
  }

  @Override
  public void prepare(PeriodCallback callback, long positionUs) {
    // No loading happens here. The callback is kept for onContinueLoadingRequested and told at
    // once that the period is prepared, since the track groups were built in the constructor;
    // positionUs is ignored.
    this.callback = callback;
    callback.onPrepared(this);
  }

  @Override
  public TrackGroupSet getTrackGroups() {
    return this.trackGroups;
  }

  @Override
  public boolean continueLoading(LoadingState loadingInfo) {
    return compositeLoader.continueLoading(loadingInfo);
  }

  @Override
  public long getNextLoadPositionUs() {
    return compositeLoader.getNextLoadPositionUs();
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    compositeLoader.reevaluateBuffer(positionUs);
  }
}
