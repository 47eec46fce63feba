package unnamed;

/**
 * A {@link PlaybackClock} that maps every position to zero and reports no known position.
 */
public final class ZeroOffsetClock extends SeekMapAdapter implements PlaybackClock {
  public ZeroOffsetClock(long durationUs) {
    super(durationUs);
  }

  @Override
  public final long seek(long positionUs) {
    // Every seek target maps to zero whatever the duration, and -1 below marks the position as
    // unknown.
    return 0L;
  }

  @Override
  public final long getPosition() {
    return -1L;
  }

  @Override
  public final int getStatus() {
    return -2147483647;
  }
}
