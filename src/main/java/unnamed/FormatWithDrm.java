/*
 * Pairs a media format with the releasable DRM session that goes with it.
 */
package unnamed;

public final class FormatWithDrm {
    public final androidx.media3.common.b format;
    public final Releasable drmSession;

    public FormatWithDrm(androidx.media3.common.b format, Releasable drmSession) {
        this.format = format;
        this.drmSession = drmSession;
    }
}
