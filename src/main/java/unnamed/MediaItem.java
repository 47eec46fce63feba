/*
 * Pairs a list item's view type with its data and position. getMedia returns the data as Media
 * only for Gif, Video, DynamicText and DynamicTextWithMoreByYou items, and null otherwise.
 */
package unnamed;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.universallist.SmartItemType;

public final class MediaItem {
    public final SmartItemType viewType;
    public final Object data;
    public final int position;

    public MediaItem(SmartItemType viewType, Object data, int position) {
        MaterialUtils.checkNotNullParameter(viewType, "viewType");
        this.viewType = viewType;
        this.data = data;
        this.position = position;
    }

    public final Media getMedia() {
        if (LinkedListUtils.listOf(new SmartItemType[]{SmartItemType.Gif, SmartItemType.Video, SmartItemType.DynamicText,
                SmartItemType.DynamicTextWithMoreByYou}).contains(this.viewType)) {
            Object data = this.data;
            // Data of any other type yields null, even for those view types.
            if (data instanceof Media) {
                return (Media) data;
            }
        }
        return null;
    }
}
