package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot;

/**
 * Declares the dialog's view fields. The constructor here assigns none of them.
 */
public final class ConfirmDialog extends BaseDialog {
    public Button cancelButton;
    public Button confirmButton;
    public View contentView;
    public TextView messageView;

    public ConfirmDialog(ActivityRoot baseActivity) {
        super(baseActivity);
    }
}
