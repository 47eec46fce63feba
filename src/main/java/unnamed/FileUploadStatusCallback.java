/*
 * Turns the send-status callbacks of a file upload into a reply on a Flutter MethodChannel.Result.
 * The reply is a map whose success key is false on failure, or true together with the file name
 * and a photo URL built from the activity and that name.
 */
package unnamed;

import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.UserInfoFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class FileUploadStatusCallback implements Message.SendStatusSecondaryResult {
  public final UserInfoFlutterActivity activity;
  public final String fileName;
  public final MethodChannel.Result result;

  public FileUploadStatusCallback(UserInfoFlutterActivity activity, String fileName, MethodChannel.Result result) {
    this.activity = activity;
    this.fileName = fileName;
    this.result = result;
  }

  @Override
  public final void processFaild() {
    HashMap result = new HashMap();
    result.put("success", Boolean.FALSE);
    this.result.success(result);
  }

  @Override
  public final void processOk() {
    HashMap result = new HashMap();
    result.put("success", Boolean.TRUE);
    String fileName = this.fileName;
    result.put("fileName", fileName);
    result.put("url", ImageHelper.buildPhotoUrl(this.activity, fileName));
    this.result.success(result);
  }

  /**
   * Sends nothing, so the Flutter call stays pending until processOk or processFaild runs.
   */
  @Override
  public final void processing() {}
}
