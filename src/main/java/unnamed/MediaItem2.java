/*
 * Mutable holder for a media item's metadata, artwork, tracks, playback info, text, URI, duration
 * and listener, with no behavior. A new instance has every field null or zero.
 */
package unnamed;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class MediaItem2 {

    public ItemMetadata metadata;
    public DataStoreKey artwork;
    public List tracks;

    public PlaybackInfo playbackInfo;
    public String title;
    public String subtitle;
    public ImmutableList attributes;
    public ItemExtras extras;
    public Uri uri;
    public long durationMs;
    public ItemListener listener;
    public MediaItem2() {
    }
}
