/*
 * Placeholder timeline with one window and one period. The period is identified by
 * MaskingTimeline.MASKING_PERIOD_UID, and Long.MIN_VALUE + 1 fills the duration and position
 * fields.
 */
package unnamed;

public final class SingleWindowTimeline extends MediaTimeline
{
  public final FilterRequest window;

  public SingleWindowTimeline(FilterRequest window) {
    this.window = window;
  }

  @Override
  public final int getIndexOfPeriod(Object uid) {
    // Matching is by reference, so only that exact uid object maps to index 0.
    if (uid == MaskingTimeline.MASKING_PERIOD_UID) {
      return 0;
    }
    return -1;
  }

  @Override
  public final TimelinePeriod getPeriodByIndex(int periodIndex, TimelinePeriod period, boolean setIdentifiers) {
    // With setIdentifiers false, the id and uid are left null.
    period.set(setIdentifiers ? Integer.valueOf(0) : null, setIdentifiers ? MaskingTimeline.MASKING_PERIOD_UID : null, 0, -9223372036854775807L, 0L, AdPlaybackInfo.NONE, true);
    return period;
  }

  @Override
  public final int getPeriodCount() {
    return 1;
  }

  @Override
  public final Object getUidOfPeriod(int periodIndex) {
    return MaskingTimeline.MASKING_PERIOD_UID;
  }

  @Override
  public final TimelineWindow getWindowAt(int windowIndex, TimelineWindow outWindow, long defaultPositionUs) {
    Object tag = TimelineWindow.SINGLE_WINDOW_UID;
    // windowIndex and defaultPositionUs are ignored, since there is only one window.
    outWindow.set(window, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L, -9223372036854775807L, 0, 0L);
    outWindow.isPlaceholder = true;
    return outWindow;
  }

  @Override
  public final int getWindowCount() {
    return 1;
  }
}
