/*
 * Handles clicks in two favorite-item dialogs, chosen by the action code. Action 0 is the item
 * menu: entry 0 forwards the item as a chat message, and entry 1 opens a delete confirmation whose
 * positive button is a new instance with action 1. Any other action deletes every stored favorite
 * with the item's id under a lock on the store class, saves the list as JSON, then reloads the
 * activity and shows a toast.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.favorite.ChatFavoriteItem;
import com.selsatec.chat.logic.favorite.ChatFavoritesActivity;
import com.selsatec.chat.logic.favorite.ChatFavoritesStore;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class FavoriteItemClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ChatFavoritesActivity activity;
    public final ChatFavoriteItem item;

    public FavoriteItemClickListener(ChatFavoritesActivity chatFavoritesActivity, ChatFavoriteItem chatFavoriteItem, int i) {
        this.action = i;
        this.activity = chatFavoritesActivity;
        this.item = chatFavoriteItem;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                ChatFavoritesActivity activity = this.activity;
                ChatFavoriteItem item = this.item;
                int i2 = ChatFavoritesActivity.CATEGORY_ALL;
                // i is the index of the chosen menu entry. Indexes other than 0 and 1 do nothing.
                if (i == 0) {
                    Message h = ChatFavoritesStore.toMessage(item);
                    // Items that cannot be converted to a Message cannot be forwarded, so a
                    // warning toast is shown instead.
                    if (h == null) {
                        ImageUtils.showToast(activity, LocaleStrings.translate(activity, "favorite_forward_unsupported"), 0, WidgetUtils.ToastType.WARN);
                        return;
                    } else {
                        activity.startActivity(ForwardTargetFlutterActivity.createIntent(activity, h));
                        return;
                    }
                }
                if (i == 1) {
                    new AlertDialog.Builder(activity).setTitle(LocaleStrings.translate(activity, "favorite_delete_title")).setMessage(LocaleStrings.translate(activity, "favorite_delete_confirm")).setPositiveButton(LocaleStrings.translate(activity, "common_delete"), new FavoriteItemClickListener(activity, item, 1)).setNegativeButton(LocaleStrings.translate(activity, "common_cancel"), null).show();
                    return;
                }
                return;
            // Reached by every action code except 0, including the 1 used by the confirmation
            // button.
            default:
                ChatFavoritesActivity activity2 = this.activity;
                ChatFavoriteItem item2 = this.item;
                int i3 = ChatFavoritesActivity.CATEGORY_ALL;
                Gson gson = ChatFavoritesStore.gson;
                boolean removed;
                // Holding the class monitor keeps concurrent runs of this load-modify-save
                // sequence from overwriting each other's result.
                synchronized (ChatFavoritesStore.class) {
                    // An id that trims to empty matches nothing, so nothing is loaded or written.
                    if (ChatFavoritesStore.trimOrEmpty(item2.id).length() == 0) {
                        removed = false;
                    } else {
                        ArrayList list = ChatFavoritesStore.loadItems(activity2);
                        removed = false;
                        // Remove every stored entry with the same id, walking backwards so indices stay valid
                        for (int i4 = list.size() - 1; i4 >= 0; i4--) {
                            ChatFavoriteItem storedItem = (ChatFavoriteItem) list.get(i4);
                            // Null entries are skipped and all duplicates are removed. Example:
                            // [A, B, A] with id A removes index 2, skips 1, removes 0, leaving
                            // [B].
                            if (storedItem != null && item2.id.equals(storedItem.id)) {
                                list.remove(i4);
                                removed = true;
                            }
                        }
                        // Storage is written only if something changed. apply() saves in the
                        // background.
                        if (removed) {
                            ChatFavoritesStore.prefs(activity2).edit().putString("items", ChatFavoritesStore.gson.toJson(list)).apply();
                        }
                    }
                }
                // When nothing was removed, the screen is not reloaded and no message appears.
                if (removed) {
                    activity2.reloadFavorites();
                    ImageUtils.showToast(activity2, LocaleStrings.translate(activity2, "favorite_deleted"), 0, WidgetUtils.ToastType.OK);
                    return;
                }
                return;
        }
    }
}
