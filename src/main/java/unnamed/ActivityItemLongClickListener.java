/*
 * A long press looks up the pressed row by position, in the favourites' filteredItems or the
 * preview adapter's paths, so position must index the list each adapter shows. Favourites open a
 * two-option dialog whose listener receives the item. The preview toggles the path in the
 * adapter's selection list, redraws the grid and lets the screen recheck sending.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.chat.logic.chat_root.sendimg.PreviewMultipleImagesActivity;
import com.selsatec.chat.logic.favorite.ChatFavoriteItem;
import com.selsatec.chat.logic.favorite.ChatFavoritesActivity;

import java.util.ArrayList;

/**
 * Long presses on list rows. Kind 0, the favourites list: the item's options (forward, delete),
 * handled by FavoriteItemClickListener 0. Kind 1, the multi-image preview grid: the image is
 * selected or unselected for sending.
 */
public final class ActivityItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final Activity activity;
    public final int kind;

    public ActivityItemLongClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Any kind other than 0 is treated as the image preview.
        if (this.kind == 0) {
            ChatFavoritesActivity favorites = (ChatFavoritesActivity) this.activity;
            ChatFavoriteItem item = (ChatFavoriteItem) favorites.filteredItems.get(position);
            String[] options = new String[]{
                    LocaleStrings.translate(favorites, "chat_forward"),
                    LocaleStrings.translate(favorites, "common_delete")};
            new AlertDialog.Builder(favorites).setItems(options, new FavoriteItemClickListener(favorites, item, 0)).show();
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
        PreviewMultipleImagesActivity preview = (PreviewMultipleImagesActivity) this.activity;
        MultiImageAdapter adapter = preview.adapter;
        String path = (String) adapter.paths.get(position);
        ArrayList<String> selected = adapter.selectedPaths;
        // A second long press on the same image undoes the first; contains and remove match paths
        // by String equality.
        if (selected.contains(path)) {
            selected.remove(path);
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        preview.updateSendState();
        return true;
    }
}
