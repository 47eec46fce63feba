/*
 * Media3 renderer that reads metadata samples, decodes them, and hands each result to the player
 * at its presentation time. While nothing is pending, render reads one sample, decodes it with the
 * factory's decoder, and flattens any nested wrapped metadata. The result is held as
 * pendingMetadata until playback reaches it. Dispatch goes through the output Handler when a
 * looper was given and runs directly otherwise. dispatchMetadata merges the entries into the
 * player's media metadata and queues listener events. onStreamChanged and onReset manage the
 * stream offset that turns sample times into presentation times.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.media3.common.Metadata;

import java.util.ArrayList;

public final class MetadataRenderer extends AbstractRenderer implements Handler.Callback {

    public final ConfigImpl decoderFactory;
    public final PlayerComponent output;
    public final Handler outputHandler;
    public final SampleBuffer decoderInputBuffer;
    public MetadataParser decoder;
    /**
     * Stream offset in microseconds, subtracted from sample times; the Long.MIN_VALUE + 1 sentinel
     * means no stream is set.
     */
    public long pendingMetadataTimestampMs;
    public Metadata pendingMetadata;
    public long subsampleOffsetUs;
    public boolean inputStreamEnded;
    public boolean outputStreamEnded;

    public MetadataRenderer(PlayerComponent output, Looper outputLooper) {
        super(5);
        this.output = output;
        // Without a looper there is no handler, and metadata is dispatched on the rendering
        // thread.
        outputHandler = outputLooper == null ? null : new Handler(outputLooper, this);
        this.decoderFactory = ConfigImpl.DEFAULT;
        decoderInputBuffer = new SampleBuffer(1);
        pendingMetadataTimestampMs = -9223372036854775807L;
    }

    @Override
    public final int supportsFormat(androidx.media3.common.b format) {
        if (decoderFactory.supportsFormat(format)) {
            // Supported formats get a nonzero capability, and its value depends on whether the
            // format's J field is zero.
            return AbstractRenderer.createCapabilities(format.J == 0 ? 4 : 2, 0, 0, 0);
        }
        return AbstractRenderer.createCapabilities(0, 0, 0, 0);
    }

    @Override
    public final String getName() {
        return "MetadataRenderer";
    }

    /**
     * 解码包装在条目中的元数据，并将得到的条目追加到列表中
     */
    public final void decodeMetadata(Metadata metadata, ArrayList decodedEntries) {
        for (int i = 0; i < metadata.a.length; i++) {
            androidx.media3.common.b wrappedMetadataFormat = metadata.a[i].v();
            // Entries carrying a supported wrapped format are decoded and their contents recursed
            // into; all other entries are kept as they are.
            if (wrappedMetadataFormat != null && decoderFactory.supportsFormat(wrappedMetadataFormat)) {
                MetadataParser metadataDecoder = decoderFactory.createDecoder(wrappedMetadataFormat);

                byte[] wrappedMetadataBytes = metadata.a[i].U();
                wrappedMetadataBytes.getClass();
                decoderInputBuffer.clear();
                // The shared input buffer is reset and sized to the wrapped bytes, then flipped so
                // the decoder reads from its start.
                decoderInputBuffer.ensureSpaceForWrite(wrappedMetadataBytes.length);

                decoderInputBuffer.data.put(wrappedMetadataBytes);

                decoderInputBuffer.flip();

                Metadata inMetadata = metadataDecoder.decode(decoderInputBuffer);
                if (inMetadata != null) {
                    decodeMetadata(inMetadata, decodedEntries);
                }
            } else {
                decodedEntries.add(metadata.a[i]);
            }
        }
    }

    public final long toPresentationTimeUs(long streamTimeUs) {
        // Both the sample time and the stream offset must be set; a sample at 5000 with offset
        // 1000 has presentation time 4000.
        Assertions2.checkState(streamTimeUs != -9223372036854775807L);
        Assertions2.checkState(pendingMetadataTimestampMs != -9223372036854775807L);
        return streamTimeUs - pendingMetadataTimestampMs;
    }

    @Override
    public final void onStreamChanged(androidx.media3.common.b[] formats, long startPositionUs, long offsetUs) {
        decoder = decoderFactory.createDecoder(formats[0]);
        Metadata previousPendingMetadata = pendingMetadata;
        if (previousPendingMetadata != null) {
            long previousMetadataTimestampUs = previousPendingMetadata.b;
            // A still-pending item is re-based from the old offset to the new one: time 2000 under
            // old offset 1000 and new offset 3000 becomes 0.
            long adjustedPresentationTimeUs = previousMetadataTimestampUs + pendingMetadataTimestampMs - offsetUs;
            if (previousMetadataTimestampUs != adjustedPresentationTimeUs) {
                previousPendingMetadata = new Metadata(adjustedPresentationTimeUs, previousPendingMetadata.a);
            }
            pendingMetadata = previousPendingMetadata;
        }
        pendingMetadataTimestampMs = offsetUs;
    }

    @Override // AbstractRenderer
    public final void onPositionReset(long positionUs, boolean joining) {
        // A position reset discards any undelivered metadata and reopens input.
        pendingMetadata = null;
        inputStreamEnded = false;
        outputStreamEnded = false;
    }

    public final void dispatchMetadata(Metadata metadata) {
        PlayerComponent playerComponent = this.output;
        ExoPlayerImpl exoPlayerImpl = playerComponent.player;
        MediaMetadataState currentMetadata = exoPlayerImpl.staticAndDynamicMediaMetadata;
        androidx.media3.common.c builder = currentMetadata.buildUpon();
        ListenerQueue listeners = exoPlayerImpl.listeners;
        for (int i = 0; i < metadata.a.length; i++) {
            metadata.a[i].K(builder);
        }
        exoPlayerImpl.staticAndDynamicMediaMetadata = new MediaMetadataState(builder);
        MediaMetadataState updatedMetadata = exoPlayerImpl.buildUpdatedMediaMetadata();
        // A media metadata event is queued only when the merged result differs; the raw metadata
        // event is queued every time, and then all events are flushed.
        if (!updatedMetadata.equals(exoPlayerImpl.mediaMetadata)) {
            exoPlayerImpl.mediaMetadata = updatedMetadata;
            MultiDispatchAdapter mediaMetadataEvent = new MultiDispatchAdapter(playerComponent, 27);
            listeners.queueEvent(14, mediaMetadataEvent);
        }
        MultiDispatchAdapter metadataEvent = new MultiDispatchAdapter(metadata, 28);
        listeners.queueEvent(28, metadataEvent);
        listeners.flushEvents();
    }

    @Override // AbstractRenderer
    public final void onReset() {
        pendingMetadata = null;
        decoder = null;
        // With the decoder and offset cleared, onStreamChanged must run before decoding resumes.
        pendingMetadataTimestampMs = -9223372036854775807L;
    }

    @Override
    public final boolean isSourceReady() {
        return true;
    }

    @Override
    public final boolean isEnded() {
        return outputStreamEnded;
    }

    @Override // AbstractRenderer
    public final void render(long positionUs, long elapsedRealtimeUs) {
        boolean keepRendering = true;
        while (keepRendering) {
            // Only one item is held at a time, so no new sample is read until the pending one is
            // delivered.
            if (!inputStreamEnded && pendingMetadata == null) {
                decoderInputBuffer.clear();
                FormatSlot formatHolder = this.formatHolder;
                formatHolder.clear();
                int result = readSource(formatHolder, decoderInputBuffer, 0);
                // A -4 result filled the buffer. Flag 4 on it ends input, and samples before the
                // last reset position are dropped.
                if (result == -4) {
                    if (decoderInputBuffer.getFlag(4)) {
                        inputStreamEnded = true;
                    } else if (decoderInputBuffer.timeUs >= lastResetPositionUs) {
                        decoderInputBuffer.subsampleOffsetUs = subsampleOffsetUs;
                        decoderInputBuffer.flip();

                        MetadataParser currentDecoder = decoder;
                        int sdkInt = ArrayUtils.sdkInt;
                        Metadata metadata = currentDecoder.decode(decoderInputBuffer);
                        if (metadata != null) {
                            ArrayList<Metadata.Entry> entries = new ArrayList<>(metadata.a.length);
                            decodeMetadata(metadata, entries);
                            // Metadata that decodes to no entries is discarded.
                            if (!entries.isEmpty()) {
                                Metadata metadata2 = new Metadata(
                                        toPresentationTimeUs(decoderInputBuffer.timeUs),
                                        (Metadata.Entry[]) entries.toArray(new Metadata.Entry[0]));
                                pendingMetadata = metadata2;
                            }
                        }
                    }
                } else if (result == -5) {
                    // A -5 result delivered a new format, and its r value becomes the subsample
                    // offset for later samples.
                    androidx.media3.common.b format = (androidx.media3.common.b) formatHolder.secondary;
                    format.getClass();
                    subsampleOffsetUs = format.r;
                }
            }
            keepRendering = false;
            Metadata pendingMetadata = this.pendingMetadata;
            // An item is delivered once playback reaches it. A pending time of 4000 is sent when
            // positionUs minus the offset is at least 4000, and the loop then runs again to read
            // the next sample.
            if (pendingMetadata == null || pendingMetadata.b > toPresentationTimeUs(positionUs)) {
                keepRendering = false;
            } else {
                pendingMetadata = this.pendingMetadata;
                Handler handler = this.outputHandler;
                if (handler != null) {
                    handler.obtainMessage(1, pendingMetadata).sendToTarget();
                } else {
                    dispatchMetadata(pendingMetadata);
                }
                this.pendingMetadata = null;
                keepRendering = true;
            }

            // Output ends only after input has ended and nothing is left pending.
            if (inputStreamEnded && this.pendingMetadata == null) {
                outputStreamEnded = true;
            }
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        // render only sends message 1, which carries the Metadata to dispatch on the handler's
        // thread.
        if (message.what == 1) {
            dispatchMetadata((Metadata) message.obj);
            return true;
        }
        throw new IllegalStateException();
    }
}
