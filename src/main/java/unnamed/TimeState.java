/*
 * Holds start time, volume and end time; the no-arg constructor marks each unset.
 */
package unnamed;

public final class TimeState {

  public long startUs;
  public float volume;
  public long endUs;

  public TimeState() {
    // unset markers
    startUs = -9223372036854775807L;
    volume = -3.4028235E38F;
    endUs = -9223372036854775807L;
  }

  public TimeState(int i) {}
}
