/*
 * Renders one chat session's messages as ListView rows and handles row-level interaction. It
 * inflates a left or right layout per message type and caches its views in a holder, then rebinds
 * text, send and download status, voice-playback state, avatars and upload triggers on every
 * getView call. The subclass supplies the message list through getDataSource(), which getItems(),
 * getItemViewType() and getView() all read by position. Multi-select mode (selectionMode plus
 * selectedMessages) changes both the click handlers and the row layout, and toggleSelection()
 * keeps the set, the rows and the host activity's bar in step.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.MessageContentBinder;
import com.selsatec.chat.logic.chat_root.model.ImageAlbumMessage;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.RevokedMeta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import life.dp.app.R;

/**
 * Base list adapter for a single conversation; subclasses decide group behaviour, provide the
 * backing list and handle message actions, while this class owns row inflation, binding and
 * multi-select drawing.
 */
public abstract class ChatAdapter extends BaseListAdapter {
    public boolean autoScroll = true;
    /**
     * Session type and id are passed unchanged to the content binder and the album upload so
     * uploads and sends target this conversation.
     */
    public final int sessionType;
    public final String sessionId;
    /**
     * Helper built on the image cache directory and passed to the content binder on every bind.
     */
    public Binarizer animationHelper = null;
    /**
     * Voice playback helper; getView reads the playing message through it to choose the animated
     * or static voice icon.
     */
    public AlarmsProvider voicePlayHelper = null;
    /**
     * Message whose voice clip is playing, compared by identity in getView; null means nothing is
     * playing.
     */
    public Message playingMessage = null;
    public final ListView listView;
    public boolean selectionMode = false;
    /**
     * Messages picked in multi-select mode; LinkedHashSet keeps them in the order they were
     * picked. When null, toggleSelection changes nothing and every row is drawn as unselected.
     */
    public LinkedHashSet selectedMessages = null;
    /**
     * Host whose target is cast to AbstractChattingActivity so toggleSelection can refresh the
     * multi-select bar; may be null.
     */
    public MultiDispatchAdapter host;
    /**
     * Passes -1 to the base adapter as the layout id, since getView inflates its own layouts per
     * message type.
     */
    public ChatAdapter(AbstractChattingActivity context, ListView listView, int sessionType, String sessionId) {
        super(context, -1);
        this.listView = listView;

        this.sessionType = sessionType;
        this.sessionId = sessionId;

        // Built before the voice helper and kept for the adapter's lifetime; getView hands it to
        // every content bind.
        this.animationHelper = new Binarizer(ProfileImageUploader.getCacheDir());

        // The helper receives this adapter, and getView later reads playingMessage back through
        // the helper's quaternary field, so both must refer to the same adapter.
        this.voicePlayHelper = new AlarmsProvider(context, null, new ObserverHolder(4), this, 30);
        // A clip played to its end leaves no message marked as playing.
        ((ObserverHolder) this.voicePlayHelper.tertiary).observer = (java.util.Observer) (observable, arg) -> this.voicePlayHelper.setMessage(null, true);

        // The adapter may be built without a list; scrolling methods check or depend on listView
        // being set.
        if (this.listView != null) {
            this.listView.setOnScrollListener(new ChatScrollListener(this, 0));
        }
    }

    /**
     * Returns the live item list of the subclass's data source, the same list getView indexes by
     * position.
     */
    @Override
    public final ArrayList getItems() {
        return getDataSource().items;
    }

    /**
     * Scrolls to a message at a known index; it does nothing without a list or message.
     */
    public final void scrollToMessage(Message msg, int index) {
        if (this.listView == null || msg == null) {
            return;
        }
        // Notifies first so the list holds the current items before the scroll runs.
        super.notifyDataSetChanged();

        // Posting defers the scroll until after the list has processed the data change on the UI
        // thread, so the target row exists when the task runs.
        this.listView.post(new MessageScrollTask(index, 1, this, msg));
    }

    /**
     * Hook for group sessions; while it returns false, getView never shows the sender's name on
     * incoming rows.
     */
    public boolean isGroupChat() {
        return false;
    }

    /**
     * Public way to redraw all rows, for example after a message's status changes.
     */
    public final void refresh() {
        super.notifyDataSetChanged();
    }

    /**
     * Default red-packet hook only logs the packet id; subclasses that show red packets must
     * override it.
     */
    public void onRedPacketOpened(Message msg, String packetId) {
        LogHelper.warn("请子类实现本方法，默人什么也不做！红包消息: ", packetId, "y1");
    }

