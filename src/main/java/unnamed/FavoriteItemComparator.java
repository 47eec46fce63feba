package unnamed;

import com.selsatec.chat.logic.favorite.ChatFavoriteItem;

import java.util.Comparator;

/**
 * Order of the favourites list (kind 3): the latest saved first; null entries last.
 */
public final class FavoriteItemComparator implements Comparator<ChatFavoriteItem> {
    public final int kind;

    public FavoriteItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(ChatFavoriteItem a, ChatFavoriteItem b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return Long.compare(b.favoriteTime, a.favoriteTime);
    }
}
