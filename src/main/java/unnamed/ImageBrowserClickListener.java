package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetChooseActivity;

/**
 * ChatImageBrowserActivity's buttons: kind 0 saves the shown image to the gallery, kind 1
 * forwards it: the target chooser (latest chats, friends, groups) hands back the target with the
 * image's file name as "extra_obj" (request 1012).
 */
public final class ImageBrowserClickListener implements View.OnClickListener {
    public final ChatImageBrowserActivity activity;
    public final int kind;

    public ImageBrowserClickListener(ChatImageBrowserActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.saveImage();
            return;
        }
        if (activity.fileNames == null || activity.fileNames.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, TargetChooseActivity.class);
        intent.putExtra("__supportedTargetSource__", 1 | 2 | 4);
        intent.putExtra("__extraObj__", activity.fileNames.get(activity.selectedIndex));
        activity.startActivityForResult(intent, 1012);
    }
}
