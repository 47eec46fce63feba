/*
 * Builds Message objects for received and sent chat messages, and turns stored message content
 * into the short preview or system text shown to the user. Incoming factories take a sender, a
 * target and a timestamp. Outgoing factories read the logged-in user's id from ImLinkState and
 * attach a protocol fingerprint. prepareChatMessageData_incoming routes a raw payload to an
 * incoming factory by its numeric type code, and parseMessageContentPreview dispatches on the same
 * codes. Code 90 and 91 content goes to localization helpers, which try known fixed-text patterns
 * in a set order and rebuild the first match through LocaleStrings format keys.
 */
package com.selsatec.chat.logic.chat_root.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.TimeToolKit;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.RevokedMeta;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

import unnamed.DebugLogger;
import unnamed.LocaleStrings;
import unnamed.VoiceFileUtils;
import unnamed.StoragePathUtils;
import unnamed.MiscUtils2;
import unnamed.StorageDirs;
import unnamed.ImLinkState;
import unnamed.StringUtils2;

/**
 * Static-only helper with no fields; besides its arguments, it reads only the ImLinkState and
 * MyApplication.sInstance singletons.
 */
public class MessageExt {
	//根据传进来的参数生成消息Entity对象
	public static Message createChatMsgEntity_INCOME_TEXT(String from_uid, String to_gid, String content, long timestamp)
	{

		// A non-positive timestamp is replaced by the local clock: 0 or -1 becomes
		// System.currentTimeMillis(), while any positive value is kept. Code 0 is the one
		// parseMessageContentPreview returns unchanged.
		return new Message (from_uid, to_gid
				, timestamp <= 0 ? System.currentTimeMillis():timestamp, content, 0);
	}

	public static Message createChatMsgEntity_INCOME_CONTACT(String from_uid, String to_gid, ContactMeta fileMeta, long timestamp)
	{

		// The metadata is stored as Gson JSON under code 7, which parseMessageContentPreview reads
		// back with ContactMeta.fromJSON.
		return new Message (from_uid, to_gid
				, timestamp <= 0 ? System.currentTimeMillis():timestamp, new Gson().toJson(fileMeta), 7);
	}

	public static Message createChatMsgEntity_INCOME_LOCATION(String from_uid, String to_gid, LocationMeta fileMeta, long timestamp)
	{

        // Stored as Gson JSON under code 8; the preview reads it back with LocationMeta.fromJSON
        // to show the location title.
        return new Message (from_uid, to_gid
                , timestamp <= 0 ? System.currentTimeMillis():timestamp, new Gson().toJson(fileMeta), 8);
	}

	public static Message createChatMsgEntity_INCOME_VOIPRECORD(String from_uid, String to_gid, VoipRecordMeta fileMeta, long timestamp)
	{

        // Stored as Gson JSON under code 9; the preview rebuilds it with VoipRecordMeta.fromJSON
        // to show the call kind and outcome.
        return new Message (from_uid, to_gid
                , timestamp <= 0 ? System.currentTimeMillis():timestamp, new Gson().toJson(fileMeta), 9);
	}

	public static Message createChatMsgEntity_INCOME_REDPACKET(String from_uid, String to_gid, String content, long timestamp)
	{
		// Content under code 10 is kept as given; the preview later parses it with fastjson to
		// tell a transfer card from other cards.
		Message cme = new Message(from_uid, to_gid
				, timestamp <= 0 ? System.currentTimeMillis():timestamp, content, 10);
		return cme;
	}

	public static Message createChatMsgEntity_INCOME_REVOKE(String from_uid, String user_uid,long timestamp){
		// The second argument becomes the message content and the target is left empty.
		// prepareChatMessageData_incoming passes the raw payload here, which the preview reads as
		// RevokedMeta JSON.
		return new Message(from_uid, "", timestamp <= 0 ? System.currentTimeMillis():timestamp, user_uid, 91);
	}

	public static Message createChatMsgEntity_INCOME_SYSTEAMINFO(String user_uid,String chatMessage, long timestamp)
	{

		// Code 90 with an empty target; the content is shown later through
		// getSystemMessageDisplayText.
		return new Message(user_uid, "", timestamp <= 0 ? System.currentTimeMillis():timestamp, chatMessage, 90);
	}

