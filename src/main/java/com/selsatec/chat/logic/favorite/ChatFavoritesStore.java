/*
 * Stores favorite messages as one JSON array in SharedPreferences, in a file named after the
 * logged-in user id or "guest", so each account keeps its own list. add builds an item with
 * buildItem, loads the current list, rejects an item whose id already exists, and saves the list
 * with the new item first; addDappCard wraps card JSON in a type-12 message and passes it through
 * add. The activity reads through loadItems and prefs, while preview and toMessage turn stored
 * items back into display text or a Message. The write methods are static synchronized and so
 * share the class lock the activity takes when loading.
 */
package com.selsatec.chat.logic.favorite;

import android.content.Context;
import android.content.SharedPreferences;

import com.selsatec.chat.logic.chat_root.model.DappCardMessage;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

import unnamed.ImLinkState;
import unnamed.LocaleStrings;

/**
 * 收藏夹本地存储工具。账号间隔离，避免多账号数据串用。
 */
public abstract class ChatFavoritesStore {
	public static final Gson gson = new Gson();
	/**
	 * The TypeToken keeps the generic element type, so Gson builds ChatFavoriteItem objects
	 * instead of plain maps.
	 */
	public static final Type listType = new TypeToken<ArrayList<ChatFavoriteItem>>() {
	}.getType();

	/**
	 * Returns false for control messages and duplicates and true once stored; the whole load,
	 * check and save runs under the class lock, so two concurrent adds cannot overwrite each
	 * other.
	 */
	public static synchronized boolean add(Context ctx, int chatType, String conversationId, String conversationName, Message msg) {
		if (msg.isControl()) {
			return false;
		}
		ArrayList<ChatFavoriteItem> items = loadItems(ctx);
		ChatFavoriteItem newItem = buildItem(chatType, conversationId, conversationName, msg);
		for (Iterator<ChatFavoriteItem> it = items.iterator(); it.hasNext(); ) {
			ChatFavoriteItem existing = it.next();
			if (existing != null && newItem.id != null && newItem.id.equals(existing.id)) {
				return false;
			}
		}
		// Index 0 puts the newest favorite first; apply() commits the edit in memory and writes it
		// to disk in the background.
		items.add(0, newItem);
		prefs(ctx).edit().putString("items", gson.toJson(items)).apply();
		return true;
	}

	public static synchronized String addDappCard(Context ctx, String json) {
		// An empty canonical form gives "invalid"; otherwise the result is "added" or "exists".
		String canonicalJson = DappCardMessage.toCanonicalJson(json);
		if (canonicalJson.length() == 0) {
			return "invalid";
		}
		PLoginInfo session = (PLoginInfo) ImLinkState.getInstance().loginInfo;
		String userId = session.getLoginUserId();
		// The card becomes a type-12 message with chat type -1 and conversation "dapp". Its
		// fingerprint comes from stableKey, so saving the same card again builds the same id,
		// "-1:dapp:dapp:" plus the key, and returns "exists".
		Message msg = new Message(userId == null ? "" : userId, "", System.currentTimeMillis(), canonicalJson, 12);
		msg.setFingerPrintOfProtocal("dapp:" + DappCardMessage.stableKey(canonicalJson));
		return add(ctx, -1, "dapp", "", msg) ? "added" : "exists";
	}

	public static String trimOrEmpty(String value) {
		return value == null ? "" : value.trim();
	}

	public static ChatFavoriteItem buildItem(int chatType, String conversationId, String conversationName, Message msg) {
		ChatFavoriteItem item = new ChatFavoriteItem();
		item.chatType = chatType;
		item.conversationId = trimOrEmpty(conversationId);
		item.conversationName = trimOrEmpty(conversationName);
		item.senderId = trimOrEmpty(msg.getSenderId());
		item.senderName = trimOrEmpty(msg.getSenderDisplayName());
		item.messageType = msg.getMsgType();
		item.messageText = trimOrEmpty(msg.getText());
		item.messageTime = msg.getDate();
		item.favoriteTime = System.currentTimeMillis();
		item.fingerPrint = trimOrEmpty(msg.getFingerPrintOfProtocal());
		// The protocol fingerprint comes first, then the parent fingerprint.
		if (item.fingerPrint.length() == 0) {
			item.fingerPrint = trimOrEmpty(msg.getFingerPrintOfParent());
		}
		// With a fingerprint, the id is chatType:conversationId:fingerprint; for example, 1, "g7"
		// and "abc" give "1:g7:abc". Without one, the sender, time, type and text hash make up the
		// key instead.
		if (item.fingerPrint != null && item.fingerPrint.length() > 0) {
			item.id = item.chatType + ":" + item.conversationId + ":" + item.fingerPrint;
		} else {
			item.id = item.chatType
					+ ":"
					+ item.conversationId
					+ ":"
					+ item.senderId
					+ ":"
					+ item.messageTime
					+ ":"
					+ item.messageType
					+ ":"
					+ item.messageText.hashCode();
		}
		return item;
	}

	public static ArrayList<ChatFavoriteItem> loadItems(Context ctx) {
		// Returns an empty list when nothing is stored, when parsing throws, or when Gson returns
		// null.
		String json = prefs(ctx).getString("items", "[]");
		try {
			ArrayList<ChatFavoriteItem> list = gson.fromJson(json, listType);
			return list == null ? new ArrayList<ChatFavoriteItem>() : list;
		} catch (Exception ignored) {
			return new ArrayList<>();
		}
	}

	public static SharedPreferences prefs(Context ctx) {
		PLoginInfo session = (PLoginInfo) ImLinkState.getInstance().loginInfo;
		String userId = session.getLoginUserId();
		// A null or blank user id falls back to the "guest" file.
		if (userId == null || userId.trim().length() == 0) {
			userId = "guest";
		}
		return ctx.getSharedPreferences("chat_favorites_v1_" + userId, Context.MODE_PRIVATE);
	}

	public static String preview(Context ctx, ChatFavoriteItem item) {
		if (item == null) {
			return "";
		}
		// A dapp card shows its name when it has one; otherwise the general parser is used, and a
		// blank result becomes the translated unknown-content text.
		if (item.messageType == 12) {
			String dappName = DappCardMessage.name(item.messageText);
			if (dappName.length() > 0) {
				return dappName;
			}
		}
		String preview = MessageExt.parseMessageContentPreview(ctx, item.messageText, item.messageType);
		if (preview == null || preview.trim().length() == 0) {
			return LocaleStrings.translate(ctx, "chat_unknown_content");
		}
		return preview;
	}

	public static Message toMessage(ChatFavoriteItem item) {
		// Gives null for a null item and for message types 90, 91, 9 and 10, so callers must
		// handle a null result.
		if (item == null
				|| item.messageType == 90
				|| item.messageType == 91
				|| item.messageType == 9
				|| item.messageType == 10) {
			return null;
		}
		Message message = new Message(trimOrEmpty(item.senderId), trimOrEmpty(item.senderName), item.messageTime, trimOrEmpty(item.messageText), item.messageType);
		// The stored fingerprint is set again so the rebuilt message carries the same key.
		message.setFingerPrintOfProtocal(trimOrEmpty(item.fingerPrint));
		return message;
	}
}
