/*
 * Builds the plus-panel grid for a chat screen and runs the action for a tapped entry. The
 * constructor stores tabType and the chat activity and then calls initPanel. buildItems picks one
 * of three lists by tabType: 0, 1 or any other value. onItemClick switches on the same tabType and
 * then on the item id. Most actions open a picker, sheet or activity on the chat activity and then
 * call dismissPanel. Item ids only have meaning within one tabType, since the same id starts
 * different actions in different lists.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftInPackageMeta;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftsMeta;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.sendlocation.GetLocationActivity;
import com.selsatec.chat.logic.favorite.ChatFavoritesActivity;
import com.selsatec.chat.logic.main.ContactsFlutterActivity;
import com.selsatec.chat.logic.main.GroupsFlutterActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import life.dp.app.R;

/**
 * 聊天窗口"+"号面板构建器，根据聊天类型构建不同的功能菜单项。
 * 继承自 ChattingBottomPanel。
 * 支持三种聊天类型：好友聊天（0）、群聊（1）、临时聊天（其他）。
 *
 * 面板中的功能项包括：
 *   - 照片、拍照、文件、短视频、位置、名片、群名片等
 *   - 好友聊天额外包含：语音/视频通话、红包、转账、收藏等
 *   - 群聊额外包含：群@、群红包、收藏等
 *
 * @see ChattingBottomPanel
 */
public final class ChatPlusMenuBuilder extends ChattingBottomPanel {
    /**
     * Chat kind: 0 selects the friend branches, 1 the group branches, and any other value the
     * temporary-chat branches. onItemClick casts chattingActivity to FriendChattingActivity,
     * GroupChattingActivity or TempChattingActivity to match, and buildItems does the group cast
     * too. A value that disagrees with the activity's class therefore throws ClassCastException.
     */
    public final int tabType;
    /**
     * Activity the actions run on. Labels in buildItems are read through the inherited hostContext
     * instead.
     */
    public final AbstractChattingActivity chattingActivity;

    /**
     * Only activity is kept in a field here; hostActivity and container go to the superclass
     * constructor.
     */
    public ChatPlusMenuBuilder(AbstractChattingActivity activity, AbstractChattingActivity hostActivity, FrameLayout container, int tabType) {
        super(hostActivity, container);
        this.tabType = tabType;
        this.chattingActivity = activity;
        // The grid is built only now, once buildItems can read tabType and chattingActivity.
        initPanel();
    }

