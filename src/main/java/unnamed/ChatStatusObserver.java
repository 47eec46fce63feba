/*
 * Handles Observable notifications in one of three ways chosen by the type given at construction,
 * and casts target and extra to what that way expects. Type 0 marks a chat message's secondary
 * send status and refreshes its adapter. Type 1 ends a loading state, then either passes success
 * on to a chained observer or shows an error dialog with the returned code. Every other type
 * stores the notification's data as a string in a one-slot array and releases a latch, so a thread
 * waiting on it can read the value.
 */
package unnamed;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewMultipleImagesActivity;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;

import life.dp.app.R;

public final class ChatStatusObserver implements Observer {
    public final int type;
    public final Object target;
    public final Object extra;

    public ChatStatusObserver(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void update(Observable observable, Object data) {
        int type = this.type;
        String text = null;
        Object extra = this.extra;
        Object target = this.target;
        switch (type) {
            case 0: {
                Message message = (Message) target;
                BaseAdapter adapter = (ChatAdapter) extra;
                message.setSendStatusSecondary(3);
                // The refresh comes after the status change so the list redraws with the new
                // value.
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                Activity activity = (Activity) target;
                Observer observer = (Observer) extra;
                DialogHelper.with(activity).setLoading(false);
                // Here data must be a non-null Integer; 0 counts as success and any other value is
                // shown in the dialog text.
                int intValue = (Integer) data;
                if (intValue == 0) {
                    if (observer != null) {
                        observer.update(null, null);
                    }
                } else {
                    VariantHolder builder = new VariantHolder(activity);
                    AlertParams params = (AlertParams) builder.value;
                    // The dialog can only be dismissed through its OK button.
                    params.cancelable = false;
                    builder.setTitleResource(R.string.general_error);
                    params.message = "Connected to chat server failure(" + intValue + ")";
                    builder.setPositiveButtonResource(R.string.general_ok, null);
                    builder.showDialog();
                }
                return;
            }
            default: {
                String[] ss = (String[]) target;
                CountDownLatch latch = (CountDownLatch) extra;
                int defaultUsedFor = PreviewMultipleImagesActivity.defaultUsedFor;
                // A null notification stores null rather than the string "null", and the slot is
                // written before countDown so the waiting thread sees it.
                ss[0] = data != null ? String.valueOf(data) : text;
                latch.countDown();
                return;
            }
        }
    }
}
