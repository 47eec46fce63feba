package unnamed;

import android.content.Context;

import com.selsatec.chat.MyApplication;

/**
 * Clears the chat history of a friend (chatType 4), a temp chat (8) or a group (9) with dataId,
 * as ChatInfoActivity's "clear chat history" asks: the cached messages and their rows go, and an
 * open chat screen's list empties itself (the caches tell their observers, on the main thread).
 */
public final class ChatHistoryClearTask extends AsyncTaskBase {
    public final int chatType;
    public final String dataId;

    public ChatHistoryClearTask(Context context, Context progressContext, int chatType, String dataId) {
        super(progressContext, true);
        this.chatType = chatType;
        this.dataId = dataId;
    }

    @Override
    public Object doInBackground(Object... params) {
        return null;
    }

    @Override
    public void onPostExecuteImpl(Object result) {
        if (chatType == 9) {
            MyApplication.sInstance.imManager.chatHistory.clearMessages(context, dataId, true);
        } else {
            MyApplication.sInstance.imManager.userCache.clearMessages(context, dataId, true);
        }
    }
}
