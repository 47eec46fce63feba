/*
 * Handles a tap on a chat message row, or on the quoted snippet inside it when isQuote is set, by
 * opening whatever matches the message type. The adapter supplies the session id and type, the
 * context, the voice-play helper and the loaded message list, and position picks the row that is
 * read. A quoted tap dispatches on the quote's type, content and fingerprint instead of the
 * message's own, and a quote with status 1 only shows a prompt. Failed outgoing image, video or
 * album sends ask to resend. Otherwise each type branches to an album or image browser, voice
 * playback or download, file or video viewer, contact, location, call record, transfer or red
 * packet, meeting, dapp card, or a reader dialog for quoted text.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.ImageViewActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.MessageContentBinder;
import com.selsatec.chat.logic.chat_root.model.ContactMeta;
import com.selsatec.chat.logic.chat_root.model.DappCardMessage;
import com.selsatec.chat.logic.chat_root.model.FileMeta;
import com.selsatec.chat.logic.chat_root.model.ImageAlbumMessage;
import com.selsatec.chat.logic.chat_root.model.LocationMeta;
import com.selsatec.chat.logic.chat_root.model.MeetingMessage;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity;
import com.selsatec.chat.logic.chat_root.sendlocation.ViewLocationActivity;
import com.selsatec.chat.logic.discover.dapp.DappWebFlutterActivity;
import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;

import java.io.File;
import java.util.ArrayList;

public final class QuoteClickListener implements View.OnClickListener{
	
	/**
	 * Source of the session id, session type, context, voice-play helper and message list read on
	 * every click.
	 */
	public final ChatAdapter adapter;
	/**
	 * Fixed per listener; chooses between the quote fields and the message's own fields throughout
	 * onClick.
	 */
	public final boolean isQuote;
	/**
	 * Adapter row read on each click; it starts at 0.
	 */
	public int position;

	public QuoteClickListener(ChatAdapter adapter,boolean isQuote) {
		this.adapter = adapter;
		this.position = 0;
		this.isQuote = isQuote;
	}

	@Override
	public final void onClick(View v) {
		ChatAdapter chatAdapter = adapter;
		String chattingWith = chatAdapter.sessionId;
		AlarmsProvider voicePlayClickListener = chatAdapter.voicePlayHelper;
		Context context = chatAdapter.context;
		Message msg = (Message)chatAdapter.getItem(position);
		if(isQuote)
		{
			// A quote with status 1 shows the original-revoked prompt and ends the click, so none
			// of the type branches run.
			if(msg.getQuote_status()==1)
			{
				ImageUtils.showInfoDialog(context, context.getResources().getString(life.dp.app.R.string.general_prompt), LocaleStrings.translate(context, "chat_original_revoked"));
				return;
			}
		}
		int msgType = isQuote?msg.getQuote_type():msg.getMsgType();
		// A quote typed 0 whose content ImageAlbumMessage.looksLike accepts is retyped to 13 on
		// the message object itself, so this click and later ones take the album path.
		if (isQuote && msgType == 0 && ImageAlbumMessage.looksLike(msg.getQuote_content())) {
			msg.setQuote_type(13);
			msgType = 13;
		}
		// 发送失败的图片、短视频、相册消息：点击后提示重发
		if (!isQuote && msg != null && msg.isOutgoing() && msg.getSendStatus() == 2) {
			// Only these three types get the resend dialog; a failed send of any other type falls
			// through to its normal handler below.
			if (msgType == 1
					|| msgType == 6
					|| msgType == 13) {
				VariantHolder builder = new VariantHolder(context);
				AlertParams params = (AlertParams) builder.value;
				params.title = context.getResources().getString(life.dp.app.R.string.chat_resend_prompt_title);
				params.message = LocaleStrings.translate(context, "chat_send_failed_resend_confirm");
				// The positive button hands the message and this listener to ResendClickListener;
				// the negative button gets no listener.
				builder.setPositiveButton(context.getResources().getString(life.dp.app.R.string.general_ok),
						new ResendClickListener(0,this, msg));
				builder.setNegativeButton(context.getResources().getString(life.dp.app.R.string.general_cancel), null);
				builder.showDialog();
				return;
			}
		}
		// A quoted album opens the browser at index 0 over the images parsed from the quote
		// content.
		if (msgType == 13 && isQuote) {
			MessageContentBinder.openImageBrowser(context, 0,
					ImageAlbumMessage.parse(msg.getQuote_content()));
			return;
		}
		if (msgType == 13) {
			// A tapped album in the message itself is not opened; its expanded flag, keyed by
			// fingerprint, is flipped and the list is redrawn.
			ImageAlbumMessage.toggleExpanded(msg.getFingerPrintOfProtocal());
			chatAdapter.notifyDataSetChanged();
			return;
		}
		if(msgType == 1)
		{
			String rawText = isQuote?msg.getQuote_content():msg.getText();
			if(rawText != null)
			{
				// 收集当前会话里全部图片消息, 让大图浏览器支持左右滑动
				ArrayList<String> allNames = new ArrayList<String>();
				// The tapped image is located among all loaded image messages, first by
				// fingerprint (own or parent) and otherwise by equal file name.
				String targetFp = isQuote ? msg.getQuote_fp() : msg.getFingerPrintOfProtocal();
				int targetIndex = 0;
				boolean targetResolved = false;
				boolean targetFound = false;
				ArrayList<Message> srcs = (ArrayList<Message>) chatAdapter.getDataSource().items;
				for(Message item : srcs)
				{
					if(item == null || item.getMsgType() != 1
							|| item.getText() == null)
						continue;
					int idx = allNames.size();
					allNames.add(item.getText());
					// Once a fingerprint hit sets targetResolved, neither check runs again, so the
					// first fingerprint hit is kept and still overrides any earlier name match.
					if (!targetResolved && targetFp != null
							&& (targetFp.equals(item.getFingerPrintOfProtocal())
								|| targetFp.equals(item.getFingerPrintOfParent()))) {
						targetIndex = idx;
						targetResolved = true;
					}
					// Without a fingerprint hit, every equal name overwrites targetIndex, so the
					// last one wins: names a, b, a with rawText a give index 2.
					if (!targetResolved && rawText.equals(item.getText())) {
						targetIndex = idx;
						targetFound = true;
					}
				}
				// The single-image viewer is used when the clicked image is not among the loaded
				// image messages.
				if(allNames.size() > 0 && (targetResolved || targetFound))
				{
					Intent intent=new Intent(context, ChatImageBrowserActivity.class);
					intent.putStringArrayListExtra("__chat_image_file_names__", allNames);
					intent.putExtra("__chat_image_selected_index__", targetIndex);
					intent.putExtra("__chat_image_need_dump__", false);
					context.startActivity(intent);
					return;
				}
				// The local file under the image directory opens in mode 0 by absolute path; if it
				// is missing, mode 2 gets the path from ProfileImageUploader plus the cache
				// directory.
				String filePath = ProfileImageUploader.getImageDir() + rawText;
				File f = new File(filePath);
				if(f.exists()) {
					adapter.context.startActivity(VideoIntentFactory.createImageIntent(
							adapter.context, 0, f.getAbsolutePath(),
							ImageViewActivity.class, null, null, null, null));
				}
				else {
					context.startActivity(VideoIntentFactory.createImageIntent(
							context, 2, ProfileImageUploader.getImagePath(context, rawText, false),
							ImageViewActivity.class, ProfileImageUploader.getCacheDir(), null, null, null));
				}
			}
		}
		else if(msgType == 2)
    	{
			Message plainTarget = null;
			if(isQuote)
			{
				// 首先尝试请求从数据库中查找到这条【引用】消息对应的【原文】消息(正常情况下应该是能找到的哦)
				switch(chatAdapter.sessionType)
				{
					// Session types 0 and 1 look in userCache and type 2 in chatHistory; any other
					// type leaves plainTarget null, which triggers the voice-missing prompt.
					case 0:
					case 1:
						plainTarget = MyApplication.sInstance.imManager.userCache.getMessageByFingerPrint(chattingWith, msg.getQuote_fp());
						break;
					case 2:
						plainTarget = MyApplication.sInstance.imManager.chatHistory.getMessageByFingerPrint(chattingWith,msg.getQuote_fp());
						break;
				}

				if(plainTarget == null)
				{
					// 语音文件可能已经失效，不能播放了
					ImageUtils.showInfoDialog(context, context.getResources().getString(life.dp.app.R.string.general_prompt), LocaleStrings.translate(context, "chat_voice_missing"));
					return;
				}
			}

			// 本次想要开始播放的消息对象
			Message willPlayMessage = isQuote ? plainTarget : msg;

			// 正在播放的语音是自己吗?
			Message current = ((ChatAdapter) voicePlayClickListener.quaternary).playingMessage;
			// A reference comparison, so only the very Message object already playing makes a
			// second tap act as stop.
			if(current != null && current == willPlayMessage)
			{	
				// 设置本地显示的信息
				voicePlayClickListener.setMessage(null, true);
				
				// 把语音播放强制停下来
				try
				{
					// The loop runs once; a stop() failure is logged, rethrown and logged again by
					// the outer catch, so it does not leave onClick.
					while(true)
					{
						ObserverHolder player = (ObserverHolder)voicePlayClickListener.tertiary;
						try
						{
							((MediaPlayer) player.player).stop();
						}
						catch(Exception e)
						{
							Log.w("sk5", "stop()时出错了！", e);
							throw e;
						}
						break;
					}
				}
				catch(Exception ex)
				{
					Log.w("af4", ex);
				}
				return;
			}
			
			// 播放之
			voicePlayClickListener.setMessage(isQuote ? plainTarget : msg, true);
			AlarmsProvider vpcl = voicePlayClickListener;
			AbstractChattingActivity _context = (AbstractChattingActivity) vpcl.primary;
			Message shouldBePlaying = ((ChatAdapter)vpcl.quaternary).playingMessage;
			if(shouldBePlaying != null)
			{
				String fileName = shouldBePlaying.getText();
				if(fileName != null)
				{
					String filePath = VoiceFileUtils.getVoiceDirPathWithSlash() + fileName;
					File f = new File(filePath);
					// An existing local voice file is played and the click returns with the
					// playing mark kept. If play throws, a warning toast shows and control falls
					// through to the unmarking step.
					if(f.exists())
					{
						try
						{
							// 播放之
							while(true)
							{
								((ObserverHolder)vpcl.tertiary).play(filePath);
								break;
							}
							return;
						}
						catch(Exception e)
						{
							ImageUtils.showToast(_context, _context.getString(life.dp.app.R.string.chat_playvoice_play_faild),Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
						}
					}
					else
					{
						AbstractChattingActivity _context2 = (AbstractChattingActivity) vpcl.primary;
						String voiceDownloadURL = null;
						// The URL is built only when a user is signed in, for example
						// baseUrl?action=voice_d&user_uid=U&file_name=F&need_dump=0; otherwise the
						// download helper gets a null URL.
						if(((MyApplication)_context2.getApplicationContext()).imManager.currentUser != null)
							voiceDownloadURL = AppConstants.baseUrl
									+ "?action=voice_d" + "&user_uid="
									+ ((MyApplication)_context2.getApplicationContext()).imManager.currentUser.getUser_uid() + "&file_name=" + fileName
									+ "&need_dump=" + 0;
						
						String storagePath = VoiceFileUtils.getVoiceDirPath();
						
						// After the download starts, control still reaches the unmarking call
						// after this block, so the playing mark is cleared right away.
						new FileHttpDownloadHelper(vpcl, voiceDownloadURL, storagePath, isQuote?plainTarget : msg).execute();
					}
				}
			}

			// 表示没有成功播放，那么就去掉正在播放的标记
			voicePlayClickListener.setMessage(null, true);
    	}
		else if(msgType == 5)
		{
			FileMeta fm = isQuote ? (FileMeta)msg.getQuoteContentObject() : (FileMeta)msg.getTextObject();
			if(fm == null)
				return;
			
			try
			{
				String fileName = fm.getFileName();
				String fileFingerPrint= fm.getFileMd5();
				long fileSize = fm.getFileLength();
				String filePath = fm.getFilePath();
				
				Log.w("y1","getQuote_content1="+msg.getQuote_content()+", filePath="+filePath);

				// The path carried in the metadata is discarded. The viewer gets the parent
				// directory of storage path plus file name, along with the name, MD5 and length.
				filePath = StoragePathUtils.getStoragePathWithSlash()+fm.getFileName();
				
				Log.w("y1", "getQuote_content2="+msg.getQuote_content()+", filePath="+filePath);

				File storageDir = new File(filePath).getParentFile();
				
				Intent intent = ChatIntentFactory.createBigFileViewerIntent(adapter.context
						, fileName, storageDir.getAbsolutePath(), fileFingerPrint, fileSize);
				context.startActivity(intent);
			}
			catch (Exception e)
			{
				Log.w("y1", e);
			}
		}
		else if(msgType == 6)
		{
			FileMeta fm = isQuote ? (FileMeta)msg.getQuoteContentObject() : (FileMeta)msg.getTextObject();
			if(fm == null)
				return;
			
			try
			{
				String fileName = fm.getFileName();
				String fileFingerPrint= fm.getFileMd5();
				long fileSize = fm.getFileLength();
				String filePath = fm.getFilePath();

				// A video with no recorded path is looked for under the root directory by file
				// name.
				if(StringUtils2.isEmpty(filePath, true))
					filePath = StorageDirs.getRootDir()+fm.getFileName();

				File f = new File(filePath);
				String storageDir = f.getParentFile().getAbsolutePath();
				
				// Plays directly only when the local file exists and its length equals the
				// recorded size. Otherwise the player opens in mode 2 with a path from
				// StorageDirs.getFilePath and the parent directory.
				if(f.exists() && f.length() == fileSize)
				{
					Log.d("y1", "点击的视频文件："+fileName+"已经存在，直接播放之！");
					Intent videoIntent = VideoIntentFactory.createVideoPlayIntent(context, filePath, null, 0);
					context.startActivity(videoIntent);
				}
				else
				{
					Log.d("y1", "点击的视频文件："+fileName+"不存在或不完整，播放前可能需要下载哦。。。");


					Intent videoIntent = VideoIntentFactory.createVideoPlayIntent(context,StorageDirs.getFilePath(context, fileName, fileFingerPrint), storageDir, 2);
					context.startActivity(videoIntent);
				}
			}
			catch (Exception e)
			{
				Log.w("y1", e);
			}
		}
		else if(msgType == 7)
		{
			ContactMeta cm = isQuote ?(ContactMeta)msg.getQuoteContentObject() : (ContactMeta)msg.getTextObject();
			if(cm != null)
			{
				// Card type 0 opens the friend profile. Any other type opens the group-invite
				// screen with a QR value made from the card uid, "_" and the sender id, and joinBy
				// 1.
				if(cm.getType() == 0)
					ChatNavigator.openFriendInfo((Activity) context, cm.getUid());
				else
				{
					String qrCodeValue = MiscUtils2.concatThree(cm.getUid(),"_",msg.getSenderId());
					Intent intent = MiscUtils2.createIntentWithExtra(context, GroupInviteFlutterActivity.class,
							"__qrcodeValue__",qrCodeValue);

					intent.putExtra("__joinBy__",1);

					context.startActivity(intent);
				}
			}
		}
		else if(msgType == 8)
		{
			LocationMeta lm = isQuote?(LocationMeta)msg.getQuoteContentObject() : (LocationMeta)msg.getTextObject();
			if(lm != null)
			{
				Intent intent = new Intent(context,ViewLocationActivity.class);
				intent.putExtra("__locationMeta__",lm);
				context.startActivity(intent);
			}
		}
		else if(msgType == 9)
		{
			VoipRecordMeta vrm = isQuote?(VoipRecordMeta)msg.getQuoteContentObject() : (VoipRecordMeta)msg.getTextObject();
			if(vrm != null)
			{
				chatAdapter.onVoipRecord(vrm);
			}
		}
		else if(msgType == 10)
		{
			String raw = isQuote ? msg.getQuote_content() : msg.getText();
			// Content counts as a transfer card only when it parses as JSON with message_kind
			// equal to "transfer", ignoring case. Parse failures and other kinds go to
			// onRedPacketOpened.
			boolean isCard = false;
			try {
				JSONObject probe = JSON.parseObject(raw);
				if (probe != null && "transfer".equalsIgnoreCase(probe.getString("message_kind"))) {
					isCard = true;
				}
			} catch (Exception ignore) {}
			if (!isCard) {
				chatAdapter.onRedPacketOpened(msg, raw);
				return;
			}
			try {
				JSONObject data = JSON.parseObject(raw);
				String amount = data.getString("amount");
				String coinName = data.getString("currency");
				String memo = data.getString("message");
				String txId = data.getString("transfer_id");
				// A FragmentActivity host shows the bottom sheet. Other hosts get a text dialog in
				// which a missing amount or currency shows as 0 and USDT, so both missing gives "0
				// USDT". Memo and order lines appear only when non-empty.
				if (context instanceof FragmentActivity) {
					TransferDetailSheet sheet = new TransferDetailSheet();
					Bundle args = new Bundle();
					args.putString("amount", amount);
					args.putString("currency", coinName);
					args.putString("note", memo);
					args.putString("transfer_id", txId);
					sheet.setArguments(args);
					sheet.show(((FragmentActivity) context).getSupportFragmentManager(), "TransferDetailBottomSheet");
				} else {
					StringBuilder sb = new StringBuilder();
					sb.append(LocaleStrings.translate(context, "chat_transfer_amount")).append("：")
							.append(amount == null ? "0" : amount).append(" ")
							.append(coinName == null ? "USDT" : coinName);
					if (!StringUtils2.isEmpty(memo, true)) {
						sb.append("\n").append(LocaleStrings.translate(context, "chat_transfer_note")).append("：").append(memo);
					}
					if (!StringUtils2.isEmpty(txId, true)) {
						sb.append("\n").append(LocaleStrings.translate(context, "chat_transfer_order_no")).append("：").append(txId);
					}
					sb.append("\n").append(LocaleStrings.translate(context, "chat_transfer_completed"));
					ImageUtils.showInfoDialog(context, LocaleStrings.translate(context, "chat_transfer_detail_title"), sb.toString());
				}
			} catch (Exception e) {
				Log.w("y1", "解析转账卡片失败", e);
				ImageUtils.showToast(context, LocaleStrings.translate(context, "chat_transfer_record_invalid"), Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
			}
		}
		else if(msgType == 11)
		{
			String content = isQuote ? msg.getQuote_content() : msg.getText();
			String mId = MeetingMessage.meetingId(content);
			// Opens the meeting only when an id can be extracted from the content.
			if (mId != null) {
				MeetingFlutterActivity.start(context, mId);
			}
		}
		else if(msgType == 12)
		{
			String raw = isQuote ? msg.getQuote_content() : msg.getText();
			String json = DappCardMessage.toCanonicalJson(raw);
			// An empty canonical form means the card is not opened.
			if (json.length() > 0) {
				DappWebFlutterActivity.start(context, json);
			}
		}
		else if (isQuote && msgType == 0 && !StringUtils2.isEmpty(msg.getQuote_content(), false)
				&& context instanceof Activity) {
			// 引用的文本消息：弹出阅读窗口，能在当前会话中找到原文时提供"定位"入口
			String targetFp = msg.getQuote_fp();
			String foundFp = null;
			try {
				if (!StringUtils2.isEmpty(targetFp, false)) {
					ArrayList<Message> history = (ArrayList<Message>) chatAdapter.getDataSource().items;
					// Takes the first loaded message whose own or parent fingerprint equals the
					// quote's, and keeps that row's own fingerprint so the locate action targets a
					// loaded row.
					for (Message item : history) {
						if (item != null && (targetFp.equals(item.getFingerPrintOfProtocal())
								|| targetFp.equals(item.getFingerPrintOfParent()))) {
							foundFp = item.getFingerPrintOfProtocal();
							break;
						}
					}
				}
			} catch (Exception ignore) {
				Log.w("y1", "定位被引用消息失败", ignore);
			}
			// Locating is offered only when the original was found, the host is a chatting
			// activity and the adapter has a list view.
			final HighlightMessageRunnable locateAction = (foundFp != null && context instanceof AbstractChattingActivity
					&& chatAdapter.listView != null)
					? new HighlightMessageRunnable(1, chatAdapter, foundFp) : null;
			final Activity host = (Activity) context;
			String bodyText = msg.getQuote_content();
			if (!host.isFinishing() && bodyText != null) {
				final Dialog readerDialog = new Dialog(host, life.dp.app.R.style.QuoteContentReaderTheme);
				readerDialog.setContentView(life.dp.app.R.layout.quote_content_reader);
				readerDialog.setCancelable(true);
				// Back dismisses the dialog but a touch outside does not. Taps on the root, the
				// scroll view or the text share one listener built on the dialog.
				readerDialog.setCanceledOnTouchOutside(false);

				TextView bodyView = readerDialog.findViewById(life.dp.app.R.id.quote_reader_text);
				// Emoji size is 1.85 times the text size but at least 56: text size 40 gives 74
				// and 20 gives 56. With no text view it is 76.
				int bigEmoji = bodyView != null
						? Math.max(Math.round(bodyView.getTextSize() * 1.85f),
								48 + 8)
						: 48 + 28;
				SpannableString readable = EmojiTextRenderer.render(host, bodyText, bigEmoji, bigEmoji);
				bodyView.setText(readable);
				EmojiTextRenderer.applyLinks(readable, bodyView);

				DismissClickListener2 dismissListener = new DismissClickListener2(readerDialog, 3);
				readerDialog.findViewById(life.dp.app.R.id.quote_reader_root).setOnClickListener(dismissListener);
				readerDialog.findViewById(life.dp.app.R.id.quote_reader_scroll).setOnClickListener(dismissListener);
				bodyView.setOnClickListener(dismissListener);

				View locateAnchor = readerDialog.findViewById(life.dp.app.R.id.quote_reader_locate);
				// With no locate action the locate row is hidden. Otherwise it gets a label and a
				// listener that holds both the dialog and the action.
				if (locateAction == null) {
					locateAnchor.setVisibility(View.GONE);
				} else {
					TextView locateText = readerDialog.findViewById(life.dp.app.R.id.quote_reader_locate_text);
					locateText.setText(LocaleStrings.translate(host, "quote_locate_in_chat"));
					locateAnchor.setOnClickListener(new DeviceActionListener(8, readerDialog, locateAction));
				}
				readerDialog.show();
			}
		}
	}
}
