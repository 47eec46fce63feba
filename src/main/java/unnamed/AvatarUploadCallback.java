package unnamed;

import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.UserInfoFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * The user info page's voice upload (ProfileActionRunnable 1): answers the Flutter call with
 * {"success": true, "fileName": name} once the voice file is on the server, {"success": false}
 * when it could not be sent.
 */
public final class AvatarUploadCallback implements Message.SendStatusSecondaryResult {
    public final UserInfoFlutterActivity activity;
    public final String fileName;
    public final MethodChannel.Result result;

    public AvatarUploadCallback(UserInfoFlutterActivity activity, String fileName, MethodChannel.Result result) {
        this.activity = activity;
        this.fileName = fileName;
        this.result = result;
    }

    @Override
    public final void processFaild() {
        HashMap map = new HashMap();
        map.put("success", Boolean.FALSE);
        this.result.success(map);
    }

    @Override
    public final void processOk() {
        HashMap map = new HashMap();
        map.put("success", Boolean.TRUE);
        map.put("fileName", this.fileName);
        this.result.success(map);
    }

    @Override
    public final void processing() {
    }
}
