/*
 * Routes a dialog click to an action chosen by type, and casts holder and data to what that action
 * needs. Type 0 sends the gift in data to a friend through GiftSendTask. Type 1 starts a
 * MultiPurposeTask with a deleting message. Type 2 hides the host's dialog and submits the data
 * string. Any other type gives the data string to a StringCallback. The which argument is not
 * used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.gift.model.Gift;
import com.selvanor.chat.http.logic.dto.UserEntity;

import life.dp.app.R;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener{

    public final int type;
    public final Object holder;
    public final Object data;

    public DialogClickHandler2(int type, Object holder, Object data) {
        super();
        this.type   = type;
        this.holder = holder;
        this.data   = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        int type = this.type;
        Object data = this.data;
        Object holder = this.holder;

        switch ( type ) {

            case 0:
                GiftDialogHolder sender = (GiftDialogHolder)holder;
                Activity activity = (Activity) sender.activity;
                int launchstate = MyApplication.launchState;
                UserEntity entity = ((MyApplication)activity.getApplicationContext()).imManager.currentUser;
                // With no current user no task starts, and a warning toast is shown instead.
                if(entity != null) {
                    new GiftSendTask(this, (Activity) sender.activity, entity.getUser_uid(), (String) sender.friendUid, ((Gift)data).getGift_ident()).execute();
                    return;
                }

                ImageUtils.showToast(activity, activity.getString(R.string.chatting_gift_send_for_faild2), 0, WidgetUtils.ToastType.WARN);
                return;

            case 1:
                ProfileVoiceHolder voiceHolder = (ProfileVoiceHolder)holder;
                VoiceGridAdapter adapter = voiceHolder.adapter;
                int defaultFlag = VoiceGridAdapter.DEFAULT_FLAG;
                Context context = adapter.context;
                String s = adapter.activity.getString(R.string.main_more_profile_pvoice_viewall_deleting);
                // The task gets the adapter's context, the deleting message and 8, and execute
                // gets an empty argument array.
                new MultiPurposeTask(this, context, s, 8).execute(new String[0]);
                return;

            case 2:
                DialogHost host = (DialogHost)((PresenterHolder)holder).presenter;
                ((BaseDialogHost) host).dialog.hide();
                host.submit((String)data);
                return;

        }


        // Types other than 0 to 2 end up here, and begin is always called before accept.
        PresenterHolder presenterHolder = (PresenterHolder)holder;
        ((StringCallback) presenterHolder.presenter).begin();
        ((StringCallback) presenterHolder.presenter).accept((String) data);
    }
}