    /**
     * View type returned when a message type has no entry in the type registry.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public int getItemViewType(int position) {
        Message msg = (Message) getDataSource().items.get(position);
        MsgTypeRegistry locator = MsgTypeRegistry.getTypeRegistry();
        int type = msg.getMsgType();
        boolean isFromMe = msg.isOutgoing();
        // The registry maps each message type to a dense index; incoming rows use the index as is,
        // and outgoing rows add the map size to it. With 15 registered types, for example, an
        // incoming type at index 0 gets view type 0 and the outgoing one gets 15.
        HashMap<Integer, Integer> map = locator.indexByType;
        // A type missing from the map makes map.get return null, and unboxing it throws; the catch
        // logs this and falls back to DEFAULT_VALUE.
        try {
            return (isFromMe == false) ?
                    (map.get(type)):
                    (map.get(type) + map.size());
        } catch (Exception e){
            Log.e("q57", "【聊天列表type管理器】【致命错误！】getItemViewType()时发生错误，请检查您的 com.x52im.rainbowchat.im.dto.MsgType 接口中定义的常量值！", e);
            return DEFAULT_VALUE;
        }
    }
    @Override
    public final int getViewTypeCount() {
        MsgTypeRegistry locator = MsgTypeRegistry.getTypeRegistry();
        return locator.indexByType.size() * 2;
    }

    @Override
    public View getView(int position, View reusableView, ViewGroup parent) {
        Message message = (Message) getDataSource().items.get(position);
        int msgType = message.getMsgType();
        boolean outgoing = message.isOutgoing();
        Context context = this.context;
        RedPacketViewHolder viewHolder;

        View view;
        // Every branch leaves view null when inflation throws or the type has no layout, and
        // getView then returns an empty placeholder view without a holder tag.
        if (reusableView == null || reusableView.getTag() == null) {
            HashSet pendingMessages = MessageContentBinder.pendingFingerprints;
            LayoutInflater inflater = this.inflater;
            // Types 90 and 91 share one layout for both directions; the rest choose a right layout
            // for outgoing and a left one for incoming.
            switch (msgType) {
                case 90:
                    try {
                        view = inflater.inflate(R.layout.chatting_list_item_systeminfo, null);
                    } catch (Exception e) {
                        Log.w("a", e);
                        view = null;
                    }
                    break;

                case 91:
                    try {
                        view = inflater.inflate(R.layout.chatting_list_item_revoked, null);
                    } catch (Exception e) {
                        Log.w("a", e);
                        view = null;
                    }
                    break;

                default:
                    switch (msgType) {
                        case 0:
                            try {
                                int layoutId = outgoing ? R.layout.chatting_list_item_right_text : R.layout.chatting_list_item_left_text;
                                view = inflater.inflate(layoutId, null);
                            } catch (Exception e) {
                                Log.w("a", e);
                                view = null;
                            }
                            break;
                        case 1:
                            try {
                                int layoutId = outgoing ? R.layout.chatting_list_item_right_image : R.layout.chatting_list_item_left_image;
                                view = inflater.inflate(layoutId, null);
                            } catch (Exception e) {
                                Log.w("a", e);
                                view = null;
                            }
                            break;
                        case 2:
                            try {
                                int layoutId = outgoing ? R.layout.chatting_list_item_right_voice : R.layout.chatting_list_item_left_voice;
                                view = inflater.inflate(layoutId, null);
                            } catch (Exception e) {
                                Log.w("a", e);
                                view = null;
                            }
                            break;
                        case 3:
                            try {
                                int layoutId = outgoing ? R.layout.chatting_list_item_right_gift4send : R.layout.chatting_list_item_left_gift4send;
                                view = inflater.inflate(layoutId, null);
                            } catch (Exception e) {
                                Log.w("a", e);
                                view = null;
                            }
                            break;
                        case 4:
                            try {
                                int layoutId = outgoing ? R.layout.chatting_list_item_right_gift4get : R.layout.chatting_list_item_left_gift4get;
                                view = inflater.inflate(layoutId, null);
                            } catch (Exception e) {
                                Log.w("a", e);
                                view = null;
                            }
                            break;
                        case 5:
                            try {
                                int layoutId = outgoing ? R.layout.chatting_list_item_right_file : R.layout.chatting_list_item_left_file;
                                view = inflater.inflate(layoutId, null);
                            } catch (Exception e) {
                                Log.w("a", e);
                                view = null;
                            }
                            break;
                        case 6:
                            try {
                                int layoutId = outgoing ? R.layout.chatting_list_item_right_shortvideo : R.layout.chatting_list_item_left_shortvideo;
                                view = inflater.inflate(layoutId, null);
                            } catch (Exception e) {
                                Log.w("a", e);
                                view = null;
                            }
                            break;
                        case 7:
                        // Types 7 and 12 share the contact layout.
                        case 12:
                            try {
                                int layoutId = outgoing ? R.layout.chatting_list_item_right_contact : R.layout.chatting_list_item_left_contact;
                                view = inflater.inflate(layoutId, null);
                            } catch (Exception e) {
                                Log.w("a", e);
                                view = null;
                            }
                            break;
                        case 8:
                            try {
                                int layoutId = outgoing ? R.layout.chatting_list_item_right_location : R.layout.chatting_list_item_left_location;
                                view = inflater.inflate(layoutId, null);
                            } catch (Exception e) {
                                Log.w("a", e);
                                view = null;
                            }
                            break;
                        case 13:
                            try {
                                int layoutId = outgoing ? R.layout.chatting_list_item_right_image_album : R.layout.chatting_list_item_left_image_album;
                                view = inflater.inflate(layoutId, null);
                            } catch (Exception e) {
                                Log.w("a", e);
                                view = null;
                            }
                            break;
                        case 9:
                            try {
                                int layoutId = outgoing ? R.layout.chatting_list_item_right_voip : R.layout.chatting_list_item_left_voip;
                                view = inflater.inflate(layoutId, null);
                            } catch (Exception e) {
                                Log.w("a", e);
                                view = null;
                            }
                            break;
                        case 10:
                            try {
                                int layoutId = outgoing ? R.layout.chatting_list_item_right_redpacket : R.layout.chatting_list_item_left_redpacket;
                                view = inflater.inflate(layoutId, null);
                            } catch (Exception e) {
                                Log.w("a", e);
                                view = null;
                            }
                            break;
                        case 11:
                            try {
                                int layoutId = outgoing ? R.layout.chatting_list_item_right_meeting : R.layout.chatting_list_item_left_meeting;
                                view = inflater.inflate(layoutId, null);
                            } catch (Exception e) {
                                Log.w("a", e);
                                view = null;
                            }
                            break;
                        // Unknown types get no layout and end up as the placeholder.
                        default:
                            view = null;
                            break;
                    }
                    break;
            }

            // The placeholder carries no tag, so the next call for this position inflates again.
            if (view == null) {
                return new View(context);
            } else {
                // System and revoked rows only need the time and text views; their holders have no
                // listeners.
                if (msgType == 90) {
                    viewHolder = new RedPacketViewHolder();
                    viewHolder.sendTime = (TextView) view.findViewById(R.id.mv_sendtime2020);
                    viewHolder.titleText = (TextView) view.findViewById(R.id.mv_chatcontent);
                } else if (msgType == 91) {
                    viewHolder = new RedPacketViewHolder();
                    viewHolder.sendTime = (TextView) view.findViewById(R.id.mv_sendtime2020);
                    viewHolder.titleText = (TextView) view.findViewById(R.id.mv_chatcontent);
                } else {
                    // Full bubble holder; every view is looked up once here so later binds of a
                    // recycled row skip the findViewById calls.
                    viewHolder = new RedPacketViewHolder();
                    viewHolder.sendTime = (TextView) view.findViewById(R.id.mv_sendtime2020);
                    viewHolder.bgView = (ViewGroup) view.findViewById(R.id.mv_chatcontent_main_layout);
                    viewHolder.titleText = (TextView) view.findViewById(R.id.mv_chatcontent);
                    viewHolder.iconView = (ImageView) view.findViewById(R.id.mv_chatcontent_icon);
                    viewHolder.iconMask = view.findViewById(R.id.mv_chatcontent_icon_mask);
                    viewHolder.coinLetter = (TextView) view.findViewById(R.id.mv_chatcontent_icon_text);
                    viewHolder.coinBg = view.findViewById(R.id.mv_chatcontent_icon_bg);
                    viewHolder.descText = (TextView) view.findViewById(R.id.mv_chatcontent_desc);
                    viewHolder.amountText = (TextView) view.findViewById(R.id.mv_chatcontent_amount);
                    viewHolder.labelText = (TextView) view.findViewById(R.id.mv_chatcontent_footer);
                    viewHolder.sendFailed = (ImageView) view.findViewById(R.id.mv_chat_send_faild);
                    viewHolder.userHead = (ImageView) view.findViewById(R.id.mv_userhead);
                    viewHolder.userName = (TextView) view.findViewById(R.id.mv_username);
                    viewHolder.quoteContainer = view.findViewById(R.id.chatting_list_item_quote_ll);
                    viewHolder.playIcon = (ImageView) view.findViewById(R.id.mv_chatcontent_type_icon_forQuote);
                    viewHolder.quoteIndicator = view.findViewById(R.id.mv_chatcontent_icon_layout_forQuote);
                    viewHolder.secondaryLayout = view.findViewById(R.id.ev_sendstatus_sencondary_ll);
                    viewHolder.secondaryHint = (TextView) view.findViewById(R.id.ev_sendstatus_sencondary_viewHint);
                    viewHolder.badgeView = (TextView) view.findViewById(R.id.ev_image_load_retry);
                    viewHolder.giftRotateView = (ImageView) view.findViewById(R.id.ev_chatcontent_gift_rotate_efectView);
                    viewHolder.footerText = (TextView) view.findViewById(R.id.ev_chatcontent_type_forContact);
                    viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.ev_chatcontent_Progress);

                    // Listeners are created once per row and stored in the holder, and each bind
                    // only updates their position field, so a recycled row's clicks target its
                    // current message.
                    QuoteClickListener contentClickListener = new QuoteClickListener(this, false);
                    viewHolder.bgView.setOnClickListener(contentClickListener);
                    viewHolder.mainClickListener = contentClickListener;

                    // The quote area exists only in some layouts, so its listener is created only
                    // when found.
                    if (viewHolder.quoteContainer != null) {
                        QuoteClickListener quoteClickListener = new QuoteClickListener(this, true);
                        viewHolder.quoteContainer.setOnClickListener(quoteClickListener);
                        viewHolder.quoteClickListener = quoteClickListener;
                    }

                    // Integer arguments select which action the shared click-listener class
                    // performs; 0 here for the avatar and 1 for the send-failure icon.
                    ChatMessageClickListener avatarYClickListener = new ChatMessageClickListener(this, 0);
                    viewHolder.userHead.setOnClickListener(avatarYClickListener);
                    viewHolder.avatarClickListener = avatarYClickListener;

                    AvatarLongClickListener longClickListener = new AvatarLongClickListener(this);
                    viewHolder.userHead.setOnLongClickListener(longClickListener);
                    viewHolder.avatarLongClickListener = longClickListener;

                    // The failure icon is absent from some layouts, so its listener is optional.
                    if (viewHolder.sendFailed != null) {
                        ChatMessageClickListener sendFailedClickListener = new ChatMessageClickListener(this, 1);
                        viewHolder.sendFailed.setOnClickListener(sendFailedClickListener);
                        viewHolder.sendFailedClickListener = sendFailedClickListener;
                    }
                }
                // Storing the holder as the tag is what makes the view reusable on the next call.
                view.setTag(viewHolder);
            }
        } else {
            view = reusableView;
            // Recycling works because ListView passes back only views of the same view type, so
            // the holder matches this message type.
            viewHolder = (RedPacketViewHolder) view.getTag();
        }

        if (msgType == 90) {
            viewHolder.sendTime.setText(message.getDateHuman());
            viewHolder.sendTime.setVisibility(message.isShowTopTime() ? View.VISIBLE : View.GONE);

            // System message text is converted to display text before it is shown.
            String displayText = MessageExt.getSystemMessageDisplayText(context, message.getText());
            viewHolder.titleText.setText(displayText);
        } else if (msgType == 91) {
            viewHolder.sendTime.setText(message.getDateHuman());
            viewHolder.sendTime.setVisibility(message.isShowTopTime() ? View.VISIBLE : View.GONE);

            // Revoked rows store JSON metadata in the message text, which is parsed to build the
            // preview.
            String revokedPreview = MessageExt.getMessageContentPreviewForRevoked(context, RevokedMeta.fromJSON(message.getText()));
            viewHolder.titleText.setText(revokedPreview);
        } else {
            // Points every cached listener at the current position, because a recycled row may
            // have shown another message.
            viewHolder.mainClickListener.position = position;

            if (viewHolder.quoteContainer != null) {
                viewHolder.quoteClickListener.position = position;
            }

            viewHolder.avatarClickListener.position = position;

            if (viewHolder.avatarLongClickListener != null) {
                viewHolder.avatarLongClickListener.position = position;
            }

            if (viewHolder.sendFailed != null) {
                viewHolder.sendFailedClickListener.position = position;
            }

            // In selection mode a whole-row click selects the message; outside it the row listener
            // is removed so only the bubble, avatar and icons react.
            if (selectionMode) {
                view.setOnClickListener(new RowSelectClickListener(this, message, 0));
            } else {
                view.setOnClickListener(null);
            }

            // The quote area and failure icon also select in selection mode, and get their normal
            // listeners back when it ends, because a recycled row may still hold selection
            // listeners.
            if (viewHolder.quoteContainer != null) {
                if (selectionMode) {
                    viewHolder.quoteContainer.setOnClickListener(new RowSelectClickListener(this, message, 1));
                } else {
                    if (viewHolder.quoteClickListener != null) {
                        viewHolder.quoteContainer.setOnClickListener(viewHolder.quoteClickListener);
                    }
                }
            }

            if (viewHolder.sendFailed != null) {
                if (selectionMode) {
                    viewHolder.sendFailed.setOnClickListener(new RowSelectClickListener(this, message, 2));
                } else {
                    if (viewHolder.sendFailedClickListener != null) {
                        viewHolder.sendFailed.setOnClickListener(viewHolder.sendFailedClickListener);
                    }
                }
            }

            // The retry badge starts hidden and without a listener on every bind; the content
            // binder can show it again for this message.
            if (viewHolder.badgeView != null) {
                viewHolder.badgeView.setVisibility(View.GONE);
                viewHolder.badgeView.setOnClickListener(null);
            }

            viewHolder.sendTime.setText(message.getDateHuman());

            viewHolder.sendTime.setVisibility(message.isShowTopTime() ? View.VISIBLE : View.GONE);

            String senderId;
            // Names appear only on incoming rows in group chats with a sender display name; a
            // non-empty friend remark for the sender id replaces that name.
            if (message.isOutgoing()) {
                viewHolder.userName.setVisibility(View.GONE);
            } else if (isGroupChat() && !StringUtils2.isEmpty(message.getSenderDisplayName(), true)) {
                viewHolder.userName.setVisibility(View.VISIBLE);
                senderId = message.getSenderDisplayName();
                String senderUid = message.getSenderId();
                if (!StringUtils2.isEmpty(senderUid, true)) {
                    UserEntity friend = MyApplication.sInstance.imManager.heartbeatManager.getFriend(senderUid);
                    if (friend != null && !StringUtils2.isEmpty(friend.getFriendRemark(), true)) {
                        senderId = friend.getFriendRemark();
                    }
                }

                viewHolder.userName.setText(senderId);
            } else {
                viewHolder.userName.setVisibility(View.GONE);
            }

            int statusRes;
            ImageView sendFailed = viewHolder.sendFailed;
            // Outgoing send status: 2 shows the error icon, 1 hides the icon, and any other value
            // shows the loading drawable.
            if (message.isOutgoing()) {
                statusRes = message.getSendStatus();
                if (statusRes == 2) {
                    sendFailed.setImageResource(com.selsatec.chat.R.drawable.chatting_list_view_item_msg_send_error);
                    sendFailed.setVisibility(View.VISIBLE);
                } else if (statusRes == 1) {
                    sendFailed.setImageDrawable(null);
                    sendFailed.setVisibility(View.GONE);
                } else {
                    sendFailed.setImageResource(com.selsatec.chat.R.drawable.common_loading_small1);
                    sendFailed.setVisibility(View.VISIBLE);
                }

                // The loading drawable may be a frame animation, which does not run until started,
                // so it is started on each bind.
                if (sendFailed.getDrawable() != null && sendFailed.getDrawable() instanceof AnimationDrawable) {
                    AnimationDrawable frameAnim = (AnimationDrawable) sendFailed.getDrawable();
                    frameAnim.start();
                }
            }

            // statusRes is reset and reused below as the voice icon drawable id, where 0 means no
            // icon was chosen.
            statusRes = 0;

            ImageView voiceIcon = viewHolder.iconView;

            boolean isSelfMsg = message.isOutgoing();

            // A voice row shows the animated icon only when its message is the same object as the
            // adapter's playingMessage; the animated drawable is started because it would
            // otherwise stay on its first frame.
            if (message.getMsgType() == 2) {
                AlarmsProvider playerHelper = this.voicePlayHelper;
                playerHelper.getClass();
                Message playingMsg = ((ChatAdapter) playerHelper.quaternary).playingMessage;
                boolean isPlaying = playingMsg != null && playingMsg == message;

                if (isPlaying) {
                    statusRes = isSelfMsg ? com.selsatec.chat.R.drawable.chatting_voice_playing_anim_r : com.selsatec.chat.R.drawable.chatting_voice_playing_anim_l;
                } else {
                    statusRes = isSelfMsg ? com.selsatec.chat.R.drawable.chatting_voice_normal_r : com.selsatec.chat.R.drawable.chatting_voice_normal_l;
                }

                if (statusRes != 0) {
                    voiceIcon.setImageResource(statusRes);
                    if (isPlaying) {
                        AnimationDrawable frameAnim = (AnimationDrawable) voiceIcon.getDrawable();
                        frameAnim.start();
                    }
                }
            }

            ProgressBar progress = viewHolder.progressBar;

            // Incoming voice download status: 1 shows the bar with the current progress, while 0,
            // 2 and 3 hide it.
            if (!message.isOutgoing() && message.getMsgType() == 2) {
                switch (message.getDownloadStatus().getStatus()) {
                    case 0:
                        progress.setVisibility(View.GONE);
                        break;

                    case 1:
                        progress.setVisibility(View.VISIBLE);
                        progress.setProgress(message.getDownloadStatus().getProgress());
                        break;

                    case 2:
                    case 3:
                        progress.setVisibility(View.GONE);
                }
            }

            String content = message.getText();
            int msgType1 = message.getMsgType();
            boolean isMine = message.isOutgoing();
            String fp = message.getFingerPrintOfProtocal();
            // Type-specific content is drawn by the shared binder, which receives this adapter,
            // the holder, the session and the message with its fingerprint.
            MessageContentBinder.bindMessageContent(this.context, this, viewHolder, this.sessionType, this.sessionId, content, msgType1, this.animationHelper, isMine, message, fp);

            // Outgoing album: secondary status 1 starts uploading its images, and the pending
            // fingerprint set makes sure only the first bind of that message triggers it, since
            // rows are rebound often.
            if (outgoing && message.getMsgType() == 13) {
                // 发送端相册逻辑
                HashSet pendingMsgs1 = MessageContentBinder.pendingFingerprints;
                String fp1 = message.getFingerPrintOfProtocal();

                // On a failed send the fingerprint is dropped from the pending set, so the album
                // can start uploading again if it later returns to status 1.
                if (message.getSendStatus() == 2) {
                    if (fp1 != null) {
                        pendingMsgs1.remove(fp1);
                    }
                    MessageContentBinder.setVisibilityAndText(viewHolder.secondaryLayout, viewHolder.secondaryHint, false, null);
                } else {
                    int secondaryStatus = message.getSendStatusSecondary();
                    switch (secondaryStatus) {
                        // Statuses 0, 3 and 4 hide the secondary progress area.
                        case 0:
                        case 3:
                        case 4:
                            MessageContentBinder.setVisibilityAndText(viewHolder.secondaryLayout, viewHolder.secondaryHint, false, null);
                            break;

                        case 1:
                            MessageContentBinder.setVisibilityAndText(viewHolder.secondaryLayout, viewHolder.secondaryHint, true, "");
                            // 开始发送
                            if (fp1 == null || pendingMsgs1.add(fp1)) {
                                // 第一次触发发送
                                message.setSendStatusSecondary(2);
                                List<ImageAlbumMessage.Item> items = ImageAlbumMessage.parse(message.getText());
                                // The album's images are parsed from the message text, and the
                                // upload starts from item index 0.
                                MessageContentBinder.uploadAlbumImagesAndSend(this.context, message, items, 0, sessionType, sessionId, this);
                            }
                            break;

                        default:
                            MessageContentBinder.setVisibilityAndText(viewHolder.secondaryLayout, viewHolder.secondaryHint, true, "");
                    }
                }
            }

            // Outgoing image (1) and voice (2) messages share one secondary-status flow; status 1
            // starts the upload, and the handler receives the message type to finish the send.
            if (outgoing) {
                msgType1 = message.getMsgType();
                if (msgType1 == 1 || msgType1 == 2) {
                    View container = viewHolder.secondaryLayout;
                    TextView viewHint = viewHolder.secondaryHint;

                    ChatUploadSender resultHandler = new ChatUploadSender(this, message.getMsgType(), 0);

                    // 统一处理图片类型和录音类型
                    int currentMsgType = message.getMsgType();

                    int s = message.getSendStatusSecondary();
                    switch (s) {
                        case 0:
                        case 3:
                        case 4:
                            MessageContentBinder.setVisibilityAndText(container, viewHint, false, null);
                            break;

                        case 1:
                            MessageContentBinder.setVisibilityAndText(container, viewHint, true, "");
                            // 图片和语音的发送逻辑处理
                            if (message.getText() != null) {
                                String uploadUrl = message.getText();
                                String fp2 = message.getFingerPrintOfProtocal();
                                UploadCallback callback = new UploadCallback(message, container, viewHint, resultHandler, uploadUrl, fp2);

                                if (currentMsgType == 1) {
                                    ProfileImageUploader.upload(context, uploadUrl, callback, false);  // 图片发送逻辑
                                } else if (currentMsgType == 2) {
                                    VoiceFileUtils.sendVoice(context, uploadUrl, callback, false);  // 语音发送逻辑
                                }
                            }
                            break;

                        // Status 2 only keeps the progress area visible while the upload runs.
                        case 2:
                            MessageContentBinder.setVisibilityAndText(container, viewHint, true, "");
                            break;
                    }
                }
            }

            // Outgoing file messages: states 1 and 2 show the progress area, and 2 also shows
            // upload progress. States 0 and 3 hide it and reset the stored progress to 0, so a
            // later send starts from zero.
            if (outgoing && message.getMsgType() == 5) {
                switch (message.getSendStatusSecondary()) {
                    case 0:
                        viewHolder.secondaryLayout.setVisibility(View.GONE);
                        message.setSendStatusSecondaryProgress(0);
                        break;

                    case 1:
                        viewHolder.secondaryLayout.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        viewHolder.secondaryLayout.setVisibility(View.VISIBLE);
                        viewHolder.progressBar.setProgress(message.getSendStatusSecondaryProgress());
                        break;

                    case 3:
                        viewHolder.progressBar.setProgress(message.getSendStatusSecondaryProgress());
                        viewHolder.secondaryLayout.setVisibility(View.GONE);
                        message.setSendStatusSecondaryProgress(0);
                        break;

                    case 4:
                        viewHolder.secondaryLayout.setVisibility(View.GONE);
                }
            }

            // Outgoing short video: states 1 and 2 show the progress area, 0, 3 and 4 hide it, and
            // the hint text is cleared in every state except 4.
            if (outgoing && message.getMsgType() == 6) {
                switch (message.getSendStatusSecondary()) {
                    case 0:
                        viewHolder.secondaryLayout.setVisibility(View.GONE);
                        viewHolder.secondaryHint.setText("");
                        break;

                    case 1:
                        viewHolder.secondaryLayout.setVisibility(View.VISIBLE);
                        viewHolder.secondaryHint.setText("");
                        break;

                    case 2:
                        viewHolder.secondaryLayout.setVisibility(View.VISIBLE);
                        viewHolder.secondaryHint.setText("");
                        break;

                    case 3:
                        viewHolder.secondaryLayout.setVisibility(View.GONE);
                        viewHolder.secondaryHint.setText("");
                        break;

                    case 4:
                        viewHolder.secondaryLayout.setVisibility(View.GONE);
                }
            }

            ImageView userHeadView = viewHolder.userHead;

            if (userHeadView != null) {
                // Cancels any image load still pending for this recycled avatar view, so a slow
                // load for the row's previous message cannot replace the new avatar.
                com.bumptech.glide.RequestManager glideManager = com.bumptech.glide.Glide.with(context);
                glideManager.getClass();
                glideManager.clear(userHeadView);

                int defaultAvatarRes = com.selsatec.chat.R.drawable.default_avatar_for_chattingui_40_3x;
                // The default avatar is shown first and stays if the lookup below finds no file
                // name or the load fails.
                userHeadView.setImageResource(defaultAvatarRes);

                // Despite its name, displayName holds the avatar file name passed to the loader.
                String displayName = null;
                String userId = message.getSenderId();

                // Outgoing rows use the signed-in user's avatar; incoming rows try the friend
                // list, then a stored type-8 alarm for that sender id.
                if (message.isOutgoing()) {
                    UserEntity currentUser = MyApplication.sInstance.imManager.currentUser;
                    if (currentUser != null) {
                        displayName = currentUser.getUserAvatarFileName();
                    }
                } else {
                    UserEntity friendInfo = MyApplication.sInstance.imManager.heartbeatManager.getFriend(userId);
                    if (friendInfo != null) {
                        displayName = friendInfo.getUserAvatarFileName();
                    } else {
                        // 非好友时改从另一数据源查找头像文件名
                        AlarmMessage alarmMsg = MyApplication.sInstance.imManager.notificationHelper.findAlarm(8, userId);
                        if (alarmMsg != null) {
                            displayName = alarmMsg.avatarFileName;
                        }
                    }
                }
                GroupAvatarLoader.loadImageWithContext(this.context, userId, displayName, userHeadView, 5, defaultAvatarRes, false);
            }

            // Incoming gift rows start their background frame animation on each bind; the gift
            // view must have an AnimationDrawable background for this cast to work.
            if (!outgoing && message.getMsgType() == 3) {
                AnimationDrawable animation = (AnimationDrawable) viewHolder.giftRotateView.getBackground();
                animation.start();
            }

            // Clears any highlight left on a recycled row before a one-time highlight may be
            // applied again.
            ImageUtils.clearHighlight(view);

            if (message.isHighlightOnce()) {
                ImageUtils.highlightMessage(message, view);
            }
        }

        // These integers serve only as keys: the first stores the saved padding with setTag(key,
        // value), and the other two are set as view tags to find the select circle and spacer
        // later.
        int originalDefaultPos = 2131755010;
        int avatarPos = 2131755009;
        int spacerTag = 2131755011;

        // 非系统/撤回消息（普通聊天气泡）
        int currentType = message.getMsgType();
        // Selection decoration applies only to bubble rows; the placeholder is a plain View, not a
        // ViewGroup, so it is skipped.
        if (view instanceof ViewGroup && (currentType != 90 && currentType != 91)) {
            ViewGroup viewGroup = (ViewGroup) view;
            // The second child of the row root is taken as the bubble's horizontal container; rows
            // without it get no selection decoration.
            if (viewGroup.getChildCount() >= 2) {
                View childView = viewGroup.getChildAt(1);
                if (childView instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) childView;

                    // The untouched padding is saved once per container, so leaving selection mode
                    // can restore it even after it was widened.
                    if (linearLayout.getTag(originalDefaultPos) == null) {
                        int[] originalPadding = new int[]{
                                linearLayout.getPaddingLeft(),
                                linearLayout.getPaddingTop(),
                                linearLayout.getPaddingRight(),
                                linearLayout.getPaddingBottom()
                        };
                        linearLayout.setTag(originalDefaultPos, originalPadding);
                    }

                    View selectIcon = linearLayout.findViewWithTag(avatarPos);
                    View spacer = linearLayout.findViewWithTag(spacerTag);

                    // Outside selection mode the padding is restored only when it differs, and the
                    // circle and spacer are hidden without being removed, so they are reused next
                    // time.
                    if (!selectionMode) {
                        Object tagObj = linearLayout.getTag(originalDefaultPos);
                        if (tagObj instanceof int[]) {
                            int[] originalPadding = (int[]) tagObj;
                            if (linearLayout.getPaddingLeft() != originalPadding[0]
                                    || linearLayout.getPaddingTop() != originalPadding[1]
                                    || linearLayout.getPaddingRight() != originalPadding[2]
                                    || linearLayout.getPaddingBottom() != originalPadding[3]) {
                                linearLayout.setPadding(originalPadding[0], originalPadding[1], originalPadding[2], originalPadding[3]);
                            }
                        }
                        if (selectIcon != null) {
                            selectIcon.setVisibility(View.GONE);
                        }
                        if (spacer != null) {
                            spacer.setVisibility(View.GONE);
                        }
                    } else {
                        // For example, at density 3 the circle is 66 px and the gap 18 px, so the
                        // content shifts right by 66 + 2 × 18 = 102 px.
                        float density = context.getResources().getDisplayMetrics().density;
                        int selectSize = (int) (22.0f * density); // 圆圈直径
                        int gap = (int) (6.0f * density);         // 圆圈与气泡的间距
                        int totalInset = selectSize + gap * 2;    // 内嵌导致移开的距离

                        java.lang.Object tag = linearLayout.getTag(originalDefaultPos);
                        if (tag instanceof int[]) {
                            int[] original = (int[]) tag;
                            // The left inset is added to the saved padding, not the current one,
                            // so repeated binds do not keep widening the row.
                            int targetLeft = original[0] + totalInset;
                            if (linearLayout.getPaddingLeft() != targetLeft
                                    || linearLayout.getPaddingTop() != original[1]
                                    || linearLayout.getPaddingRight() != original[2]
                                    || linearLayout.getPaddingBottom() != original[3]) {
                                linearLayout.setPadding(targetLeft, original[1], original[2], original[3]);
                            }
                        }
                        // Clipping is turned off on both the container and the row because the
                        // circle's negative margin places it inside the padding area.
                        linearLayout.setClipToPadding(false);
                        linearLayout.setClipChildren(false);
                        ViewGroup itemVg2 = (ViewGroup) view;
                        itemVg2.setClipToPadding(false);
                        itemVg2.setClipChildren(false);

                        // The circle is created once and added as the container's first child; its
                        // negative left margin of circle plus gap pulls it back into the new left
                        // padding.
                        if (selectIcon == null) {
                            selectIcon = new FrameLayout(context);
                            selectIcon.setTag(avatarPos);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(selectSize, selectSize);
                            lp.gravity = android.view.Gravity.TOP;
                            lp.topMargin = (int) (8.0f * density);
                            lp.leftMargin = -(selectSize + gap);
                            lp.rightMargin = 0;

                            TextView chk = new TextView(context);
                            // The string tag lets the later lookup find the checkmark inside
                            // either a newly built or a reused circle.
                            chk.setTag("checkmark");
                            chk.setText("✓");
                            chk.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 13.0f);
                            chk.setTextColor(0xFFFFFFFF);
                            chk.setGravity(android.view.Gravity.CENTER);
                            FrameLayout.LayoutParams chkParams = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            ((FrameLayout) selectIcon).addView(chk, chkParams);
                            linearLayout.addView(selectIcon, 0, lp);
                        } else {
                            // A reused circle gets its size and margins recomputed, because the
                            // density-based values are recalculated on every bind.
                            ViewGroup.LayoutParams lp = selectIcon.getLayoutParams();
                            if (lp instanceof LinearLayout.LayoutParams) {
                                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
                                llp.width = selectSize;
                                llp.height = selectSize;
                                llp.leftMargin = -(selectSize + gap);
                                llp.rightMargin = 0;
                                selectIcon.setLayoutParams(llp);
                            }
                        }

                        // 处理 spacer
                        if (message.isOutgoing()) {
                            if (spacer == null) {
                                spacer = new View(context);
                                spacer.setTag(spacerTag);
                                LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
                                        0, 1, 1.0f);
                                // Math.min keeps the insert index valid when the container has
                                // fewer than one child.
                                linearLayout.addView(spacer, Math.min(1, linearLayout.getChildCount()), slp);
                            }
                            spacer.setVisibility(View.VISIBLE);
                        } else {
                            if (spacer != null)
                                spacer.setVisibility(View.GONE);
                        }

                        // 更新 selectIcon 样式和可见性
                        boolean isForwardEnabled = message.isForwardEnabled();
                        Set selectedMessages1 = selectedMessages;
                        boolean isSelected = selectedMessages1 != null && selectedMessages1.contains(message);

                        GradientDrawable circle = new GradientDrawable();
                        circle.setShape(GradientDrawable.OVAL);

                        TextView checkMark = (TextView) selectIcon.findViewWithTag("checkmark");
                        if (!isForwardEnabled) {
                            circle.setColor(Color.parseColor("#DDDDDD"));
                            circle.setStroke((int) (1.5f * density), Color.parseColor("#C0C0C0"));
                            checkMark.setVisibility(View.INVISIBLE);
                        } else if (isSelected) {
                            circle.setColor(Color.parseColor("#07C160"));
                            circle.setStroke((int) (1.5f * density), Color.parseColor("#07C160"));
                            checkMark.setVisibility(View.VISIBLE);
                        } else {
                            circle.setColor(Color.WHITE);
                            circle.setStroke((int) (1.5f * density), Color.parseColor("#C0C0C0"));
                            checkMark.setVisibility(View.INVISIBLE);
                        }
                        // A new background is built on every bind, so a recycled circle never
                        // keeps the previous message's state.
                        selectIcon.setBackground(circle);
                        selectIcon.setVisibility(View.VISIBLE);

                        // 点击圆圈切换选择状态
                        selectIcon.setOnClickListener(new RowSelectClickListener(this, message, 3));
                    }
                }
            }
        }

        return view;
    }

    /**
     * Default VoIP record hook only logs a warning; subclasses that show call records must
     * override it.
     */
    public void onVoipRecord(VoipRecordMeta meta) {
        Log.w("y1", "请子类实现本方法，默人什么也不做！");
    }

