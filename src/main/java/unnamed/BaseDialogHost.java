package unnamed;

import android.app.Dialog;

/**
 * The base of text-taking dialog hosts: the dialog they show.
 */
public abstract class BaseDialogHost implements DialogHost {
    public Dialog dialog;
}