	//根据传进来的参数生成消息Entity对象
	public static Message createChatMsgEntity_INCOME_IMAGE(String from_uid, String to_gid, String content, long timestamp)
	{
		// Code 1 keeps the content as given; the preview shows only a localized image label for
		// it.
		Message cme = new Message(from_uid,to_gid,
				timestamp <= 0 ? System.currentTimeMillis():timestamp, content, 1);
		return cme;
	}
	public static Message createChatMsgEntity_INCOME_GIFT$FOR$SEND(String from_uid, String to_gid, String content, long timestamp)
	{
		Message cme = new Message(from_uid,to_gid,
				timestamp <= 0 ? System.currentTimeMillis():timestamp, content, 3);
		return cme;
	}
	public static Message createChatMsgEntity_INCOME_GIFT$FOR$GET(String from_uid, String to_gid, String content, long timestamp)
	{
		Message cme = new Message(from_uid,to_gid,
				timestamp <= 0 ? System.currentTimeMillis():timestamp, content, 4);
		return cme;
	}

	public static Message createChatMsgEntity_INCOME_DAPP(String from_uid, String to_gid, String content, long timestamp)
	{
		// Code 12; the preview extracts an app name from this content with DappCardMessage.name.
		return new Message (from_uid, to_gid
				, timestamp <= 0 ? System.currentTimeMillis():timestamp, content, 12);
	}

	public static Message createChatMsgEntity_INCOME_VOICE(String from_uid, String to_gid, String content, long timestamp)
	{
		// Code 2; the preview passes this content to VoiceFileUtils.parseSecondsFromFileName, so
		// the duration is taken from it.
		Message cme = new Message(from_uid, to_gid
				, timestamp <= 0 ? System.currentTimeMillis():timestamp, content, 2);
		return cme;
	}

	public static Message createChatMsgEntity_INCOME_SHORTVIDEO(String from_uid, String to_gid, FileMeta fileMeta, long timestamp)
	{
		// 收到的小视频保存到本地小视频目录
		String filePath = StorageDirs.getShortVideoSaveDir() + baseFileName(fileMeta.getFileName());
        // The local path is the short-video directory plus only the last segment of the sender's
        // file name, so "x/../y.mp4" lands as "y.mp4" in that directory. The updated FileMeta is
        // serialized under code 6. fileMeta must be non-null, because getFileName is called on it
        // first.
        return new Message (from_uid, to_gid,
                timestamp <= 0 ? System.currentTimeMillis():timestamp, new Gson().toJson(fileMeta.setFilePath(filePath)), 6);

	}

	public static Message createChatMsgEntity_INCOME_FILE(String from_uid, String to_gid, FileMeta fileMeta, long timestamp)
	{
		// 收到的文件保存到本地文件目录
		String filePath = StoragePathUtils.getFileSaveDir() + baseFileName(fileMeta.getFileName());
        // Same as the short-video case but uses StoragePathUtils.getFileSaveDir and code 5; a null
        // fileMeta throws on getFileName.
        return new Message (from_uid, to_gid,
				timestamp <= 0 ? System.currentTimeMillis():timestamp, new Gson().toJson(fileMeta.setFilePath(filePath)), 5);
	}

	/**
	 * Keeps only the part after the last '/' or '\\', and maps "." and ".." to an empty name. The
	 * result therefore never walks out of the save directory. A null name stays null.
	 */
	private static String baseFileName(String fileName)
	{
		if (fileName == null) {
			return null;
		}
		// Both separators are checked and the later one wins: for "a/b\\c.txt", '/' is at 1 and
		// '\\' at 3, so the cut is at 4, giving "c.txt". With no separator, max(-1,-1)+1 is 0 and
		// the whole name is kept.
		String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
		// For "../..", the last '/' is at 2, leaving "..", which becomes "".
		return ".".equals(name) || "..".equals(name) ? "" : name;
	}

	public static Message createChatMsgEntity_INCOME_MEETING(String from_uid, String to_gid, String content, long timestamp)
	{
        return new Message (from_uid, to_gid,
                timestamp <= 0 ? System.currentTimeMillis():timestamp, content, 11);
	}

	public static Message createChatMsgEntity_OUTGO_CONTACT(ContactMeta fileMeta,String fp)
	{
		// Requires a logged-in session: loginInfo is cast to PLoginInfo, and a null value makes
		// getLoginUserId throw before any Message is built.
		String user_uid = ((PLoginInfo)ImLinkState.getInstance().loginInfo).getLoginUserId();
		// Outgoing messages use the local user's id as sender, a fixed literal as target and the
		// current time; fp is then stored on the message unchanged.
		Message msg =  new Message (user_uid, "我"
				, System.currentTimeMillis(),new Gson().toJson(fileMeta), 7);
		msg.setFingerPrintOfProtocal(fp);
		return msg;
	}

