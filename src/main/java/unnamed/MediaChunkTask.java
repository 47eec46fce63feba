/*
 * Abstract base for a loadable chunk of media: it keeps the request spec, track type, format,
 * selection reason and data, and start and end times, and wraps the given source in a
 * CountingDataSource.
 */
package unnamed;

public abstract class MediaChunkTask implements LoadableTask {
    public final CountingDataSource dataSource;
    public final ChunkDataSpec dataSpec;
    public final int trackType;
    public final androidx.media3.common.b trackFormat;
    public final int trackSelectionReason;
    public final Object trackSelectionData;
    public final long startTimeUs;
    public final long endTimeUs;
    public final long chunkUid;

    public MediaChunkTask(TransferDataSource transferDataSource, ChunkDataSpec dataSpec2, int i, androidx.media3.common.b bVar, int i2, Object obj, long j, long j2) {
        this.dataSource = new CountingDataSource(transferDataSource);
        this.dataSpec = dataSpec2;
        this.trackType = i;
        this.trackFormat = bVar;
        this.trackSelectionReason = i2;
        this.trackSelectionData = obj;
        this.startTimeUs = j;
        this.endTimeUs = j2;
        // Each new task takes the next value of the shared counter as its id.
        this.chunkUid = LoadEvents.idCounter.getAndIncrement();
    }
}
