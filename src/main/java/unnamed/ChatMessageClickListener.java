/*
 * Click handler for chat message rows, with its behaviour fixed by type at construction: type 0
 * opens a user info screen, and any other type offers to resend an outgoing message through a
 * confirmation dialog. The message is fetched from the adapter at position. Position starts at 0
 * and is read at click time, so it must hold the clicked row's index before the click.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.UserInfoFlutterActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;

import life.dp.app.R;

public final class ChatMessageClickListener implements View.OnClickListener {
	public final int type;
	public final ChatAdapter adapter;
	public int position;

	public ChatMessageClickListener(ChatAdapter parent, int action) {
		this.type = action;
		this.adapter = parent;
		this.position = 0;
	}

	@Override
    public final void onClick(View v) {
		switch (type) {
			case 0: {
				Context context = adapter.context;
				Message msg = (Message) adapter.getItem(position);
				// Outgoing messages open UserInfoFlutterActivity with no extras; incoming ones go
				// to the sender's profile, and context must be an Activity for the cast at the
				// end.
				if (msg.isOutgoing()) {
					context.startActivity(new Intent(context, UserInfoFlutterActivity.class));
				} else {
					// In a group that forbids adding friends, only the group owner may open a member's profile
					if (adapter.sessionType == 2) {
						String groupCode = adapter.sessionId;
						if (groupCode != null) {
							// Any exception from the group lookup is swallowed, so the profile
							// still opens.
							try {
								GroupEntity group = MyApplication.sInstance.imManager.sessionManager.findGroupById(groupCode);
								if (group != null && group.isNoAddFriend() && !GroupChatHelper.isCurrentUser(group.getG_owner_user_uid())) {
									return;
								}
							} catch (Exception e) {
							}
						}
					}
					ChatNavigator.openFriendInfo((Activity) context, msg.getSenderId());
				}
				break;
			}
			default: {
				/**
				 * 单击重发时给的提示框
				 */
				Context context = adapter.context;
				// 当前操作的消息对象对象
				Message entity = (Message) adapter.getItem(position);
				if (entity == null) {
					Log.w("y1", "entity是null，消息重发不能继续哦。");
					return;
				}
				// Incoming messages get no dialog; confirming hands the message to
				// ResendClickListener, while the cancel button has no listener.
				if (entity.isOutgoing()) {
					VariantHolder dialog = new VariantHolder(context);
					AlertParams params = (AlertParams) dialog.value;
					params.title = context.getResources().getString(R.string.chat_resend_prompt_title);
					params.message = context.getResources().getString(R.string.chat_resend_prompt_msg);
					dialog.setPositiveButton(context.getResources().getString(R.string.general_ok), new ResendClickListener(1, this, entity));
					dialog.setNegativeButton(context.getResources().getString(R.string.general_cancel), null);
					dialog.showDialog();
				}
			}
		}
	}

}
