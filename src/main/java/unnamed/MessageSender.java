/*
 * Sends a typed text message to a recipient through ClientCore, tagged with the logged-in user's
 * id and a fingerprint.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.ProtocalFactory;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

public abstract class MessageSender {
    public static int sendMessage(int type, String to, String content, String fp) {
        // Null or empty content is refused with a warning and result 0, before any send.
        if (content == null || content.length() <= 0) {
            Log.w("d68", "message\u4e3anull\u6216length<=0\uff0c\u8bf7\u68c0\u67e5\u53c2\u6570.");
            return 0;
        }
        if (ClientCore.getInstance() != null) {
            // An fp that StringUtils2.isEmpty reports as empty is replaced by a newly generated
            // fingerprint.
            if (StringUtils2.isEmpty(fp, false)) {
                fp = Protocal.genFingerPrint();
            }
            return ClientCore.send(ProtocalFactory.createCommonData(content,
                    ((PLoginInfo) ImLinkState.getInstance().loginInfo).getLoginUserId(), to, true, fp,
                    type));
        }
        // With no ClientCore instance nothing is sent and 0 is returned.
        return 0;
    }
}
