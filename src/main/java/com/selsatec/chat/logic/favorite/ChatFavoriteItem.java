package com.selsatec.chat.logic.favorite;

/**
 * One favourite saved from a chat, as ChatFavoritesStore keeps it (a Gson list per account).
 * id is unique within the list; see ChatFavoritesStore.buildItem.
 */
public class ChatFavoriteItem
{
	public String id;
	/** the chat type of the conversation it was saved from (-1 for a dapp card) */
	public int chatType;
	public String conversationId;
	public String conversationName;
	public String senderId;
	public String senderName;
	public int messageType;
	public String messageText;
	public long messageTime;
	/** when it was added to the favourites */
	public long favoriteTime;
	public String fingerPrint;
}
