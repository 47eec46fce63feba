/*
 * Shows a confirmation dialog for sending a message to a chosen chat target, and offers a static
 * sender for such messages. The constructor fills the inflated form from its arguments and asks
 * the subclass for the avatar unless the target is the world chat. Both buttons get
 * TextInputDialogListener instances that carry the reply field. Subclasses supply bindAvatar,
 * onConfirm, onCancel and onContentChanged.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;

import life.dp.app.R;

public abstract class TargetChooseConfirmDialog {

    /**
     * Creating an instance shows the dialog at once; bindAvatar is called from here, before any
     * subclass constructor body has run, so fields that body assigns are still unset inside it.
     */
    public TargetChooseConfirmDialog(AbstractChattingActivity context, String titleStr, String displayName, String targetId, String message) {
        final AbstractChattingActivity act = context;

        LayoutInflater inflater = act.getLayoutInflater();

        View layout = inflater.inflate(R.layout.target_choose_confirm_form,
                (ViewGroup) context.findViewById(R.id.target_choose_confirm_form_LL));

        TextView titleView = (TextView) layout.findViewById(R.id.target_choose_confirm_form_titleView);

        ImageView toImageView = (ImageView) layout.findViewById(R.id.target_choose_confirm_form_toImageView);

        TextView toNameView = (TextView) layout.findViewById(R.id.target_choose_confirm_form_toNameView);
        TextView toIdView = (TextView) layout.findViewById(R.id.target_choose_confirm_form_toIdView);
        TextView msgContentView = (TextView) layout.findViewById(R.id.target_choose_confirm_form_contentDescView);
        EditText toSayEdit = (EditText) layout.findViewById(R.id.target_choose_confirm_form_toSayEdit);

        // A null title keeps the title text the layout already has.
        if (titleStr != null)
            titleView.setText(titleStr);

        //设置头像
        if (GroupEntity.isWorldChat(targetId)) {
            toImageView.setImageResource(com.selsatec.chat.R.drawable.bbs_chatting_layout_finger_icon);
        } else {
            // Only targets that are not the world chat get a subclass-bound avatar; the world chat
            // gets a fixed icon, and below, a translated text instead of an id after "ID: ".
            bindAvatar(toImageView);
        }
        //昵称
        toNameView.setText(displayName);
        //ID
        toIdView.setText("ID: " + (GroupEntity.isWorldChat(targetId) ? LocaleStrings.translate(
                context, "chat_world_channel_no_id") : targetId));

        toSayEdit.setHint(LocaleStrings.translate(context, "chat_leave_message"));
        //内容
        msgContentView.setText(EmojiTextRenderer.render(act, message, 50, 50));

        // The two listeners share the reply field and differ only in the last argument: 0 for the
        // send button, 1 for cancel.
        DialogInterface.OnClickListener OKListener = new TextInputDialogListener(this, toSayEdit, 0);

        DialogInterface.OnClickListener cancelListener = new TextInputDialogListener(this, toSayEdit, 1);

        VariantHolder builder = new VariantHolder(context);
        AlertParams p = (AlertParams) builder.value;
        // The alert's own title is cleared, since the inflated layout has its own title view.
        p.title = null;
        p.customView = layout;
        builder.setPositiveButton(LocaleStrings.translate(context, "common_send"), OKListener);
        builder.setNegativeButton(LocaleStrings.translate(context, "common_cancel"), cancelListener);
        Dialog dialog = builder.showDialog();

        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
    }

    public abstract void bindAvatar(ImageView toImageView);

    /**
     * Passes targetSourceType unchanged to ShareHelper.sendQuoteText; only type 1 also sends the
     * title. Any type other than 0, 1 or 2 sends nothing, and content that
     * StringUtils2.isEmpty(msgContent, true) reports as empty returns before any send.
     */
    public static void sendTargetMessage(AbstractChattingActivity ca, int targetSourceType,
                                         String targetId, String title,
                                         String msgContent) {
        if (StringUtils2.isEmpty(msgContent, true))
            return;

        if (targetSourceType == 0) {
            ShareHelper.sendQuoteText(ca, 0,
                    targetId, null, msgContent, null, null, null);
        } else if (targetSourceType == 1) {
            ShareHelper.sendQuoteText(ca, 1,
                    targetId, title, msgContent, null, null, null);
        } else if (targetSourceType == 2) {
            ShareHelper.sendQuoteText(ca, 2,
                    targetId, null, msgContent, null, null, null);
        }
    }

    /**
     * 执行确认操作
     */
    public abstract void onConfirm(EditText editText);

    /**
     * 执行取消操作
     */
    public abstract void onCancel(EditText editText);

    public abstract void onContentChanged(String newString);
}
