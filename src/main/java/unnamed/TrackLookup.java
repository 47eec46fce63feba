/*
 * Returns the first TrackInfo in the tracks list whose id equals the argument, or null if none
 * matches; the implementing object must be a TrackSource.
 */
package unnamed;

import java.util.Iterator;

public interface TrackLookup {
    default TrackInfo findTrackById(int i) {
        Iterator it = ((TrackSource) this).tracks.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            TrackInfo trackInfo = (TrackInfo) it.next();
            if (trackInfo.id == i) {
                return trackInfo;
            }
        }
    }
}
