/*
 * Handles actions on a chat message. As a popup-menu listener, it reads the menu item at the
 * clicked position and switches on its type to copy, revoke, delete, forward, quote, multi-select,
 * edit, favorite, open a meeting or report. As a deferred action, it hands meeting parameters to a
 * runnable on the UI thread. Null items and types outside 1 to 10 do nothing. Most branches read
 * chatType, forId and chatName from the chatting activity, then change that activity or its
 * adapter, or start another screen.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetSourceFilterFactory;
import com.selsatec.chat.logic.favorite.ChatFavoritesStore;
import com.selsatec.chat.logic.main.MessageReportFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.RevokedMeta;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import life.dp.app.R;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * One class serves two roles, chosen by the constructor. Fields are typed loosely and cast back
 * per method, so dispatch works only after the meeting constructor and onItemClick only after
 * the chat constructor. Any other pairing fails with ClassCastException.
 */
public final class MessageActionHandler implements PopupMenuItemClickListener, DeferredAction {

    public final Object chat;
    public final Serializable payload;
    public final Object adapter;
    public final Serializable message;
    public final Activity activity;
    public final String meetingId;

    /**
     * The menu list goes into payload and the chatting activity into both activity and chat.
     * onItemClick casts them back.
     */
    public MessageActionHandler(AbstractChattingActivity activity, ArrayList<MenuItemData> menuItems, AbstractChattingActivity chat, Message message, ChatAdapter adapter, String meetingId) {
        this.activity = activity;
        this.payload = menuItems;
        this.chat = chat;
        this.message = message;
        this.adapter = adapter;
        this.meetingId = meetingId;
    }

    /**
     * Meeting role: the three trailing strings are stored in payload, message and adapter.
     * dispatch reads them back as strings and passes them on in that same order.
     */
    public MessageActionHandler(Activity activity, JitsiMeetManager chat, String meetingId, String payload, String message, String adapter) {
        this.activity = activity;
        this.chat = chat;
        this.meetingId = meetingId;
        this.payload = payload;
        this.message = message;
        this.adapter = adapter;
    }

    @Override
    public void dispatch() {
        Activity activity = this.activity;
        JitsiMeetManager chat = (JitsiMeetManager) this.chat;
        String meetingId = this.meetingId;
        String payload = (String) this.payload;
        String message = (String) this.message;
        String adapter = (String) this.adapter;

        // The work is posted to the activity's UI thread rather than run on the calling thread;
        // the 5 is handed to ChatActionRunnable as is.
        activity.runOnUiThread(new ChatActionRunnable(chat, activity, meetingId, payload, message, adapter, 5));
    }

