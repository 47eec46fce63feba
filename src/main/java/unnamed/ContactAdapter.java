/*
 * Positions are split into headers [0,h), friends [h,h+c) and footers after that, where null lists
 * count as empty. A header's view type is its own index. Friends and footers use negative types,
 * so the two ranges never collide. Header holders are built by reflection from each HeaderItem's
 * class and layout, and that class needs a (Fragment, ContactAdapter, View) constructor. Binding
 * uses the same boundaries as typing, so each cast matches the holder made for that position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.chat.logic.contact.viewholder.FriendItemViewHolder;
import com.selsatec.chat.logic.contact.viewholder.foot.FooterItemViewHolder;
import com.selsatec.chat.logic.contact.viewholder.foot.FriendCountItemViewHolder;
import com.selsatec.chat.logic.contact.viewholder.head.HeaderItemViewHolder;

import java.util.ArrayList;

import life.dp.app.R;

/**
 * The contact list: the header rows first, then one row per friend (items, FriendItem), then the
 * footer rows. A header row's view type is its index among the headers.
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative, because header view types are header indices starting at 0.
     */
    private static final int TYPE_FRIEND = -1;
    private static final int TYPE_FOOTER = -2;

    public Fragment fragment;
    public ContactListFragment owner;
    public ArrayList<HeaderItem> headerItems;
    public ArrayList<FooterItem> footerItems;
    public ArrayList items;
    public ArrayList extraItems;

    public int getHeaderCount() {
        return headerItems == null ? 0 : headerItems.size();
    }

    public int getContentCount() {
        return items == null ? 0 : items.size();
    }

    public int getFriendCount() {
        // Every content row is a friend, so the friend count equals the content count.
        return getContentCount();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 friends and 1 footer give 8 rows. Position 1 has type 1, position
        // 4 has type -1 (friend 2) and position 7 is footer 0.
        return getHeaderCount() + getContentCount() + (footerItems == null ? 0 : footerItems.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return position;
        }
        return position < getHeaderCount() + getContentCount() ? TYPE_FRIEND : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A non-negative type is a header index, so headerItems must still hold that header at the
        // same index when holders are created.
        if (viewType >= 0) {
            HeaderItem header = headerItems.get(viewType);
            View view = inflater.inflate(header.layoutId, parent, false);
            try {
                return (RecyclerView.ViewHolder) header.viewHolderClass
                        .getConstructor(Fragment.class, ContactAdapter.class, View.class)
                        .newInstance(fragment, this, view);
            } catch (ReflectiveOperationException e) {
                // A missing constructor or one that throws is rethrown unchecked and fails the
                // list's layout.
                throw new IllegalStateException("Cannot create " + header.viewHolderClass, e);
            }
        }
        if (viewType == TYPE_FRIEND) {
            return new FriendItemViewHolder(fragment, this, inflater.inflate(R.layout.contact_item, parent, false));
        }
        // Every footer position gets this holder and layout, whatever its FooterItem holds.
        return new FriendCountItemViewHolder(fragment, this, inflater.inflate(R.layout.contact_item_footer_count, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderCount();
        int contentCount = getContentCount();
        // A header holder must be a HeaderItemViewHolder, since it is bound with that item's
        // binder.
        if (position < headerCount) {
            ((HeaderItemViewHolder) holder).onBind(headerItems.get(position).binder);
        } else if (position < headerCount + contentCount) {
            ((FriendItemViewHolder) holder).onBind((FriendItem) items.get(position - headerCount));
        } else {
            ((FooterItemViewHolder) holder).onBind(footerItems.get(position - headerCount - contentCount));
        }
    }
}