	public static Message createChatMsgEntity_OUTGO_TEXT(String content,String fp)
	{
		String user_uid = ((PLoginInfo) ImLinkState.getInstance().loginInfo).getLoginUserId();
		Message msg = new Message(user_uid, "我"
				, System.currentTimeMillis(), content, 0);
		msg.setFingerPrintOfProtocal(fp);
		return msg;
	}

	public static Message createChatMsgEntity_OUTGO_DAPP(String content,String fp)
	{
		String user_uid = ((PLoginInfo)ImLinkState.getInstance().loginInfo).getLoginUserId();
		Message msg = new Message (user_uid, "我"
				, System.currentTimeMillis(), content, 12);
		msg.setFingerPrintOfProtocal(fp);
		return msg;
	}

	public static Message createChatMsgEntity_OUTGO_VOICE(String content,String fp)
	{
		String user_uid = ((PLoginInfo)ImLinkState.getInstance().loginInfo).getLoginUserId();
		// Uses the six-argument constructor with an extra 1. Only the voice, image, album, file
		// and short-video outgoing factories pass it.
		Message msg = new Message(user_uid, "我"
				, System.currentTimeMillis(), content, 2,1);
		msg.setFingerPrintOfProtocal(fp);
		return msg;
	}


	public static Message createChatMsgEntity_OUTGO_IMAGE(String content,String fp)
	{
		String user_uid = ((PLoginInfo)ImLinkState.getInstance().loginInfo).getLoginUserId();
		Message msg = new Message(user_uid, "我"
				, System.currentTimeMillis(), content, 1,1);
		msg.setFingerPrintOfProtocal(fp);
		return msg;
	}

	public static Message createChatMsgEntity_OUTGO_IMAGE_ALBUM(String content,String fp)
	{
		String user_uid = ((PLoginInfo)ImLinkState.getInstance().loginInfo).getLoginUserId();
		// Code 13 is the album form; the preview counts its images with ImageAlbumMessage.parse.
		Message msg = new Message(user_uid, "我"
				, System.currentTimeMillis(), content, 13,1);
		msg.setFingerPrintOfProtocal(fp);
		return msg;
	}

	public static Message createChatMsgEntity_OUTGO_MEETING(String content,String fp)
	{
		String user_uid = ((PLoginInfo)ImLinkState.getInstance().loginInfo).getLoginUserId();
		Message msg = new Message(user_uid, "我"
				, System.currentTimeMillis(), content, 11);
		msg.setFingerPrintOfProtocal(fp);
		return msg;
	}

	public static Message createChatMsgEntity_OUTGO_GIFT$FOR$SEND(String content, String fp)
	{
		String user_uid = ((PLoginInfo)ImLinkState.getInstance().loginInfo).getLoginUserId();
		Message msg = new Message(user_uid,"我", System.currentTimeMillis(), content,3);
		msg.setFingerPrintOfProtocal(fp);
		return msg;
	}

	public static Message createChatMsgEntity_OUTGO_GIFT$FOR$GET(String content, String fp)
	{
		String user_uid = ((PLoginInfo)ImLinkState.getInstance().loginInfo).getLoginUserId();
		Message msg = new Message(user_uid,"我", System.currentTimeMillis(), content,4);
		msg.setFingerPrintOfProtocal(fp);
		return msg;
	}

	public static Message createChatMsgEntity_OUTGO_FILE(FileMeta fileMeta,String fp)
	{
		String user_uid = ((PLoginInfo)ImLinkState.getInstance().loginInfo).getLoginUserId();
		// Unlike the incoming file factory, the FileMeta is serialized as given, without rewriting
		// its file path.
		Message msg = new Message (user_uid, "我"
				, System.currentTimeMillis(),new Gson().toJson(fileMeta), 5,1);
		msg.setFingerPrintOfProtocal(fp);
		return msg;
	}

	public static Message createChatMsgEntity_OUTGO_LOCATION(LocationMeta fileMeta, String fp)
	{
		String user_uid = ((PLoginInfo)ImLinkState.getInstance().loginInfo).getLoginUserId();
		Message msg = new Message (user_uid, "我"
				, System.currentTimeMillis(),new Gson().toJson(fileMeta), 8);
		msg.setFingerPrintOfProtocal(fp);
		return msg;
	}

	public static Message createChatMsgEntity_OUTGO_VOIPRECORD(VoipRecordMeta fileMeta, String fp)
	{
		String user_uid = ((PLoginInfo)ImLinkState.getInstance().loginInfo).getLoginUserId();
		Message msg = new Message (user_uid, "我", System.currentTimeMillis()
				, new Gson().toJson(fileMeta), 9);
		msg.setFingerPrintOfProtocal(fp);
		return msg;
	}

