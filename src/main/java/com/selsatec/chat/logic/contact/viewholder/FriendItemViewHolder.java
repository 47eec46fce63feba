/*
 * Fills one friend row of the contact list from a FriendItem: an optional catalogue header, the
 * display name, an online or offline marker, and the avatar. Views are looked up once in the
 * constructor, and onBind rewrites them on every bind, since a recycled holder keeps whatever the
 * previous item left.
 */
package com.selsatec.chat.logic.contact.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvanor.chat.http.logic.dto.UserEntity;

import life.dp.app.R;

import unnamed.ContactAdapter;
import unnamed.FriendItem;
import unnamed.GroupAvatarLoader;
import unnamed.StringUtils2;

/**
 * 一个展示好友item数据的联系人列表项布局管理类。
 */
public class FriendItemViewHolder extends RecyclerView.ViewHolder {
    private Fragment fragment;
    private ContactAdapter adapter;

    // 头像
    private ImageView ivAvatar;
    // 昵称
    private TextView tvNickname;
    // 分类描述名称（如：./a,b,c,d,.../#）
    private TextView tvCatlog;
    // 好友item的在线标识
    private TextView tvOnlineFlag = null;
    private TextView tvOfflineFlag = null;

    public FriendItemViewHolder(Fragment fragment, ContactAdapter adapter, View itemView) {
        super(itemView);

        this.fragment = fragment;
        this.adapter = adapter;

        ivAvatar = itemView.findViewById(R.id.contact_item_avatarView);
        tvNickname = itemView.findViewById(R.id.contact_item_nameView);
        tvCatlog = itemView.findViewById(R.id.contact_item_categoryTextView);
        tvOnlineFlag = itemView.findViewById(R.id.contact_item_friend_statusOnlineFlagView);
        tvOfflineFlag = itemView.findViewById(R.id.contact_item_friend_statusOfflineFlagView);
    }

    /**
     * 提供要与此视图支架子视图绑定的数据。
     * <p>
     * 本方法通常回调时机是在{@link FriendItemViewHolder}被重新可见后，
     * 上述场景即触发本方法回调。
     *
     * @param item 要绑定和显示在UI中的联系人列表项数据。
     */
    public void onBind(FriendItem item) {
        // Both branches set the header's visibility, so a reused row never keeps a header from an
        // earlier item; GONE also removes the header's space.
        boolean showCategory = item.showCategory;
        UserEntity user = item.user;

        // Set item views based on views and data model
        if(showCategory) {
            tvCatlog.setVisibility(View.VISIBLE);
            tvCatlog.setText(item.catalog);
        }
        else {
            tvCatlog.setVisibility(View.GONE);
        }
        // 更新UI视图
        tvNickname.setText(user.getNickNameWithRemark());

        // Only live status 0 and 1 change the markers; any other value leaves both flags as the
        // last bind set them.
        if (user.getLiveStatus() == 0) {
            // 不在线
            tvOnlineFlag.setVisibility(View.GONE);
            tvOfflineFlag.setVisibility(View.VISIBLE);
        } else if (1 == user.getLiveStatus()) {
            // 在线
            tvOnlineFlag.setVisibility(View.VISIBLE);
            tvOfflineFlag.setVisibility(View.GONE);
        }

        // 清除旧的头像加载并显示默认头像
        Glide.with(fragment).clear(ivAvatar);
        ivAvatar.setImageResource(com.selsatec.chat.R.drawable.default_avatar_for_contact_40dp_21pxround);
        // 设置用户头像
        String userAvatarFileName = user.getUserAvatarFileName();
        // With an empty file name the default image set above stays; otherwise the loader fetches
        // by user id and file name, with the same default as placeholder.
        if (!StringUtils2.isEmpty(userAvatarFileName, true)) {
            GroupAvatarLoader.loadImageWithFragment(fragment, user.getUser_uid(), userAvatarFileName, ivAvatar, 7,
                    com.selsatec.chat.R.drawable.default_avatar_for_contact_40dp_21pxround, false);
        }
    }
}
