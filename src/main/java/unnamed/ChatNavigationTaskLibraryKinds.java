// Unreached app code parked out of ChatNavigationTask (mode 0: open the chat with a user, then run a ChatPageTask with a meeting link card); left out of the build: nothing builds mode 0, and its ToastHelper.openChattingPage / ChatPageTask exist nowhere.
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.search.model.MsgSummaryContentDTO;
import com.selvanor.chat.http.logic.dto.UserEntity;

public final class ChatNavigationTaskLibraryKinds {

  private final int mode;
  private final String chatId;
  private final Object userOrContext;
  private final boolean doPreload;
  private final Activity activity;
  private final Object managerOrContent;
  private final String chatName;
  private final String content;
  private final Object titleOrContext;
  private final Object descriptionOrDialog;

  /**
   * This is mode 0: url goes to chatId, tuningData to chatName and thumbUrl to content.
   */
  public ChatNavigationTaskLibraryKinds(String url, UserEntity user, boolean doPreload, Activity activity, JitsiMeetManager meetManager, String tuningData, String thumbUrl, String title, String description) {
    this.mode = 0;
    this.chatId = url;
    this.userOrContext = user;
    this.doPreload = doPreload;
    this.activity = activity;
    this.managerOrContent = meetManager;
    this.chatName = tuningData;
    this.content = thumbUrl;
    this.titleOrContext = title;
    this.descriptionOrDialog = description;
  }


    public final void run() {
        switch (mode) {
      case 0:
        UserEntity user = (UserEntity)userOrContext;
        JitsiMeetManager meetManager = (JitsiMeetManager)managerOrContent;
        String title = (String)titleOrContext;
        String description = (String)descriptionOrDialog;
        ToastHelper.openChattingPage(this.chatId, user, this.doPreload, new ChatPageTask(this.activity, meetManager, this.chatId, this.chatName, this.content, title, description, 0));
        return;
        }
    }
}
