/*
 * Callable that parses a media manifest from uri through the data source and collects video track
 * descriptions. It walks every period and every adaptation set of type 2, turning qualifying video
 * representations into TrackInfo entries. It returns the list as soon as one adaptation set yields
 * any entry. It returns null when no set yields an entry or when parsing or walking throws.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VideoTrackInfoLoader implements Callable {
    public final TransferDataSource dataSourceFactory;
    public final Uri uri;
    public final long maxDurationUs;

    public VideoTrackInfoLoader(PromiseHolder exoPlayerTrackManager, TransferDataSource dataSourceFactory, Uri uri, long j) {
        super();
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
        // The limit arrives in milliseconds and is kept in microseconds, so 5000 becomes
        // 5,000,000.
        this.maxDurationUs = j * 1000L;
    }

    @Override
    public final Object call() {
        List trackInfoList = new ArrayList();
        try {
            MediaManifest manifest = ManifestParser.parse(this.dataSourceFactory, this.uri);
            for (int periodIndex = 0, periodLength = manifest.periods.size(); periodIndex < periodLength; ++periodIndex) {
                MediaPeriod lMediaPeriod = manifest.getPeriod(periodIndex);
                for (int ASIndex = 0; ASIndex < lMediaPeriod.adaptationSets.size(); ++ASIndex) {
                    MediaAdaptationSet mad = (MediaAdaptationSet) lMediaPeriod.adaptationSets.get(ASIndex);
                    if (mad.type != 2) {
                        continue;
                    }
                    List representations = mad.representations;
                    boolean isFound = false;
                    for (int it = 0; it < representations.size(); ++it) {
                        MediaRepresentation representation = (MediaRepresentation) representations.get(it);
                        androidx.media3.common.Format trackFormat = representation.format;
                        if (!PromiseHolder.isVideoFormat(trackFormat)) {
                            continue;
                        }
                        // Stop at the first video representation that is not longer than the limit
                        if (representation.durationUs <= this.maxDurationUs) {
                            break;
                        }
                        // The index passed is the representation's position within its adaptation
                        // set, and non-video representations are counted too.
                        trackInfoList.add(PromiseHolder.createTrackInfo(trackFormat, it));
                        isFound = true;
                    }
                    // A set that adds nothing does not end the walk; the list is returned at the
                    // first set that adds an entry.
                    if (isFound) {
                        return trackInfoList;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            // The exception message is logged and null is returned, the same result as finding
            // nothing.
            Logger.error("ReactExoplayerView", "error in getVideoTrackInfoFromManifest:" + e.getMessage());
            return null;
        }
    }
}
