/*
 * RecyclerView adapter for a search result list built from several modules. Each row is a DataItem
 * whose type keys moduleMap to the AbstractSearchScope that creates and binds its view. Type 1 is
 * reserved for a shared "see more" row, which is bound using the module of its parentType. Callers
 * fill dataItems and moduleMap; binding logs a missing row or module under tag pp5 and skips it.
 * Both kinds of row get the same DeviceActionListener click handler with code 10.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import life.dp.app.R;

public final class MultiModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Fragment fragmentManager;
    public final ArrayList dataItems = new ArrayList();
    public final HashMap moduleMap = new HashMap();

    public MultiModuleAdapter(Fragment fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final int getItemCount() {
        return this.dataItems.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Out-of-range positions return -1 instead of throwing, e.g. position 3 in a list of 3
        // items.
        if (position < 0 || position > this.dataItems.size() - 1) {
            MiscUtils2.logWarning(position, "getItemViewType时，无效的position=", "pp5");
            return -1;
        }
        DataItem dataItem = (DataItem) this.dataItems.get(position);
        if (dataItem != null) {
            return dataItem.type;
        }
        return -1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataItem dataItem = (DataItem) this.dataItems.get(position);
        if (dataItem == null) {
            Log.w("pp5", "onBindViewHolder时，无效的position=" + position + "，通过它获取到的dataItem=null!");
            return;
        }
        int viewType = dataItem.type;
        HashMap hashMap = this.moduleMap;
        // A type 1 row has no module of its own; its parentType names the module whose title fills
        // the see-more text.
        if (viewType == 1) {
            int parentViewType = dataItem.parentType;
            AbstractSearchScope module = (AbstractSearchScope) hashMap.get(parentViewType);
            if (module == null) {
                Log.w("pp5", "onBindViewHolder时，无效的parentViewType=" + parentViewType + "，通过它获取到的parentModule=null!");
                return;
            }
            Object[] args = new Object[1];
            SeeMoreViewHolder viewHolder = (SeeMoreViewHolder) holder;
            String title = module.getTitleKey();
            TextView textView = viewHolder.descView;
            Context context = viewHolder.itemView.getContext();
            // The module's title key is translated first, then inserted as the single argument of
            // the search_see_more template.
            args[0] = LocaleStrings.translate(viewHolder.itemView.getContext(), title);
            textView.setText(LocaleStrings.formatText(context, "search_see_more", args));
            return;
        }
        AbstractSearchScope module2 = (AbstractSearchScope) hashMap.get(viewType);
        if (module2 == null) {
            Log.w("pp5", "onBindViewHolder时，无效的viewType=" + viewType + "，通过它获取到的module=null!");
            return;
        }
        // All other rows delegate binding to their module; the first row of a category shows its
        // category header.
        module2.bindItemView(holder, dataItem.data, dataItem.index == 0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 always gets the see-more layout, so a module stored under key 1 is never used for
        // creating or binding.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item_see_more, parent, false);
            SeeMoreViewHolder holder = new SeeMoreViewHolder(view);
            holder.descView = null;
            holder.descView = (TextView) view.findViewById(R.id.search_result_item_see_more_descView);
            view.setOnClickListener(new DeviceActionListener(10, this, holder));
            return holder;
        }
        // For every other type, the registered module builds the holder from the fragment and
        // parent, and the adapter then attaches its own click handler.
        AbstractSearchScope module = (AbstractSearchScope) this.moduleMap.get(viewType);
        Fragment fm = this.fragmentManager;
        RecyclerView.ViewHolder viewHolder = module.createItemViewHolder(fm, parent);
        viewHolder.itemView.setOnClickListener(new DeviceActionListener(10, this, viewHolder));
        return viewHolder;
    }
}