	public static Message createChatMsgEntity_OUTGO_SHORTVIDEO(FileMeta fileMeta, String fp)
	{
        String user_uid = ((PLoginInfo)ImLinkState.getInstance().loginInfo).getLoginUserId();
        Message msg = new Message (user_uid, "我"
                , System.currentTimeMillis(),new Gson().toJson(fileMeta), 6,1);
        msg.setFingerPrintOfProtocal(fp);
        return msg;
	}

	/**
	 * Builds the "message revoked" line from the operator and target in RevokedMeta. A null
	 * context gives "". A null meta gives the plain default text.
	 */
	public static String getMessageContentPreviewForRevoked(Context context, RevokedMeta revokedMeta){
        if(context == null){
            return "";
        }
        // Looked up before the null check but returned only when revokedMeta is null.
        String messageRevokedDefault = LocaleStrings.translate(context, "message_revoked_default");
        if(revokedMeta != null){
            String uid = revokedMeta.getUid();
            String nickName = revokedMeta.getNickName();
            String beUid = revokedMeta.getBeUid();
            String beNickName = revokedMeta.getBeNickName();

            // May be null; then no uid matches the local user, and both names go through the named
            // formats.
            UserEntity localUserE = MyApplication.sInstance.imManager.currentUser;
            //是否是自已操作了撤回
            if(localUserE != null && uid != null && uid.equals(localUserE.getUser_uid())){
                nickName = LocaleStrings.translate(context, "chat_you");
            }else{
                if(StringUtils2.isEmpty(nickName, false)){
                    nickName = LocaleStrings.translate(context, "chat_unknown_user");
                }
                nickName = LocaleStrings.formatText(context, "chat_operator_named_format", nickName);
            }

            //是否是操作别人
            if(beUid == null || uid == null || (uid != null && beUid.equals(uid))){
                beNickName = "";
            }else{
                // The local user as target gets its own localized form. Others get their nickname,
                // or the unknown label, wrapped in the target format.
                if(localUserE != null && beUid.equals(localUserE.getUser_uid())){
                    beNickName = LocaleStrings.translate(context, "chat_target_your");
                }else{
                    if(StringUtils2.isEmpty(beNickName, false)){
                        beNickName = LocaleStrings.translate(context, "chat_unknown_user");
                    }
                    beNickName = LocaleStrings.formatText(context, "chat_target_named_format", beNickName);
                }
            }

            // The target part may be an empty string, so the format must read correctly with an
            // empty second argument.
            return LocaleStrings.formatText(context, "message_revoked_format", nickName, beNickName);
        }
        return messageRevokedDefault;
    }
    
    /**
     * Null content gives "". Otherwise the text is localized first, and any red-packet claim
     * notice left untranslated then loses its part after the separator.
     */
    public static String getSystemMessageDisplayText(Context context, String content){
        if (content == null){
            return "";
        }
        return hideRedPacketClaimNoticeId(translateKnownSystemMessage(context, content));
    }
    
    /**
     * Only text containing both marker phrases and a '|' is cut. After a successful translation,
     * the text usually no longer holds all three and passes through unchanged.
     */
    private static String hideRedPacketClaimNoticeId(String content){
        if (content == null || !content.contains("\u9886\u53d6\u4e86") || !content.contains("\u7ea2\u5305") || !content.contains("|")) {
            return content;
        }
        // The split limit of 2 stops at the first '|': "a|b|c" becomes "a".
        return content.split("\\|", 2)[0];
    }
    
    /**
     * Exact match only, with no trimming here, against three escaped variants that differ only in
     * their trailing characters and two English variants with and without the final period.
     */
    private static boolean isFriendAddedSystemText(String content){
        return "\u4f60\u4eec\u5df2\u7ecf\u662f\u597d\u53cb\u4e86\uff0c\u73b0\u5728\u53ef\u4ee5\u597d\u53cb\u6a21\u5f0f\u804a\u5929\u4e86\u3002".equals(content)
                || "\u4f60\u4eec\u5df2\u7ecf\u662f\u597d\u53cb\u4e86\uff0c\u73b0\u5728\u53ef\u4ee5\u597d\u53cb\u6a21\u5f0f\u804a\u5929\u4e86".equals(content)
                || "\u4f60\u4eec\u5df2\u7ecf\u662f\u597d\u53cb\u4e86\uff0c\u73b0\u5728\u53ef\u4ee5\u597d\u53cb\u6a21\u5f0f\u804a\u5929".equals(content)
                || "You are already friends, now you can chat in friend mode.".equals(content)
                || "You are already friends, now you can chat in friend mode".equals(content);
    }
    
