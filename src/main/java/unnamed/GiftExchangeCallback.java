package unnamed;

import android.app.Activity;

import com.selsatec.chat.logic.chat_friend.gift.model.GiftInPackageMeta;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftsMeta;

import java.util.Observable;
import java.util.Observer;

/**
 * Told when a load for the gift popup ends. Kind 0: the gift catalogue (GiftsMeta) is shown on the
 * gift and request pages. Kind 1: the user's package (GiftInPackageMeta) is shown on the package
 * page. Kind 2: the user's score (Integer) is shown. A null result changes nothing.
 */
public final class GiftExchangeCallback implements Observer {
    public final GiftPopupView popupView;
    public final int kind;

    public GiftExchangeCallback(GiftPopupView popupView, int kind) {
        this.popupView = popupView;
        this.kind = kind;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data == null) {
            return;
        }
        switch (kind) {
            case 0:
                ((GiftDialogHolder) popupView.pageView).setGifts((GiftsMeta) data);
                ((GiftForgetHelper) popupView.matrixValues).setGifts((GiftsMeta) data);
                return;
            case 1:
                ((GiftPackagePanel) popupView.exchangeView).bindGiftPackages((Activity) popupView.matrix, (GiftInPackageMeta) data);
                return;
            default:
                popupView.setScore((Integer) data);
                return;
        }
    }
}
