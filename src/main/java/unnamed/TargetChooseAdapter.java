/*
 * Shows a list of TargetEntity rows whose views are built in code rather than inflated from a
 * layout. onBindViewHolder copies one entity into a recycled RowHolder and points both of that
 * holder's click listeners at the entity. refresh must run after entities or their selection
 * change, so that the rows and the OK button state stay in step.
 */
package unnamed;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetChooseActivity;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetEntity;

import java.util.ArrayList;

/**
 * The rows of TargetChooseActivity: a check mark, the target's avatar (users), its name and its
 * second line. A row click selects it (ActionClickListener kind 0), an avatar click opens the
 * target's info (kind 1); refresh redraws and sets the OK button to whether anything is selected.
 */
public final class TargetChooseAdapter extends RecyclerView.Adapter<TargetChooseAdapter.RowHolder> {
    public final Activity context;
    public final TargetChooseActivity activity;
    /**
     * Public and replaceable by the caller; getItemCount treats a null list as empty.
     */
    public ArrayList<TargetEntity> entities = new ArrayList<>();

    public TargetChooseAdapter(Activity context, TargetChooseActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void refresh() {
        notifyDataSetChanged();
        boolean selected = false;
        for (TargetEntity entity : entities) {
            // An OR over all entities, so one selected entity is enough and an empty list gives
            // false.
            selected |= entity.isSelected();
        }
        activity.updateOkButton(selected);
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(this);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        TargetEntity entity = entities.get(position);
        // Holders are reused, so the payloads must be reset on every bind or a click would act on
        // the entity previously shown in that row.
        holder.rowClick.payload = entity;
        holder.avatarClick.payload = entity;
        holder.check.setChecked(entity.isSelected());
        // The id is the fallback text, so an entity with a null name shows its id instead.
        holder.name.setText(entity.getTargetName() != null ? entity.getTargetName() : entity.getTargetId());
        String other = entity.getTargetOtherInfo();
        holder.info.setText(other == null ? "" : other);
        // The second line is hidden for both null and empty text, so name-only rows do not keep a
        // blank line.
        holder.info.setVisibility(other == null || other.length() == 0 ? View.GONE : View.VISIBLE);
        int type = entity.getTargetChatType();
        // Only chat types 0 and 1 that have an id load an avatar; every other row sets it to GONE,
        // which also clears the avatar left over from a recycled row.
        if ((type == 0 || type == 1) && entity.getTargetId() != null) {
            holder.avatar.setVisibility(View.VISIBLE);
            Glide.with(context).load(AvatarHelper.getAvatarUrl(entity.getTargetId())).into(holder.avatar);
        } else {
            holder.avatar.setVisibility(View.GONE);
        }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final CheckBox check;
        public final ImageView avatar;
        public final TextView name;
        public final TextView info;
        public final ActionClickListener rowClick;
        public final ActionClickListener avatarClick;

        public RowHolder(TargetChooseAdapter adapter) {
            super(new LinearLayout(adapter.context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = ImageUtils.dpToPx(adapter.context, 12);
            // Example: 12 dp left and right, 6 dp top and bottom.
            row.setPadding(pad, pad / 2, pad, pad / 2);
            check = new CheckBox(adapter.context);
            // The box only displays isSelected; taps fall through to the row listener, which
            // changes the selection.
            check.setClickable(false);
            check.setFocusable(false);
            row.addView(check);
            avatar = new ImageView(adapter.context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = ImageUtils.dpToPx(adapter.context, 40);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, size);
            avatarParams.rightMargin = pad;
            row.addView(avatar, avatarParams);
            LinearLayout texts = new LinearLayout(adapter.context);
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(adapter.context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            info = new TextView(adapter.context);
            info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            texts.addView(name);
            texts.addView(info);
            // Width 0 with weight 1 lets the text column take all the width left after the check
            // box and the avatar.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            rowClick = new ActionClickListener(adapter, 0);
            avatarClick = new ActionClickListener(adapter, 1);
            row.setOnClickListener(rowClick);
            avatar.setOnClickListener(avatarClick);
        }
    }
}