    private static boolean isTransferCard(String content){
        try{
            // Content that is not JSON, or that fastjson cannot parse, falls into the catch and
            // counts as a non-transfer card.
            JSONObject card = JSON.parseObject(content);
            // The message_kind comparison ignores case, so "Transfer" and "TRANSFER" both match.
            return card != null && "transfer".equalsIgnoreCase(card.getString("message_kind"));
        }catch (Exception e){
            return false;
        }
    }
    
    /**
     * Rewrites the old "quoted names plus count" member list into a localized many-members format.
     * Any other text is returned as passed in, and null becomes "".
     */
    private static String localizeLegacyMemberNames(Context context, String names){
        if (names == null){
            return "";
        }
        // Matches the trimmed text. Group 1 is the names inside the quotes, before the final space
        // and marker, and group 2 is the digit count after the closing quote.
        Matcher matcher = Pattern.compile("^\"(.+) \u7b49\"\\s*(\\d+)\u4eba$").matcher(names.trim());
        if (matcher.find()) {
            return LocaleStrings.formatText(context, "group_system_member_name_many_format", matcher.group(1), matcher.group(2));
        }
        return names;
    }

	/**
	 * Returns the one-line preview for a stored message, keyed by the same type codes the
	 * factories write. Unknown codes show the raw content.
	 */
	public static String parseMessageContentPreview(Context context, String content, int messageType){
	    if(content == null){
	        return "";
        }
	    switch (messageType) {
            case 0:
                return content;
            case 1:
                return "[" + LocaleStrings.translate(context, "message_preview_image") + "]";
            case 13:
                // A label for a single image. With two or more images, the count is appended
                // through MiscUtils2.concatStringInt together with "x".
                int imageCount = ImageAlbumMessage.parse(content).size();
                return "[" + LocaleStrings.translate(context, "message_preview_image") + "]"
                        + (imageCount > 1 ? MiscUtils2.concatStringInt(imageCount, "x") : "");
            case 2:
                String preview = "[" + LocaleStrings.translate(context, "message_preview_voice") + "]";
                int voiceSeconds = VoiceFileUtils.parseSecondsFromFileName(content);
                // A non-positive parse result leaves the bare label. Otherwise the seconds and two
                // apostrophes are appended, such as 7 followed by ''.
                if(voiceSeconds > 0){
                    preview = MiscUtils2.newBuilderStrings(preview, " ").append(String.valueOf(voiceSeconds)).append("''").toString();
                }
                return preview;
            case 3:
                return "[" + LocaleStrings.translate(context, "message_preview_gift_send") + "]";
            case 4:
                return "[" + LocaleStrings.translate(context, "message_preview_gift_get") + "]";
            case 5:
                FileMeta fileMeta = FileMeta.fromJSON(content);
                return "[" + LocaleStrings.translate(context, "message_preview_file") + "]"
                        + (fileMeta == null ? "" : " " + fileMeta.getFileName());
            case 7:
                ContactMeta contactMeta = ContactMeta.fromJSON(content);
                // Contact type 1 picks the group-card label. Any other type, or a null meta, picks
                // the contact-card label.
                return "[" + LocaleStrings.translate(context, contactMeta != null && contactMeta.getType() == 1 ? "message_preview_group_card" : "message_preview_contact_card") + "]";
            case 6:
                return "[" + LocaleStrings.translate(context, "message_preview_short_video") + "]";
            case 8:
                LocationMeta locationMeta = LocationMeta.fromJSON(content);
                // A null meta or an empty title adds nothing after the label.
                String locationTitle = locationMeta == null || StringUtils2.isEmpty(locationMeta.getLocationTitle(), true) ? "" : " " + locationMeta.getLocationTitle();
                return "[" + LocaleStrings.translate(context, "message_preview_location") + "]" + locationTitle;
            case 10:
                // Transfer and red-packet cards share code 10 and differ only by the message_kind
                // field checked in isTransferCard.
                return "[" + LocaleStrings.translate(context, isTransferCard(content) ? "message_preview_transfer" : "message_preview_red_packet") + "]";
            case 11:
                return "[" + LocaleStrings.translate(context, "message_preview_meeting") + "]";
            case 9:
                VoipRecordMeta voipRecordMeta = VoipRecordMeta.fromJSON(content);
                if(voipRecordMeta != null){
                    // Voip type 0 selects the voice-call label and any other value the video-call
                    // label. The outcome text is appended with no separator.
                    String actionText = "[" + LocaleStrings.translate(context, voipRecordMeta.getVoipType() == 0 ? "chat_plus_voice_call" : "chat_plus_video_call") + "]";
                    StringBuilder sb = DebugLogger.builderOf(actionText);

                    String endStatusDesc = null;
                    // Record type 3 shows the duration formatted by TimeToolKit.getMMSSFromSS only
                    // when it is above 0, so a 0-second call shows just the label. Types 2, 1 and
                    // 0 map to the missed, rejected and cancelled texts, and any other type
                    // appends nothing.
                    switch (voipRecordMeta.getRecordType()){
                        case 3:{
                            int duration = voipRecordMeta.getDuration();
                            if(duration > 0)
                                endStatusDesc = LocaleStrings.formatText(context, "voip_record_duration_format", TimeToolKit.getMMSSFromSS(duration));
                        }break;
                        case 2:{
                            endStatusDesc = LocaleStrings.translate(context, "voip_record_missed");
                        }break;
                        case 1:{
                            endStatusDesc = LocaleStrings.translate(context, "voip_record_rejected");
                        }break;
                        case 0:{
                            endStatusDesc = LocaleStrings.translate(context, "voip_record_cancelled");
                        }break;
                    }
                    sb.append(endStatusDesc != null ? endStatusDesc : "");
                    return sb.toString();
                }
                else{
                    return "[" + LocaleStrings.translate(context, "chat_unknown_content") + "]";
                }
            case 12:
                // The label is followed directly by the app name, with no space.
                String mAppName = DappCardMessage.name(content);
                return "[" + LocaleStrings.translate(context, "message_preview_dapp") + "]"
                        + (mAppName.length() > 0 ? mAppName : "");
            case 90:
                return getSystemMessageDisplayText(context, content);
            case 91:
                return getMessageContentPreviewForRevoked(context, RevokedMeta.fromJSON(content));
            // Code 92 always gives an empty preview.
            case 92:
                return "";
            default:
                return content;
        }
    }

