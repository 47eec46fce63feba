package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What a dialog builder (VariantHolder kind 1) collects before VariantHolder.buildDialog makes the
 * dialog: fields left null (or iconId left negative) keep the dialog's defaults.
 */
public class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    /** A drawable resource for the title icon; 0 hides the icon, a negative value leaves it. */
    public int iconId = -1;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    /** The icon drawn on the positive button, or null for none. */
    public Drawable positiveButtonExtra;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public View customView;
    public boolean cancelable = true;

    public AlertParams(Context context) {
        this.context = context;
    }
}
