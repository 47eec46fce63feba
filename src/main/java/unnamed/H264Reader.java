/*
 * Tracks parameter-set arrays, current and previous slice headers, and timing for a video
 * elementary stream. It decides, through updateFrameFlag, whether the current unit marks a frame
 * start.
 */
package unnamed;

import android.util.SparseArray;

public final class H264Reader {

    public final SparseArray spsArray;
    public final SparseArray ppsArray;
    public final SampleOutput trackOutput;
    public final boolean sei;
    public final boolean idrInputFlag;
    public final BitReader nalReader;
    public long frameStartTimeUs;
    public long previousSliceTimeUs;
    public long sampleTimeUs;
    public int sliceType;
    public int nalUnitType;
    public boolean readingFlag;
    public byte[] nalBuffer;
    public SliceHeader previousSlice;
    public boolean sliceFlag;
    public boolean frameFlag;
    public boolean seiFlag;
    public SliceHeader currentSlice;
    public long frameEndTimeUs;

    public H264Reader(SampleOutput trackOutput, boolean idrInputFlag, boolean sei) {
        this.trackOutput = trackOutput;
        this.idrInputFlag = idrInputFlag;
        this.sei = sei;
        spsArray = new SparseArray();
        ppsArray = new SparseArray();
        currentSlice = new SliceHeader();
        previousSlice = new SliceHeader();
        nalBuffer = new byte[128];
        // The reader wraps nalBuffer with a zero limit, so it exposes no bytes until it is reset
        // with data.
        nalReader = new BitReader(nalBuffer, 0, 0);
        seiFlag = false;
        readingFlag = false;
        previousSlice.hasSliceType = false;
        previousSlice.complete = false;
    }

    /**
     * frameFlag only accumulates: once true it stays true here, and any reset happens in code
     * outside this method.
     */
    public final void updateFrameFlag() {
        boolean idrInput = this.idrInputFlag;
        boolean isKeySlice;
        if (idrInput) {
            // With idrInputFlag set, the previous slice counts as key only if its type was parsed
            // and is 7 or 2. Without the flag, sliceFlag decides.
            if (this.previousSlice.hasSliceType) {
                int previousType = this.previousSlice.sliceType;
                isKeySlice = previousType == 7 || previousType == 2;
            } else {
                isKeySlice = false;
            }
        } else {
            isKeySlice = this.sliceFlag;
        }

        boolean previousFrameFlag = this.frameFlag;
        // Type 5 always sets the flag, and type 1 sets it only after a key slice. Type 1 after a
        // previous slice of type 7, with idrInputFlag set, gives true.
        boolean isFrameStart = this.sliceType == 5 || isKeySlice && this.sliceType == 1;
        this.frameFlag = previousFrameFlag | isFrameStart;
    }
}
