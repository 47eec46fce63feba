package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewMultipleImagesActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picture sending of a chatting page: the "+" panel's photo item opens the gallery (several
 * images may be picked, request 1021; a single pick may come back as 1002) and its camera item
 * takes a photo into cameraFilePath (request 1001). The page hands those results to
 * handleActivityResult: one image goes to PreviewAndSendActivity, several to
 * PreviewMultipleImagesActivity, both sending to toId in chatType (0 friend, 1 guest, 2 group).
 */
public final class MediaPickHelper {
    private static final String TAG = "MediaPickHelper";

    public final AbstractChattingActivity activity;
    public final View rootLayout;
    public final String toId;
    public final int chatType;
    /** where the camera writes the photo; made on the first capture and kept */
    public String cameraFilePath;

    public MediaPickHelper(AbstractChattingActivity activity, View rootLayout, String toId, int chatType) {
        this.activity = activity;
        this.rootLayout = rootLayout;
        this.toId = toId;
        this.chatType = chatType;
    }

    public void openPhotoPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, 1021);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            if (cameraFilePath != null && new File(cameraFilePath).exists()) {
                activity.startActivity(ChatIntentFactory.createPreviewAndSendIntent(chatType, activity, cameraFilePath, toId));
            }
            return;
        }
        if (data == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> files = new ArrayList<>();
        for (Uri uri : uris) {
            String path = copyToTempFile(uri);
            if (path != null) {
                files.add(path);
            }
        }
        if (files.size() == 1) {
            activity.startActivity(ChatIntentFactory.createPreviewAndSendIntent(chatType, activity, files.get(0), toId));
        } else if (files.size() > 1) {
            Intent intent = new Intent(activity, PreviewMultipleImagesActivity.class);
            intent.putExtra("friendUID", toId);
            intent.putExtra("usedFor", chatType);
            intent.putStringArrayListExtra("imageFiles", files);
            activity.startActivity(intent);
        }
    }

    /** A picked image copied into the send-picture temp folder; null when it cannot be read. */
    public String copyToTempFile(Uri uri) {
        String dir = ProfileImageUploader.getSendPicTempDir();
        if (dir == null || uri == null) {
            return null;
        }
        new File(dir).mkdirs();
        File out = new File(dir, "pick_" + System.nanoTime() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "cannot read picked image " + uri, e);
            out.delete();
            return null;
        }
    }
}