    /**
     * Turns a received payload into a Message by type code. Codes with no case, including 92, fall
     * back to the text factory with code 0.
     */
    public static Message prepareChatMessageData_incoming (String fromC, String toC, String content, Context c, long timeInMills, int messageType){
        String message = content;
        Message msgEntity = null;

        switch (messageType) {
            case 91:
                // toC is not passed on: the revoke entity has an empty target, and the payload
                // becomes its content.
                msgEntity = MessageExt.createChatMsgEntity_INCOME_REVOKE(fromC,message,timeInMills);
                break;
            case 0:
                msgEntity = MessageExt.createChatMsgEntity_INCOME_TEXT(fromC,toC,message, timeInMills);
                break;
            case 7:
                msgEntity = MessageExt.createChatMsgEntity_INCOME_CONTACT(fromC,toC,ContactMeta.fromJSON(message), timeInMills);
                break;
            case 9:
                msgEntity = MessageExt.createChatMsgEntity_INCOME_VOIPRECORD(fromC,toC,VoipRecordMeta.fromJSON(message), timeInMills);
                break;
            case 12:
                msgEntity = MessageExt.createChatMsgEntity_INCOME_DAPP(fromC,toC,message, timeInMills);
                break;
            case 90:
                msgEntity = MessageExt.createChatMsgEntity_INCOME_SYSTEAMINFO(fromC, message, timeInMills);
                break;
            case 11:
                msgEntity = MessageExt.createChatMsgEntity_INCOME_MEETING(fromC,toC,message, timeInMills);
                break;
            case 10:
                msgEntity = MessageExt.createChatMsgEntity_INCOME_REDPACKET(fromC,toC,message, timeInMills);
                break;
            case 1:
                msgEntity = MessageExt.createChatMsgEntity_INCOME_IMAGE(fromC,toC,message, timeInMills);
                break;
            case 13:
                // Code 13 has no factory and is built here with the same timestamp rule the
                // factories use.
                msgEntity = new Message(fromC, toC, timeInMills <= 0 ? System.currentTimeMillis() : timeInMills, message, 13);
                break;
            case 3:
                msgEntity = MessageExt.createChatMsgEntity_INCOME_GIFT$FOR$SEND(fromC,toC,message, timeInMills);
                break;
            case 4:
                msgEntity = MessageExt.createChatMsgEntity_INCOME_GIFT$FOR$GET(fromC,toC,message, timeInMills);
                break;
            case 2:
                msgEntity = MessageExt.createChatMsgEntity_INCOME_VOICE(fromC,toC,message, timeInMills);
                break;
            case 5:
                FileMeta fileMeta = FileMeta.fromJSON(message);
                // A payload that does not parse as FileMeta is kept as a code-0 text message
                // instead of a file, which avoids the null dereference in the file factory.
                msgEntity = fileMeta == null ? MessageExt.createChatMsgEntity_INCOME_TEXT(fromC, toC, message, timeInMills)
                        : MessageExt.createChatMsgEntity_INCOME_FILE(fromC,toC,fileMeta, timeInMills);
                break;
            case 6:
                FileMeta videoMeta = FileMeta.fromJSON(message);
                // The same fallback as for files applies to short videos.
                msgEntity = videoMeta == null ? MessageExt.createChatMsgEntity_INCOME_TEXT(fromC, toC, message, timeInMills)
                        : MessageExt.createChatMsgEntity_INCOME_SHORTVIDEO(fromC,toC,videoMeta, timeInMills);
                break;
            case 8:
                msgEntity = MessageExt.createChatMsgEntity_INCOME_LOCATION(fromC,toC,LocationMeta.fromJSON(message), timeInMills);
                break;
            default:
                msgEntity = MessageExt.createChatMsgEntity_INCOME_TEXT(fromC, toC, message, timeInMills);
                break;
        }
        return msgEntity;
    }

