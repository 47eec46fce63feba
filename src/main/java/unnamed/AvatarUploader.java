package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.selsatec.chat.logic.more.UserActivity;

import java.io.File;

/**
 * The avatar change of the profile screen (UserActivity): a click on avatarContainer shows the
 * take-photo / pick-photo menu (menuWindow, its view menuView) over mainView
 * (AvatarContainerClickListener). The camera, the gallery copy and the crop all write to
 * getTempAvatarFilePath, which UserActivity.onActivityResult uploads with AvatarUploadTask.
 */
public final class AvatarUploader {
    public static final String TAG = AvatarUploader.class.getSimpleName();

    public UserActivity activity;
    public View mainView;
    public ViewGroup avatarContainer;
    public SendPicPopupWindow menuWindow;
    public View menuView;

    /**
     * The one temp file of the avatar being changed, in the avatar folder (made if missing); null
     * without storage. Its name does not start with a uid, so AvatarHelper.removeCachedAvatar
     * leaves it.
     */
    public String getTempAvatarFilePath() {
        String dir = AvatarHelper.getAvatarDir();
        if (dir == null) {
            return null;
        }
        new File(dir).mkdirs();
        return dir + "/local_avatar_temp.jpg";
    }

    /** = getTempAvatarFilePath: the temp copy, deleted once kept under the uploaded name. */
    public String getCacheFilePath() {
        return getTempAvatarFilePath();
    }
}
