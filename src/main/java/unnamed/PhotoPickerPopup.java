package unnamed;

import android.view.View;

import com.selsatec.chat.logic.profile.photo.PhotosViewActivity;

/**
 * The "take a photo / pick one" popup of a user's photo album (ClickDispatcher 20 shows it over
 * anchorView, ClickDispatcher's default case runs the choice). The camera writes to the path of
 * getCameraFilePath, which the album uploads when the camera returns (request 1001).
 */
public final class PhotoPickerPopup {
    public final PhotosViewActivity activity;
    public final View anchorView;
    public SendPicPopupWindow popupWindow;
    public String cameraFilePath;

    public PhotoPickerPopup(PhotosViewActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    /** A fresh file path for the next camera shot (null without storage), kept as cameraFilePath. */
    public String getCameraFilePath() {
        cameraFilePath = TempFiles.getTempPath(0);
        return cameraFilePath;
    }
}
