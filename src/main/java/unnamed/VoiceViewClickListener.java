package unnamed;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.profile.voice.PVoiceViewActivity;

/**
 * A callback with one job per kind. Kind 3: the progress of a big file download
 * (BigFileDownloadTask, the target), handed to the task as its percent. Kind 5: a profile voice clip
 * played to its end (the player's observer; target = the grid's LocaleResult), so none plays now.
 * Kind 2: a sent gift has gone into the friend chat (target = its GiftSendTask): the chat's gift
 * popup closes, as after a gift request (MessageDefaultHandler).
 * Kind 4: the record-audio permission granted for PVoiceViewActivity's add button (target = its
 * ClickDispatcher kind 19): the panel that records and uploads a new clip opens.
 */
public final class VoiceViewClickListener implements ProgressListener, java.util.Observer {
    public final Object target;
    public final int kind;

    public VoiceViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onProgress(int percent, long received, long all) {
        switch (kind) {
            case 3:
                BigFileDownloadTask.publish((BigFileDownloadTask) target, new Integer[]{percent});
                return;
            default:
                return;
        }
    }

    @Override
    public void update(java.util.Observable observable, Object data) {
        switch (kind) {
            case 1:
                GiftPackageViewBase packagePage = (GiftPackageViewBase) target;
                Object meta = ((Object[]) data)[1];
                packagePage.post(() -> packagePage.bindGiftPackages(packagePage.activity,
                        (com.selsatec.chat.logic.chat_friend.gift.model.GiftInPackageMeta) meta));
                return;
            case 2:
                ((FriendChattingActivity) ((GiftSendTask) target).context).giftManager.dismiss();
                return;
            case 4:
                new VoiceRecordPanel((PVoiceViewActivity) ((ClickDispatcher) target).target).show();
                return;
            case 5:
                ((LocaleResult) target).setResult(null, true);
                return;
            default:
                return;
        }
    }
}
