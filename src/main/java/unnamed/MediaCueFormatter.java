/*
 * Optionally rewrites a media format into one with a cue mime type, using cueMapper to decide
 * support and cue type. Also holds a helper that collects distinct supported type ints.
 */
package unnamed;

import java.util.ArrayList;

public final class MediaCueFormatter implements FormatInterceptor {
    public static final int[] supportedTypes = {8, 13, 11, 2, 0, 1, 7};
    public VariantFactory cueMapper;
    public boolean enabled;

    public static void addIfSupported(int i, ArrayList arrayList) {
        // i is added only when the lookup over supportedTypes does not give -1 and the list lacks
        // it, so duplicates are skipped.
        if (com.google.common.primitives.a.e(i, supportedTypes, 0, 7) == -1 || arrayList.contains(Integer.valueOf(i))) {
            return;
        }
        arrayList.add(Integer.valueOf(i));
    }

    /**
     * Formats pass through unchanged when disabled or unsupported; cueMapper must be set before
     * enabled is turned on.
     */
    public final androidx.media3.common.b intercept(androidx.media3.common.b format) {
        if (!this.enabled) {
            return format;
        }
        if (!this.cueMapper.supportsFormat(format)) {
            return format;
        }
        MediaFormatBuilder builder = format.a();
        String str = format.j;
        builder.sampleMimeType = MimeTypeNormalizer.normalize("application/x-media3-cues");
        builder.cueType = this.cueMapper.getCueType(format);
        // The label is format.m, followed by a space and format.j when j is not null: m "A" with j
        // "B" gives "A B".
        builder.label = format.m + (str != null ? " ".concat(str) : "");
        builder.subsampleOffsetUs = Long.MAX_VALUE;
        return new androidx.media3.common.b(builder);
    }
}
