/*
 * Routes clicks from several views of a chat info screen to one listener, with the action code
 * given at construction choosing the branch. Codes 0 to 4 open the chat by uid, flip the
 * message-prompt switch, flip the top switch, start group creation or show a not-a-friend prompt,
 * and confirm clearing the chat history. Any other code calls startChatInfoActivity with 0 and the
 * same uid.
 */
package unnamed;

import android.view.View;

import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;

import life.dp.app.R;

public final class ChatInfoClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so each view needs its own listener built with the code for its branch.
     */
    public final int action;
    public final ChatInfoActivity activity;
    public ChatInfoClickListener(ChatInfoActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: ChatInfoActivity.startChatInfoActivity(this.activity, 0, this.activity.uid);
                return;
            case 0: {
                ChatNavigator.open(this.activity, this.activity.uid);
                return;
            }
            case 1: {
                // true ^ x is the negation of x, so each click flips the switch's current state.
                this.activity.msgNoPromptSwitch.setChecked(true ^ this.activity.msgNoPromptSwitch.isChecked());
                return;
            }
            case 2: {
                this.activity.topSwitch.setChecked(true ^ this.activity.topSwitch.isChecked());
                return;
            }
            case 3: {
                final int initValue = ChatInfoActivity.initialValue;
                // Group selection is reached only when containsUid is true; otherwise the confirm
                // dialog's positive action is a MultiDispatchAdapter built with code 12.
                if (this.activity.containsUid()) {
                    GroupsFragment.startGroupSelection(this.activity, this.activity.uid);
                } else {
                    // 你们还不是好友
                    ImageUtils.showConfirmDialog(
                            this.activity,
                            "对方还不是你的好友，无法创建群聊。点击\"" + this.activity.getResString(R.string.general_ok) + "\"按钮进入用户资料页面，可进行加好友操作！",
                            this.activity.getResString(R.string.general_prompt),
                            new MultiDispatchAdapter(this.activity, 12),
                            null);
                }
                return;
            }
            case 4: {
                final int initValue = ChatInfoActivity.initialValue;
                VariantHolder builder = new VariantHolder(this.activity);
                String title = this.activity.getResString(R.string.general_are_u_sure);
                // Title and message are set straight on the builder's AlertParams before the
                // buttons are added and the dialog is shown.
                AlertParams params = (AlertParams) builder.value;
                params.title = title;
                params.message = MiscUtils2.appendTwoStrings(new StringBuilder("确定清空和\""), this.activity.nickname, "\"的所有聊天记录吗？");
                // Confirming runs ConfirmDialogClickListener with code 2; the cancel button gets
                // no listener of its own.
                builder.setPositiveButton(this.activity.getResString(R.string.general_clear), new ConfirmDialogClickListener(this.activity, 2));
                builder.setNegativeButton(this.activity.getResString(R.string.general_cancel), null);
                builder.showDialog();
                return;
            }
        }
    }
}
