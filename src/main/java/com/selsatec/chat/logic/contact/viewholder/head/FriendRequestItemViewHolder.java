/*
 * Header row for the new-friends entry that shows a badge with the node's unread request count.
 */
package com.selsatec.chat.logic.contact.viewholder.head;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import life.dp.app.R;

import unnamed.AppUtilsKt;
import unnamed.ContactAdapter;
import unnamed.FriendRequestHeaderBinder;

/**
 * 一个展示“新的好友”入口按钮的联系人列表头部布局管理类。
 *
 */
public class FriendRequestItemViewHolder extends HeaderItemViewHolder<FriendRequestHeaderBinder> {
    /**
     * Keeps the most recently bound node; each bind replaces it.
     */
    private FriendRequestHeaderBinder value;
    /**
     * 显示未读的好友请求数。
     */
    private TextView unreadRequestCountTextView;

    public FriendRequestItemViewHolder(Fragment fragment, ContactAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        unreadRequestCountTextView = itemView.findViewById(R.id.unreadFriendRequestCountTextView);
    }

    @Override
    public void onBind(FriendRequestHeaderBinder node) {
        this.value = node;
        int unreadCount = node.unreadCount;
        // The text is set on every bind, but the badge is shown only for a positive count, so zero
        // or a negative value hides it.
        String badgeText = AppUtilsKt.formatBadgeCount(unreadCount);
        unreadRequestCountTextView.setText(badgeText);
        if (unreadCount > 0)
            unreadRequestCountTextView.setVisibility(View.VISIBLE);
        else
            unreadRequestCountTextView.setVisibility(View.GONE);
    }
}
