/*
 * Drives the upload UI of the voice view activity from send-status callbacks. processing shows the
 * uploading dialog. Both outcomes dismiss the dialog if it is showing, then show a toast, and only
 * success reloads the activity's data.
 */
package unnamed;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.profile.voice.PVoiceViewActivity;

import life.dp.app.R;

public final class UploadResultHandler implements Message.SendStatusSecondaryResult {
    public final PVoiceViewActivity activity;
    public UploadResultHandler(PVoiceViewActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void processing() {
        this.activity.uploadingDialog.show();
    }

    @Override
    public void processOk() {
        // The isShowing guard means an outcome that arrives without an earlier processing() leaves
        // the dialog alone.
        if (UploadResultHandler.this.activity.uploadingDialog.isShowing())
            UploadResultHandler.this.activity.uploadingDialog.dismiss();
        ImageUtils.showToast(UploadResultHandler.this.activity, UploadResultHandler.this.activity.getResString(R.string.main_more_profile_pvoice_viewall_uploadok), 0, WidgetUtils.ToastType.OK);
        UploadResultHandler.this.activity.loadData(true);
    }

    @Override
    public void processFaild() {
        if (UploadResultHandler.this.activity.uploadingDialog.isShowing())
            UploadResultHandler.this.activity.uploadingDialog.dismiss();
        // Failure uses the WARN toast type and keeps the data already loaded.
        ImageUtils.showToast(UploadResultHandler.this.activity, UploadResultHandler.this.activity.getResString(R.string.main_more_profile_pvoice_viewall_uploadfaild), 0, WidgetUtils.ToastType.WARN);
    }
}
