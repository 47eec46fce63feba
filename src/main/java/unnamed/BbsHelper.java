package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of the chats list's world-group (bbs) row; AlarmsFragment fills them in.
 */
public final class BbsHelper {
    public AlarmsFragment fragment;
    public View rootView;
    public ViewGroup layout;
    public ViewGroup messageAlarmLayout;
    public ViewGroup clickHintLayout;
    public ImageView headIconView;
    public TextView dateView;
    public TextView flagNumView;
    public TextView titleView;
    public TextView messageView;
    public ImageView silenceImageView;
}
