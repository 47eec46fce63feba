/*
 * Keeps, for one commit number, timing entries keyed by ReactMarkerConstants phase, read back one
 * at a time or printed through the map's own toString.
 */
package unnamed;

import com.facebook.react.bridge.ReactMarkerConstants;

import java.util.HashMap;

public final class FabricCommitPoint {

    // 提交批次号。
    public final long commitNumber;
    // 该批次各 ReactMarkerConstants 阶段对应的时间点。
    public final HashMap points = new HashMap();

    public FabricCommitPoint(int commitNumber) {
        // The int argument is widened into the long field.
        this.commitNumber = commitNumber;
    }

    /** 取某阶段时间点；未记录时返回 -1。 */
    public final long getPointTime(ReactMarkerConstants point) {
        FabricCommitPointEntry entry = (FabricCommitPointEntry) points.get(point);
        return entry != null ? entry.time : -1L;
    }

    @Override
    public final String toString() {
        return "FabricCommitPoint{mCommitNumber=" + commitNumber + ", mPoints=" + points + "}";
    }
}
