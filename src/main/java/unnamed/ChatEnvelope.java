/*
 * Groups a chat type, recipient id and message; toString throws NullPointerException when message
 * is null.
 */
package unnamed;

import com.selsatec.chat.logic.chat_root.model.Message;

public final class ChatEnvelope
{
	public int chatType;
	public String toId;
	public Message message;

	@Override
	public final String toString()
	{
		return "[chatType = " + chatType
		+ ", toID  = " + toId + ", message=" + this.message.toString() + "]";
	}
}
