/*
 * Sends chat messages of several kinds. Each sender picks a message type code and an observer,
 * serializes object payloads with Gson, and calls sendMessage. sendMessage checks the target
 * against the chat type, using the friend list or group list held by the application's IM manager,
 * resolves the display name and starts a MessageSendTask. The contact, location, quote and voip
 * senders make a fresh fingerprint and give it to both their callback and the message; the others
 * take the caller's fingerprint.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.ContactMeta;
import com.selsatec.chat.logic.chat_root.model.FileMeta;
import com.selsatec.chat.logic.chat_root.model.LocationMeta;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.QuoteMeta;
import com.selvanor.chat.im.dto.RevokedMeta;
import com.google.gson.Gson;

import java.util.List;
import java.util.Observer;

import life.dp.app.R;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 分享助手类。可以将文字、图片等消息发到指定会话中。
 */
public abstract class ShareHelper
{
	public static final int NONE = 0;

	/**
	 * The fingerprint is made here so the MetaSendCallback and the sent message of type 7 carry
	 * the same value.
	 */
	public static void sendContact(Activity context, int chatType, final String dealUid, String targetName, ContactMeta confirm, Observer observerSendMessage)
	{
		String fingerPrint = Protocal.genFingerPrint();
		MetaSendCallback callback = new MetaSendCallback(context,chatType, dealUid, confirm, fingerPrint,observerSendMessage, 1);
		ShareHelper.sendMessage(context, chatType,7,dealUid,targetName, new Gson().toJson(confirm), fingerPrint,null,null,callback);
	}

	/**
	 * Uses the caller's fingerprint unchanged; the callback wraps the caller's observer with flag
	 * 0, where sendVideo passes 1.
	 */
	public static void sendImage(Activity context,int chatType, final String dealUid, String targetName, FileMeta confirm, String fingerPrint, Observer observerSendMessage)
	{
		FileSendCallback callback = new FileSendCallback(observerSendMessage,0);
		ShareHelper.sendMessage(context, chatType,5,dealUid,targetName, new Gson().toJson(confirm), fingerPrint,null,null,callback);
	}

	/**
	 * Text goes out as given with type 1, not through Gson, and no caller observer is taken.
	 */
	public static void sendText(Activity context, int chatType, final String dealUid, String targetName, String textContent, String fingerPrint)
	{
		Observer callback = new ObserverConfig(0);
		sendMessage(context, chatType,1,dealUid,targetName, textContent,fingerPrint,null,null,callback);
	}

	public static void sendLocation(Activity context, int chatType, final String dealUid, String targetName, LocationMeta locationMeta,Observer observerSendMessage)
	{
		String fingerPrint = Protocal.genFingerPrint();
		MetaSendCallback callback = new MetaSendCallback(context,chatType, dealUid, locationMeta, fingerPrint,observerSendMessage, 0);
		ShareHelper.sendMessage(context, chatType,8,dealUid,targetName, new Gson().toJson(locationMeta), fingerPrint,null,null,callback);

	}

