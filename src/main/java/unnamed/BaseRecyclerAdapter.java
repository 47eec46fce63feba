package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A list of rows all inflated from one layout (layoutId). A tap on a row goes to clickHandler
 * with the row's position, a long press to longClickListener; either may be null. After setItems
 * the subclass's updateEmptyView shows or hides whatever stands in for an empty list.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final int layoutId;
    public final LayoutInflater inflater;
    public final GroupOpener clickHandler;
    public final View.OnLongClickListener longClickListener;
    public ArrayList items = new ArrayList();

    public BaseRecyclerAdapter(Context context, int layoutId, GroupOpener clickHandler, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
        this.clickHandler = clickHandler;
        this.longClickListener = longClickListener;
    }

    public void setItems(ArrayList newItems) {
        items = newItems != null ? newItems : new ArrayList();
        notifyDataSetChanged();
        updateEmptyView();
    }

    public void updateEmptyView() {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (clickHandler != null) {
            holder.itemView.setOnClickListener(v -> clickHandler.openGroupAt(holder.getBindingAdapterPosition()));
        }
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(longClickListener);
        }
    }
}
