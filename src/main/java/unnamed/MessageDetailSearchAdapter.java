/*
 * Search scope that lists the individual messages matching a keyword inside one conversation,
 * which the summary field describes. searchItems queries the message database by the summary's
 * chat type and data id. bindItemView fills each row with the message date, the text with the
 * keyword highlighted, and a sender name and avatar taken from the current user, the friend list
 * or a stranger fallback. A tap opens the chat history for summary and passes the tapped message's
 * fp, so summary must be assigned before searches or clicks.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.search.model.MsgDetailContentDTO;
import com.selsatec.chat.logic.search.model.MsgSummaryContentDTO;
import com.selvanor.chat.http.logic.dto.TimeToolKit;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.ArrayList;

import life.dp.app.R;

public final class MessageDetailSearchAdapter extends AbstractSearchScope {
    /**
     * The conversation being searched. If it is null, searchItems hits an exception inside its try
     * block and returns an empty list.
     */
    public MsgSummaryContentDTO summary;

    public void onDetached(Fragment fragment) {
    }

    @Override
    public void onItemClick(Fragment fragment, RecyclerView.ViewHolder viewHolder, Object model){
        MessageDetailViewHolder holder = (MessageDetailViewHolder) viewHolder;
        MsgDetailContentDTO detail = (MsgDetailContentDTO) model;
        SearchScope.openChatHistory(fragment.getActivity(), summary, detail.getFp());
    }

    @Override
    public String getTitleKey(){
        return "search_scope_chat_history";
    }

    @Override
    public int getLayoutRes(){
        return R.layout.search_result_item_message_detail;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(Fragment fragment, ViewGroup parent){
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        View view = inflater.inflate(R.layout.search_result_item_message_detail, parent, false);

        MessageDetailViewHolder holder = new MessageDetailViewHolder(fragment, view);
        // Only dateView is looked up here. bindItemView also reads nameView, avatarView,
        // categoryView and moreInfoView, which this method does not assign.
        holder.dateView = (TextView) view.findViewById(R.id.search_result_item_dateView);

        return holder;
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder viewHolder, Object model, boolean isFirstInSection){
        MessageDetailViewHolder holder = (MessageDetailViewHolder) viewHolder;
        MsgDetailContentDTO detail = (MsgDetailContentDTO) model;
        // The keyword comes from the inherited field, not from a parameter.
        String keyword = this.keyword;

        TextView inputView = holder.nameView;
        ImageView avatarView = holder.avatarView;
        Fragment fragment = holder.fragment;

        // The category header is shown only on the first row of a section and is set to GONE
        // elsewhere, so it takes no space there; its text is also cleared on those rows.
        holder.itemView.findViewById(R.id.search_result_item_categoryLL).setVisibility(isFirstInSection ? View.VISIBLE : View.GONE);
        holder.categoryView.setText(isFirstInSection ? LocaleStrings.translate(fragment.getContext(), getTitleKey()) : null);
        String dateText = DateFormatter.formatDate(fragment.getContext(), TimeToolKit.getDateTime(detail.getDate()), false, false);
        holder.dateView.setText(dateText);

        CharSequence text = ImageUtils.highlightKeyword(fragment.getContext(), detail.getText(), keyword);
        // Falls back to the plain message text when highlighting yields null.
        holder.moreInfoView.setText(text != null ? text : detail.getText());

        // Clears any Glide load still bound to this recycled ImageView before a new avatar is set,
        // so an image requested for the row's previous message cannot land on it later.
        Glide.with(fragment).clear(avatarView);
        MyApplication app = MyApplication.sInstance;
        ChatClient manager = app.imManager;

        String entitychar = "";

        UserEntity user = manager.currentUser;
        // Chat type 1 name order: the current user's nickname when the sender is the current user;
        // otherwise the sender display name, and only when that is empty, the friend's remark name
        // or else the stranger id.
        if(detail.getChatType() == 1){
            int dfResId = com.selsatec.chat.R.drawable.default_avatar_for_contact_40dp_21pxround;
            avatarView.setImageResource(dfResId);

            String userId = detail.getSenderId();
            String userName = detail.getSenderDisplayName();

            boolean isChatingWithMyself = manager.isCurrentUser(userId);
            if(isChatingWithMyself && user != null){
                userName = user.getNickname();
            }else if(!isChatingWithMyself && StringUtils2.isEmpty(userName, true) && userId != null){
                UserEntity chatTargetUser = manager.heartbeatManager.getFriend(userId);
                if (chatTargetUser != null) {
                    userName = chatTargetUser.getNickNameWithRemark();
                } else {
                    userName = StrangerViewHolder.getStrangerUid(userId);
                }
            }

            if(userId != null){
                String userAvatar;
                boolean isLoadByDefaultAvatar;
                if(isChatingWithMyself && user != null){ //单聊的是自己
                    userAvatar = user.getUserAvatarFileName();
                    isLoadByDefaultAvatar = false;

                }else{
                    UserEntity chatTargetUser = manager.heartbeatManager.getFriend(userId);
                    if(chatTargetUser != null) {
                        userAvatar = chatTargetUser.getUserAvatarFileName();
                        isLoadByDefaultAvatar = StringUtils2.isEmpty(userAvatar, true);

                    }else {
                        // The sender is neither the current user nor a friend, so an avatar file
                        // name may come from an alarm record of type 8, but the default-avatar
                        // flag is always set.
                        AlarmMessage alarm = manager.notificationHelper.findAlarm(8, userId);
                        userAvatar = (alarm != null)? alarm.avatarFileName : null; // Empty or Null 都按默认头像处理
                        isLoadByDefaultAvatar = true;
                    }
                }

                GroupAvatarLoader.loadImageWithFragment(fragment, userId, userAvatar, avatarView, 7, dfResId, isLoadByDefaultAvatar);
            }

            // A missing name is shown as the empty string.
            inputView.setText(userName != null? userName : entitychar);
            return;

        }
        // Chat type 0 differs from type 1: a friend's remark name or a stranger id always replaces
        // the display name, and for the current user the nickname replaces it only when the user
        // object is known.
        if(detail.getChatType() == 0){
            int dfResId = com.selsatec.chat.R.drawable.default_avatar_for_contact_40dp_21pxround;
            avatarView.setImageResource(dfResId);

            String userId = detail.getSenderId();
            String userName = detail.getSenderDisplayName();
            boolean isChatingWithMyself = manager.isCurrentUser(userId);

            if(userId != null){
                String userAvatar = null;
                boolean isLoadByDefaultAvatar;
                if(!isChatingWithMyself){
                    UserEntity chatTargetUser = manager.heartbeatManager.getFriend(userId);
                    if (chatTargetUser != null) {
                        userAvatar = chatTargetUser.getUserAvatarFileName();
                        userName = chatTargetUser.getNickNameWithRemark();
                        isLoadByDefaultAvatar = StringUtils2.isEmpty(userAvatar, true);

                    } else {
                        AlarmMessage alarm = manager.notificationHelper.findAlarm(8, userId);
                        if (alarm != null) {
                            userAvatar = alarm.avatarFileName;
                        }
                        userName = StrangerViewHolder.getStrangerUid(userId);
                        isLoadByDefaultAvatar = true;
                    }
                }else{
                    if (user != null) {
                        userAvatar = user.getUserAvatarFileName();
                        userName = user.getNickname();
                    }
                    isLoadByDefaultAvatar = false;
                }

                GroupAvatarLoader.loadImageWithFragment(fragment, userId, userAvatar, avatarView, 7, dfResId, isLoadByDefaultAvatar);
            }

            // Unlike type 1, a null name is passed through as is.
            inputView.setText(userName);
            return;

        }
        // Any other chat type gets only the default avatar, with no image load, and the sender
        // display name.
        avatarView.setImageResource(com.selsatec.chat.R.drawable.default_avatar_for_contact_40dp_21pxround);

        inputView.setText(detail.getSenderDisplayName() != null? detail.getSenderDisplayName() : entitychar);
    }

    @Override
    public ArrayList searchItems(String keyword, boolean isKeySearch){
        MsgSummaryContentDTO summary = this.summary;

        ArrayList messages = new ArrayList();
        ChatMessageDao messageDao = null;
        try {
            messageDao = ChatMessageDao.getInstance(MyApplication.sInstance);
            // The database is opened here and closed in the finally block on every path.
            messageDao.openDatabase();

            int chatType = summary.getChatType();
            String groupId = summary.getDataId();

            ArrayList resultList = messageDao.searchMessages(chatType, groupId, keyword);
            // Returning from inside the try block still runs finally, so the DAO is closed before
            // the results reach the caller.
            return resultList;

        } catch (Exception e) {
            // Any failure, including a null summary, is logged, and the empty list below is
            // returned instead of the exception propagating.
            Log.w("c54", e);

        } finally {
            if(messageDao != null) {
                try {
                    // An error while closing is swallowed so it cannot replace the search result.
                    messageDao.close();
                } catch (Exception e2) {
                }
            }
        }
        return messages;
    }
}
