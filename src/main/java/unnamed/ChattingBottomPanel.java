package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The chatting page's "+" panel: a grid of function items (photo, camera, file ...) inside the
 * page's bottom container. Subclasses list the items (buildItems, made with createItem) and act
 * on a click (onItemClick, with the item's id). The grid is built by initPanel, once the
 * subclass has set what buildItems reads.
 */
public abstract class ChattingBottomPanel {
    /** icons by the icon index createItem gets: photo, camera, file, short video, location,
     * contact card, group card, red packet, voice call, video call, mention, transfer, favorites */
    private static final int[] ICONS = {
            android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_camera,
            android.R.drawable.ic_menu_upload, android.R.drawable.ic_media_play,
            android.R.drawable.ic_menu_mylocation, android.R.drawable.ic_menu_myplaces,
            android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_send,
            android.R.drawable.ic_menu_call, android.R.drawable.ic_menu_camera,
            android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_share,
            android.R.drawable.btn_star};

    public final Activity hostContext;
    /** the page's bottom container the grid sits in; hidden means the panel is closed */
    public final Object panelLayout;
    public final Object panel;
    public GridView gridView;
    public ArrayList items;

    public ChattingBottomPanel(Activity activity, FrameLayout container) {
        this.hostContext = activity;
        this.panelLayout = container;
        this.panel = container;
    }

    public abstract ArrayList buildItems();

    public abstract void onItemClick(int itemId);

    public MenuItemData createItem(int id, int iconIndex, String text) {
        MenuItemData item = new MenuItemData();
        item.type = id;
        item.iconRes = iconIndex >= 0 && iconIndex < ICONS.length ? ICONS[iconIndex] : -1;
        item.title = text;
        return item;
    }

    /** Builds the grid from buildItems into the container. */
    public void initPanel() {
        this.items = buildItems();
        GridView grid = new GridView(hostContext);
        grid.setNumColumns(4);
        int pad = (int) (12 * hostContext.getResources().getDisplayMetrics().density);
        grid.setPadding(pad, pad, pad, pad);
        grid.setVerticalSpacing(pad);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return ((MenuItemData) items.get(position)).type;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(hostContext);
                MenuItemData item = (MenuItemData) items.get(position);
                cell.setText(item.title);
                cell.setGravity(Gravity.CENTER);
                cell.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes > 0 ? item.iconRes : 0, 0, 0);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChattingBottomPanel.this.onItemClick(((MenuItemData) items.get(position)).type);
            }
        });
        this.gridView = grid;
        ((FrameLayout) panelLayout).addView(grid, new FrameLayout.LayoutParams(-1, -2));
    }

    /** Closes the panel. */
    public void hidePanel() {
        ((FrameLayout) panelLayout).setVisibility(View.GONE);
    }

    public void dismissPanel() {
        hidePanel();
    }
}
