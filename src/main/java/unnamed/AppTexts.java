/*
 * Fills LocaleStrings with the app's texts. A single static register() makes one addBilingual call
 * per key, passing the key, the Chinese text and the English text. Calls are grouped by feature,
 * and the key prefix names the group. Some texts are pieces that callers join. Separators,
 * prefixes and suffixes carry their own spacing and punctuation, so the two languages differ in
 * layout as well as wording. Placeholders are either %s or positional %1$s forms, and positional
 * ones let the two languages put arguments in different places.
 */
package unnamed;

/**
 * The app's texts for LocaleStrings: every key the code translates, in Chinese (the app's language)
 * and English. Format keys take the arguments their callers pass, in the same order.
 */
public final class AppTexts {

    /**
     * Only static use: the class cannot be instantiated.
     */
    private AppTexts() {
    }

    /**
     * Each call pairs one key with its Chinese and English text. Calling register twice repeats
     * every key. What LocaleStrings does with a repeated key is up to LocaleStrings.
     */
    public static void register() {
        // chat
        LocaleStrings.addBilingual("chat_delete_for_all", "为所有人删除", "Delete for everyone");
        // The delete keys come as a set of three: a dialog title (chat_delete_message) and two
        // choices, one for everyone and one for this user only.
        LocaleStrings.addBilingual("chat_delete_for_me", "为我删除", "Delete for me");
        LocaleStrings.addBilingual("chat_delete_message", "删除消息", "Delete message");
        // chat_forward_to and chat_send_to are separate keys with separate wording. A caller
        // choosing a picker title picks one of them explicitly.
        LocaleStrings.addBilingual("chat_forward", "转发", "Forward");
        LocaleStrings.addBilingual("chat_forward_done", "已转发", "Forwarded");
        LocaleStrings.addBilingual("chat_forward_invalid_target", "转发目标无效", "Invalid forward target");
        LocaleStrings.addBilingual("chat_forward_to", "转发给", "Forward to");
        // A prefix: English ends in a space and Chinese in a half-width colon plus a space, so the
        // group ID can be appended directly.
        LocaleStrings.addBilingual("chat_group_id_prefix", "群ID: ", "Group ID: ");
        LocaleStrings.addBilingual("chat_hold_to_talk", "按住 说话", "Hold to talk");
        LocaleStrings.addBilingual("chat_image_not_loaded", "图片尚未加载完成", "The image has not loaded yet");
        LocaleStrings.addBilingual("chat_image_save_failed", "图片保存失败", "Failed to save the image");
        LocaleStrings.addBilingual("chat_image_saved", "图片已保存到相册", "Image saved to the gallery");
        LocaleStrings.addBilingual("chat_input_hint", "输入消息…", "Type a message…");
        // The single %s takes the chat type value that was not recognised. It appears at the end
        // in both languages.
        LocaleStrings.addBilingual("chat_invalid_chat_type_format", "无效的聊天类型：%s", "Invalid chat type: %s");
        LocaleStrings.addBilingual("chat_invalid_image", "无效的图片", "Invalid image");
        LocaleStrings.addBilingual("chat_invalid_short_video_meta", "短视频信息无效", "Invalid short video information");
        LocaleStrings.addBilingual("chat_leave_message", "给朋友留言", "Leave a message");
        LocaleStrings.addBilingual("chat_live_status_offline", "离线", "Offline");
        LocaleStrings.addBilingual("chat_live_status_online", "在线", "Online");
        LocaleStrings.addBilingual("chat_menu_report", "举报", "Report");
        LocaleStrings.addBilingual("chat_multi_select", "多选", "Select");
        LocaleStrings.addBilingual("chat_not_selected", "未选择消息", "No message selected");
        // The same in both languages: it wraps a name in straight double quotes. Its output fits
        // the %1$s slot of message_revoked_format.
        LocaleStrings.addBilingual("chat_operator_named_format", "\"%s\"", "\"%s\"");
        // Shown in place of a quoted message whose original was recalled.
        LocaleStrings.addBilingual("chat_original_revoked", "原消息已撤回", "The original message was recalled");
        LocaleStrings.addBilingual("chat_plus_camera", "拍摄", "Camera");
        LocaleStrings.addBilingual("chat_plus_contact_card", "个人名片", "Contact card");
        LocaleStrings.addBilingual("chat_plus_file", "文件", "File");
        LocaleStrings.addBilingual("chat_plus_group_card", "群名片", "Group card");
        LocaleStrings.addBilingual("chat_plus_location", "位置", "Location");
        LocaleStrings.addBilingual("chat_plus_mention", "@提醒", "Mention");
        LocaleStrings.addBilingual("chat_plus_photo", "照片", "Photos");
        LocaleStrings.addBilingual("chat_plus_red_packet", "红包", "Red packet");
        LocaleStrings.addBilingual("chat_plus_short_video", "短视频", "Short video");
        LocaleStrings.addBilingual("chat_plus_transfer", "转账", "Transfer");
        LocaleStrings.addBilingual("chat_plus_video_call", "视频通话", "Video call");
        LocaleStrings.addBilingual("chat_plus_voice_call", "语音通话", "Voice call");
        LocaleStrings.addBilingual("chat_record_start_failed", "录音启动失败", "Could not start recording");
        LocaleStrings.addBilingual("chat_release_cancel", "松开手指，取消发送", "Release to cancel");
        LocaleStrings.addBilingual("chat_release_send", "松开 发送", "Release to send");
        LocaleStrings.addBilingual("chat_revoke_failed_retry", "撤回失败，请稍后重试", "Recall failed, please try again later");
        // The count goes in the middle in Chinese ("已选择3条") and first in English ("3 selected"),
        // so callers pass only the number.
        LocaleStrings.addBilingual("chat_selected_count", "已选择%s条", "%s selected");
        LocaleStrings.addBilingual("chat_send_cancelled", "已取消发送", "Sending cancelled");
        LocaleStrings.addBilingual("chat_send_failed_resend_confirm", "消息发送失败，确定重新发送吗？", "The message was not sent. Send it again?");
        LocaleStrings.addBilingual("chat_send_to", "发送给", "Send to");
        LocaleStrings.addBilingual("chat_sending_wait", "正在发送，请稍候", "Sending, please wait");
        // A piece for %2$s of message_revoked_format. The English starts with a space because it
        // follows "message" directly. With X, the English gives "… recalled a message from "X"".
        LocaleStrings.addBilingual("chat_target_named_format", "\"%s\"的", " from \"%s\"");
        // The other %2$s piece for message_revoked_format. Traced with chat_you, it gives
        // "你撤回了你的一条消息" and "You recalled a message of yours".
        LocaleStrings.addBilingual("chat_target_your", "你的", " of yours");
        LocaleStrings.addBilingual("chat_transfer_amount", "转账金额", "Amount");
        // The single %s is the balance text. Any currency or formatting must already be in the
        // argument.
        LocaleStrings.addBilingual("chat_transfer_available_balance_format", "可用余额：%s", "Available balance: %s");
        LocaleStrings.addBilingual("chat_transfer_completed", "已完成", "Completed");
        LocaleStrings.addBilingual("chat_transfer_confirm_send", "确认转账", "Confirm transfer");
        LocaleStrings.addBilingual("chat_transfer_default_note", "转账", "Transfer");
        LocaleStrings.addBilingual("chat_transfer_detail_title", "转账详情", "Transfer details");
        LocaleStrings.addBilingual("chat_transfer_failed", "转账失败", "Transfer failed");
        LocaleStrings.addBilingual("chat_transfer_input_pay_password", "请输入支付密码", "Please enter the payment password");
        LocaleStrings.addBilingual("chat_transfer_invalid_amount", "请输入有效的金额", "Please enter a valid amount");
        LocaleStrings.addBilingual("chat_transfer_note", "备注", "Note");
        LocaleStrings.addBilingual("chat_transfer_order_no", "转账单号", "Transfer number");
        LocaleStrings.addBilingual("chat_transfer_pay_password", "支付密码", "Payment password");
        LocaleStrings.addBilingual("chat_transfer_recipient_email_missing", "对方未绑定邮箱，无法转账", "The recipient has no email, the transfer cannot be made");
        LocaleStrings.addBilingual("chat_transfer_record_invalid", "转账记录无效", "Invalid transfer record");
        LocaleStrings.addBilingual("chat_transfer_sending", "转账中…", "Sending…");
        // One argument, the recipient's display text. It sits after the verb in both languages.
        LocaleStrings.addBilingual("chat_transfer_to_format", "转账给%s", "Transfer to %s");
        // Same texts as red_packet_wallet_login under a different key. Changing one does not
        // change the other.
        LocaleStrings.addBilingual("chat_transfer_wallet_login", "请先登录钱包", "Please log in to the wallet first");
        LocaleStrings.addBilingual("chat_undefined", "未定义", "Undefined");
        LocaleStrings.addBilingual("chat_unknown_content", "[未知内容]", "[Unknown content]");
        LocaleStrings.addBilingual("chat_unknown_user", "未知用户", "Unknown user");
        // The argument comes before the "unknown user" words in both languages, separated by a
        // space.
        LocaleStrings.addBilingual("chat_unknown_user_suffix", "%s 未知用户", "%s Unknown user");
        LocaleStrings.addBilingual("chat_voice_missing", "语音文件已失效，无法播放", "The voice file is no longer available");
        LocaleStrings.addBilingual("chat_voice_too_short", "说话时间太短", "Recording too short");
        LocaleStrings.addBilingual("chat_world_channel_no_id", "世界频道", "World channel");
        // chat_world_channel_no_id is the title; this longer text is the hint.
        LocaleStrings.addBilingual("chat_world_hint", "世界频道，所有人都能看到你的消息", "World channel: everyone can see your messages");
        LocaleStrings.addBilingual("chat_world_muted", "已屏蔽世界频道消息", "World channel muted");
        LocaleStrings.addBilingual("chat_world_unmuted", "已取消屏蔽世界频道消息", "World channel unmuted");
        // A bare pronoun used as an argument to other formats, not a full sentence.
        LocaleStrings.addBilingual("chat_you", "你", "You");

        // common
        LocaleStrings.addBilingual("common_are_you_sure", "确定吗？", "Are you sure?");
        // The common_ keys are generic button and title texts. Feature keys such as
        // red_packet_cancel_payment keep their own wording, apart from these.
        LocaleStrings.addBilingual("common_cancel", "取消", "Cancel");
        LocaleStrings.addBilingual("common_delete", "删除", "Delete");
        LocaleStrings.addBilingual("common_error", "错误", "Error");
        LocaleStrings.addBilingual("common_got_it", "知道了", "Got it");
        LocaleStrings.addBilingual("common_ok", "确定", "OK");
        LocaleStrings.addBilingual("common_processing", "处理中…", "Processing…");
        LocaleStrings.addBilingual("common_prompt", "提示", "Notice");
        LocaleStrings.addBilingual("common_save", "保存", "Save");
        LocaleStrings.addBilingual("common_search", "搜索", "Search");
        LocaleStrings.addBilingual("common_send", "发送", "Send");
        // A standalone label. red_packet_yesterday_time_format is the variant that adds a time
        // after it.
        LocaleStrings.addBilingual("common_yesterday", "昨天", "Yesterday");

        // favorites and dapp cards
        LocaleStrings.addBilingual("dapp_card_footer", "DApp应用", "DApp");
        // favorite_added and favorite_exists are the two outcomes of saving a favorite, and
        // favorite_deleted is the outcome of removing one.
        LocaleStrings.addBilingual("favorite_added", "已收藏", "Added to favorites");
        // The favorite_cat_ keys are category tab labels. favorite_cat_all is the one that covers
        // every category.
        LocaleStrings.addBilingual("favorite_cat_all", "全部", "All");
        // "DApp" is the same text in both languages here, and under message_dapp and
        // message_preview_dapp.
        LocaleStrings.addBilingual("favorite_cat_dapp", "DApp", "DApp");
        LocaleStrings.addBilingual("favorite_cat_file", "文件", "Files");
        LocaleStrings.addBilingual("favorite_cat_media", "图片与视频", "Photos & videos");
        LocaleStrings.addBilingual("favorite_cat_other", "其它", "Other");
        LocaleStrings.addBilingual("favorite_cat_text", "文字", "Text");
        LocaleStrings.addBilingual("favorite_dapp_invalid", "DApp卡片无效", "Invalid DApp card");
        LocaleStrings.addBilingual("favorite_delete_confirm", "确定删除这条收藏吗？", "Delete this favorite?");
        LocaleStrings.addBilingual("favorite_delete_title", "删除收藏", "Delete favorite");
        LocaleStrings.addBilingual("favorite_deleted", "已删除", "Deleted");
        LocaleStrings.addBilingual("favorite_empty", "还没有收藏", "No favorites yet");
        LocaleStrings.addBilingual("favorite_empty_category", "该分类下没有收藏", "No favorites in this category");
        LocaleStrings.addBilingual("favorite_exists", "已经收藏过了", "Already in favorites");
        LocaleStrings.addBilingual("favorite_forward_unsupported", "该收藏不支持转发", "This favorite cannot be forwarded");
        LocaleStrings.addBilingual("favorite_source_dapp", "来自DApp", "From a DApp");
        // The argument is the friend's name. Chinese reads "来自X" and English "From X".
        LocaleStrings.addBilingual("favorite_source_friend_format", "来自%s", "From %s");
        // Like the friend variant, with "group" added in front of the name in both languages.
        LocaleStrings.addBilingual("favorite_source_group_format", "来自群聊%s", "From group %s");
        // The argument is an already formatted time text. English gives "Saved X" with no
        // preposition.
        LocaleStrings.addBilingual("favorite_time_format", "收藏于%s", "Saved %s");
        LocaleStrings.addBilingual("favorite_title", "收藏", "Favorites");

        // files
        LocaleStrings.addBilingual("file_background_download_confirm_format", "文件\"%s\"正在下载，是否转到后台继续下载？", "\"%s\" is downloading. Continue the download in the background?");
        // file_continue_download and file_pause_download are the paired actions offered by
        // file_background_download_confirm_format.
        LocaleStrings.addBilingual("file_continue_download", "继续下载", "Continue download");
        LocaleStrings.addBilingual("file_download_action", "下载", "Download");
        LocaleStrings.addBilingual("file_download_error", "文件下载出错", "File download failed");
        LocaleStrings.addBilingual("file_download_incomplete", "文件未下载完成", "The file is not fully downloaded");
        // Holds a %s placeholder even though the key does not end in _format. The argument is the
        // file name, inside quotes in both languages.
        LocaleStrings.addBilingual("file_duplicate_sending", "文件\"%s\"正在发送中", "\"%s\" is already being sent");
        LocaleStrings.addBilingual("file_info_title", "文件", "File");
        LocaleStrings.addBilingual("file_invalid_name_size", "文件名或文件大小无效", "Invalid file name or size");
        LocaleStrings.addBilingual("file_invalid_params", "文件信息无效", "Invalid file information");
        LocaleStrings.addBilingual("file_invalid_path", "无效的文件路径", "Invalid file path");
        // The argument is the size limit as a ready-made text, not a byte count.
        LocaleStrings.addBilingual("file_limit_message", "文件大小不能超过%s", "The file may not be larger than %s");
        LocaleStrings.addBilingual("file_limit_title", "文件过大", "File too large");
        LocaleStrings.addBilingual("file_md5_failed_cancel", "文件校验失败，已取消发送", "File check failed, sending cancelled");
        LocaleStrings.addBilingual("file_no_app_to_open", "没有可打开此文件的应用", "No app can open this file");
        LocaleStrings.addBilingual("file_not_exists_cancel", "文件不存在，已取消发送", "The file does not exist, sending cancelled");
        LocaleStrings.addBilingual("file_not_exists_retry", "文件不存在，请重新下载", "The file does not exist, please download it again");
        LocaleStrings.addBilingual("file_not_file_cancel", "所选不是文件，已取消发送", "Not a file, sending cancelled");
        LocaleStrings.addBilingual("file_open_hint", "文件已下载，可用其它应用打开", "Downloaded; open it with another app");
        LocaleStrings.addBilingual("file_open_with_others", "用其它应用打开", "Open with another app");
        LocaleStrings.addBilingual("file_pause_download", "暂停下载", "Pause download");
        LocaleStrings.addBilingual("file_prepare", "正在准备文件…", "Preparing the file…");
        LocaleStrings.addBilingual("file_reading_prepare", "正在读取文件…", "Reading the file…");
        LocaleStrings.addBilingual("file_send_failed_retry", "文件发送失败，请重试", "Failed to send the file, please try again");
        LocaleStrings.addBilingual("file_size_error", "文件大小异常，无法下载", "Wrong file size, the download cannot finish");
        LocaleStrings.addBilingual("file_upload_failed_restart", "文件上传失败，请重新发送", "File upload failed, please send it again");
        // Same texts as file_limit_message under its own key. The two can be changed
        // independently.
        LocaleStrings.addBilingual("file_uri_limit_message", "文件大小不能超过%s", "The file may not be larger than %s");
        LocaleStrings.addBilingual("file_uri_prepare_failed", "文件准备失败", "Could not prepare the file");

        // groups and their system messages
        LocaleStrings.addBilingual("group_not_member_cannot_send", "你已不是群成员，无法发送消息", "You are no longer a member of this group and cannot send messages");
        LocaleStrings.addBilingual("group_share", "群分享", "Group share");
        LocaleStrings.addBilingual("group_share_add", "添加到群分享", "Add to group share");
        LocaleStrings.addBilingual("group_share_add_failed", "添加到群分享失败", "Could not add to group share");
        LocaleStrings.addBilingual("group_share_add_success", "已添加到群分享", "Added to group share");
        // This and the next key are the two states of one group setting. Each states the owner's
        // choice.
        LocaleStrings.addBilingual("group_system_add_friend_allowed", "群主已允许群内添加好友", "The owner allowed adding friends in this group");
        LocaleStrings.addBilingual("group_system_add_friend_forbidden", "群主已禁止群内添加好友", "The owner forbade adding friends in this group");
        // The single %s is the member names as one text, such as the output of
        // group_system_member_name_many_format.
        LocaleStrings.addBilingual("group_system_invite_members_format", "你邀请%s加入了群聊", "You invited %s to the group chat");
        // The quotes around the inviter's name are part of the text, so callers pass the bare
        // name.
        LocaleStrings.addBilingual("group_system_invited_you_format", "\"%s\"邀请您加入了群聊", "\"%s\" invited you to the group chat");
        // %1$s comes before the words "group card" and %2$s after the joined clause. With %1$s
        // from group_system_shared_by for X and %2$s from group_system_member_count for 5, the
        // English reads: You joined the group chat via "X"'s group card, the group now has 5
        // members.
        LocaleStrings.addBilingual("group_system_join_card_format", "你通过%1$s群名片加入群聊%2$s", "You joined the group chat via %1$sgroup card%2$s");
        // Same slots as the card variant, with "QR code" in place of "group card". An empty %1$s
        // leaves "…by scanning QR code".
        LocaleStrings.addBilingual("group_system_join_qr_format", "你通过扫描%1$s二维码加入群聊%2$s", "You joined the group chat by scanning %1$sQR code%2$s");
        // Starts with a full-width comma in Chinese and ", " in English, so it is meant to be
        // appended to another sentence. The argument is the member count.
        LocaleStrings.addBilingual("group_system_member_count", "，当前群聊参与者共%s人", ", the group now has %s members");
        // %1$s is the names shown and %2$s the total. With "A、B" and 5, the Chinese is "A、B 等"5人
        // and the English "A, B and others" 5 people, if English callers pass comma-joined names.
        LocaleStrings.addBilingual("group_system_member_name_many_format", "\"%1$s 等\"%2$s人", "\"%1$s and others\" %2$s people");
        // One argument, the removed members as a single text.
        LocaleStrings.addBilingual("group_system_remove_members_format", "你将%s移出了本群", "You removed %s from the group");
        // The new group name goes inside quotes in both languages.
        LocaleStrings.addBilingual("group_system_rename_format", "你已将群名修改为\"%s\"", "You renamed the group to \"%s\"");
        // The quotes are in the text itself. English ends in "'s " with a trailing space, so the
        // next word can follow directly.
        LocaleStrings.addBilingual("group_system_shared_by", "\"%s\"分享的", "\"%s\"'s ");
        // The new owner's name goes inside quotes.
        LocaleStrings.addBilingual("group_system_transfer_owner_format", "你已将群主权限转让给\"%s\"", "You transferred group ownership to \"%s\"");

        // images
        LocaleStrings.addBilingual("image_album_collapse", "收起", "Collapse");
        // A %s count without _format in the key. Chinese counts with 张 and English with "photos".
        LocaleStrings.addBilingual("image_album_count", "%s张", "%s photos");
        LocaleStrings.addBilingual("image_invalid_chat_target", "聊天对象无效", "Invalid chat target");
        // The limit of three is written in the text itself. Nothing here enforces it.
        LocaleStrings.addBilingual("image_merge_need_three", "合并发送（至少3张）", "Send as album (3 or more)");
        LocaleStrings.addBilingual("image_merge_send", "合并发送", "Send as album");
        LocaleStrings.addBilingual("image_no_valid", "没有可发送的图片", "No image to send");
        LocaleStrings.addBilingual("image_preview_title", "图片预览", "Preview");
        // The label of the toggle that chooses between sending the original and a compressed
        // image.
        LocaleStrings.addBilingual("image_send_original", "原图", "Original");

        // calls
        LocaleStrings.addBilingual("livekit_reconnecting", "正在重新连接…", "Reconnecting…");

        // location
        LocaleStrings.addBilingual("location_choose_title", "选择位置", "Choose location");
        // Positional slots with longitude first and latitude second in both languages. Callers
        // must keep that order.
        LocaleStrings.addBilingual("location_coordinate_format", "经度：%1$s，纬度：%2$s", "Longitude: %1$s, latitude: %2$s");
        // The argument is the location error code. location_search_error_code_format is its
        // counterpart for place search.
        LocaleStrings.addBilingual("location_error_code_format", "定位失败，错误码：%s", "Location failed, error code: %s");
        LocaleStrings.addBilingual("location_error_retry", "出错了，请稍后重试", "Something went wrong, please try again later");
        LocaleStrings.addBilingual("location_info_title", "位置信息", "Location");
        LocaleStrings.addBilingual("location_no_found", "没有找到相关地点", "No places found");
        LocaleStrings.addBilingual("location_no_valid_result", "没有有效的搜索结果", "No valid results");
        // A separate text for the quota case, apart from location_error_code_format.
        LocaleStrings.addBilingual("location_quota_error", "今日定位次数已用完，请明天再试", "Today's location quota is used up, please try again tomorrow");
        // The search counterpart of location_error_code_format, with the code in the same trailing
        // position.
        LocaleStrings.addBilingual("location_search_error_code_format", "搜索失败，错误码：%s", "Search failed, error code: %s");
        LocaleStrings.addBilingual("location_search_hint", "搜索地点", "Search places");
        LocaleStrings.addBilingual("location_unknown_error", "未知错误", "Unknown error");

        // logged-in devices
        LocaleStrings.addBilingual("md_devices_empty", "没有其它登录的设备", "No other devices logged in");
        // A button label: the English "Log out" acts on another device, not the current session.
        LocaleStrings.addBilingual("md_devices_kick", "下线", "Log out");
        // Same texts as chat_live_status_offline under a different key.
        LocaleStrings.addBilingual("md_devices_offline", "离线", "Offline");
        LocaleStrings.addBilingual("md_devices_online", "在线", "Online");
        LocaleStrings.addBilingual("md_pc_login_disabled", "电脑端登录已被禁用", "Computer login is disabled");
        LocaleStrings.addBilingual("md_pc_login_failed", "电脑端登录失败", "Computer login failed");
        LocaleStrings.addBilingual("md_pc_login_relogin", "请重新登录后再试", "Please log in again and retry");
        // Tells the user the session ended from elsewhere. md_pc_login_relogin is the shorter
        // prompt.
        LocaleStrings.addBilingual("md_session_revoked", "你的登录已在其它设备上被撤销，请重新登录", "Your session was revoked from another device, please log in again");

        // meetings
        LocaleStrings.addBilingual("meeting", "会议", "Meeting");
        // A prefix: a full-width colon in Chinese, and ": " in English, so the meeting number can
        // be appended.
        LocaleStrings.addBilingual("meeting_id", "会议号：", "Meeting ID: ");

        // messages list and previews
        LocaleStrings.addBilingual("message_add_friend_reject_format", "%s拒绝了你的好友请求", "%s declined your friend request");
        // Each friend request outcome has a _title key and a _format key, and the format takes the
        // other user's name.
        LocaleStrings.addBilingual("message_add_friend_reject_title", "好友请求被拒绝", "Friend request declined");
        // The name comes first in both languages.
        LocaleStrings.addBilingual("message_add_friend_request_format", "%s请求添加你为好友", "%s wants to add you as a friend");
        LocaleStrings.addBilingual("message_add_friend_request_title", "好友请求", "Friend request");
        // A %s text whose key lacks the _format suffix. The argument is the friend's name.
        LocaleStrings.addBilingual("message_already_friend", "你和%s已经是好友了", "You and %s are already friends");
        LocaleStrings.addBilingual("message_chat_start_hint", "你们可以开始聊天了", "You can start chatting now");
        LocaleStrings.addBilingual("message_connecting", "连接中…", "Connecting…");
        LocaleStrings.addBilingual("message_dapp", "DApp", "DApp");
        LocaleStrings.addBilingual("message_delete_hint", "删除后，将清空该聊天的消息记录", "Deleting clears this chat's history");
        LocaleStrings.addBilingual("message_empty", "暂无消息", "No messages yet");
        LocaleStrings.addBilingual("message_empty_hint", "和好友聊天的消息会显示在这里", "Chats with your friends show up here");
        LocaleStrings.addBilingual("message_group_start_hint", "群聊已创建，开始聊天吧", "The group is ready, start chatting");
        LocaleStrings.addBilingual("message_invalid_session", "会话无效", "Invalid chat");
        LocaleStrings.addBilingual("message_page_title", "消息", "Messages");
        LocaleStrings.addBilingual("message_pin", "置顶", "Pin");
        LocaleStrings.addBilingual("message_preview_contact_card", "个人名片", "Contact card");
        // A preview label. The message_preview_ keys give short type names that stand in for
        // content in the messages list.
        LocaleStrings.addBilingual("message_preview_dapp", "DApp", "DApp");
        LocaleStrings.addBilingual("message_preview_file", "文件", "File");
        // The gift previews differ by direction: _get for received and _send for sent.
        LocaleStrings.addBilingual("message_preview_gift_get", "收到礼物", "Gift received");
        LocaleStrings.addBilingual("message_preview_gift_send", "送出礼物", "Gift sent");
        LocaleStrings.addBilingual("message_preview_group_card", "群名片", "Group card");
        LocaleStrings.addBilingual("message_preview_image", "图片", "Image");
        LocaleStrings.addBilingual("message_preview_location", "位置", "Location");
        LocaleStrings.addBilingual("message_preview_meeting", "会议", "Meeting");
        LocaleStrings.addBilingual("message_preview_red_packet", "红包", "Red packet");
        LocaleStrings.addBilingual("message_preview_short_video", "短视频", "Short video");
        LocaleStrings.addBilingual("message_preview_transfer", "转账", "Transfer");
        LocaleStrings.addBilingual("message_preview_voice", "语音", "Voice");
        // The bracketed tag starts both texts, followed by the sender's name.
        LocaleStrings.addBilingual("message_red_packet_from_format", "[红包] %s发来一个红包", "[Red packet] from %s");
        // The bare tag, without a sender name.
        LocaleStrings.addBilingual("message_red_packet_placeholder", "[红包]", "[Red packet]");
        // The text used when no operator or target text is available.
        LocaleStrings.addBilingual("message_revoked_default", "一条消息已被撤回", "A message was recalled");
        // %1$s is who recalled and %2$s whose message. In Chinese %2$s comes before "一条消息", and in
        // English after "message". This is why chat_target_named_format and chat_target_your begin
        // with a space in English.
        LocaleStrings.addBilingual("message_revoked_format", "%1$s撤回了%2$s一条消息", "%1$s recalled a message%2$s");
        // Chinese uses a full-width colon with no space and English ": ". Callers append the
        // message preview straight after it.
        LocaleStrings.addBilingual("message_sender_prefix_format", "%s：", "%s: ");
        LocaleStrings.addBilingual("message_start_chat", "开始聊天", "Start a chat");
        // The pair to message_pin. Callers choose by the chat's current pinned state.
        LocaleStrings.addBilingual("message_unpin", "取消置顶", "Unpin");

        // network and payment
        LocaleStrings.addBilingual("network_request_failed_server", "服务器请求失败，请稍后重试", "The server request failed, please try again later");
        // network_request_failed_server and this key split server errors from network errors.
        LocaleStrings.addBilingual("network_weak_retry", "网络不佳，请稍后重试", "Weak network, please try again later");
        // Differs from chat_transfer_input_pay_password, which is a prompt rather than a title.
        LocaleStrings.addBilingual("payment_password_title", "输入支付密码", "Enter payment password");

        // permissions
        LocaleStrings.addBilingual("permission_camera", "相机", "Camera");
        LocaleStrings.addBilingual("permission_image_and_video", "照片和视频", "Photos and videos");
        // Chinese uses the enumeration comma 、 and English ", ". The same pair is registered as
        // search_scope_separator.
        LocaleStrings.addBilingual("permission_list_separator", "、", ", ");
        LocaleStrings.addBilingual("permission_location", "位置信息", "Location");
        LocaleStrings.addBilingual("permission_location_background", "后台位置信息", "Background location");
        LocaleStrings.addBilingual("permission_microphone", "麦克风", "Microphone");
        LocaleStrings.addBilingual("permission_music_and_audio", "音乐和音频", "Music and audio");
        LocaleStrings.addBilingual("permission_post_notifications", "通知", "Notifications");
        LocaleStrings.addBilingual("permission_storage", "存储", "Storage");
        // The label used for a permission that has no label of its own.
        LocaleStrings.addBilingual("permission_unknown", "未知权限", "Unknown permission");

        // quotes
        LocaleStrings.addBilingual("quote_locate_in_chat", "定位到聊天位置", "Show in chat");

        // red packets
        LocaleStrings.addBilingual("red_packet_already_claimed", "你已领取过该红包", "You have already claimed this red packet");
        // red_packet_amount_label, red_packet_single_amount_label and
        // red_packet_total_amount_label are separate field labels.
        LocaleStrings.addBilingual("red_packet_amount_label", "金额", "Amount");
        LocaleStrings.addBilingual("red_packet_best_luck", "手气最佳", "Best luck");
        // red_packet_continue_wait is the other choice in the same flow.
        LocaleStrings.addBilingual("red_packet_cancel_confirm", "确定取消支付吗？", "Cancel the payment?");
        LocaleStrings.addBilingual("red_packet_cancel_payment", "取消支付", "Cancel payment");
        LocaleStrings.addBilingual("red_packet_check_retry", "请稍后查看红包状态", "Please check the red packet later");
        LocaleStrings.addBilingual("red_packet_choose_group_member", "选择群成员", "Choose a group member");
        LocaleStrings.addBilingual("red_packet_claim_action", "领取红包", "Claim red packet");
        LocaleStrings.addBilingual("red_packet_claim_failed", "领取失败", "Claim failed");
        // The argument is a reason text. red_packet_claim_failed is the version without a reason.
        LocaleStrings.addBilingual("red_packet_claim_failed_format", "领取失败：%s", "Claim failed: %s");
        // The argument is how many people have claimed.
        LocaleStrings.addBilingual("red_packet_claim_list_people_format", "%s人已领取", "%s people claimed");
        LocaleStrings.addBilingual("red_packet_claim_list_title", "领取记录", "Claims");
        // Four slots. The | sits at the same point in both languages, with only %4$s after it.
        // With X, 5, USDT and "abc", the English is "X claimed the 5 USDT red packet|abc".
        LocaleStrings.addBilingual("red_packet_claim_notice_format", "%1$s领取了%2$s %3$s红包|%4$s", "%1$s claimed the %2$s %3$s red packet|%4$s");
        // %1$s then %2$s, separated by a space, as in the claim notice.
        LocaleStrings.addBilingual("red_packet_claim_success_format", "领取成功：%1$s %2$s", "Claimed: %1$s %2$s");
        // The same English as red_packet_finished, "All claimed", while the Chinese texts differ.
        LocaleStrings.addBilingual("red_packet_claimed_by_someone", "红包已被领完", "All claimed");
        // %1$s claimed out of %2$s. With 3 and 5, the Chinese is "已领取3/5个，红包已过期".
        LocaleStrings.addBilingual("red_packet_claimed_expired_status_format", "已领取%1$s/%2$s个，红包已过期", "%1$s/%2$s claimed, expired");
        // The same two counts as the expired variant, ending with "all gone".
        LocaleStrings.addBilingual("red_packet_claimed_finished_status_format", "已领取%1$s/%2$s个，红包已领完", "%1$s/%2$s claimed, all gone");
        // Four slots: the claimed and total counts, then the returned amount and a second value,
        // separated by a space.
        LocaleStrings.addBilingual("red_packet_claimed_returned_status_format", "已领取%1$s/%2$s个，已退回%3$s %4$s", "%1$s/%2$s claimed, %3$s %4$s returned");
        // The plain status with the two counts and no ending state.
        LocaleStrings.addBilingual("red_packet_claimed_status_format", "已领取%1$s/%2$s个", "%1$s/%2$s claimed");
        LocaleStrings.addBilingual("red_packet_continue_wait", "继续等待", "Keep waiting");
        LocaleStrings.addBilingual("red_packet_create_failed", "红包创建失败", "Could not create the red packet");
        // Used as the message when the sender writes none.
        LocaleStrings.addBilingual("red_packet_default_message", "恭喜发财，大吉大利", "Best wishes");
        LocaleStrings.addBilingual("red_packet_exclusive_hint", "专属红包只有指定的成员可以领取", "Only the chosen member can claim an exclusive red packet");
        LocaleStrings.addBilingual("red_packet_exclusive_type", "专属红包", "Exclusive red packet");
        // red_packet_expired and red_packet_finished are short status labels. The _status_format
        // keys add counts.
        LocaleStrings.addBilingual("red_packet_expired", "红包已过期", "Expired");
        LocaleStrings.addBilingual("red_packet_finished", "红包已抢完", "All claimed");
        LocaleStrings.addBilingual("red_packet_group_members_empty", "群成员列表为空", "The group has no members to choose");
        LocaleStrings.addBilingual("red_packet_group_send_title", "发群红包", "Send group red packet");
        LocaleStrings.addBilingual("red_packet_id_empty", "红包ID为空", "Missing red packet ID");
        LocaleStrings.addBilingual("red_packet_id_invalid", "红包ID无效", "Invalid red packet ID");
        // Validation texts: one for an empty amount and separate ones for the count, total and
        // single amounts.
        LocaleStrings.addBilingual("red_packet_input_amount", "请输入金额", "Please enter an amount");
        LocaleStrings.addBilingual("red_packet_invalid_count", "请输入有效的红包个数", "Please enter a valid number of packets");
        LocaleStrings.addBilingual("red_packet_invalid_normal_total", "红包总金额无效", "Invalid total amount");
        LocaleStrings.addBilingual("red_packet_invalid_single_amount", "单个红包金额无效", "Invalid amount per packet");
        LocaleStrings.addBilingual("red_packet_invalid_total_amount", "总金额无效", "Invalid total amount");
        LocaleStrings.addBilingual("red_packet_label", "红包", "Red packet");
        LocaleStrings.addBilingual("red_packet_loading_wallet", "正在加载钱包…", "Loading the wallet…");
        // One argument, the number of packets.
        LocaleStrings.addBilingual("red_packet_lucky_hint_format", "共%s个红包，金额随机", "%s packets, random amounts");
        LocaleStrings.addBilingual("red_packet_lucky_type", "拼手气红包", "Lucky red packet");
        LocaleStrings.addBilingual("red_packet_me", "我", "Me");
        // The argument is the error text from loading group members.
        LocaleStrings.addBilingual("red_packet_member_picker_failed_format", "加载群成员失败：%s", "Could not load group members: %s");
        LocaleStrings.addBilingual("red_packet_message", "红包", "Red packet");
        LocaleStrings.addBilingual("red_packet_message_format_error", "红包消息格式错误", "Malformed red packet message");
        LocaleStrings.addBilingual("red_packet_message_parse_failed", "红包消息解析失败", "Could not read the red packet message");
        // The argument is the failure text. network_request_failed_server and network_weak_retry
        // take no argument.
        LocaleStrings.addBilingual("red_packet_network_failed_format", "网络请求失败：%s", "Network request failed: %s");
        LocaleStrings.addBilingual("red_packet_no_selectable_members", "没有可选择的成员", "No members to choose");
        // The count, then the amount and a second value separated by a space. With 3, 1.5 and X,
        // the English is "3 packets, 1.5 X each".
        LocaleStrings.addBilingual("red_packet_normal_hint_amount_format", "共%1$s个红包，每个%2$s %3$s", "%1$s packets, %2$s %3$s each");
        // The variant with only the count, for when no amount is given.
        LocaleStrings.addBilingual("red_packet_normal_hint_equal_format", "共%s个红包，每个金额相同", "%s packets of the same amount");
        LocaleStrings.addBilingual("red_packet_open_button", "开", "Open");
        LocaleStrings.addBilingual("red_packet_parse_failed", "红包数据解析失败", "Could not read the red packet data");
        LocaleStrings.addBilingual("red_packet_payment_cancelled", "支付已取消", "Payment cancelled");
        LocaleStrings.addBilingual("red_packet_payment_failed", "支付失败", "Payment failed");
        LocaleStrings.addBilingual("red_packet_payment_hint", "请在钱包中完成支付", "Please complete the payment in the wallet");
        LocaleStrings.addBilingual("red_packet_payment_success", "支付成功", "Payment successful");
        LocaleStrings.addBilingual("red_packet_payment_timeout", "支付超时", "Payment timed out");
        LocaleStrings.addBilingual("red_packet_private_hint", "红包将发给对方", "The red packet goes to your friend");
        LocaleStrings.addBilingual("red_packet_put_money", "塞钱进红包", "Put money in");
        LocaleStrings.addBilingual("red_packet_select_exclusive_member", "请选择领取人", "Please choose who may claim it");
        LocaleStrings.addBilingual("red_packet_send_success", "红包已发送", "Red packet sent");
        LocaleStrings.addBilingual("red_packet_send_title", "发红包", "Send red packet");
        // The argument is the sender's name, placed first in Chinese and last in English.
        LocaleStrings.addBilingual("red_packet_sender_title", "%s的红包", "Red packet from %s");
        LocaleStrings.addBilingual("red_packet_sending", "发送中…", "Sending…");
        LocaleStrings.addBilingual("red_packet_sending_failed_retry", "发送失败，请重试", "Sending failed, please try again");
        LocaleStrings.addBilingual("red_packet_sent", "红包已发出", "The red packet was sent");
        LocaleStrings.addBilingual("red_packet_sent_by_me", "我发出的红包", "Sent by me");
        LocaleStrings.addBilingual("red_packet_server_empty", "服务器未返回数据", "The server returned nothing");
        LocaleStrings.addBilingual("red_packet_single_amount_label", "单个金额", "Amount each");
        // The argument is a reason text, after the "Reason:" label.
        LocaleStrings.addBilingual("red_packet_status_format", "原因：%s", "Reason: %s");
        LocaleStrings.addBilingual("red_packet_total_amount_label", "总金额", "Total amount");
        LocaleStrings.addBilingual("red_packet_user", "用户", "User");
        LocaleStrings.addBilingual("red_packet_user_not_logged_in", "用户未登录", "Not logged in");
        LocaleStrings.addBilingual("red_packet_view_detail", "查看领取详情", "View details");
        LocaleStrings.addBilingual("red_packet_wait_timeout", "等待超时", "Timed out");
        LocaleStrings.addBilingual("red_packet_waiting_payment", "等待支付", "Waiting for payment");
        // Same texts as chat_transfer_wallet_login, under the red packet prefix.
        LocaleStrings.addBilingual("red_packet_wallet_login", "请先登录钱包", "Please log in to the wallet first");
        // The argument is a time text after the word "yesterday".
        LocaleStrings.addBilingual("red_packet_yesterday_time_format", "昨天 %s", "Yesterday %s");
        LocaleStrings.addBilingual("red_packet_you_claimed", "你已领取", "You claimed it");

        // search
        LocaleStrings.addBilingual("search_default_desc", "可搜索好友、群聊和聊天记录", "Search friends, groups and chat history");
        // search_default_title and search_default_desc are shown together before any search.
        LocaleStrings.addBilingual("search_default_title", "搜索指定内容", "Search");
        LocaleStrings.addBilingual("search_loading_chat_history", "正在加载聊天记录…", "Loading chat history…");
        // A prefix: a full-width colon in Chinese and ": " in English.
        LocaleStrings.addBilingual("search_nickname_prefix", "昵称：", "Nickname: ");
        LocaleStrings.addBilingual("search_no_result_desc", "换个关键词试试", "Try another keyword");
        LocaleStrings.addBilingual("search_no_result_title", "没有找到相关结果", "No results");
        // The argument is the number of matching messages. The key has no _format suffix.
        LocaleStrings.addBilingual("search_related_chat_records", "%s条相关聊天记录", "%s related messages");
        LocaleStrings.addBilingual("search_scope_chat_history", "聊天记录", "Chat history");
        LocaleStrings.addBilingual("search_scope_friends", "好友", "Friends");
        LocaleStrings.addBilingual("search_scope_groups", "群聊", "Groups");
        // The same pair as permission_list_separator. It joins the search_scope_ labels.
        LocaleStrings.addBilingual("search_scope_separator", "、", ", ");
        // The argument is a scope label such as search_scope_friends. English gives "See more
        // Friends".
        LocaleStrings.addBilingual("search_see_more", "查看更多%s", "See more %s");
        // Takes the scopes joined by search_scope_separator. With the three scope labels, English
        // gives "Search Friends, Groups, Chat history".
        LocaleStrings.addBilingual("search_support_scope", "支持搜索%s", "Search %s");

        // short videos
        LocaleStrings.addBilingual("short_video_confirm_format", "视频大小%s，确定发送吗？", "The video is %s. Send it?");
        // %1$s is the length in seconds and %2$s the size text.
        LocaleStrings.addBilingual("short_video_confirm_max_format", "已录满%1$s秒，视频大小%2$s，确定发送吗？", "Recorded the full %1$s seconds, %2$s. Send it?");
        // The argument is the video's name, inside quotes.
        LocaleStrings.addBilingual("short_video_duplicate_sending_format", "短视频\"%s\"正在发送中", "The short video \"%s\" is already being sent");
        // The argument is the size limit as text. The title is short_video_file_limit_title.
        LocaleStrings.addBilingual("short_video_file_limit_message", "短视频大小不能超过%s", "The short video may not be larger than %s");
        LocaleStrings.addBilingual("short_video_file_limit_title", "短视频过大", "Short video too large");
        LocaleStrings.addBilingual("short_video_invalid_params_cancelled", "短视频信息无效，已取消发送", "Invalid short video, sending cancelled");
        LocaleStrings.addBilingual("short_video_md5_failed_cancel", "短视频校验失败，已取消发送", "Short video check failed, sending cancelled");
        LocaleStrings.addBilingual("short_video_missing_cancelled", "短视频文件不存在，已取消发送", "The short video does not exist, sending cancelled");
        LocaleStrings.addBilingual("short_video_missing_retry", "短视频文件不存在，请重新录制", "The short video does not exist, please record it again");
        // Same texts as file_not_file_cancel.
        LocaleStrings.addBilingual("short_video_not_file_cancelled", "所选不是文件，已取消发送", "Not a file, sending cancelled");
        LocaleStrings.addBilingual("short_video_prepare", "正在准备短视频…", "Preparing the short video…");
        LocaleStrings.addBilingual("short_video_record_complete_title", "录制完成", "Recording finished");
        LocaleStrings.addBilingual("short_video_rename_failed_cancel", "短视频重命名失败，已取消发送", "Could not rename the short video, sending cancelled");
        LocaleStrings.addBilingual("short_video_send_failed_retry", "短视频发送失败，请重试", "Failed to send the short video, please try again");
        LocaleStrings.addBilingual("short_video_too_short_cancel", "短视频时长太短，已取消发送", "The short video is too short, sending cancelled");
        LocaleStrings.addBilingual("short_video_upload_failed_restart", "短视频上传失败，请重新发送", "Short video upload failed, please send it again");

        // system messages and sharing
        LocaleStrings.addBilingual("system_friend_added", "你们已经是好友了，现在可以好友模式聊天了。", "You are already friends, now you can chat in friend mode.");
        // Two outcomes for a share that cannot go ahead: nothing to share, or preparation failed.
        LocaleStrings.addBilingual("system_share_empty", "没有可分享的内容", "Nothing to share");
        LocaleStrings.addBilingual("system_share_prepare_failed", "分享内容准备失败", "Could not prepare the shared content");
        // The label for a chat that is not with a friend.
        LocaleStrings.addBilingual("temp_chat_title_hint", "临时会话", "Temporary chat");

        // video and voice calls
        LocaleStrings.addBilingual("video_call_come_asking", "视频通话邀请", "Video call invitation");
        // English starts in lower case and has no subject, as does voip_voice_invite_status.
        LocaleStrings.addBilingual("video_call_come_invite_to", "邀请你进行视频通话", "invites you to a video call");
        LocaleStrings.addBilingual("video_call_come_receive_failure", "接听失败，请重试", "Could not answer, please try again");
        LocaleStrings.addBilingual("video_call_come_received", "已接听，正在连接…", "Answered, connecting…");
        LocaleStrings.addBilingual("video_call_common_hint", "视频通话中", "In a video call");
        // The body shown with the title video_call_unavailable_title.
        LocaleStrings.addBilingual("video_call_emulator_unavailable_message", "模拟器上无法使用视频通话", "Video calls are not available on an emulator");
        LocaleStrings.addBilingual("video_call_out_inviting", "正在邀请对方视频通话", "Inviting to a video call");
        LocaleStrings.addBilingual("video_call_out_send_invite_failure", "视频通话邀请发送失败", "Could not send the video call invitation");
        LocaleStrings.addBilingual("video_call_out_wait_response", "正在等待对方接受邀请…", "Waiting for an answer…");
        // Three slots in the same order in both languages: a name, then an ID in parentheses, then
        // a third value after a comma.
        LocaleStrings.addBilingual("video_call_send_exit_instruct_failure_format", "通知%1$s（ID：%2$s，%3$s）结束通话失败", "Could not tell %1$s (ID: %2$s, %3$s) that the call ended");
        // One argument, the other person's name.
        LocaleStrings.addBilingual("video_call_send_exit_instruct_format", "已结束与%s的视频通话", "Video call with %s ended");
        // Uses the same three slots as the exit-instruction failure, for a voice request.
        LocaleStrings.addBilingual("video_call_send_voice_instruct_failure_format", "向%1$s（ID：%2$s，%3$s）发送语音请求失败", "Could not send the voice request to %1$s (ID: %2$s, %3$s)");
        // Uses the same three slots, for a video request.
        LocaleStrings.addBilingual("video_call_send_voice_video_instruct_failure_format", "向%1$s（ID：%2$s，%3$s）发送视频请求失败", "Could not send the video request to %1$s (ID: %2$s, %3$s)");
        // One argument, the other person's name.
        LocaleStrings.addBilingual("video_call_title_format", "与%s视频通话", "Video call with %s");
        LocaleStrings.addBilingual("video_call_unavailable_title", "视频通话不可用", "Video call unavailable");
        // Distinguishes who turned video off. This one is for the peer, and the next is for the
        // user.
        LocaleStrings.addBilingual("video_call_voice_running", "对方已关闭视频，当前为语音通话", "Your friend turned off video, voice only now");
        LocaleStrings.addBilingual("video_call_voice_video_close", "你已关闭视频，当前为语音通话", "You turned off video, voice only now");
        LocaleStrings.addBilingual("video_camera_open_failed", "摄像头打开失败", "Could not open the camera");
        LocaleStrings.addBilingual("video_controller_init_failed", "视频通话初始化失败", "Could not start the video call");
        LocaleStrings.addBilingual("video_init_failed_camera_permission", "视频初始化失败，请检查相机权限", "Video failed to start, please check the camera permission");
        LocaleStrings.addBilingual("video_invalid_call_type", "无效的通话类型", "Invalid call type");
        LocaleStrings.addBilingual("video_invalid_friend_info", "好友信息无效", "Invalid friend information");
        LocaleStrings.addBilingual("video_pip_enter_failed", "无法进入小窗模式", "Could not enter picture-in-picture");
        LocaleStrings.addBilingual("view_meeting", "查看会议", "View meeting");
        LocaleStrings.addBilingual("voip_audio_route_earpiece", "听筒", "Earpiece");
        LocaleStrings.addBilingual("voip_audio_route_speaker", "扬声器", "Speaker");
        LocaleStrings.addBilingual("voip_audio_start_failed", "音频启动失败", "Could not start audio");
        LocaleStrings.addBilingual("voip_connecting_status", "正在连接…", "Connecting…");
        LocaleStrings.addBilingual("voip_hangup", "挂断", "Hang up");
        LocaleStrings.addBilingual("voip_has_been_end_format", "%s已结束通话", "%shas ended the call");
        // The argument is the other person's name.
        LocaleStrings.addBilingual("voip_peer_offline_format", "%s不在线", "%s is offline");
        LocaleStrings.addBilingual("voip_record_cancelled", "已取消", "Cancelled");
        // The argument is the call length as an already formatted text.
        LocaleStrings.addBilingual("voip_record_duration_format", "通话时长 %s", "Duration %s");
        // The voip_record_ keys are one-phrase call outcomes. The _peer_ versions describe the
        // other side's action.
        LocaleStrings.addBilingual("voip_record_missed", "未接听", "Missed");
        LocaleStrings.addBilingual("voip_record_peer_cancelled", "对方已取消", "Cancelled by caller");
        LocaleStrings.addBilingual("voip_record_peer_no_answer", "对方无应答", "No answer");
        LocaleStrings.addBilingual("voip_record_peer_rejected", "对方已拒绝", "Declined");
        LocaleStrings.addBilingual("voip_record_rejected", "已拒绝", "Declined");
        LocaleStrings.addBilingual("voip_request_agreed", "对方已接受，正在连接…", "Accepted, connecting…");
        // The argument is a failure detail, inside parentheses.
        LocaleStrings.addBilingual("voip_request_receive_failed_format", "接听失败（%s）", "Could not answer (%s)");
        LocaleStrings.addBilingual("voip_request_refused", "对方拒绝了通话", "The call was declined");
        LocaleStrings.addBilingual("voip_talking_label", "通话中", "In a call");
        // The argument is the response that was not recognised.
        LocaleStrings.addBilingual("voip_unknown_response_format", "未知的应答：%s", "Unknown response: %s");
        LocaleStrings.addBilingual("voip_voice_calling_status", "正在呼叫…", "Calling…");
        // A fragment with no subject in English, like video_call_come_invite_to.
        LocaleStrings.addBilingual("voip_voice_invite_status", "邀请你进行语音通话", "invites you to a voice call");
        LocaleStrings.addBilingual("voip_voice_talking_minimize", "最小化", "Minimize");
        // The last voice call label. voip_talking_label is its shorter form without the call type.
        LocaleStrings.addBilingual("voip_voice_talking_status", "语音通话中", "In a voice call");
    }
}
