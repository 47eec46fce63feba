/*
 * Handles a button click for a TargetChooseConfirmDialog: actionType 0 reads the EditText's text,
 * passes it to onContentChanged and then calls onConfirm with the EditText, while any other type
 * calls onCancel.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 编辑弹窗按钮事件
 */
public final class TextInputDialogListener implements DialogInterface.OnClickListener {

    public final TargetChooseConfirmDialog owner;

    public final EditText input;
    public final int actionType;

    public TextInputDialogListener(TargetChooseConfirmDialog targetChooseConfirmDialog, EditText editText, int type) {
        this.actionType = type;
        this.owner = targetChooseConfirmDialog;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        // The button index from the dialog is ignored, because the action is fixed by actionType
        // at construction.
        switch (this.actionType) {
            case 0:
                EditText editText = this.input;
                String str = editText.getText().toString();
                TargetChooseConfirmDialog targetChooseConfirmDialog = this.owner;
                // onContentChanged receives the current text before onConfirm runs.
                targetChooseConfirmDialog.onContentChanged(str);
                targetChooseConfirmDialog.onConfirm(editText);
                break;
            default:
                TargetChooseConfirmDialog targetChooseConfirmDialog2 = this.owner;
                targetChooseConfirmDialog2.onCancel(this.input);
                break;
        }
    }
}