    /**
     * Returns the text between prefix and the first later suffix, or null if the content lacks the
     * prefix or the suffix. An empty suffix takes the rest of the string.
     */
    private static String textBetween(String content, String prefix, String suffix){
        if(content == null || !content.startsWith(prefix)){
            return null;
        }
        int start = prefix.length();
        // The suffix search starts after the prefix. For content "\"Bob\"x", prefix "\"" and
        // suffix "\"x", start is 1 and end is 4, giving "Bob".
        int end = suffix.length() == 0 ? content.length() : content.indexOf(suffix, start);
        // indexOf gives -1 when the suffix is missing, which is below start, so null is returned;
        // a suffix right after the prefix gives "".
        if(end < start){
            return null;
        }
        return content.substring(start, end);
    }

    private static String translateJoinGroupNotice(Context context, String content, boolean qrCode){
        // The QR prefix begins with the card prefix, so the marker, not the prefix, tells the two
        // notices apart.
        String prefix = qrCode ? "\u4f60\u901a\u8fc7\u626b\u63cf" : "\u4f60\u901a\u8fc7";
        String marker = qrCode ? "\u4e8c\u7ef4\u7801\u52a0\u5165\u7fa4\u804a" : "\u7fa4\u540d\u7247\u52a0\u5165\u7fa4\u804a";
        if(!content.startsWith(prefix) || !content.contains(marker)){
            return null;
        }

        // The text between prefix and marker holds the quoted sharer, and the text after the
        // marker holds the member count.
        int markerIndex = content.indexOf(marker);
        String introPart = content.substring(prefix.length(), markerIndex);
        String countPart = content.substring(markerIndex + marker.length());
        String userName = textBetween(introPart, "\"", "\"\u5206\u4eab\u7684");
        // A missing sharer name becomes "" rather than a formatted fragment.
        String formattedUserName = userName == null ? "" : LocaleStrings.formatText(context, "group_system_shared_by", userName);

        String count = null;
        // The first run of digits inside the count phrase is taken, so a notice without that
        // phrase gets an empty count fragment.
        Matcher matcher = Pattern.compile("\u5f53\u524d\u7fa4\u804a\u53c2\u4e0e\u8005\u5171(\\d+)\u4eba").matcher(countPart);
        if(matcher.find()){
            count = matcher.group(1);
        }
        String formattedCount = count == null ? "" : LocaleStrings.formatText(context, "group_system_member_count", count);
        return LocaleStrings.formatText(context, qrCode ? "group_system_join_qr_format" : "group_system_join_card_format", formattedUserName, formattedCount);
    }

