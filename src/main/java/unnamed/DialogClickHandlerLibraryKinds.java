// Copies of library internals (members and kinds that no app path reaches) split out of DialogClickHandler; its app
// part is unnamed/app/DialogClickHandler.java. Left out of the build: they need their libraries' internals (see the README).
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

/**
 * A dialog button listener whose action code decides how target is cast and what the click does.
 * Action 0 expects a weak reference to a view model, 1 a ClickDispatcher, 2 a DialogOwner, 6 a
 * ConfirmCallback, and 7 and 10 a PresenterHolder. Any other code does nothing.
 */
public final class DialogClickHandlerLibraryKinds implements DialogInterface.OnClickListener {

    /**
     * The only constructor shown fixes action at 0, so an object built through it always holds a
     * WeakReference in target.
     */
    public final int action;
    public final Object target;

    public DialogClickHandlerLibraryKinds(BaseViewModel baseViewModel) {
        this.action = 0;
        // The view model is held weakly so an open dialog does not keep it reachable. Case 0 then
        // does nothing once the view model has been collected.
        this.target = new WeakReference(baseViewModel);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        int mode = this.action;
        Object obj = this.target;
        switch (mode) {
            case 0:
                WeakReference weakReference = (WeakReference) obj;
                // The referent can be cleared at any time between the dialog opening and the
                // click, so it is checked before the cast.
                if (weakReference.get() != null) {
                    ((BaseViewModel) weakReference.get()).setVisible(true);
                    return;
                }
                return;
            case 1:
                ((FindFriendResultActivity2) ((ClickDispatcher) obj).target).doSearch(true);
                return;
            case 2:
                ((DialogOwner) obj).viewModel.setVisible(true);
                return;
            case 6:
                // The confirmed flag is set before the dialog is hidden, so it is already true
                // when the hide takes place.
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
