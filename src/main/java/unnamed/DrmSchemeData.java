/*
 * Pairs a DRM scheme UUID with its init data bytes, and computes once at class load whether the
 * device manufacturer is "Amazon" with model "AFTM" or "AFTB".
 */
package unnamed;

import java.util.UUID;

public final class DrmSchemeData implements DrmConfig {
    public final byte[] initData;
    public final UUID uuid;

    public DrmSchemeData(UUID uuid, byte[] initData) {
        this.uuid = uuid;
        this.initData = initData;
    }
    public static final boolean isAmazonFireTv;

    static {
        boolean fireTv;
        if ("Amazon".equals(ArrayUtils.MANUFACTURER)) {
            String model = ArrayUtils.MODEL;
            fireTv = "AFTM".equals(model) || "AFTB".equals(model);
        } else {
            fireTv = false;
        }
        isAmazonFireTv = fireTv;
    }
}
