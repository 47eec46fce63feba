/*
 * Builds the profile media grid for either voice clips or photos. Each constructor picks that
 * screen's grid layout, grid view id, item layout and the two item view ids, then hands them with
 * the items to AdapterGridLayout. AdapterGridLayout's constructor then calls
 * createGridViewAdapter, which decides the adapter only from the activity's type and loads the
 * list into it. The owner argument of the constructors is not stored; only the activity argument
 * reaches the adapter choice.
 */
package unnamed;

import android.app.Activity;

import com.selsatec.chat.logic.profile.photo.PhotosViewActivity;
import com.selsatec.chat.logic.profile.voice.PVoiceViewActivity;

import java.util.ArrayList;

import life.dp.app.R;

/**
 * The grid of a user's profile voice clips (PVoiceViewActivity, VoiceGridAdapter) or photos
 * (PhotosViewActivity, PhotoGridAdapter), holding items (GridItem).
 */
public final class MediaGridView extends AdapterGridLayout {

    /**
     * The voice grid passes its play-status view in the slot for the item image id and its title
     * view as the item text id.
     */
    public MediaGridView(PVoiceViewActivity owner, Activity activity, ArrayList items) {
        super(activity, R.layout.main_more_profile_pvoice_gridview, R.id.main_more_profile_pvoice_gridview_id,
                R.layout.main_more_profile_pvoice_gridview_item, R.id.main_more_profile_pvoice_gridview_item_playStatus_for_voice,
                R.id.main_more_profile_pvoice_gridview_item_titleView, items);
    }

    /**
     * The photo grid uses the same order of ids with its own image view and text view.
     */
    public MediaGridView(PhotosViewActivity owner, Activity activity, ArrayList items) {
        super(activity, R.layout.main_more_profile_photo_gridview, R.id.main_more_profile_photo_gridview_id,
                R.layout.main_more_profile_photo_gridview_item, R.id.main_more_profile_photo_gridview_item_imageView,
                R.id.main_more_profile_photo_gridview_item_textView, items);
    }

    /** Runs from AdapterGridLayout's constructor: the owner is the activity itself. */
    @Override
    public GridAdapter createGridViewAdapter(Activity activity, int itemLayoutId, int itemImageId, int itemTextId, ArrayList list) {
        // Any activity that is not a PVoiceViewActivity gets a PhotoGridAdapter. Both adapters
        // take the text id before the image id, the reverse of this method's parameters.
        GridAdapter adapter = activity instanceof PVoiceViewActivity
                ? new VoiceGridAdapter((PVoiceViewActivity) activity, activity, itemLayoutId, itemTextId, itemImageId)
                : new PhotoGridAdapter(activity, itemLayoutId, itemTextId, itemImageId);
        // The list is passed to the adapter as it is; an empty list gives an empty grid.
        adapter.setItems(list);
        return adapter;
    }
}