    /**
     * Default says no message is selectable; subclasses override it to allow selection.
     */
    public boolean isSelectable(Message msg) {
        return false;
    }

    /**
     * Empty hook that subclasses can override to react to data changes.
     */
    public void onDataChanged() {
    }

    /**
     * Selects the last row by count; listView must be set.
     */
    public final void scrollToBottom() {
        this.listView.setSelection(this.listView.getCount() - 1);
    }

    /**
     * Toggles a message in selectedMessages; it does nothing outside selection mode or when the
     * message cannot be forwarded.
     */
    public final void toggleSelection(Message msg) {
        if (!this.selectionMode || !msg.isForwardEnabled())
            return;

        LinkedHashSet selected = this.selectedMessages;
        if (selected != null) {
            if (selected.contains(msg)) {
                this.selectedMessages.remove(msg);
            } else {
                this.selectedMessages.add(msg);
            }
        }
        // Redraws all rows so the circles show the new selection, even when selectedMessages is
        // null and nothing changed.
        super.notifyDataSetChanged();

        MultiDispatchAdapter host = this.host;

        // The host activity refreshes its multi-select bar after each toggle; without a host only
        // the rows redraw.
        if (host != null) {
            AbstractChattingActivity activity = (AbstractChattingActivity) host.target;

            int DEFAULT_CHAT_TYPE = AbstractChattingActivity.DEFAULT_CHAT_TYPE;
            activity.updateMultiSelectBar();
        }
    }

    /**
     * Called by subclasses or collaborators when one message changes.
     */
    public abstract void onMessageUpdated(Message msg);

    /**
     * Receives chat actions by code with two string parameters; their meaning is defined by the
     * subclass.
     */
    public abstract void onChatAction(int action, String param1, String param2);

    /**
     * Must return the data source whose items list backs every position this adapter reads.
     */
    public abstract ObservableList getDataSource();

    /**
     * Frees what the subclass holds when the chat screen closes.
     */
    public abstract void release();
}
