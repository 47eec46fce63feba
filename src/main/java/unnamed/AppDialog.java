package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * The dialog VariantHolder.buildDialog makes: an AlertDialog whose title, icon, message, buttons
 * and custom view come from its DialogController when the dialog is first created.
 */
public class AppDialog extends AlertDialog {
    public DialogController controller;

    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (controller != null) {
            controller.installContent();
        }
        super.onCreate(savedInstanceState);
    }
}
