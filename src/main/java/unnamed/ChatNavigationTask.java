/*
 * Runnable that preloads search context for one chat and then always posts a follow-up step to the
 * activity's UI thread. The single constructor fixes mode to 1 and stores its arguments in
 * general-purpose Object fields. run casts them back: titleOrContext and userOrContext to Context,
 * descriptionOrDialog to ProgressDialog, and managerOrContent to MsgSummaryContentDTO.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.search.model.MsgSummaryContentDTO;
import com.selvanor.chat.http.logic.dto.UserEntity;

public final class ChatNavigationTask implements Runnable {
  public final int mode;
  public final String chatId;
  public final Object userOrContext;
  public final boolean doPreload;
  public final Activity activity;
  public final Object managerOrContent;
  public final String chatName;
  public final String content;
  public final Object titleOrContext;
  public final Object descriptionOrDialog;

  // for search toChattingPage
  public ChatNavigationTask(boolean doPreload, Context context, String youtubeUrl, String thumbUrl, Activity activity, ProgressDialog progressDialog, Context ctx, MsgSummaryContentDTO msgContent, String description) {
    this.mode = 1;
    this.doPreload = doPreload;
    this.titleOrContext = context;
    this.chatId = youtubeUrl;
    this.chatName = thumbUrl;
    this.activity = activity;
    this.descriptionOrDialog = progressDialog;
    this.userOrContext = ctx;
    this.managerOrContent = msgContent;
    this.content = description;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    Object managerOrContent = this.managerOrContent;
    Object userOrContext = this.userOrContext;
    Object descriptionOrDialog = this.descriptionOrDialog;
    Object titleOrContext = this.titleOrContext;
    boolean preload = this.doPreload;
    switch(mode){
    }
    Context context = (Context)titleOrContext;
    try {
      // doPreload picks the target. True preloads through chatHistory with a final argument of
      // true, and false goes through userCache with false. chatId and chatName hold the
      // constructor's youtubeUrl and thumbUrl.
      if(preload){
        MyApplication.sInstance.imManager.chatHistory.preloadSearchContext(context, this.chatId, this.chatName, true);
      } else {
        MyApplication.sInstance.imManager.userCache.preloadSearchContext(context, this.chatId, this.chatName, false);
      }
    } catch(Exception exception) {
      // Any preload exception is logged under tag bd2 and swallowed, so a failed preload never
      // blocks the UI step.
      Log.w("bd2", "toChattingPage preload", exception);
    } finally {
      // Runs on success and failure alike. It passes the dialog, context, message content, content
      // string and code 21 to MultiTaskRunnable3 on the UI thread.
      this.activity.runOnUiThread(new MultiTaskRunnable3((ProgressDialog)descriptionOrDialog, (Context)userOrContext, (MsgSummaryContentDTO)managerOrContent, this.content, 21));
    }
  }
}
