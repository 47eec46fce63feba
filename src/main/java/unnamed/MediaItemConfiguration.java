/*
 * Holds a media item's URI, normalized MIME type, stream keys, subtitle configurations and start
 * position, with equality and hashing over those fields.
 */
package unnamed;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class MediaItemConfiguration {
    public final Uri uri;
    public final String mimeType;
    public final List streamKeys;
    public final ImmutableList subtitleConfigurations;
    public final long startPositionUs;

    static {
        DebugLogger.toKeys(0, 1, 2, 3, 4);
        ArrayUtils.intToKey(5);
        ArrayUtils.intToKey(6);
        ArrayUtils.intToKey(7);
    }

    public MediaItemConfiguration(Uri uri, String mimeType, DrmHolder drmHolder, List streamKeys, ImmutableList subtitleConfigurations, long startPositionUs) {
        this.uri = uri;
        // The MIME type is stored after MimeTypeUtils.normalize, so equals and hashCode compare
        // the normalized form.
        this.mimeType = MimeTypeUtils.normalize(mimeType);
        this.streamKeys = streamKeys;
        this.subtitleConfigurations = subtitleConfigurations;
        ListBuilder builder = ImmutableList.builder();
        // Every element must be a SubtitleConfigurationSource, or the cast throws. Its URI, MIME
        // type, language, selection and role flags and label are copied into an AggregateState and
        // wrapped in a SubtitleEntry.
        for (int i = 0; i < subtitleConfigurations.size(); i++) {
            SubtitleConfigurationSource subtitleConfiguration = (SubtitleConfigurationSource) subtitleConfigurations.get(i);
            AggregateState aggregateState = new AggregateState();
            aggregateState.uri = subtitleConfiguration.uri;
            aggregateState.mimeType = subtitleConfiguration.mimeType;
            aggregateState.language = subtitleConfiguration.language;
            aggregateState.selectionFlags = subtitleConfiguration.selectionFlags;
            aggregateState.roleFlags = subtitleConfiguration.roleFlags;
            aggregateState.label = subtitleConfiguration.label;
            builder.add(new SubtitleEntry(aggregateState));
        }
        builder.build();
        this.startPositionUs = startPositionUs;
    }

    @Override
    public final boolean equals(Object object) {
        // The same instance is equal at once. Otherwise the other object must be a
        // MediaItemConfiguration with matching URI, MIME type, stream keys, subtitle list and
        // start position.
        if (this != object) {
            if (object instanceof MediaItemConfiguration) {
                MediaItemConfiguration configuration = (MediaItemConfiguration) object;
                if (this.uri.equals(configuration.uri) && ArrayUtils.areEqual(this.mimeType, configuration.mimeType)
                        && ArrayUtils.areEqual(null, null) && this.streamKeys.equals(configuration.streamKeys)
                        && this.subtitleConfigurations.equals(configuration.subtitleConfigurations)
                        && Long.valueOf(this.startPositionUs).equals(configuration.startPositionUs)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int uriHash = this.uri.hashCode() * 31;
        final String mimeType = this.mimeType;
        // Multipliers are powers of 31: 29791 is 31³ and 961 is 31².
        int withMimeType = (uriHash + (mimeType == null ? 0 : mimeType.hashCode())) * 29791;
        int withStreamKeys = (this.streamKeys.hashCode() + withMimeType) * 961;
        // The last step runs in long arithmetic and is cast to int, so only the low 32 bits
        // remain. With every part hashing to 0 and a start of 5, the result is 5.
        return (int) ((this.subtitleConfigurations.hashCode() + withStreamKeys) * 31 * 31L + this.startPositionUs);
    }
}
