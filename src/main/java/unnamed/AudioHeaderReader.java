/*
 * Reads header packets and sizes payload packets for one stream. The first packet after a reset
 * builds the SegmentSeekTable and the output format. A later packet whose first byte has low seven
 * bits equal to 3 replaces the table with one carrying parsed seek points and stages a FileInfo.
 * The first packet starting with 0xFF ends header reading and attaches the staged FileInfo, with
 * its firstFrameOffset set, as the seeker. headerState and pendingSeek carry state between these
 * calls until reset(true) clears them.
 */
package unnamed;

import java.util.Arrays;

public final class AudioHeaderReader extends StreamReader {
    public SegmentSeekTable headerState;
    public FileInfo pendingSeek;

    public AudioHeaderReader() {
    }

    @Override
    public final long preparePayload(ByteBuffer2 packet) {
        byte[] data = packet.data;
        if ((data[0] & 255) != 255) {
            return -1;
        }
        int blockSizeKey = (data[2] & 255) >> 4;
        if (blockSizeKey == 6 || blockSizeKey == 7) {
            packet.skipBytes(4);
            packet.skipBytes(sampleNumberLength(data[4]));
        }
        int blockSize = BlockSizeParser.readBlockSize(blockSizeKey, packet);
        packet.setPosition(0);
        return blockSize;
    }

    private static int sampleNumberLength(byte first) {
        // Counts the leading one bits of the byte. For 0xE0, ~first & 255 is 0x1F, which has 27
        // leading zeros in an int, giving 3. A byte with a clear top bit gives 0, which is mapped
        // to a length of 1.
        int leadingOnes = Integer.numberOfLeadingZeros(~first & 255) - 24;
        return leadingOnes == 0 ? 1 : leadingOnes;
    }

    @Override
    public final boolean readHeaders(ByteBuffer2 packet, long position, SetupData setupData) {
        byte[] data = packet.data;
        SegmentSeekTable segmentSeekTable = this.headerState;
        if (segmentSeekTable == null) {
            this.headerState = new SegmentSeekTable(17, data);
            setupData.format = this.headerState.buildFormat(Arrays.copyOfRange(data, 9, packet.limit), null);
            return true;
        } else if ((data[0] & Byte.MAX_VALUE) == 3) {
            SeekPoints seekPoints = SeekTableParser.parse(packet);
            SegmentSeekTable updated = new SegmentSeekTable(segmentSeekTable.minBlockSize, segmentSeekTable.maxBlockSize, segmentSeekTable.minFrameSize, segmentSeekTable.maxFrameSize, segmentSeekTable.sampleRate, segmentSeekTable.channelCount, segmentSeekTable.bitsPerSample, segmentSeekTable.totalSamples, seekPoints, segmentSeekTable.metadata);
            this.headerState = updated;
            FileInfo fileInfo = new FileInfo();
            fileInfo.header = updated;
            fileInfo.seekPoints = seekPoints;
            fileInfo.firstFrameOffset = -1L;
            fileInfo.seekGranule = -1L;
            this.pendingSeek = fileInfo;
            return true;
        } else if ((data[0] & 255) != 255) {
            return true;
        } else {
            FileInfo fileInfo = this.pendingSeek;
            if (fileInfo != null) {
                fileInfo.firstFrameOffset = position;
                setupData.seeker = fileInfo;
            }
            ((androidx.media3.common.b) setupData.format).getClass();
            return false;
        }
    }

    @Override
    public final void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            this.headerState = null;
            this.pendingSeek = null;
        }
    }
}
