package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A row of one conversation's matching messages (MessageDetailSearchAdapter), with the message's
 * date.
 */
public final class MessageDetailViewHolder extends SearchResultViewHolder2 {
    public TextView dateView;

    public MessageDetailViewHolder(Fragment fragment, View view) {
        super(fragment, view);
    }
}
