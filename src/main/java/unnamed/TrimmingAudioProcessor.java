/*
 * Trims PCM audio, dropping trimStartFrames frames from the start of a configured stream and
 * holding back the last trimEndFrames frames. configure marks a pending setup, and the next flush
 * sizes the skip count and the end buffer from the input frame size. queueInput then skips, passes
 * through and holds back bytes. getOutput appends the held bytes once the base reports end of
 * stream, and isEnded waits for them.
 */
package unnamed;

import androidx.media3.common.audio.AudioProcessor$UnhandledAudioFormatException;

import java.nio.ByteBuffer;

public final class TrimmingAudioProcessor extends AudioProcessorBase {
    /**
     * Holds the most recent bytes that are not yet known to be outside the trimmed end; its length
     * is trimEndFrames times bytesPerFrame.
     */
    public byte[] endBuffer;
    public int endBufferSize;
    /**
     * Counts frames, not bytes: every addition divides a byte count by bytesPerFrame.
     */
    public long outputBytes;
    public boolean pendingConfigure;
    public int remainingSkipBytes;
    public int trimEndFrames;
    public int trimStartFrames;

    @Override
    public final ByteBuffer getOutput() {
        // After end of stream, the held bytes become the final output chunk and the count is
        // cleared, which lets isEnded turn true.
        if (super.isEnded()) {
            int size = this.endBufferSize;
            if (size > 0) {
                replaceOutputBuffer(size).put(this.endBuffer, 0, this.endBufferSize).flip();
                this.endBufferSize = 0;
            }
        }
        return super.getOutput();
    }

    @Override
    public final boolean isEnded() {
        // Reports ended only once held bytes have been handed out.
        return super.isEnded() && this.endBufferSize == 0;
    }

    @Override
    public final void onQueueEndOfStream() {
        // If end of stream arrives while a configuration is still unflushed, held bytes are
        // dropped and only counted as frames.
        if (this.pendingConfigure) {
            int i = this.endBufferSize;
            if (i > 0) {
                this.outputBytes += i / this.inputFormat.bytesPerFrame;
            }
            this.endBufferSize = 0;
        }
    }

    @Override
    public final void onReset() {
        this.endBuffer = MediaUtil.EMPTY_BYTE_ARRAY;
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int iPosition = byteBuffer.position();
        int iLimit = byteBuffer.limit();
        int i = iLimit - iPosition;
        if (i == 0) {
            return;
        }
        // Leading skip: with 40 bytes left to skip and 100 arriving, 40 are discarded and counted
        // as 10 frames at 4 bytes per frame, and 60 continue.
        int iMin = Math.min(i, this.remainingSkipBytes);
        this.outputBytes += iMin / this.inputFormat.bytesPerFrame;
        this.remainingSkipBytes -= iMin;
        byteBuffer.position(iPosition + iMin);
        if (this.remainingSkipBytes > 0) {
            return;
        }
        int i2 = i - iMin;
        // Bytes that may be emitted while the end buffer stays full. With an 8-byte buffer holding
        // 8 bytes and 12 new bytes, this is 12: 8 old bytes plus 4 new ones go out and 8 new bytes
        // are kept. With an empty buffer and 4 new bytes it is -4, so nothing is emitted and all 4
        // are held.
        int length = (this.endBufferSize + i2) - this.endBuffer.length;
        ByteBuffer byteBufferJ = replaceOutputBuffer(length);
        int iI = MediaUtil.constrainValue(length, 0, this.endBufferSize);
        byteBufferJ.put(this.endBuffer, 0, iI);
        int remaining = MediaUtil.constrainValue(length - iI, 0, i2);
        // The limit is narrowed so put copies exactly remaining bytes, then restored so the rest
        // can be read into the end buffer.
        byteBuffer.limit(byteBuffer.position() + remaining);
        byteBufferJ.put(byteBuffer);
        byteBuffer.limit(iLimit);
        int i3 = i2 - remaining;
        int i4 = this.endBufferSize - iI;
        this.endBufferSize = i4;
        byte[] bArr = this.endBuffer;
        // Moves the unsent tail of the end buffer to the front before the new bytes are appended
        // after it.
        System.arraycopy(bArr, iI, bArr, 0, i4);
        byteBuffer.get(this.endBuffer, this.endBufferSize, i3);
        this.endBufferSize += i3;
        byteBufferJ.flip();
    }

    @Override
    public final PcmFormat onConfigure(PcmFormat ytVar) throws AudioProcessor$UnhandledAudioFormatException {
        // Only encoding value 2 is accepted; any other format throws.
        if (ytVar.encoding != 2) {
            throw new AudioProcessor$UnhandledAudioFormatException(ytVar);
        }
        this.pendingConfigure = true;
        // With nothing to trim, NOT_SET is returned instead of the input format.
        if (this.trimStartFrames == 0 && this.trimEndFrames == 0) {
            return PcmFormat.NOT_SET;
        }
        return ytVar;
    }

    @Override
    public final void onFlush() {
        // The skip count and buffer size are derived only on the first flush after configure, so
        // later flushes do not re-trim the start; held bytes are discarded on every flush.
        if (this.pendingConfigure) {
            this.pendingConfigure = false;
            int bytesPerFrame = this.inputFormat.bytesPerFrame;
            this.endBuffer = new byte[this.trimEndFrames * bytesPerFrame];
            this.remainingSkipBytes = this.trimStartFrames * bytesPerFrame;
        }
        this.endBufferSize = 0;
    }
}