	/**
	 * On any early exit, whether for empty content or a failed target check, no task starts and
	 * the observer is never called from here.
	 */
	public static void sendMessage(Context context, int chatType, int messageType, final String targetUserOrGroupId, String targetName, String content, String fingerPrint, QuoteMeta quoteMeta, List<String> mNewlyAddedAtUids, Observer observerSendMessage)
	{
		// Null or empty content returns silently, with no toast.
		if (content!=null && content.length()>0)
		{
			// For chat type 0 the caller's targetName is replaced by the friend's name with
			// remark; a target not in the friend list stops the send with a warning.
			if(chatType == 0) {
				UserEntity friend = MyApplication.sInstance.imManager.heartbeatManager.getFriend(targetUserOrGroupId);
				if(friend != null)
					targetName = friend.getNickNameWithRemark();
				else {
					ImageUtils.showToast(context, "ID:"+targetUserOrGroupId+" is not your lover, please check it!",1, WidgetUtils.ToastType.WARN);
					return;
				}
			}
			else if(chatType == 1) {
				// Type 1 is refused when the target is already a friend, and otherwise keeps the
				// caller's targetName.
				if(MyApplication.sInstance.imManager.heartbeatManager.getFriend(targetUserOrGroupId) != null)   {
					ImageUtils.showToast(context,context.getString(R.string.temp_chat_has_already_be_friend),1, WidgetUtils.ToastType.WARN);
					return;
				}
			}
			else if(chatType == 2) {
				// The group lookup runs even for the world chat and its result is then ignored;
				// the world chat id gets the string resource title even when no group is found.
				GroupEntity group = MyApplication.sInstance.imManager.sessionManager.findGroupById(targetUserOrGroupId);
				if(!GroupEntity.isWorldChat(targetUserOrGroupId)) {
					if(group!=null)  {
						targetName = group.getG_name();
					}
					else {
						ImageUtils.showToast(context, LocaleStrings.translate(context, "group_not_member_cannot_send"),1, WidgetUtils.ToastType.WARN);
						return;
					}
				}else{
					targetName = context.getString(R.string.bbs_chatting_list_view_title);
				}
			}
			else{
				// Any chat type other than 0, 1 or 2 shows an error dialog that names the given
				// value.
				ImageUtils.showInfoDialog(context, LocaleStrings.translate(context,"common_error"), LocaleStrings.formatText(context,"chat_invalid_chat_type_format", chatType));
				return;
			}

			// 新起一个线程处理消息发送
			MessageSendTask task = new MessageSendTask(chatType, targetUserOrGroupId, content, messageType, context, fingerPrint,mNewlyAddedAtUids,quoteMeta);
			task.execute(observerSendMessage, targetName);
		}
	}

	public static void sendQuoteText(Activity context, int chatType, final String targetUserOrGroupId, String targetName, String textContent, QuoteMeta quoteMeta, List<String> atUids, Observer observerSendMessage)
    {
        // Type 0 carries quoted text; the new fingerprint and quote reach both the callback and
        // the task, while the at-uids reach only the task.
        String fingerPrint = Protocal.genFingerPrint();
		QuoteSendCallback callback = new QuoteSendCallback(textContent, fingerPrint, quoteMeta,context, chatType, targetUserOrGroupId, observerSendMessage);
		sendMessage(context, chatType,0,targetUserOrGroupId,targetName, textContent,fingerPrint,quoteMeta,atUids,callback);
    }

	public static void sendRevoke(Activity context, int chatType, String fingerPrint, String targetId, String targetName, RevokedMeta revokedMeta)
	{
		Observer callback = new ObserverConfig(0);
		ShareHelper.sendMessage(context, chatType,91,targetId,targetName,new Gson().toJson(revokedMeta),fingerPrint,null,null,callback);
	}

    public static void sendVideo(Activity context, int chatType, final String dealUid, String targetName, FileMeta confirm, String fingerPrint, Observer observerSendMessage)
	{
		FileSendCallback callback = new FileSendCallback(observerSendMessage,1);
        ShareHelper.sendMessage(context, chatType,6,dealUid,targetName, new Gson().toJson(confirm), fingerPrint,null,null,callback);
	}

    /**
     * 将富文本消息直接发往目标聊天中。
     */
	public static void sendRichText(Activity context, int chatType, final String dealUid, String targetName, String textContent, String fingerPrint)
	{
		Observer callback = new ObserverConfig(0);
		sendMessage(context, chatType,2,dealUid,targetName, textContent,fingerPrint,null,null,callback);
	}

	/**
	 * Always sends as chat type 0 with a null name, so the name comes from the friend lookup; a
	 * target who is not a friend gets a warning toast on the application context and nothing is
	 * sent.
	 */
	public static void sendVoipRecord(MyApplication context, String targetUserOrGroupId, VoipRecordMeta voipRecordMeta)
	{
		String fingerPrint = Protocal.genFingerPrint();
		Observer callback = new MessageObserver(context, targetUserOrGroupId, voipRecordMeta,fingerPrint);
		ShareHelper.sendMessage(context, 0,9,targetUserOrGroupId, null, new Gson().toJson(voipRecordMeta), fingerPrint,null,null,callback);
	}
}