    @Override
    public final ArrayList buildItems() {
        switch(this.tabType) {
            case 0: {
                ArrayList items = new ArrayList<>();
                AbstractChattingActivity activity = (AbstractChattingActivity)this.hostContext;
                // Friend chat always has photo, camera, voice call, video call, file, short video,
                // location, contact card and group card.
                items.add(this.createItem(1, 0, LocaleStrings.translate(activity, "chat_plus_photo")));
                items.add(this.createItem(2, 1, LocaleStrings.translate(activity, "chat_plus_camera")));
                items.add(this.createItem(3, 8, LocaleStrings.translate(activity, "chat_plus_voice_call")));
                items.add(this.createItem(4, 9, LocaleStrings.translate(activity, "chat_plus_video_call")));
                items.add(this.createItem(6, 2, LocaleStrings.translate(activity, "chat_plus_file")));
                items.add(this.createItem(7, 3, LocaleStrings.translate(activity, "chat_plus_short_video")));
                items.add(this.createItem(8, 4, LocaleStrings.translate(activity, "chat_plus_location")));
                items.add(this.createItem(9, 5, LocaleStrings.translate(activity, "chat_plus_contact_card")));
                items.add(this.createItem(10, 6, LocaleStrings.translate(activity, "chat_plus_group_card")));
                // Red packet and transfer are offered only while CacheCleaner.isPartnerSession returns false.
                if (!CacheCleaner.isPartnerSession(activity)) {
                    items.add(this.createItem(11, 7, LocaleStrings.translate(activity, "chat_plus_red_packet")));
                    items.add(this.createItem(12, 11, LocaleStrings.translate(activity, "chat_plus_transfer")));
                }
                // Favorites is appended last whatever the session check returned. Example: a
                // non-partner session gives 12 entries with ids 1–4 and 6–13; a partner session
                // drops ids 11 and 12, leaving 10.
                items.add(this.createItem(13, 12, LocaleStrings.translate(activity, "favorite_title")));
                return items;
            }
            case 1: {
                ArrayList items = new ArrayList<>();
                AbstractChattingActivity activity = (AbstractChattingActivity)this.hostContext;
                // Group chat shares the seven media and card entries, but numbered 1–4 and 6–8, so
                // id 3 here is file rather than voice call.
                items.add(this.createItem(1, 0, LocaleStrings.translate(activity, "chat_plus_photo")));
                items.add(this.createItem(2, 1, LocaleStrings.translate(activity, "chat_plus_camera")));
                items.add(this.createItem(3, 2, LocaleStrings.translate(activity, "chat_plus_file")));
                items.add(this.createItem(4, 3, LocaleStrings.translate(activity, "chat_plus_short_video")));
                items.add(this.createItem(6, 4, LocaleStrings.translate(activity, "chat_plus_location")));
                items.add(this.createItem(7, 5, LocaleStrings.translate(activity, "chat_plus_contact_card")));
                items.add(this.createItem(8, 6, LocaleStrings.translate(activity, "chat_plus_group_card")));
                // Needs chattingActivity to be a GroupChattingActivity; its forId decides whether
                // the mention and red packet entries appear.
                AbstractChattingActivity groupChat = (GroupChattingActivity)this.chattingActivity;
                // World chat gets neither mention nor red packet. Other groups always get mention,
                // and get red packet only outside a partner session.
                if (!GroupEntity.isWorldChat(groupChat.forId)) {
                    items.add(this.createItem(9, 10, LocaleStrings.translate(activity, "chat_plus_mention")));
                    if (!CacheCleaner.isPartnerSession(activity)) {
                        items.add(this.createItem(10, 7, LocaleStrings.translate(activity, "chat_plus_red_packet")));
                    }
                }
                // Worked counts: world chat gives 8 entries, a normal group in a partner session
                // 9, and a normal group otherwise 10, with favorites as id 11 in each.
                items.add(this.createItem(11, 12, LocaleStrings.translate(activity, "favorite_title")));
                return items;
            }
            default: {
                // Temporary chat gets only the seven shared entries, ids 1–4 and 6–8, with no
                // calls, payments, mention or favorites.
                ArrayList items = new ArrayList<>();
                AbstractChattingActivity activity = (AbstractChattingActivity)this.hostContext;
                items.add(this.createItem(1, 0, LocaleStrings.translate(activity, "chat_plus_photo")));
                items.add(this.createItem(2, 1, LocaleStrings.translate(activity, "chat_plus_camera")));
                items.add(this.createItem(3, 2, LocaleStrings.translate(activity, "chat_plus_file")));
                items.add(this.createItem(4, 3, LocaleStrings.translate(activity, "chat_plus_short_video")));
                items.add(this.createItem(6, 4, LocaleStrings.translate(activity, "chat_plus_location")));
                items.add(this.createItem(7, 5, LocaleStrings.translate(activity, "chat_plus_contact_card")));
                items.add(this.createItem(8, 6, LocaleStrings.translate(activity, "chat_plus_group_card")));
                return items;
            }
        }
    }

