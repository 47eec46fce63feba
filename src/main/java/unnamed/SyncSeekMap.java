package unnamed;

/**
 * Finds seek targets by scanning the input for frames whose sync word matches the stream's.
 */
public final class SyncSeekMap implements SeekMap {
  public final SegmentSeekTable index;
  public final int syncWord;
  public final ScratchBuffer scratch;

  public SyncSeekMap(SegmentSeekTable index, int syncWord) {
    this.index = index;
    this.syncWord = syncWord;
    scratch = new ScratchBuffer(0);
  }

  @Override
  public SeekPoints getSeekPoints(SeekableInput input, long timeUs) {
    long currentPos = input.getPosition();
    long currentSync = findSyncPosition(input);
    long currentPeek = input.getPeekPosition();

    // Skips at least 6 bytes, or one minimum frame, so the second search cannot find the current
    // frame again.
    input.advancePeekPosition(Math.max(6, index.minFrameSize));
    long nextSync = findSyncPosition(input);
    long nextPeek = input.getPeekPosition();

    // The target lies between the two frames, so the current frame's starting peek position is
    // returned.
    if (currentSync <= timeUs && nextSync > timeUs) {
      return new SeekPoints(0, -9223372036854775807L, currentPeek);
    }
    // The target is at or past the next frame: type -2, with the next frame's value and peek
    // position.
    if (nextSync <= timeUs) {
      return new SeekPoints(-2, nextSync, nextPeek);
    }
    // Otherwise the target lies before the current frame; the position is where this call began.
    return new SeekPoints(-1, currentSync, currentPos);
  }

  /**
   * Scans forward from the input's peek position for a frame starting with the sync word that
   * passes the header check.
   *
   * @return The value the check stored in the scratch buffer, or the table's total when the end of
   *     the input is reached first.
   */
  public final long findSyncPosition(SeekableInput input) {
    // The last 6 bytes of the input are never searched.
    while (input.getPeekPosition() < input.getLength() - 6L) {
      long searchPosition = input.getPeekPosition();
      byte[] header = new byte[2];
      input.writeData(0, 2, header);
      // Big-endian 16-bit word; e.g. the bytes 0x12 0x34 give 0x1234.
      int syncCandidate = (header[0] & 0xff) << 8 | header[1] & 0xff;
      boolean found = false;

      if (syncCandidate == syncWord) {
        ByteBuffer2 candidateBuffer = new ByteBuffer2(16);
        System.arraycopy(header, 0, candidateBuffer.data, 0, 2);
        byte[] candidateBytes = candidateBuffer.data;
        int total = 0;
        int read;
        // Reads up to 14 more bytes, 16 in all, and stops early at the end of input.
        for (; total < 14; total += read) {
          read = input.peek(2 + total, 14 - total, candidateBytes);
          if (read == -1) {
            break;
          }
        }
        candidateBuffer.setLimit(2 + total);
        input.resetPeekPosition();
        // The peek position returns to the candidate's start, so only the one-byte step below
        // moves the search forward.
        input.advancePeekPosition((int) (searchPosition - input.getPeekPosition()));
        found = SyncMatcher.matchesSync(candidateBuffer, index, syncWord, scratch);
      } else {
        input.resetPeekPosition();
        input.advancePeekPosition((int) (searchPosition - input.getPeekPosition()));
      }

      if (found) {
        break;
      }

      // Advances one byte at a time, so every offset is tried.
      input.advancePeekPosition(1);
    }

    if (input.getPeekPosition() >= input.getLength() - 6L) {
      // No sync word found before the end: skip to the end of the input.
      input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
      return index.totalSampleCount;
    }

    return scratch.sampleNumber;
  }
}
