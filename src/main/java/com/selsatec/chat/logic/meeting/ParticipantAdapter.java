/*
 * Binds a list of meeting participants to RecyclerView rows that show a nickname, a round avatar
 * and a host tag. The activity serves as the context for both the inflater and Glide. Both public
 * fields must be set before the adapter is used, because getItemCount reads the list directly.
 */
package com.selsatec.chat.logic.meeting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.selsatec.chat.R;

import java.util.List;

import unnamed.MiscUtils2;
import unnamed.ParticipantViewHolder;

public final class ParticipantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List participants;
    public MeetingDetailActivity activity;

    @Override
    public int getItemCount() {
        return participants.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ParticipantViewHolder vh = (ParticipantViewHolder) holder;
        MeetingInfo.Participant p = (MeetingInfo.Participant) participants.get(position);
        vh.nameView.setText(p.getNickname());
        String av = p.getAvatar();
        MiscUtils2.logDebug("Loading participant avatar: ", av, "ParticipantAdapter");
        // Only strings beginning with "http" go to Glide, cropped to a circle, with the default
        // avatar as placeholder and error image. Anything else, including null or empty, first
        // clears the row's pending Glide request so a recycled view cannot later receive an
        // earlier participant's image, then shows the default.
        if (av != null && !av.isEmpty() && av.startsWith("http")) {
            RequestOptions opt = new RequestOptions().transform(new CircleCrop())
                .placeholder(R.drawable.default_avatar_yuan_50_3x)
                .error(R.drawable.default_avatar_yuan_50_3x)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(activity).load(av).apply(opt).into(vh.avatarView);
        } else {
            Glide.with(activity).clear(vh.avatarView);
            vh.avatarView.setImageResource(R.drawable.default_avatar_yuan_50_3x);
        }
        vh.hostTagView.setVisibility(p.isHost() ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row without attaching it, because RecyclerView attaches it itself. The
        // three child views are cached in the holder so binding needs no repeated lookups.
        View inflate = LayoutInflater.from(activity).inflate(life.dp.app.R.layout.item_participant, parent, false);
        ParticipantViewHolder holder = new ParticipantViewHolder(inflate);
        holder.avatarView = (ImageView) inflate.findViewById(life.dp.app.R.id.iv_avatar);
        holder.nameView = (TextView) inflate.findViewById(life.dp.app.R.id.tv_name);
        holder.hostTagView = (TextView) inflate.findViewById(life.dp.app.R.id.tv_host_tag);
        return holder;
    }
}
