/*
 * Serves Flutter method-channel calls for the group QR screen by mapping each method name to a
 * number and acting on that number. getGroupQRInfo, forwardQR and joinGroup run a GroupQrRunnable
 * on the activity's executor, and saveToGallery runs one on a new thread. shareQR opens a share
 * chooser, close posts work to the activity's main handler, and unknown names get
 * result.notImplemented.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selsatec.chat.logic.main.GroupQRFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.Executor;

public final class GroupQrMethodHandler implements ContextProvider, MethodChannel.MethodCallHandler {
  public final GroupQRFlutterActivity activity;

  public GroupQrMethodHandler(GroupQRFlutterActivity activity) {
    this.activity = activity;
  }

  @Override
  public Context getContext() {
    return this.activity;
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    GroupQRFlutterActivity activity = this.activity;
    Executor executor = activity.executor;

    // Stays -1 for any unlisted method name, which then falls to the default branch below.
    int index = -1;
    switch (call.method) {
      case "joinGroup":
        index = 3;
        break;
      case "getGroupQRInfo":
        index = 0;
        break;
      case "close":
        index = 12;
        break;
      case "saveToGallery":
        index = 1;
        break;
      case "shareQR":
        index = 11;
        break;
      case "forwardQR":
        index = 2;
        break;
      default:
    }

    switch (index) {
      case 0:
        executor.execute(new GroupQrRunnable(activity, result, 0));
        break;
      case 1:
        new Thread(new GroupQrRunnable(activity, result, 1)).start();
        break;
      case 2:
        executor.execute(new GroupQrRunnable(activity, result, 2));
        break;
      case 3:
        executor.execute(new GroupQrRunnable(activity, result, 3));
        break;
      case 11:
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // The share text is a fixed prefix, then the group name (an empty string when it is null),
        // then a closing mark.
        StringBuilder sb = new StringBuilder("\u9080\u8bf7\u4f60\u52a0\u5165\u7fa4\u804a\u300c");
        String name = activity.groupEntity.getG_name();

        intent.putExtra(Intent.EXTRA_TEXT, sb.append(name != null ? name : "").append("\u300d").toString());
        activity.startActivity(Intent.createChooser(intent, "\u5206\u4eab\u7fa4\u4e8c\u7ef4\u7801"));
        // This call and close are answered at once, without waiting for the chooser or for the
        // posted close work.
        result.success(null);
        break;
      case 12:
        activity.mainHandler.post(new DispatchRunnable4(activity, 12));
        result.success(null);
        break;
      default:
        result.notImplemented();
    }
  }
}