    /**
     * Tries each known system notice in a fixed order and returns the first translation. Unmatched
     * text comes back as the original, untrimmed content.
     */
    private static String translateKnownSystemMessage(Context context, String content){
        String text = content.trim();
        // Blank content is returned as passed in, with its whitespace kept.
        if(text.length() == 0){
            return content;
        }

        // Red-packet claims are checked first, so their '|' separator is handled before any other
        // pattern could match.
        String redPacketClaim = translateRedPacketClaimNotice(context, text);
        if(redPacketClaim != null){
            return redPacketClaim;
        }

        // The QR form is tried before the card form; each one rejects the other's marker.
        String qrJoin = translateJoinGroupNotice(context, text, true);
        if(qrJoin != null){
            return qrJoin;
        }

        String cardJoin = translateJoinGroupNotice(context, text, false);
        if(cardJoin != null){
            return cardJoin;
        }

        if(isFriendAddedSystemText(text)){
            return LocaleStrings.translate(context, "system_friend_added");
        }

        // Matches text that begins with a quoted inviter name followed by the fixed invitation
        // phrase.
        String invitedUser = textBetween(text, "\"", "\"\u9080\u8bf7\u60a8\u52a0\u5165\u4e86\u7fa4\u804a");
        if(invitedUser != null){
            return LocaleStrings.formatText(context, "group_system_invited_you_format", invitedUser);
        }

        String ownerName = textBetween(text, "\u4f60\u5df2\u5c06\u7fa4\u4e3b\u6743\u9650\u8f6c\u8ba9\u7ed9\"", "\"");
        if(ownerName != null){
            return LocaleStrings.formatText(context, "group_system_transfer_owner_format", ownerName);
        }

        // Removed and invited member lists go through localizeLegacyMemberNames, so the old "names
        // plus count" form is also localized.
        String removedNames = textBetween(text, "\u4f60\u5c06", "\u79fb\u51fa\u4e86\u672c\u7fa4");
        if(removedNames != null){
            return LocaleStrings.formatText(context, "group_system_remove_members_format", localizeLegacyMemberNames(context, removedNames));
        }

        String invitedNames = textBetween(text, "\u4f60\u9080\u8bf7", "\u52a0\u5165\u4e86\u7fa4\u804a");
        if(invitedNames != null){
            return LocaleStrings.formatText(context, "group_system_invite_members_format", localizeLegacyMemberNames(context, invitedNames));
        }

        String groupName = textBetween(text, "\u4f60\u5df2\u5c06\u7fa4\u540d\u4fee\u6539\u4e3a\"", "\"");
        if(groupName != null){
            return LocaleStrings.formatText(context, "group_system_rename_format", groupName);
        }

        // These two settings notices match only as exact trimmed text.
        if("\u7fa4\u4e3b\u5df2\u7981\u6b62\u7fa4\u5185\u6dfb\u52a0\u597d\u53cb".equals(text)){
            return LocaleStrings.translate(context, "group_system_add_friend_forbidden");
        }
        if("\u7fa4\u4e3b\u5df2\u5141\u8bb8\u7fa4\u5185\u6dfb\u52a0\u597d\u53cb".equals(text)){
            return LocaleStrings.translate(context, "group_system_add_friend_allowed");
        }

        return content;
    }

    /**
     * Parses a claim notice of the form name, claim phrase, packet name, count, marker, '|',
     * amount, and returns null for anything that does not fit.
     */
    private static String translateRedPacketClaimNotice(Context context, String content){
        if(!content.contains("\u9886\u53d6\u4e86") || !content.contains("\u7ea2\u5305") || !content.contains("|")){
            return null;
        }

        // Only the first '|' splits, so the amount keeps any later '|'.
        String[] parts = content.split("\\|", 2);
        if(parts.length < 2){
            return null;
        }

        String leftPart = parts[0].trim();
        int claimVerbIndex = leftPart.indexOf("\u9886\u53d6\u4e86");
        int packetMarkerIndex = leftPart.lastIndexOf("\u7ea2\u5305");
        // The claim phrase must not start the text, so some name precedes it, and the last packet
        // marker must come after it.
        if(claimVerbIndex <= 0 || packetMarkerIndex <= claimVerbIndex){
            return null;
        }

        String userName = leftPart.substring(0, claimVerbIndex).trim();
        String packetPart = leftPart.substring(claimVerbIndex + "\u9886\u53d6\u4e86".length(), packetMarkerIndex).trim();
        // Whitespace splitting needs at least two words, a name and a count. For "Lucky 2" the
        // count is "2" and the name is "Lucky"; an empty packet part splits to one word and
        // returns null.
        String[] packetWords = packetPart.split("\\s+");
        if(userName.length() == 0 || packetWords.length < 2){
            return null;
        }

        String packetCount = packetWords[packetWords.length - 1];
        // The name is everything before the last word, so multi-word packet names keep their inner
        // spaces.
        String packetName = packetPart.substring(0, packetPart.length() - packetCount.length()).trim();
        String amount = parts[1].trim();
        String translated = LocaleStrings.formatText(context, "red_packet_claim_notice_format",
                userName, packetName, packetCount, amount);

        // If the localized format itself contains '|', the text from it onward is dropped,
        // matching what hideRedPacketClaimNoticeId does to untranslated notices.
        int separatorIndex = translated.indexOf("|");
        return separatorIndex >= 0 ? translated.substring(0, separatorIndex) : translated;
    }
}
