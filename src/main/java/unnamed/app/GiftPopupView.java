/*
 * Finds its views in the owning GiftPopupWindow's content view and wires them together. The
 * constructor builds the three page views and adds them all to one FrameLayout at full size (-1 is
 * MATCH_PARENT), so they overlap and visibility alone decides which is shown. It hides the second
 * and third pages. It ties each radio button to one page through GiftTabCheckListener, and the
 * recharge and exchange buttons to GiftButtonClickListener with kinds 0 and 1. setScore shows a
 * score and stores it in ApiClientInfo.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import life.dp.app.R;

/**
 * The gift popup's content: the gift, received and exchange pages switched by three radio
 * buttons, the score and the recharge and exchange buttons. (Its Lottie transform role is in
 * GiftPopupViewLibraryKinds.)
 */
public final class GiftPopupView {
    /**
     * findViewById reads this window's contentView, and the constructor calls it at once, so that
     * view must exist before construction.
     */
    public final Object owner;
    public Object matrix;
    public Object contentFrame;
    public Object pageView;
    public Object matrixValues;
    public Object exchangeView;
    public Object radioFirst;
    public Object radioSecond;
    public Object radioThird;
    public Object scoreView;
    public Object countView;
    public Object rechargeButton;
    public Object exchangeButton;
    public final Object matrixCache;

    /**
     * Both matrix and matrixCache end up holding the activity.
     */
    public GiftPopupView(GiftPopupWindow owner, Activity activity, String title) {
        this.owner = owner;
        this.matrix = activity;
        this.contentFrame = null;
        this.pageView = null;
        this.matrixValues = null;
        this.exchangeView = null;
        this.radioFirst = null;
        this.radioSecond = null;
        this.radioThird = null;
        this.scoreView = null;
        this.countView = null;
        this.rechargeButton = null;
        this.exchangeButton = null;
        this.matrixCache = activity;
        RelativeLayout gridView = (RelativeLayout) this.findViewById(R.id.chatting_gift_main_popup_bottomMainRL);
        contentFrame = (FrameLayout) this.findViewById(R.id.chatting_gift_main_popup_bottomContentFL);
        this.pageView = new GiftDialogHolder(this, activity, title, this);
        this.matrixValues = new GiftForgetHelper(activity, title);
        this.exchangeView = new GiftPackagePanel(this, activity);
        // The radio buttons map to pages in order: radioFirst shows pageView, radioSecond shows
        // matrixValues and radioThird shows exchangeView, each through its own
        // GiftTabCheckListener.
        this.radioFirst = (RadioButton) this.findViewById(R.id.radio0);
        this.radioSecond = (RadioButton) this.findViewById(R.id.radio1);
        this.radioThird = (RadioButton) this.findViewById(R.id.radio2);
        this.scoreView = (TextView) this.findViewById(R.id.chatting_gift_main_popup_scoreView);
        this.rechargeButton = (Button) this.findViewById(R.id.chatting_gift_main_popup_chongzhiBtn);
        this.exchangeButton = (Button) this.findViewById(R.id.chatting_gift_main_popup_duihuanBtn);
        this.countView = (TextView) this.findViewById(R.id.chatting_gift_main_popup_countView);

        ((GiftForgetHelper) this.matrixValues).setVisibility(View.GONE);

        ((GiftPackagePanel) this.exchangeView).setVisibility(View.GONE);
        ((FrameLayout) this.contentFrame).addView((GiftDialogHolder) this.pageView, new FrameLayout.LayoutParams(-1, -1));
        ((FrameLayout) this.contentFrame).addView((GiftForgetHelper) this.matrixValues, new FrameLayout.LayoutParams(-1, -1));
        ((FrameLayout) this.contentFrame).addView((GiftPackagePanel) this.exchangeView, new FrameLayout.LayoutParams(-1, -1));
        ((RadioButton) this.radioThird).setOnCheckedChangeListener(new GiftTabCheckListener(this, (GiftPackagePanel) this.exchangeView));
        ((RadioButton) this.radioFirst).setOnCheckedChangeListener(new GiftTabCheckListener(this, (GiftDialogHolder) this.pageView));
        ((RadioButton) this.radioSecond).setOnCheckedChangeListener(new GiftTabCheckListener(this, (GiftForgetHelper) this.matrixValues));
        ((Button) this.rechargeButton).setOnClickListener(new GiftButtonClickListener(this, 0));
        ((Button) this.exchangeButton).setOnClickListener(new GiftButtonClickListener(this, 1));

    }

    /**
     * Looks only inside the owner's content view, so every id used here must belong to that
     * layout.
     */
    public View findViewById(int idName) {
        return ((GiftPopupWindow) this.owner).contentView.findViewById(idName);
    }

    /**
     * The shown text keeps negative values while the stored score is clamped at 0: a score of -5
     * shows "-5" and stores 0.
     */
    public void setScore(int score) {
        ((TextView) this.scoreView).setText(String.valueOf(score));
        ApiClientInfo.getInstance().score = ((score <= 0) ? 0 : score) ;
    }
}
