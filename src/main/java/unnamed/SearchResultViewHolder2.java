/*
 * Abstract RecyclerView holder for a search result row. The constructor keeps the owning fragment
 * and looks up the category, avatar, name and extra-info views once, so subclasses can bind data
 * without repeated lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import life.dp.app.R;

public abstract class SearchResultViewHolder2 extends RecyclerView.ViewHolder {
  public final TextView categoryView;
  public final Fragment fragment;
  public final ImageView avatarView;
  public final TextView nameView;
  public final TextView moreInfoView;

  public SearchResultViewHolder2(Fragment fragment, View view) {
    super(view);
    this.fragment = fragment;
    // findViewById returns null when the row layout lacks the id, which leaves that field null.
    this.categoryView = (TextView) view.findViewById(R.id.search_result_item_categoryView);
    this.avatarView = (ImageView) view.findViewById(R.id.search_result_item_avatarView);
    this.nameView = (TextView) view.findViewById(R.id.search_result_item_nameView);
    this.moreInfoView = (TextView) view.findViewById(R.id.search_result_item_moreInfoView);
  }
}
