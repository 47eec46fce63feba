package unnamed;

import android.app.Activity;

import com.selsatec.chat.logic.chat_friend.gift.model.Gift;

import java.util.ArrayList;

/**
 * The gift popup's first page: the gift catalogue; a click on a gift opens the small send dialog
 * (GiftDialog, kept in `dialog` while shown), whose send button hands the gift to
 * DialogClickHandler2 kind 0 (GiftSendTask). giftPanel and scoreView are this page: GiftSendTask
 * closes giftPanel.dialog and updates the score shown (scoreView.updateScore) after a send.
 */
public final class GiftDialogHolder extends GiftGridPanel {
    public final GiftPopupView popupView;
    public final Object activity;
    public final Object friendUid;
    public final GiftDialogHolder giftPanel;
    public final GiftDialogHolder scoreView;
    public Object dialog;

    public GiftDialogHolder(GiftPopupView popupView, Activity activity, String friendUid, GiftPopupView scorePopup) {
        super(activity, friendUid);
        this.popupView = scorePopup;
        this.activity = activity;
        this.friendUid = friendUid;
        this.giftPanel = this;
        this.scoreView = this;
    }

    @Override
    public AdapterGridLayout createAdapter(Activity activity, ArrayList list) {
        return new GiftPageView(this, activity, list);
    }

    @Override
    public void sendGift(Gift gift) {
        GiftDialog giftDialog = new GiftDialog((Activity) activity, this, gift);
        this.dialog = giftDialog;
        giftDialog.show();
    }

    /** Shows the user's score after a send (the popup's score view). */
    public void updateScore(int score) {
        popupView.setScore(score);
    }
}