    @Override
    public void onItemClick(int position) {
        AbstractChattingActivity context = (AbstractChattingActivity) this.activity;
        ArrayList<MenuItemData> menuItems = (ArrayList<MenuItemData>) this.payload;
        AbstractChattingActivity chat = (AbstractChattingActivity) this.chat;
        Message msg = (Message) this.message;
        ChatAdapter adapter = (ChatAdapter) this.adapter;

        int defaultChatType = AbstractChattingActivity.DEFAULT_CHAT_TYPE;

        // A position outside the list throws IndexOutOfBoundsException, while a null entry is
        // skipped without any effect.
        MenuItemData menuItemData = menuItems.get(position);
        if (menuItemData != null) {
            switch (menuItemData.type) {
                // copy
                case 1:
                    AppUtilsKt.copyToClipboard(chat, msg.getText());
                    ImageUtils.showToast(chat, context.getResString(R.string.abstract_chat_message_copy_sucess), 0, WidgetUtils.ToastType.OK);
                    return;

                // revoke
                case 2: {
                    int currentChatType = context.chatType;
                    String currentChattingForId = context.forId;
                    String currentChattingNickName = context.chatName;

                    // Revoking is allowed in two cases: the user owns the group (chat type 2), or
                    // the message is still recent. Otherwise the timeout prompt below is shown.
                    // For example, a non-owner in a group revoking an old message gets the prompt.
                    if ((currentChatType == 2 && GroupChatHelper.isGroupOwner(currentChattingForId)) || AbstractChattingActivity.isRecentMessage(msg)) {
                        boolean groupChat = currentChatType == 2;
                        // Group messages are identified by their parent fingerprint and all other
                        // chats by the protocol fingerprint; the report branch makes the same
                        // choice.
                        String fpForRevokeCmd = groupChat ? msg.getFingerPrintOfParent() : msg.getFingerPrintOfProtocal();

                        // Any earlier revoke progress is dismissed and cleared first, so
                        // context.revokeProgress only ever points at the helper created next.
                        ProgressDialogHelper previousProgress = context.revokeProgress;
                        if (previousProgress != null) {
                            previousProgress.dismiss(null, true);
                            context.revokeProgress = null;
                        }
                        ProgressDialogHelper progress = new ProgressDialogHelper(context, context);
                        context.revokeProgress = progress;
                        Dialog progressDialog = progress.dialog;
                        // If the new helper's dialog is already showing, it is dismissed before
                        // being configured and shown again.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progress.dismiss(null, true);
                        }
                        // Set before show(true), so the helper already carries the message
                        // fingerprint and the UpdateDispatcher callback when it appears.
                        progress.fingerPrint = fpForRevokeCmd;
                        progress.timeoutCallback = new UpdateDispatcher(progress, 11);
                        progress.show(true);

                        // The revoked party is recorded only for someone else's message in a
                        // group. For the user's own messages and for one-to-one chats, both values
                        // stay null.
                        String beRevokeLoginUserUid = groupChat && !msg.isOutgoing() ? msg.getSenderId() : null;
                        String beRevokeLoginUserNickname = groupChat && !msg.isOutgoing() ? msg.getSenderDisplayName() : null;

                        UserEntity currentUser = MyApplication.sInstance.imManager.currentUser;
                        RevokedMeta rm;
                        // Without a current user no RevokedMeta is built, and the revoke stops at
                        // the return below, before anything is cached or sent.
                        if (currentUser == null) {
                            rm = null;
                        } else {
                            rm = new RevokedMeta(currentUser.getUser_uid(), currentUser.getNickname(), fpForRevokeCmd);
                            rm.setBeUid(beRevokeLoginUserUid);
                            rm.setBeNickName(beRevokeLoginUserNickname);
                        }
                        if (rm == null) return;

                        // A new fingerprint identifies the revoke command itself, separate from
                        // fpForRevokeCmd, which names the revoked message. The new one keys the
                        // cache entry and is passed to sendRevoke.
                        String fpForRevokeCmd1 = Protocal.genFingerPrint();
                        ChatEnvelope messageBeRevoke = null;
                        // The envelope needs a non-negative chat type and a target id. Without
                        // them an error dialog is shown and nothing is sent.
                        if (currentChatType >= 0 && currentChattingForId != null) {
                            messageBeRevoke = new ChatEnvelope();
                            messageBeRevoke.chatType = currentChatType;
                            messageBeRevoke.toId = currentChattingForId;
                            messageBeRevoke.message = msg;
                        }
                        if (messageBeRevoke != null) {
                            ObjectWrapper revokeHelper = MyApplication.sInstance.imManager.cacheStore;
                            Log.i("q04", "【消息撤回】[revokeStart]fpForRevokeCmd=" + fpForRevokeCmd1 + ", messageBeRevoke=" + messageBeRevoke);
                            // The envelope is stored in the IM manager's concurrent map under the
                            // command fingerprint, the same key sendRevoke receives below.
                            if (fpForRevokeCmd1 != null) {
                                ((ConcurrentHashMap) revokeHelper.target).put(fpForRevokeCmd1, messageBeRevoke);
                            } else {
                                Log.w("q04", "【消息撤回】无效的参数，revokeStart无法继续，fpForRevokeCmd=" + fpForRevokeCmd1 + "、messageBeRevoke=" + messageBeRevoke);
                            }
                        } else {
                            Log.w("AbstractChattingActivity", "【消息撤回】撤回指令发出前MessageBeRevoke.create后，messageBeRevoke==null!");
                            ImageUtils.showInfoDialog(context, context.getResString(R.string.general_error), "无法撤回，请重启应用后再试！");
                            return;
                        }

                        // Chat types 0 and 2 send no nickname and only type 1 passes the chat
                        // name. Any other type is logged and no revoke is sent.
                        if (currentChatType == 0) {
                            ShareHelper.sendRevoke(context, currentChatType, fpForRevokeCmd1, currentChattingForId, null, rm);
                        } else if (currentChatType == 1) {
                            ShareHelper.sendRevoke(context, currentChatType, fpForRevokeCmd1, currentChattingForId, currentChattingNickName, rm);
                        } else if (currentChatType == 2) {
                            ShareHelper.sendRevoke(context, currentChatType, fpForRevokeCmd1, currentChattingForId, null, rm);
                        } else {
                            MiscUtils2.logWarning(currentChatType, "【消息撤回】发送撤回指令，无效的chatType=", "AbstractChattingActivity");
                        }
                    } else {
                        // The time limit shown is AppConstants.REVOKE_TIME_LIMIT, formatted into
                        // the localized timeout message.
                        ImageUtils.showInfoDialog(
                                context,
                                context.getResString(R.string.general_prompt),
                                MessageFormat.format(
                                        context.getResString(R.string.chat_message_has_timeout_for_revoke),
                                        AppConstants.REVOKE_TIME_LIMIT
                                )
                        );
                    }

                    return;
                }

                // delete: bottom sheet with "for me" and, when allowed, "for all"
                case 3: {
                    int currentChatType = context.chatType;
                    String forId = context.forId;
                    String chatName = context.chatName;
                    String fingerPrint = msg.getFingerPrintOfProtocal();
                    // Only messages the activity counts as outgoing get the delete-for-all option
                    // below.
                    boolean isSelf = context.isOutgoingMessage(msg);
                    AbstractChattingActivity act = context;
                    Message msgA = msg;

                    // A full-screen translucent dialog hosts a bottom sheet built in code rather
                    // than from a layout resource.
                    Dialog dialog = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.setCancelable(true);

                    // Sizes are dp values multiplied by density. At density 3.0, optH is 168 px
                    // and pad14 is 42 px, and the divider is 1 px because 1.5 truncates to 1. At
                    // density 1.0 the divider would truncate to 0, so Math.max keeps it at least 1
                    // px.
                    float d = act.getResources().getDisplayMetrics().density;
                    int dividerH = Math.max(1, (int)(0.5f * d));
                    int gap8 = (int)(8 * d);
                    int pad10 = (int)(10 * d);
                    int pad14 = (int)(14 * d);
                    int optH = (int)(56 * d);

                    FrameLayout root = new FrameLayout(act);
                    // Semi-transparent black scrim with alpha 0x66; tapping it dismisses the
                    // dialog.
                    root.setBackgroundColor(0x66000000);
                    root.setOnClickListener(new DismissClickListener2(dialog, 0));

                    LinearLayout bottomPanel = new LinearLayout(act);
                    bottomPanel.setOrientation(LinearLayout.VERTICAL);
                    bottomPanel.setPadding(pad10, 0, pad10, pad10);
                    // Giving the panel its own click listener makes it consume taps, so they do
                    // not reach the scrim's dismiss listener.
                    bottomPanel.setOnClickListener(new ClickActionListener(0));
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 80 is
                    // Gravity.BOTTOM, which pins the panel to the bottom edge.
                    FrameLayout.LayoutParams panelLp = new FrameLayout.LayoutParams(-1, -2);
                    panelLp.gravity = 80;
                    root.addView(bottomPanel, panelLp);

                    LinearLayout group = new LinearLayout(act);
                    group.setOrientation(LinearLayout.VERTICAL);
                    GradientDrawable gd1 = new GradientDrawable();
                    gd1.setColor(0xFFFFFFFF);
                    gd1.setCornerRadius((float) pad14);
                    group.setBackground(gd1);
                    // Clipping to the rounded background keeps the child rows inside the 14 dp
                    // corners.
                    group.setClipToOutline(true);

                    TextView title = new TextView(act);
                    title.setText(LocaleStrings.translate(act, "chat_delete_message"));
                    // Gravity 17 is CENTER, and text size unit 2 is SP.
                    title.setGravity(17);
                    title.setTextSize(2, 13.0f);
                    title.setTextColor(0xFF999999);
                    title.setPadding(0, pad14, 0, pad14);
                    group.addView(title);

                    View divider1 = new View(act);
                    divider1.setBackgroundColor(0xFFF0F0F0);
                    divider1.setLayoutParams(new LinearLayout.LayoutParams(-1, dividerH));
                    group.addView(divider1);

                    View delMe = act.createActionButton(0xFF333333, optH, LocaleStrings.translate(act, "chat_delete_for_me"));
                    // Delete-for-me is offered for every message and works from the message's
                    // protocol fingerprint.
                    delMe.setOnClickListener(new DeleteForMeListener(act, dialog, currentChatType, fingerPrint, forId));
                    group.addView(delMe);

                    if (isSelf) {
                        View divider2 = new View(act);
                        divider2.setBackgroundColor(0xFFF0F0F0);
                        divider2.setLayoutParams(new LinearLayout.LayoutParams(-1, dividerH));
                        group.addView(divider2);

                        View delAll = act.createActionButton(0xFFFF3B30, optH, LocaleStrings.translate(act, "chat_delete_for_all"));
                        // Unlike delete-for-me, this listener also receives the message itself and
                        // the chat name.
                        delAll.setOnClickListener(new DeleteForAllListener(act, dialog, currentChatType, msgA, forId, chatName, fingerPrint));
                        group.addView(delAll);
                    }
                    bottomPanel.addView(group);

                    View spacer = new View(act);
                    // An 8 dp gap separates the option group from the cancel button.
                    bottomPanel.addView(spacer, new LinearLayout.LayoutParams(-1, gap8));

                    TextView cancel = act.createActionButton(0xFF333333, optH, LocaleStrings.translate(act, "common_cancel"));
                    cancel.setTypeface(Typeface.DEFAULT_BOLD);
                    GradientDrawable gd2 = new GradientDrawable();
                    gd2.setColor(0xFFFFFFFF);
                    gd2.setCornerRadius((float) pad14);
                    cancel.setBackground(gd2);
                    cancel.setClipToOutline(true);
                    cancel.setOnClickListener(new DismissClickListener2(dialog, 1));
                    bottomPanel.addView(cancel);

                    dialog.setContentView(root);
                    // Type 1 is RELATIVE_TO_SELF, so the panel slides up from one full height
                    // below its final place (Y from 1.0 to 0.0). The scrim fades in at the same
                    // time, and both take 250 ms.
                    Animation slideUp = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
                    slideUp.setDuration(250L);
                    bottomPanel.startAnimation(slideUp);
                    Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(250L);
                    root.startAnimation(fadeIn);
                    // The content and both animations are in place before the dialog is shown.
                    dialog.show();
                    return;
                }

                // forward
                case 4:
                    // The target picker gets recent-chat, friend and group filters, each built
                    // from the current forId, and carries the message to forward.
                    Intent initIntent = ChatIntentFactory.createForwardTargetIntent(context, 7, TargetSourceFilterFactory.createLatestChattingFilter(context.forId), TargetSourceFilterFactory.createFriendFilter(context.forId), TargetSourceFilterFactory.createGroupFilter(context.forId), null, msg, null);
                    // Request code 1012 lets the activity match the picker's result when it comes
                    // back through onActivityResult.
                    activity.startActivityForResult(initIntent, 1012, null);
                    return;

                // quote
                case 5: {
                    // Quoting does nothing when the activity has no quote view.
                    QuoteProvider quoteView = context.quoteView;
                    if (quoteView == null)
                        return;

                    int currentChatType = context.chatType;
                    String forId = context.forId;
                    AppCompatActivity host = (AbstractChattingActivity) quoteView.activity;
                    // The message is stored on the quote view and its layout made visible before
                    // the preview text is filled in.
                    quoteView.quoteMessage = msg;
                    ((ViewGroup) quoteView.quoteLayout).setVisibility(View.VISIBLE);
                    // A message with no text is shown as the localized unknown-content string.
                    String preview = msg.getText() != null
                            ? MessageExt.parseMessageContentPreview(host, msg.getText(), msg.getMsgType())
                            : host.getResources().getString(R.string.general_unknow_content);
                    String senderName = QuoteProvider.getSenderName(host, currentChatType, forId, msg.getSenderId(), msg.getSenderDisplayName());
                    // With a non-empty sender name, the text is the name, a full-width colon and
                    // then the preview, so sender S and preview P give S：P. With an empty name,
                    // only the preview is used.
                    SpannableString quoteText = EmojiTextRenderer.render(host,
                            (!StringUtils2.isEmpty(senderName, false) ? senderName + "：" : "") + preview, 50, 50);
                    ((TextView) quoteView.quoteContentView).setText(quoteText);
                    EmojiTextRenderer.applyLinks(quoteText, (TextView) quoteView.quoteContentView);
                    // Input focus is requested last, once the quote content has been set.
                    context.focusInputAndShow(new UpdateDispatcher(context, 0));
                    return;
                }

                // multi-select
                case 6: {
                    context.multiSelectMode = true;

                    // The selection starts with just the pressed message, and only if it can be
                    // forwarded; otherwise the selection starts empty.
                    context.selectedMessages.clear();
                    if (msg.isForwardEnabled()) context.selectedMessages.add(msg);

                    adapter.selectionMode = true;
                    // The adapter receives the activity's own list reference, so a selection made
                    // through either one is seen by both.
                    adapter.selectedMessages = context.selectedMessages;
                    adapter.host = new MultiDispatchAdapter(context, 0);
                    // A full refresh lets every row pick up selection mode.
                    adapter.notifyDataSetChanged();

                    View msBar = context.findViewById(R.id.ll_multiselect_bar);
                    View bottomBar = context.findViewById(R.id.rl_bottom);
                    // Each view lookup is null-checked, so a layout without the bar or one of the
                    // buttons just skips that step.
                    if (msBar != null) msBar.setVisibility(View.VISIBLE);

                    if (bottomBar != null) bottomBar.setVisibility(View.GONE);
                    Button cancel = context.findViewById(R.id.btn_multiselect_cancel);
                    if (cancel != null) {
                        cancel.setText(LocaleStrings.translate(context, "common_cancel"));
                        cancel.setOnClickListener(new DeviceActionListener(0, context, adapter));
                    }

                    Button forward = context.findViewById(R.id.btn_multiselect_forward);
                    if (forward != null) {
                        forward.setText(LocaleStrings.translate(context, "chat_forward"));
                        forward.setOnClickListener(new ClickDispatcher2(context, 0));
                    }

                    // The bar is refreshed after the initial selection and both buttons are set
                    // up.
                    context.updateMultiSelectBar();
                    return;
                }

                // edit
                case 7: {
                    // Editing is delegated entirely to the activity.
                    context.onMessageChanged(msg);
                    return;
                }

                // favorite
                case 8: {
                    // When add returns false, the message is reported as already saved, with a
                    // warning toast.
                    boolean addResult = ChatFavoritesStore.add(chat, context.chatType, context.forId, context.chatName, msg);
                    ImageUtils.showToast(
                            chat,
                            LocaleStrings.translate(context, addResult ? "favorite_added" : "favorite_exists"),
                            0,
                            addResult ? WidgetUtils.ToastType.OK : WidgetUtils.ToastType.WARN
                    );
                    return;
                }

                // open meeting
                case 9: {

                    // meetingId comes from the constructor; when it is null this item does
                    // nothing.
                    if (meetingId != null) {
                        MeetingFlutterActivity.start(chat, meetingId);
                    }
                    return;
                }

                // report
            case 10: {
                    // Only group chats (type 2) are reported as "2". Every other chat type,
                    // including 1, is sent as "0".
                    boolean isGroupChat = context.chatType == 2;
                    String chatTypeStr = isGroupChat ? "2" : "0";
                    // Outside group chats the group id is sent as an empty string.
                    String groupId = isGroupChat ? context.forId : "";
                    String reportedUid = msg.getSenderId();
                    String msgFp = isGroupChat ? msg.getFingerPrintOfParent() : msg.getFingerPrintOfProtocal();
                    String msgType = String.valueOf(msg.getMsgType());
                    // Null values become empty strings, so every extra is present as a String. For
                    // example, a message with no text sends msg_content as "".
                    String msgContent = msg.getText() == null ? "" : msg.getText();

                    int reportFlags = MessageReportFlutterActivity.DEFAULT_CODE;
                    Intent intent = new Intent(context, MessageReportFlutterActivity.class);
                    intent.putExtra("reported_uid", reportedUid != null ? reportedUid : "");
                    intent.putExtra("chat_type", chatTypeStr);
                    intent.putExtra("group_id", groupId != null ? groupId : "");
                    intent.putExtra("msg_fingerprint", msgFp != null ? msgFp : "");
                    intent.putExtra("msg_type", msgType != null ? msgType : "");
                    intent.putExtra("msg_content", msgContent != null ? msgContent : "");
                    context.startActivity(intent);
                    return;
                }
            }
        }
    }

}
