/*
 * Rebuilds packets from Ogg pages using each page's lacing values. payload gathers a packet's
 * bytes, which may span several segments and pages. resumeIndex records the next segment to read
 * on the current page, or -1 when a new page must be read first. hasPendingPacket marks that
 * payload holds a finished packet, which the next readPacket call discards.
 */
package unnamed;

import androidx.media3.common.ParserException;

import java.io.EOFException;

public final class OggPacketReader {

    public final PageHeader pageHeader = new PageHeader();
    /**
     * 65025 is 255 segments of at most 255 bytes, the largest payload one Ogg page can carry.
     */
    public final ByteBuffer2 payload = new ByteBuffer2(0, new byte[65025]);


    public int resumeIndex = -1;
    public int lacingOffset;
    public boolean hasPendingPacket;

    /** Sums lacing values from index until a value below 255; stores the number of values read. */
    public int readLacingValue(int index) {
        this.lacingOffset = 0;
        int len = 0;
        int v;
        // Example: lacing values 255, 255, 10 from index 0 give 520 with lacingOffset 3. A run of
        // 255s that reaches the page end stops early, so the packet goes on in the next page.
        do {
            int pos = index + this.lacingOffset;
            if (pos >= this.pageHeader.pageSegmentCount) {
                break;
            }
            v = this.pageHeader.laceValues[pos];
            this.lacingOffset++;
            len += v;
        } while (v == 255);
        return len;
    }


    public boolean readPacket(SeekableInput input)
            throws ParserException, EOFException {
        Assertions2.checkArgument(input != null);
        if (this.hasPendingPacket) {
            this.hasPendingPacket = false;
            this.payload.reset(0);
        }
        while (!this.hasPendingPacket) {
            if (this.resumeIndex < 0) {
                if (!this.pageHeader.skipToNextPage(input, -1L)
                        || !this.pageHeader.populate(input, true)) {
                    return false;
                }
                int segment = this.pageHeader.headerSize;
                int nextIndex;
                // A page flagged as continuing a packet, with no packet started in payload, has
                // its continued part skipped along with the header.
                if ((this.pageHeader.type & 0x1) == 1 && this.payload.limit == 0) {
                    segment += this.readLacingValue(0);
                    nextIndex = this.lacingOffset;
                } else {
                    nextIndex = 0;
                }
                try {
                    input.skipFully(segment);
                } catch (Exception e1) {
                    if (e1 instanceof EOFException) {
                        return false;
                    }
                    throw e1;
                }
                this.resumeIndex = nextIndex;
            }
            int packetLength = this.readLacingValue(this.resumeIndex);
            int segmentIndex = this.resumeIndex + this.lacingOffset;
            if (packetLength > 0) {
                this.payload.ensureCapacity(this.payload.limit + packetLength);
                byte[] data = this.payload.data;
                int offset = this.payload.limit;
                try {
                    input.readFully(data, offset, packetLength);
                } catch (Exception e1) {
                    if (e1 instanceof EOFException) {
                        return false;
                    }
                    throw e1;
                }
                this.payload.setLimit(this.payload.limit + packetLength);
                // The packet ends when its last lacing value is below 255; a final 255 means it
                // continues.
                this.hasPendingPacket = this.pageHeader.laceValues[(segmentIndex - 1)] != 255;
            }
            // Having used the whole segment table sends the next pass to a new page.
            if (segmentIndex == this.pageHeader.pageSegmentCount) {
                segmentIndex = -1;
            }
            this.resumeIndex = segmentIndex;
        }
        return true;
    }
}
