/*
 * Base for header rows of the contact list, parameterised by the binder type each row reads. It
 * stores the hosting fragment and adapter as protected fields and leaves all view work to the
 * subclasses' onBind.
 */
package com.selsatec.chat.logic.contact.viewholder.head;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ContactAdapter;
import unnamed.HeaderBinder;

/**
 * 一个RecyclerView的ViewHolder类。
 *
 * @param <T> 要绑定的头部项数据类型
 */
public abstract class HeaderItemViewHolder<T extends HeaderBinder> extends RecyclerView.ViewHolder {
    /** 上下文引用 */
    protected Fragment fragment;
    /** 适配器引用 */
    protected ContactAdapter adapter;

    /**
     * Both references are stored as given, with no null check.
     */
    public HeaderItemViewHolder(Fragment fragment, ContactAdapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
    }

    /**
     * 提供要与此视图支架子视图绑定的数据。
     * <p>
     * 本方法通常回调时机是在{@link HeaderItemViewHolder}被重新可见后，
     * 上述场景即触发本方法回调。
     *
     * @param node 要绑定和显示在UI中的节点数据。
     */
    public abstract void onBind(T node);
}
