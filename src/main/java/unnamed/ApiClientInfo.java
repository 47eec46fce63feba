package unnamed;

import com.selsatec.chat.logic.chat_friend.gift.model.GiftInPackageMeta;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftsMeta;

/**
 * The app-wide gift data: the gift catalogue, the gifts in the user's package, and the user's
 * score as the gift panel last showed it. Each part loads itself on first use.
 */
public final class ApiClientInfo {
    private static ApiClientInfo instance;

    public final GiftsMeta giftsMeta = new GiftsMeta();
    public final GiftInPackageMeta giftPackage = new GiftInPackageMeta();
    public int score;

    public static synchronized ApiClientInfo getInstance() {
        if (instance == null) {
            instance = new ApiClientInfo();
        }
        return instance;
    }
}
