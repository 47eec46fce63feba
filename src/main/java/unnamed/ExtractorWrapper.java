/*
 * Wraps another stream extractor and passes reads, probing and release straight through, while
 * placing its own EntryConsumer between the wrapped extractor and the caller's output. init must
 * run first: it builds that consumer from the output and the factory given at construction, then
 * hands it to the wrapped extractor as its sink. seek later uses the same consumer to reach the
 * per-track parsers.
 */
package unnamed;

import android.util.SparseArray;

import java.io.EOFException;
import java.io.IOException;

public final class ExtractorWrapper implements StreamExtractor {
    public EntryConsumer payloadReaders;
    public final StreamExtractor extractor;
    public final TransformFactory timestampAdjuster;

    public ExtractorWrapper(StreamExtractor extractor, VariantFactory variantFactory) {
        this.extractor = extractor;
        this.timestampAdjuster = variantFactory;
    }

    @Override // unnamed.StreamExtractor
    public final int read(SeekableInput seekableInput, SeekPosition seekPosition) throws IOException {
        return this.extractor.read(seekableInput, seekPosition);
    }

    @Override // unnamed.StreamExtractor
    public final boolean canRead(SeekableInput seekableInput) throws EOFException {
        return this.extractor.canRead(seekableInput);
    }

    @Override // unnamed.StreamExtractor
    public final void seek(long position, long timeUs) {
        // Before init the consumer is null, so only the wrapped extractor is seeked.
        Object obj = this.payloadReaders;
        if (obj != null) {
            SparseArray sparseArray = ((SparseArray) ((EntryConsumer) obj).trackMap);
            // Every track that has a parser gets it reset, and this happens before the wrapped
            // extractor seeks.
            for (int i = 0; i < sparseArray.size(); i++) {
                Object parser = ((TrackEntry) sparseArray.valueAt(i)).parser;
                if (parser != null) {
                    ((ResettableParser) parser).reset();
                }
            }
        }
        this.extractor.seek(position, timeUs);
    }

    @Override // unnamed.StreamExtractor
    public final StreamExtractor getUnderlying() {
        return this.extractor;
    }

    @Override // unnamed.StreamExtractor
    public final void init(ExtractorSink output) {
        // Each init builds a new consumer, replacing any earlier one and its track map.
        this.payloadReaders = new EntryConsumer(output, this.timestampAdjuster);
        this.extractor.init(this.payloadReaders);
    }

    @Override // unnamed.StreamExtractor
    public final void release() {
        this.extractor.release();
    }
}
