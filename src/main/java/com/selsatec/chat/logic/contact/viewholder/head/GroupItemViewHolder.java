/*
 * Header row for the my-groups entry. Its onBind does nothing, so the row shows only its inflated
 * layout, and the base class keeps the fragment and adapter.
 */
package com.selsatec.chat.logic.contact.viewholder.head;

import android.view.View;

import androidx.fragment.app.Fragment;

import unnamed.ContactAdapter;
import unnamed.HeaderBinder;

/**
 * 一个展示“我的群组”入口按钮的联系人列表头部布局管理类。
 *
 */
public class GroupItemViewHolder extends HeaderItemViewHolder<HeaderBinder> {
    public GroupItemViewHolder(Fragment fragment, ContactAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(HeaderBinder node) {
    }
}
