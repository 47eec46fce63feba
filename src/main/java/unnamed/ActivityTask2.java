package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

import life.dp.app.R;

/**
 * A screen's deferred step, chosen by kind: 0 sets the chat screen's bar colours once its decor
 * view exists; 1 scrolls a chat list to its end after the first layout; 4 recounts the chats
 * list's unread total for the main screen (off the main thread); 14 ends a session whose IM token
 * was refused and could not be renewed (the user is told and sent to log in again); 15, 17 and 26
 * close the screen; 27 empties a search that found nothing.
 */
public final class ActivityTask2 implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityTask2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((AbstractChattingActivity) target).setTransparentStatusBar();
                return;
            case 1:
                ((ChatAdapter) target).scrollToBottom();
                return;
            case 4:
                ((AlarmsViewModel) target).alarmChanges.postValue(
                        Integer.valueOf(MyApplication.sInstance.imManager.notificationHelper.getTotalCount()));
                return;
            case 14: {
                Context context = (MyApplication) ((ChatConnectionEventListener) target).application;
                CacheCleaner.clearAll(context);
                ImLinkState.getInstance().reset();
                AppExecutors.postToMain(new DappOpener(context, 15, context.getString(R.string.token_invalid_title),
                        context.getString(R.string.token_invalid_content_for_http)));
                return;
            }
            case 27:
                ((SearchViewModel) target).searchResults.setValue(null);
                return;
            default:
                ((Activity) target).finish();
                return;
        }
    }
}
