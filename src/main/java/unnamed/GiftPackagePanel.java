package unnamed;

import android.app.Activity;

import life.dp.app.R;

/**
 * The gift popup's package page: the gifts the user has received (GiftInPackageMeta), paged, with
 * their total on the popup's count view (binding.countText); its gifts can be exchanged for score
 * (GiftButtonClickListener 1, then DialogClickHandler 5). A gift received while the popup exists
 * is added to the page by receivedGiftObserver (VoiceViewClickListener 1).
 */
public final class GiftPackagePanel extends GiftPackageViewBase {
    public final GiftPopupView popupView;
    public final GiftPanelBinding binding;

    public GiftPackagePanel(GiftPopupView popupView, Activity activity) {
        super(activity, R.layout.chatting_gift_package_view, R.id.chatting_gift_package_viewpager, R.id.chatting_gift_package_dots_ll);
        this.popupView = popupView;
        this.activity = activity;
        this.binding = new GiftPanelBinding(popupView.findViewById(R.id.chatting_gift_main_popup_countView));
        this.receivedGiftObserver = new VoiceViewClickListener(this, 1);
    }
}
