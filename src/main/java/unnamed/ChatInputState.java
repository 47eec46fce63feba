package unnamed;

import android.app.Activity;
import android.util.Log;

import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;

import java.io.File;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * One recorded hold-to-talk voice message on its way out. send() names the recording after its
 * length and content ("<ms>_<md5>.amr", which parseSecondsFromFileName reads back) in the voice
 * folder, and puts an outgoing voice message with that name in the chat (chatType 0 friend,
 * 1 guest, 2 group): the chat list uploads the file and then sends the message.
 */
public final class ChatInputState {
    public final Activity activity;
    public final int chatType;
    public final String toId;
    public final String filePath;
    public final long durationMs;
    /** the name the recording is sent under; null until send() named it */
    public String inputText;

    public ChatInputState(Activity activity, int chatType, String toId, String filePath, long durationMs) {
        this.activity = activity;
        this.chatType = chatType;
        this.toId = toId;
        this.filePath = filePath;
        this.durationMs = durationMs;
    }

    public void send() {
        String dir = VoiceFileUtils.getVoiceDirPathWithSlash();
        File recorded = filePath == null ? null : new File(filePath);
        if (dir == null || recorded == null || !recorded.exists()) {
            Log.w("ChatInputState", "no recording to send: " + filePath);
            return;
        }
        try {
            String md5 = FileUtils2.md5Hex(FileUtils2.readBytes(recorded));
            String name = VoiceFileUtils.buildTimestampedFileName(durationMs, md5);
            File named = new File(dir + name);
            if (!recorded.renameTo(named)) {
                FileUtils2.copyFile(recorded, named);
                recorded.delete();
            }
            inputText = name;
        } catch (Exception e) {
            Log.w("ChatInputState", "cannot name the recording " + filePath, e);
            return;
        }
        Message message = MessageExt.createChatMsgEntity_OUTGO_VOICE(inputText, Protocal.genFingerPrint());
        MessageDispatcher.dispatch(activity, chatType, toId, message);
    }
}