    @Override
    public final void onItemClick(int itemId) {
        switch (this.tabType) {
            case 0: {
                // Friend ids follow the friend list from buildItems: 3 and 4 are calls, 6 is file,
                // 11 red packet, 12 transfer and 13 favorites.
                FriendChattingActivity friendActivity = (FriendChattingActivity)this.chattingActivity;
                switch(itemId) {
                    case 1:
                        friendActivity.activityResultHandler.openPhotoPicker();
                        this.dismissPanel();
                        break;
                    case 2: {
                        MediaPickHelper helper = friendActivity.activityResultHandler;
                        AbstractChattingActivity helperActivity = helper.activity;
                        // The camera file path is created only when the MediaPickHelper has none,
                        // and is then kept on that helper, so later camera taps reuse the same
                        // path.
                        if (helper.cameraFilePath == null) {
                            helper.cameraFilePath = ImageCacheUtils.createCameraImagePath();
                        }
                        String path = helper.cameraFilePath;
                        // If createCameraImagePath returned null, no Uri is built and openCamera
                        // is still called with a null Uri under request code 1001.
                        Uri captureUri = path != null ? FileProviderHelper.getUriForFile(helperActivity, new File(path)) : null;
                        ImagePickerLauncher.openCamera(1001, helperActivity, captureUri);
                        this.dismissPanel();
                        break;
                    }
                    case 3:
                        // Voice call asks only for RECORD_AUDIO. CallPermissionAction gets 2 here
                        // and 1 for the video entry, which also asks for CAMERA.
                        PermissionHelper.requestPermissions(friendActivity, new CallPermissionAction(friendActivity, 2), null, true, "android.permission.RECORD_AUDIO");
                        this.dismissPanel();
                        break;
                    case 4:
                        PermissionHelper.requestPermissions(friendActivity, new CallPermissionAction(friendActivity, 1), null, true, "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
                        this.dismissPanel();
                        break;
                    case 5:
                        // The gift popup is built only on the first tap and stored in giftManager.
                        // Later taps skip straight to showAtLocation and reuse the same window and
                        // controller.
                        if (friendActivity.giftManager == null) {
                            String friendId = friendActivity.friendId;
                            GiftPopupWindow popup = new GiftPopupWindow(friendActivity);
                            popup.controller = null;
                            // controller is cleared before PopupStyler.prepare. It is set to the
                            // new GiftPopupView only after the window's content, size and
                            // behaviour are configured.
                            PopupStyler.prepare(popup);
                            View contentView = ((LayoutInflater) friendActivity.getSystemService("layout_inflater"))
                                    .inflate(R.layout.chatting_gift_main_popup, null);
                            popup.contentView = contentView;
                            popup.setContentView(contentView);
                            popup.setWidth(-1);
                            int screenHeight = friendActivity.getWindowManager().getDefaultDisplay().getHeight();
                            // Height is the display height plus the status bar height, so the
                            // window is taller than the reported display.
                            popup.setHeight(WindowInsetsHelper.getStatusBarHeight(friendActivity) + screenHeight);
                            popup.setFocusable(true);
                            popup.setAnimationStyle(R.style.widget_choice_item_popup_AnimBottom);
                            popup.setBackgroundDrawable(new ColorDrawable(-1342177280));
                            contentView.setOnTouchListener(new MultiModeTouchListener(popup, 1));
                            popup.setInputMethodMode(1);
                            popup.setSoftInputMode(16);
                            GiftPopupView controller = popup.controller = new GiftPopupView(popup, friendActivity, friendId);
                            // Once the popup is stored, the application's message sender takes its
                            // receivedGiftObserver from this controller's exchangeView, replacing
                            // any observer set before.
                            friendActivity.giftManager = popup;
                            ((MyApplication) friendActivity.getApplicationContext()).imManager.messageSender.receivedGiftObserver =
                                    ((GiftPackagePanel) controller.exchangeView).getReceivedGiftObserverForGiftToolsUI();
                            GiftPopupWindow giftPopup = friendActivity.giftManager;
                            GiftPopupView panelController = giftPopup.controller;
                            GiftsMeta giftsMeta = (GiftsMeta) ApiClientInfo.getInstance().giftsMeta;
                            ApiClientInfo giftDataCache = ApiClientInfo.getInstance();
                            giftPopup.getContentView().getContext();
                            GiftInPackageMeta packageMeta = (GiftInPackageMeta) giftDataCache.giftPackage;
                            // Data cached in ApiClientInfo is pushed to the controller in the
                            // background: gifts metadata with callback mode 0 and package metadata
                            // with mode 1, each only when present.
                            if (giftsMeta != null) {
                                Activity panelActivity = (Activity) panelController.matrix;
                                new MultiPurposeTask(panelActivity).execute(giftsMeta, new GiftExchangeCallback(panelController, 0));
                            }
                            Activity panelActivity = (Activity) panelController.matrix;
                            if (packageMeta != null) {
                                new DispatchingAsyncTask(panelActivity).execute(packageMeta, new GiftExchangeCallback(panelController, 1));
                            }
                            // A third task with callback mode 2 runs on every build, even when
                            // both cached values are null.
                            GiftExchangeCallback loadCallback = new GiftExchangeCallback(panelController, 2);
                            DispatchingAsyncTask packageTask = new DispatchingAsyncTask(1, panelActivity, false);
                            packageTask.data = panelActivity;
                            packageTask.target = loadCallback;
                            packageTask.execute();
                        }
                        // Shown against rootLayout on each tap, whether the popup was just built
                        // or reused.
                        friendActivity.giftManager.showAtLocation(friendActivity.rootLayout, 81, 0, 0);
                        this.dismissPanel();
                        break;
                    case 6:
                        FileSendHelper.openFilePicker(friendActivity);
                        this.dismissPanel();
                        break;
                    case 7:
                        // Short video runs UpdateDispatcher with 1 once CAMERA and RECORD_AUDIO
                        // are requested. The group and temporary branches use 4 and 17 for the
                        // same entry.
                        PermissionHelper.requestPermissions(friendActivity, new UpdateDispatcher(this, 1), null, true, "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
                        this.dismissPanel();
                        break;
                    case 8:
                        // Location uses request code 1015, so the picked place comes back through
                        // the activity's onActivityResult.
                        friendActivity.startActivityForResult(new Intent(friendActivity, GetLocationActivity.class), 1015, null);
                        this.dismissPanel();
                        break;
                    case 9:
                        // Contact card and group card both use request code 1011, so the code
                        // alone does not tell which picker returned.
                        friendActivity.startActivityForResult(ContactsFlutterActivity.createIntent(friendActivity, friendActivity.chatType, friendActivity.forId), 1011, null);
                        this.dismissPanel();
                        break;
                    case 10:
                        friendActivity.startActivityForResult(GroupsFlutterActivity.createIntent(friendActivity, friendActivity.chatType, friendActivity.forId), 1011, null);
                        this.dismissPanel();
                        break;
                    case 11: {
                        FriendChattingActivity activity = friendActivity;
                        String friendId = friendActivity.friendId;
                        RedPacketSendSheet sheet = new RedPacketSendSheet();
                        Bundle args = new Bundle();
                        // chat_type 0 marks a one-to-one red packet; the group branch sends 1
                        // together with member_count.
                        args.putInt("chat_type", 0);
                        args.putString("to_id", friendId);
                        sheet.setArguments(args);
                        sheet.sheetListener = new RedPacketSheetListener(activity);
                        sheet.show(activity.getSupportFragmentManager(), "RedPacketSendBottomSheet");
                        this.dismissPanel();
                        break;
                    }
                    case 12: {
                        FriendChattingActivity activity = friendActivity;
                        // Looks up the friend by friendId. A missing entity or a null mail leaves
                        // receiverEmail empty.
                        UserEntity friendEntity = MyApplication.sInstance.imManager.heartbeatManager.getFriend(friendActivity.friendId);
                        String receiverEmail = "";
                        if (friendEntity != null && friendEntity.getUser_mail() != null) {
                            receiverEmail = friendEntity.getUser_mail().trim();
                        }
                        // mail 为空/空白/兜底后缀时，拦截并提示
                        String normalizedEmail = receiverEmail == null ? "" : receiverEmail.trim();
                        if (normalizedEmail.isEmpty() || normalizedEmail.toLowerCase(Locale.US).endsWith("@placeholder.example")) {
                            ImageUtils.showToast(activity, LocaleStrings.translate(activity, "chat_transfer_recipient_email_missing"), 0, WidgetUtils.ToastType.WARN);
                            dismissPanel();
                            break;
                        }
                        // Display name prefers the nickname-with-remark and falls back to the raw
                        // friendId.
                        String receiverName = friendEntity != null ? friendEntity.getNickNameWithRemark() : friendActivity.friendId;
                        String receiverUid = friendActivity.friendId;
                        // The transfer sheet receives uid, email and display name. It uses the
                        // same RedPacketSheetListener type as the red packet entry.
                        ResizableBottomSheetFragment sheet = new ResizableBottomSheetFragment();
                        Bundle args = new Bundle();
                        args.putString("to_uid", receiverUid);
                        args.putString("to_email", receiverEmail);
                        args.putString("to_name", receiverName);
                        sheet.setArguments(args);
                        sheet.listener = new RedPacketSheetListener(activity);
                        sheet.show(activity.getSupportFragmentManager(), "TransferSendBottomSheet");
                        this.dismissPanel();
                        break;
                    }
                    case 13:
                        // 收藏夹弹出逻辑
                        ChatFavoritesActivity.startPick(
                          friendActivity.chatType,
                          friendActivity, friendActivity.forId, friendActivity.chatName);
                        this.dismissPanel();
                        break;
                    default:
                        break;
                }
                return;
            }
            case 1: {
                // Group ids follow the group list: 3 is file, 4 short video, 9 mention, 10 red
                // packet and 11 favorites.
                GroupChattingActivity groupActivity = (GroupChattingActivity)this.chattingActivity;
                switch(itemId) {
                    case 1:
                        groupActivity.resultHandler.openPhotoPicker();
                        this.dismissPanel();
                        break;
                    case 2: {
                        MediaPickHelper helper = groupActivity.resultHandler;
                        AbstractChattingActivity helperActivity = helper.activity;
                        if (helper.cameraFilePath == null) {
                            helper.cameraFilePath = ImageCacheUtils.createCameraImagePath();
                        }
                        String path = helper.cameraFilePath;
                        Uri captureUri = path != null ? FileProviderHelper.getUriForFile(helperActivity, new File(path)) : null;
                        ImagePickerLauncher.openCamera(1001, helperActivity, captureUri);
                        this.dismissPanel();
                        break;
                    }
                    case 3:
                        FileSendHelper.openFilePicker(groupActivity);
                        this.dismissPanel();
                        break;
                    case 4:
                        PermissionHelper.requestPermissions(groupActivity, new UpdateDispatcher(this, 4), null, true, "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
                        this.dismissPanel();
                        break;
                    case 5:
                    // Id 5 and any unknown id do nothing, and the panel stays open.
                    default:
                        break;
                    case 6:
                        groupActivity.startActivityForResult(new Intent(groupActivity, GetLocationActivity.class), 1015, null);
                        this.dismissPanel();
                        break;
                    case 7:
                        groupActivity.startActivityForResult(ContactsFlutterActivity.createIntent(groupActivity, groupActivity.chatType, groupActivity.forId), 1011, null);
                        this.dismissPanel();
                        break;
                    case 8:
                        groupActivity.startActivityForResult(GroupsFlutterActivity.createIntent(groupActivity, groupActivity.chatType, groupActivity.forId), 1011, null);
                        this.dismissPanel();
                        break;
                    case 9: {
                        final ChatTextWatcher atHandler = groupActivity.atHandler;
                        // The panel is dismissed even when there is no atHandler and nothing is
                        // triggered.
                        if (atHandler != null) {
                            atHandler.triggerMention(true);
                        }
                        this.dismissPanel();
                        break;
                    }
                    case 10: {
                        // 群聊红包
                        // 禁言群组也不能发红包
                        if (groupActivity.isMuted()) {
                            // A muted group shows a fixed info toast, closes the panel and stops
                            // before the member lookup or any sheet.
                            ImageUtils.showToast(groupActivity, "\u7fa4\u4e3b\u5df2\u5f00\u542f\u5168\u5458\u7981\u8a00", 0, WidgetUtils.ToastType.INFO);
                            dismissPanel();
                            break;
                        }
                        // memberCount 优先从群信息读取，默认值 10
                        int memberCount2 = 10;
                        try {
                            GroupEntity groupEntity = MyApplication.sInstance.imManager.sessionManager.findGroupById(groupActivity.forId);
                            if (groupEntity != null && groupEntity.getG_member_count() != null) {
                                // Example: a stored count of "25" gives 25, and a null count keeps
                                // 10. A non-numeric string throws NumberFormatException, which is
                                // logged and also keeps 10.
                                memberCount2 = Integer.parseInt(groupEntity.getG_member_count());
                            }
                        } catch (Exception groupEx) {
                             Log.e("GroupChat", "获取群成员数量失败", groupEx);
                         }
                        GroupChattingActivity activity = groupActivity;
                        String forId = groupActivity.forId;
                        RedPacketSendSheet sheet = new RedPacketSendSheet();
                        Bundle args = new Bundle();
                        args.putInt("chat_type", 1);
                        args.putString("to_id", forId);
                        args.putInt("member_count", memberCount2);
                        sheet.setArguments(args);
                        // Group red packets use GroupRedPacketCallbacks rather than the friend
                        // listener, and a separate fragment tag.
                        sheet.sheetListener = new GroupRedPacketCallbacks(activity);
                        sheet.show(activity.getSupportFragmentManager(), "GroupRedPacketSendBottomSheet");
                        this.dismissPanel();
                        break;
                    }
                    case 11:
                        // 收藏夹功能，打开收藏夹Activity
                        ChatFavoritesActivity.startPick(
                          groupActivity.chatType,
                          groupActivity, groupActivity.forId, groupActivity.chatName);
                        this.dismissPanel();
                        break;

                }
                return;
            }
            default: {
                TempChattingActivity tempActivity = (TempChattingActivity)this.chattingActivity;
                // When checkAlreadyFriend returns true, every tap is ignored and the panel is not
                // dismissed.
                if (!tempActivity.checkAlreadyFriend()) {
                    switch(itemId) {
                        case 1:
                            tempActivity.pluginManager.openPhotoPicker();
                            this.dismissPanel();
                            break;
                        case 2: {
                            MediaPickHelper helper = tempActivity.pluginManager;
                            AbstractChattingActivity helperActivity = helper.activity;
                            if (helper.cameraFilePath == null) {
                                helper.cameraFilePath = ImageCacheUtils.createCameraImagePath();
                            }
                            String path = helper.cameraFilePath;
                            Uri captureUri = path != null ? FileProviderHelper.getUriForFile(helperActivity, new File(path)) : null;
                            ImagePickerLauncher.openCamera(1001, helperActivity, captureUri);
                            this.dismissPanel();
                            break;
                        }
                        case 3:
                            FileSendHelper.openFilePicker(tempActivity);
                            this.dismissPanel();
                            break;
                        case 4:
                            PermissionHelper.requestPermissions(tempActivity, new UpdateDispatcher(this, 17), null, true, "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
                            this.dismissPanel();
                            break;
                        case 6:
                            tempActivity.startActivityForResult(new Intent(tempActivity, GetLocationActivity.class), 1015, null);
                            this.dismissPanel();
                            break;
                        case 7:
                            tempActivity.startActivityForResult(ContactsFlutterActivity.createIntent(tempActivity, tempActivity.chatType, tempActivity.forId), 1011, null);
                            this.dismissPanel();
                            break;
                        case 8:
                            tempActivity.startActivityForResult(GroupsFlutterActivity.createIntent(tempActivity, tempActivity.chatType, tempActivity.forId), 1011, null);
                            this.dismissPanel();
                            break;
                        default:
                            break;
                    }
                }
                return;
            }
        }
    }
}
