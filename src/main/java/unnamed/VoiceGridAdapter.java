/*
 * Binds profile voice items to grid cells. Each cell shows the download count, the file size, a
 * duration parsed from the file name, a play icon or running animation, and a progress bar driven
 * by the item's download status. The delete area appears only when the activity allows management.
 * Click listeners are created once per inflated cell, kept in view tags and retargeted on every
 * bind. After each data change the activity shows its empty layout or its grid, depending on
 * whether any items remain.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.profile.voice.PVoiceViewActivity;

import life.dp.app.R;

public final class VoiceGridAdapter extends GridAdapter {
    public static final int DEFAULT_FLAG;
    public final PVoiceViewActivity activity;
    /**
     * Holder built in the constructor whose adapter field points back at this adapter; getView
     * reads the playing item through it.
     */
    public LocaleResult playingHolder;
    /**
     * Item drawn as playing; getView compares it by identity, and null means no item is playing.
     */
    public VoiceItem playingItem;

    static {
        DEFAULT_FLAG = 0;
    }

    public VoiceGridAdapter(PVoiceViewActivity activity, Activity context, int resource, int txtFlag, int iamgeFlag) {
        super(context, resource, txtFlag, iamgeFlag);
        this.playingHolder = null;
        this.playingItem = null;
        this.activity = activity;
        // Links the holder, an ObserverHolder and a VoiceViewClickListener in a chain, with the
        // listener holding the holder in turn.
        LocaleResult holder = new LocaleResult();
        holder.adapter = this;
        holder.player = null;
        ObserverHolder observer = new ObserverHolder(4);
        holder.player = observer;
        observer.observer = new VoiceViewClickListener(holder, 5);
        this.playingHolder = holder;
    }

    public final VoiceItem getItemAt(int position) {
        // Out-of-range positions give null: with three items, position 3 or -1 returns null, as
        // does a slot whose entry is null.
        if (position < 0 || position > this.items.size() - 1) {
            return null;
        }
        GridItem entry = (GridItem) this.items.get(position);
        return entry != null ? (VoiceItem) entry.data : null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        boolean needInit = convertView == null;
        VoiceItem item = getItemAt(position);
        if (item == null) {
            return null;
        }
        Message.DownloadStatus downloadStatus = item.playState;
        if (needInit) {
            convertView = inflater.inflate(this.itemLayout, null);
        }
        View voiceArea = (ViewGroup) convertView.findViewById(R.id.main_more_profile_pvoice_gridview_item_voiceClickableMainFL);
        View deleteArea = (ViewGroup) convertView.findViewById(R.id.main_more_profile_pvoice_gridview_item_deleteView_RL);
        TextView titleLabel = (TextView) convertView.findViewById(this.textViewId);
        TextView downloadInfoTxt = (TextView) convertView.findViewById(R.id.main_more_profile_pvoice_gridview_item_downloadCountView);
        TextView fileSizeTxt = (TextView) convertView.findViewById(R.id.main_more_profile_pvoice_gridview_item_fileSizeHumanView);
        TextView durationTxt = (TextView) convertView.findViewById(R.id.main_more_profile_pvoice_gridview_item_duationView);
        ImageView playImg = (ImageView) convertView.findViewById(R.id.main_more_profile_pvoice_gridview_item_playStatus_for_voice);
        ProgressBar downloadBar = (ProgressBar) convertView.findViewById(R.id.main_more_profile_pvoice_gridview_item_downloadProgress_for_voice);
        // Listeners are made only for newly inflated cells and stored as tags, so recycled cells
        // reuse them instead of gaining new objects.
        if (needInit) {
            VoicePlayClickListener voiceListener = new VoicePlayClickListener(this);
            voiceArea.setOnClickListener(voiceListener);
            voiceArea.setTag(voiceListener);
            ProfileVoiceHolder deleteListener = new ProfileVoiceHolder(this);
            deleteArea.setOnClickListener(deleteListener);
            deleteArea.setTag(deleteListener);
        }
        if (this.activity.canManage) {
            deleteArea.setVisibility(View.VISIBLE);
        } else {
            deleteArea.setVisibility(View.GONE);
        }
        downloadInfoTxt.setText(item.downloadCountText);
        fileSizeTxt.setText(item.fileSizeText);
        String localPath = item.fileName;
        if (localPath != null) {
            // Example: if parseSecondsFromFileName gives 12, the text reads 12''.
            durationTxt.setText(String.valueOf(VoiceFileUtils.parseSecondsFromFileName(localPath)) + "''");
        } else {
            durationTxt.setText("");
        }
        VoiceItem playingAlarm = ((VoiceGridAdapter) this.playingHolder.adapter).playingItem;
        // Only the item identical to playingItem shows the frame animation; the cast below
        // requires that drawable to be an AnimationDrawable.
        if (playingAlarm == null || playingAlarm != item) {
            playImg.setImageResource(com.selsatec.chat.R.drawable.main_more_profile_pvoice_gridview_item_voice_icon);
        } else {
            int frameAnimationResId = com.selsatec.chat.R.drawable.main_more_profile_pvoice_playing_anim;
            if (frameAnimationResId != 0) {
                playImg.setImageResource(frameAnimationResId);
                ((AnimationDrawable) playImg.getDrawable()).start();
            }
        }
        // Status 1 shows the bar with its progress, and 0, 2 and 3 hide it. Any other value leaves
        // the bar as the recycled cell last had it.
        switch (downloadStatus.getStatus()) {
            case 0:
                downloadBar.setVisibility(View.GONE);
                break;
            case 1:
                downloadBar.setVisibility(View.VISIBLE);
                downloadBar.setProgress(downloadStatus.getProgress());
                break;
            case 2:
            case 3:
                downloadBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Retargeting on every bind is needed because cells are recycled; without it, a tap would
        // act on the item or position last bound to this cell.
        VoicePlayClickListener voiceListener = (VoicePlayClickListener) voiceArea.getTag();
        voiceListener.pendingItem = item;
        ProfileVoiceHolder deleteListener = (ProfileVoiceHolder) deleteArea.getTag();
        deleteListener.position = position;
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // An empty list shows noAlarmsLayout and hides the grid; gridView is checked because it
        // may be null.
        if (this.items.size() <= 0) {
            this.activity.noAlarmsLayout.setVisibility(View.VISIBLE);
            View listView = this.activity.gridView;
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
        } else {
            this.activity.noAlarmsLayout.setVisibility(View.GONE);
            View listView = this.activity.gridView;
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
