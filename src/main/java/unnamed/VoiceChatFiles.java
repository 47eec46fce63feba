package unnamed;

import java.io.File;

/**
 * Where the recordings of the voice chat mode are kept: the "voice_chat" folder beside the voice
 * messages' folder (VoiceFileUtils) under the app's storage root.
 */
public final class VoiceChatFiles {

    /** The folder's absolute path (no trailing '/'), or null without storage. */
    public static String getDirPath() {
        File root = StorageUtils2.getStorageDir();
        if (root == null || !root.exists()) {
            return null;
        }
        return root.getAbsolutePath() + AppConstants.VOICE_DIR_SUFFIX + "_chat";
    }
}
