/*
 * Builds each chat row in code, with no layout file: a weighted text column holds a bold title
 * over a grey preview, and a narrow right column holds the time over an unread badge. Binding
 * reads the AlarmMessage at the position and fills those four views. The click and long-press
 * listeners are attached once per holder and read the position only when fired, so recycled rows
 * report their current index. A long press builds a two-item popup menu at the fragment's last
 * touch point.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;

/**
 * The rows of the chats list: title, last message preview, time and unread count of each
 * AlarmMessage. items is the AlarmsProvider list itself, so a row's position is the provider's
 * index. A click goes to clickCallback; a long press remembers the row in fragment.lastIndex and
 * opens the row menu (delete, pin or unpin), handled by CallbackHandler kind 0.
 */
public final class AlarmsListAdapter extends RecyclerView.Adapter<AlarmsListAdapter.RowHolder> {
    public final AlarmsFragment fragment;
    public final Context context;
    public final RowClickCallback clickCallback;
    public final RowClickCallback longClickCallback;
    /**
     * Starts empty, so getItemCount is 0 before the first data arrives.
     */
    public ArrayList items = new ArrayList();

    public AlarmsListAdapter(AlarmsFragment fragment, Context context, RowClickCallback clickCallback, RowClickCallback longClickCallback) {
        this.fragment = fragment;
        this.context = context;
        this.clickCallback = clickCallback;
        this.longClickCallback = longClickCallback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        // 14 dp is converted to pixels once per holder and used for all four paddings.
        int pad = ImageUtils.dpToPx(ctx, 14.0F);
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(ctx);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 gives the text column all the room the right column leaves, so a
        // long title is ellipsized instead of pushing the time off screen.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        TextView title = new TextView(ctx);
        title.setTextSize(16.0F);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(title);
        TextView content = new TextView(ctx);
        content.setTextSize(14.0F);
        content.setTextColor(Color.GRAY);
        content.setSingleLine(true);
        content.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(content);

        LinearLayout side = new LinearLayout(ctx);
        side.setOrientation(LinearLayout.VERTICAL);
        side.setGravity(Gravity.END);
        row.addView(side, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView time = new TextView(ctx);
        time.setTextSize(12.0F);
        time.setTextColor(Color.GRAY);
        side.addView(time);
        TextView count = new TextView(ctx);
        count.setTextSize(12.0F);
        count.setTextColor(Color.WHITE);
        count.setBackgroundColor(0xFFFA5151);
        count.setGravity(Gravity.CENTER);
        side.addView(count);

        RowHolder holder = new RowHolder(row, title, content, time, count);
        row.setOnClickListener(v -> {
            // Read when the click happens, not when the holder is created, because the holder is
            // reused for other positions; NO_POSITION during a pending layout change drops the
            // click.
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && clickCallback != null) {
                clickCallback.onRowClick(position);
            }
        });
        row.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                // Returning false reports the long press as unhandled when the row has no
                // position.
                return false;
            }
            showRowMenu(position);
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        AlarmMessage alarm = (AlarmMessage) items.get(position);
        // A row with no title shows its dataId instead.
        holder.title.setText(alarm.title == null ? alarm.dataId : alarm.title);
        holder.content.setText(alarm.content == null ? "" : alarm.content);
        // A zero or negative timestamp leaves the time empty.
        holder.time.setText(alarm.timestamp <= 0 ? "" : DateFormatter.formatTime(context, new Date(alarm.timestamp), false, false));
        // The unread count is stored as text and converted here. The badge hides at 0 and caps its
        // text: "7" shows 7, "150" shows 99+.
        int unread = StringUtils2.toInt(0, alarm.count);
        holder.count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.count.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // Pinned chats stand out with a light background.
        holder.itemView.setBackgroundColor(alarm.alwaysTop ? 0xFFF2F2F2 : Color.TRANSPARENT);
    }

    public void showRowMenu(int position) {
        AlarmMessage alarm = (AlarmMessage) items.get(position);
        // Recorded before the menu opens, so the item chosen later applies to this row.
        fragment.lastIndex = position;
        ArrayList<MenuItemData> menu = new ArrayList<>();
        MenuItemData delete = new MenuItemData();
        delete.title = LocaleStrings.translate(context, "common_delete");
        delete.type = 1;
        delete.destructive = true;
        menu.add(delete);
        MenuItemData top = new MenuItemData();
        top.title = LocaleStrings.translate(context, alarm.alwaysTop ? "message_unpin" : "message_pin");
        // Type 1 deletes. The second item toggles: type 3 with the unpin title for a pinned row,
        // otherwise type 2 with the pin title.
        top.type = alarm.alwaysTop ? 3 : 2;
        menu.add(top);
        // Anchored to the activity's content root and placed at the fragment's stored touch point,
        // so the menu appears where the finger was.
        PopupMenuBuilder popup = new PopupMenuBuilder(fragment.getActivity(), fragment.getActivity().findViewById(android.R.id.content), 0);
        popup.setItems(menu);
        popup.setItemClickListener(new CallbackHandler(0, fragment, menu));
        popup.anchorX = fragment.touchPoint.x;
        popup.anchorY = fragment.touchPoint.y;
        popup.show();
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView content;
        public final TextView time;
        public final TextView count;

        public RowHolder(View itemView, TextView title, TextView content, TextView time, TextView count) {
            super(itemView);
            this.title = title;
            this.content = content;
            this.time = time;
            this.count = count;
        }
    }
}
