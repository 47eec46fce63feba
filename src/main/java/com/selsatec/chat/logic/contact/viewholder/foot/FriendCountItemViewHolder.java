/*
 * Footer row that shows how many friends the adapter holds; it ignores the bound node.
 */
package com.selsatec.chat.logic.contact.viewholder.foot;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import life.dp.app.R;

import unnamed.ContactAdapter;
import unnamed.FooterItem;

public class FriendCountItemViewHolder extends FooterItemViewHolder<FooterItem> {
    /**
     * Shadows the inherited adapter field, but the constructor assigns it the same instance.
     */
    private ContactAdapter adapter;

    private TextView countTextView;

    public FriendCountItemViewHolder(Fragment fragment, ContactAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        this.adapter = adapter;
        countTextView = itemView.findViewById(R.id.countTextView);
    }

    @Override
    public void onBind(FooterItem node) {
        int count = adapter.getFriendCount();
        // Zero uses a fixed message; any other count is formatted into a string resource, so 12,
        // for example, is substituted as its integer argument.
        if (count == 0)
            countTextView.setText(R.string.contact_footer_no_friends);
        else {
            String sFriendCount = fragment.getString(R.string.contact_footer_friend_count, count);
            countTextView.setText(sFriendCount);
        }
    }
}
