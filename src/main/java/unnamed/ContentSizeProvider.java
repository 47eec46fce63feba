/*
 * Size provider whose duration is read from the owning player's durationUs at each call, so it
 * follows later changes to that value.
 */
package unnamed;

public final class ContentSizeProvider extends BaseSizeProvider {
    public final ExoPlayerImpl2 owner;

    public ContentSizeProvider(ExoPlayerImpl2 owner, SeekMap seekMap) {
        super(seekMap);
        this.owner = owner;
    }

    @Override
    public final long getDurationUs() {
        return this.owner.durationUs;
    }
}
