/*
 * Chooses the HLS segments or parts to load next for a set of variant playlists and creates
 * encryption-key chunks. The constructor prepares two data sources, a TrackGroup over
 * playlistFormats and an initial track selection. getMediaChunkIterators then reads each selected
 * track's PlaylistTracker snapshot and calls getSegmentAndPartPosition to find where loading
 * continues. Positions are pairs of media sequence number and part index, with -1 meaning a whole
 * segment, and findSegment and getChunkCacheState read the same pairs against a snapshot.
 */
package unnamed;

import android.net.Uri;
import android.util.Pair;

import androidx.media3.exoplayer.source.BehindLiveWindowException;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HlsChunkSource {
    public final ChunkExtractorFactory extractorFactory;
    public final PlaylistTracker playlistTracker;
    public final Uri[] playlistUris;
    public final androidx.media3.common.b[] playlistFormats;
    public final TransferDataSource mediaDataSourceFactory;
    public final TransferDataSource playlistDataSourceFactory;
    public final ImeControllerBase timestampAdjusterProvider;
    public final List muxedCaptionFormats;
    public final SessionResult transferListener;
    public final ContactResultHandler cmcdConfiguration;
    public boolean isTimestampMaster;
    public long playlistStartTimeUs = -9223372036854775807L;
    public byte[] encryptionKey;
    public Uri playlistUri;
    public boolean useChunkStartTime;
    public boolean isEndOfStream;
    public long durationUs = -9223372036854775807L;
    public BehindLiveWindowException behindLiveWindowException;
    public final TrackGroup trackGroup;
    public TrackSelection2 trackSelection;
    public final androidx.media3.exoplayer.hls.a encryptionKeyCache = new androidx.media3.exoplayer.hls.a();

    public HlsChunkSource(ChunkExtractorFactory extractorFactory, PlaylistTracker playlistTracker, Uri[] playlistUris, androidx.media3.common.b[] playlistFormats, HeadersBuilder dataSourceFactory, TransferObserver transferObserver, ImeControllerBase timestampAdjusterProvider, List muxedCaptionFormats, SessionResult transferListener, ContactResultHandler cmcdConfiguration) {
        this.extractorFactory = extractorFactory;
        this.playlistTracker = playlistTracker;
        this.playlistUris = playlistUris;
        this.playlistFormats = playlistFormats;
        this.timestampAdjusterProvider = timestampAdjusterProvider;
        this.muxedCaptionFormats = muxedCaptionFormats;
        this.transferListener = transferListener;
        this.cmcdConfiguration = cmcdConfiguration;
        this.encryptionKey = ArrayUtils.EMPTY_BYTE_ARRAY;
        // Both data sources come from the same delegate, but only the playlist one gets
        // transferObserver, so media and key loads are not reported to it.
        this.playlistDataSourceFactory = ((ChatListener) dataSourceFactory.delegate).createDataSource();
        if (transferObserver != null) {
            this.playlistDataSourceFactory.addTransferListener(transferObserver);
        }
        this.mediaDataSourceFactory = ((ChatListener) dataSourceFactory.delegate).createDataSource();
        this.trackGroup = new TrackGroup("", playlistFormats);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < playlistUris.length; i++) {
            // Only formats whose f flags lack bit 16384 enter the initial selection, which starts
            // on the format at initialTrackIndices[0].
            if ((playlistFormats[i].f & 16384) == 0) {
                arrayList.add(Integer.valueOf(i));
            }
        }
        int[] initialTrackIndices = com.google.common.primitives.a.g(arrayList);
        InitialTrackSelection initialSelection = new InitialTrackSelection(this.trackGroup, initialTrackIndices);
        initialSelection.selectedIndex = initialSelection.indexOf(this.trackGroup.formats[initialTrackIndices[0]]);
        this.trackSelection = initialSelection;
    }

    /**
     * Maps a (sequence, part) pair to a holder via its offset from mediaSequence. An offset equal
     * to segments.size() points into trailingParts, with part -1 read as 0. A part index past a
     * segment's parts rolls over, at sequence + 1, to the next whole segment, or to trailing part
     * 0 after the last segment. Null means nothing is there yet. Example: mediaSequence 100 with
     * three segments and (103, -1) gives trailing part 0 if one exists.
     */
    public static SegmentBaseHolder findSegment(MediaPlaylist playlist, long sequence, int partIndex) {
        int segmentIndex = (int) (sequence - playlist.mediaSequence);
        List list = playlist.trailingParts;
        if (segmentIndex == playlist.segments.size()) {
            if (partIndex == -1) {
                partIndex = 0;
            }
            if (partIndex < list.size()) {
                return new SegmentBaseHolder((SegmentBase) list.get(partIndex), sequence, partIndex);
            }
            return null;
        }
        Segment segment = (Segment) playlist.segments.get(segmentIndex);
        if (partIndex == -1) {
            return new SegmentBaseHolder(segment, sequence, -1);
        }
        if (partIndex < segment.parts.size()) {
            return new SegmentBaseHolder((SegmentBase) segment.parts.get(partIndex), sequence, partIndex);
        }
        int nextSegmentIndex = segmentIndex + 1;
        if (nextSegmentIndex < playlist.segments.size()) {
            return new SegmentBaseHolder((SegmentBase) playlist.segments.get(nextSegmentIndex), sequence + 1, -1);
        } else if (!list.isEmpty()) {
            return new SegmentBaseHolder((SegmentBase) list.get(0), sequence + 1, 0);
        } else {
            return null;
        }
    }

    /**
     * Returns the (media sequence, part index) pair of the next load.
     */
    public final Pair getSegmentAndPartPosition(SegmentChunk previousChunk, boolean trackChanged, MediaPlaylist playlist, long playlistOffsetUs, long positionUs) {
        long nextIndex;
        if (previousChunk != null && !trackChanged) {
            long chunkIndex = previousChunk.chunkIndex;
            int partIndex = previousChunk.partIndex;
            // An unfinished previous chunk on the same track is retried at its exact position.
            if (!previousChunk.loadCompleted) {
                return new Pair(Long.valueOf(chunkIndex), Integer.valueOf(partIndex));
            }
            // A finished part moves to the next part of the same sequence, even past the segment's
            // part count, which findSegment rolls over. A finished whole segment defers to
            // getNextChunkIndex.
            nextIndex = partIndex != -1 ? chunkIndex : previousChunk.getNextChunkIndex();
            if (partIndex != -1) {
                partIndex++;
            }
            return new Pair(Long.valueOf(nextIndex), Integer.valueOf(partIndex));
        }
        long playlistEndUs = playlist.durationUs + playlistOffsetUs;
        // Reached only with no previous chunk or on a track switch. Then, unless useChunkStartTime
        // is set, the previous chunk's start time replaces positionUs.
        if (previousChunk != null && !this.useChunkStartTime) {
            positionUs = previousChunk.startTimeUs;
        }
        // For a playlist without an end tag, a position at or past its end asks for the segment
        // after the last listed one. For example, mediaSequence 50 with 4 segments gives (54, -1).
        if (!playlist.hasEndTag && positionUs >= playlistEndUs) {
            return new Pair(Long.valueOf(playlist.mediaSequence + playlist.segments.size()), -1);
        }
        long targetPositionInPlaylistUs = positionUs - playlistOffsetUs;
        List list = playlist.segments;
        Long targetValue = Long.valueOf(targetPositionInPlaylistUs);
        PlaylistTracker tracker = this.playlistTracker;
        boolean exclusive = true;
        // The search's third argument is true unless the tracker has independentSegments and a
        // previous chunk exists.
        if (!tracker.independentSegments || previousChunk == null) {
            exclusive = false;
        }
        int segmentIndexInPlaylist = ArrayUtils.binarySearchFloor(list, targetValue, exclusive ^ true);
        long sequence = segmentIndexInPlaylist + playlist.mediaSequence;
        if (segmentIndexInPlaylist >= 0) {
            Segment segment = (Segment) playlist.segments.get(segmentIndexInPlaylist);
            // A target beyond the found segment's end falls in trailingParts, which carry the next
            // sequence number, hence the +1 below.
            List parts = targetPositionInPlaylistUs < segment.relativeStartTimeUs + segment.durationUs ? segment.parts : playlist.trailingParts;
            for (int i = 0; i < parts.size(); i++) {
                Part part = (Part) parts.get(i);
                // Only the first part covering the target counts, and if it isn't independent the
                // whole segment is used. Example: with parts of 2000000 us starting at 0, a target
                // of 3000000 gives part 1.
                if (targetPositionInPlaylistUs < part.relativeStartTimeUs + part.durationUs) {
                    if (part.isIndependent) {
                        nextIndex = (parts == playlist.trailingParts ? 1 : 0) + sequence;
                        return new Pair(Long.valueOf(nextIndex), Integer.valueOf(i));
                    }
                    break;
                }
            }
        }
        // A negative search index also lands here, yielding a sequence below mediaSequence.
        return new Pair(Long.valueOf(sequence), -1);
    }

    /**
     * Builds one iterator per selected track, listing segments and parts from the computed
     * position to the end of that track's snapshot.
     */
    public final MediaChunkIterator[] getMediaChunkIterators(SegmentChunk previousChunk, long positionUs) {
        int previousTrackIndex;
        PlaylistChunkIterator chunkIterator;
        if (previousChunk == null) {
            previousTrackIndex = -1;
        } else {
            previousTrackIndex = this.trackGroup.indexOf(previousChunk.trackFormat);
        }
        int length = this.trackSelection.length();
        MediaChunkIterator[] mediaChunkIteratorArr = new MediaChunkIterator[length];
        for (int i = 0; i < length; i++) {
            int indexInTrackGroup = this.trackSelection.getIndexInTrackGroup(i);
            Uri uri = this.playlistUris[indexInTrackGroup];
            PlaylistTracker tracker = this.playlistTracker;
            // Invalid snapshots still get an entry, MediaChunkIterator.EMPTY, which keeps the
            // array aligned with selection indices.
            if (!tracker.isSnapshotValid(uri)) {
                mediaChunkIteratorArr[i] = MediaChunkIterator.EMPTY;
            } else {
                MediaPlaylist playlist = tracker.getPlaylistSnapshot(false, uri);
                playlist.getClass();
                long playlistOffsetUs = playlist.startTimeUs - tracker.initialStartTimeUs;
                // A track other than the previous chunk's counts as a switch, so the position is
                // searched by time.
                Pair segmentAndPartPosition = getSegmentAndPartPosition(previousChunk, indexInTrackGroup != previousTrackIndex, playlist, playlistOffsetUs, positionUs);
                long longValue = ((Long) segmentAndPartPosition.first).longValue();
                int intValue = ((Integer) segmentAndPartPosition.second).intValue();
                long mediaSequence = playlist.mediaSequence;
                List trailingParts = playlist.trailingParts;
                List segments = playlist.segments;
                int segmentIndex = (int) (longValue - mediaSequence);
                // Offsets below zero or past segments.size() give an empty list, and an offset of
                // exactly size leaves only trailing parts.
                if (segmentIndex >= 0 && segments.size() >= segmentIndex) {
                    ArrayList arrayList = new ArrayList();
                    if (segmentIndex < segments.size()) {
                        if (intValue != -1) {
                            Segment segment = (Segment) segments.get(segmentIndex);
                            // Part 0 adds the whole segment, a later in-range part adds its
                            // remaining parts, and an out-of-range part adds nothing from that
                            // segment.
                            if (intValue == 0) {
                                arrayList.add(segment);
                            } else if (intValue < segment.parts.size()) {
                                List parts = segment.parts;
                                arrayList.addAll(parts.subList(intValue, parts.size()));
                            }
                            segmentIndex++;
                        }
                        // Reset so that trailing parts are listed from their start once full
                        // segments were added.
                        intValue = 0;
                        arrayList.addAll(segments.subList(segmentIndex, segments.size()));
                    }
                    // Trailing parts are listed only when partTargetDurationUs isn't
                    // -9223372036854775807L, with a leftover -1 read as part 0.
                    if (playlist.partTargetDurationUs != -9223372036854775807L) {
                        if (intValue == -1) {
                            intValue = 0;
                        }
                        if (intValue < trailingParts.size()) {
                            arrayList.addAll(trailingParts.subList(intValue, trailingParts.size()));
                        }
                    }
                    chunkIterator = new PlaylistChunkIterator(playlistOffsetUs, Collections.unmodifiableList(arrayList));
                } else {
                    chunkIterator = new PlaylistChunkIterator(playlistOffsetUs, ImmutableList.of());
                }
                mediaChunkIteratorArr[i] = chunkIterator;
            }
        }
        return mediaChunkIteratorArr;
    }

    /**
     * Compares a chunk with the current snapshot. Whole-segment chunks and chunks before the
     * window give 1, a preload part gives 0, and a part whose resolved URL matches the chunk's URI
     * gives 1. A changed URL or a part index no longer present gives 2.
     */
    public final int getChunkCacheState(SegmentChunk chunk) {
        List list;
        if (chunk.partIndex == -1) {
            return 1;
        }
        int trackIndex = this.trackGroup.indexOf(chunk.trackFormat);
        Uri uri = this.playlistUris[trackIndex];
        PlaylistTracker tracker = this.playlistTracker;
        MediaPlaylist playlist = tracker.getPlaylistSnapshot(false, uri);
        playlist.getClass();
        List segments = playlist.segments;
        int segmentIndex = (int) (chunk.chunkIndex - playlist.mediaSequence);
        if (segmentIndex < 0) {
            return 1;
        }
        if (segmentIndex < segments.size()) {
            list = ((Segment) segments.get(segmentIndex)).parts;
        } else {
            list = playlist.trailingParts;
        }
        int partIndex = chunk.partIndex;
        if (partIndex < list.size()) {
            Part part = (Part) list.get(partIndex);
            if (part.isPreload) {
                return 0;
            }
            Uri partUri = Uri.parse(UriUtils.resolve(playlist.baseUri, part.url));
            Uri chunkUri = chunk.dataSpec.uri;
            if (!ArrayUtils.areEqual(partUri, chunkUri)) {
                return 2;
            }
            return 1;
        }
        return 2;
    }

    /**
     * Returns null when keyUri is null or already cached. Otherwise it builds a key chunk over
     * keyUri using the media data source, the selected track's format and the current selection
     * reason and data.
     */
    public final EncryptionKeyChunk createEncryptionKeyChunk(Uri keyUri, int selectedTrackIndex, boolean isInitSegment, RequestDataBuilder requestDataBuilder) {
        if (keyUri == null) {
            return null;
        }
        androidx.media3.exoplayer.hls.a keyCache = this.encryptionKeyCache;
        byte[] cachedKey = (byte[]) keyCache.a.remove(keyUri);
        if (cachedKey != null) {
            // 已缓存的密钥放回缓存，不再创建请求
            keyCache.a.put(keyUri, cachedKey);
            return null;
        }
        Map map = Collections.EMPTY_MAP;
        DataRequest dataRequest = new DataRequest(keyUri, 0L, 1, null, map, 0L, -1L, null, 1);
        if (requestDataBuilder != null) {
            // Init-segment requests are tagged objectType "i" before the builder rewrites the
            // request.
            if (isInitSegment) {
                requestDataBuilder.objectType = "i";
            }
            dataRequest = requestDataBuilder.build().applyTo(dataRequest);
        }
        androidx.media3.common.b format = this.playlistFormats[selectedTrackIndex];
        int selectionReason = this.trackSelection.getSelectionReason();
        Object selectionData = this.trackSelection.getSelectionData();
        byte[] key = this.encryptionKey;
        TransferDataSource dataSource = this.mediaDataSourceFactory;
        EncryptionKeyChunk keyChunk = new EncryptionKeyChunk(dataSource, dataRequest, 3, format, selectionReason, selectionData, -9223372036854775807L, -9223372036854775807L);
        // A null encryptionKey becomes an empty array, so keyData is never null.
        keyChunk.keyData = key == null ? ArrayUtils.EMPTY_BYTE_ARRAY : key;
        return keyChunk;
    }
}
