/*
 * Builds, on any notification, one outgoing chat message from the stored payload and ext, sends it
 * through MessageDispatcher to the stored chat and recipient, then passes it to an optional
 * listener. The arguments given to update are ignored, so one instance sends a new message each
 * time it is notified.
 */
package unnamed;

import android.app.Activity;

import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;

import java.util.Observable;
import java.util.Observer;

public final class ChatMessageObserver implements Observer
{
	public final int kind;
	public final Activity activity;
	public final int chatId;
	public final String toId;
	public final String payload;
	public final String ext;
	public final Observer listener;
	
	@Override
	public final void update(final Observable observable, final Object messageId) 
	{
		final Message message;
		// kind picks the MessageExt factory: 0, 1 and 2 have their own cases, and every other
		// value, negative ones included, falls to the default factory.
		switch(this.kind) 
		{
			case 0:
			message=MessageExt.createChatMsgEntity_OUTGO_GIFT$FOR$SEND(payload,ext);
			MessageDispatcher.dispatch(this.activity,this.chatId,this.toId,message);
			// The listener is told only after dispatch returns, with a null Observable and the
			// built message as its argument.
			if(listener!=null) 
			{
				listener.update(null, message);
			}
			return;
			
			case 1:
			message=MessageExt.createChatMsgEntity_OUTGO_GIFT$FOR$GET(payload,ext);
			MessageDispatcher.dispatch(activity,chatId,toId,message);
			if(listener!=null) 
			{
				listener.update(null, message);
			}
			return;
			
			case 2:
			message=MessageExt.createChatMsgEntity_OUTGO_MEETING(payload, ext);
			MessageDispatcher.dispatch(activity,chatId,toId,message);
			if(listener!=null) 
			{
				listener.update(null, message);
			}
			return;

			default:
			message=MessageExt.createChatMsgEntity_OUTGO_DAPP(payload, ext);
			MessageDispatcher.dispatch(activity,chatId,toId,message);
			if(listener!=null) 
			{
				listener.update(null, message);
			}
		}
	}
	
	public ChatMessageObserver(final Activity activity,final int chatID,final String chatted,final String string,final String ext2,final Observer listener,final int kind) 
	{
		this.kind=kind;
		this.activity = activity;
		this.chatId=chatID;
		this.toId=chatted;
		this.payload=string;
		this.ext=ext2;
		this.listener=listener;
	}
}
