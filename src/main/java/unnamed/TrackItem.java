/*
 * item is the entry at trackIndex in trackGroups.groups, cast to TrackGroupHolder, while index
 * stores groupIndex and label is kept as given.
 */
package unnamed;

public final class TrackItem {
  public final TrackGroupHolder item;
  public final int index;
  public final String label;

  public TrackItem(TrackGroupList trackGroups, int trackIndex, int groupIndex, String label) {
    item = (TrackGroupHolder) trackGroups.groups.get(trackIndex);
    index = groupIndex;
    this.label = label;
  }
}
