package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one chat message row (ChatAdapter), kept as the row view's tag, and the row's
 * click listeners, whose position is set on every bind. The content views are named as
 * MessageContentBinder fills them for every message type (text, picture, file, card, red
 * packet, transfer ...); views a row layout lacks stay null.
 */
public final class RedPacketViewHolder {
    /** the time line above the message */
    public TextView sendTime;
    /** the bubble (mv_chatcontent_main_layout) */
    public ViewGroup bgView;
    /** the main text (mv_chatcontent) */
    public TextView titleText;
    public ImageView iconView;
    public View iconMask;
    /** the letter or sign on a card's round icon, and that icon's background */
    public TextView coinLetter;
    public View coinBg;
    public TextView descText;
    public TextView amountText;
    /** the card's bottom label (mv_chatcontent_footer) */
    public TextView labelText;
    /** the card's type line (ev_chatcontent_type_forContact) */
    public TextView footerText;
    public ImageView sendFailed;
    public ImageView userHead;
    public TextView userName;
    /** the quoted message above the content, its thumbnail box and its type icon */
    public View quoteContainer;
    public ImageView playIcon;
    public View quoteIndicator;
    /** upload state under a picture or voice message */
    public View secondaryLayout;
    public TextView secondaryHint;
    /** "tap to load again" on a picture that failed to load */
    public TextView badgeView;
    public ImageView giftRotateView;
    public ProgressBar progressBar;

    public QuoteClickListener mainClickListener;
    public QuoteClickListener quoteClickListener;
    public ChatMessageClickListener avatarClickListener;
    public AvatarLongClickListener avatarLongClickListener;
    public ChatMessageClickListener sendFailedClickListener;
}
