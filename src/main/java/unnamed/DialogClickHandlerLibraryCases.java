// Copy of library internals split out of DialogClickHandler; left out of the build: androidx.biometric view-model and dialog-fragment click actions (not served; no app code builds these actions).
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import com.selsatec.android.widget.BaseActivity;
import com.selsatec.chat.logic.profile.photo.ViewPhotoActivity;
import com.selsatec.chat.logic.register.ForgetPassWordActivity;
import com.selsatec.chat.logic.sns_friend.FindFriendResultActivity2;
import com.selsatec.mall.logic.score.RechargeActivity;
import java.lang.ref.WeakReference;
import life.dp.app.R;

final class DialogClickHandlerLibraryCases {
    public int action;
    public Object target;

    /**
     * Action 0 holds the view model weakly so the dialog does not keep it alive. Once it is
     * collected, the click does nothing.
     */
    public DialogClickHandlerLibraryCases(BaseViewModel baseViewModel) {
        this.action = 0;
        this.target = new WeakReference(baseViewModel);
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.action) {
            case 0:
                WeakReference weakReference = (WeakReference) obj;
                if (weakReference.get() != null) {
                    ((BaseViewModel) weakReference.get()).setVisible(true);
                    return;
                }
                return;
            case 2:
                ((DialogOwner) obj).viewModel.setVisible(true);
                return;
            case 6:
                DialogPresenter dialogPresenter = (DialogPresenter) ((ConfirmCallback) obj).presenter;
                dialogPresenter.setConfirmed(true);
                ((DialogView) dialogPresenter).dialog.hide();
                return;
            case 7:
                DialogPresenter dialogPresenter2 = (DialogPresenter) ((PresenterHolder) obj).presenter;
                ((DialogView) dialogPresenter2).dialog.hide();
                dialogPresenter2.getClass();
                ((DialogView) dialogPresenter2).dialog.hide();
                return;
            case 10:
                PresenterHolder presenterHolder = (PresenterHolder) obj;
                ((ViewController) presenterHolder.presenter).dismiss();
                ((ViewController) presenterHolder.presenter).dismiss();
                return;
        }
    }
}
