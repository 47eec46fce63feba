/*
 * Click listener for H5VersionWebActivity whose mode picks the action. Mode 0 opens a list dialog
 * offering reload, copy link and open in browser, handled by ConfirmDialogClickListener, with a
 * cancel button. Any other mode finishes the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.selsatec.chat.logic.more.H5VersionWebActivity;

public final class WebActivityClickListener2 implements View.OnClickListener {
    public final int mode;
    public final H5VersionWebActivity activity;

    public WebActivityClickListener2(H5VersionWebActivity webViewActivity, int i) {
        mode=i;
        activity=webViewActivity;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {
            case 0:
                // The dialog passes the tapped item's index to its listener, so this order fixes
                // the indices: 0 reload, 1 copy link, 2 open in browser.
                String[] moreOptions = {"重新加载", "复制链接", "在浏览器打开"};
                new AlertDialog.Builder(activity).setItems(moreOptions,
                        new ConfirmDialogClickListener(activity, 4))
                        .setNegativeButton("取消", null).show();
                break;
            default:
                activity.finish();
        }
    }
}
