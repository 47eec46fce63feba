package unnamed;

import android.view.Gravity;
import android.view.View;

import java.io.File;

import life.dp.app.R;

/**
 * Clicks of the profile screen's avatar change (AvatarUploader). Kind 0, the avatar: shows the
 * take-photo / pick-photo menu, built once, whose buttons go to kind 1. Kind 1, a menu button:
 * closes the menu, then the camera writes to the temp avatar file (request 991) or the gallery
 * gives a picture (request 996); UserActivity.onActivityResult goes on from there.
 */
public final class AvatarContainerClickListener implements View.OnClickListener {
    public final AvatarUploader uploader;
    public final int kind;

    public AvatarContainerClickListener(AvatarUploader uploader, int kind) {
        this.uploader = uploader;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        AvatarUploader u = this.uploader;
        if (kind == 0) {
            if (u.menuWindow == null) {
                u.menuWindow = new SendPicPopupWindow(u.activity, new AvatarContainerClickListener(u, 1),
                        R.layout.chatting_list_view_sendpic_choice_dialog, R.id.chatting_list_view_sendpic_choice_dialog_pop_layout, 2);
                u.menuView = u.menuWindow.contentView;
            }
            u.menuWindow.showAtLocation(u.mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            return;
        }
        u.menuWindow.dismiss();
        if (v.getId() == R.id.chatting_list_view_sendpic_choice_dialog_btn_take_photo) {
            String path = u.getTempAvatarFilePath();
            ImagePickerLauncher.openCamera(991, u.activity, path != null ? FileProviderHelper.getUriForFile(u.activity, new File(path)) : null);
        } else if (v.getId() == R.id.chatting_list_view_sendpic_choice_dialog_btn_pick_photo) {
            ImagePickerLauncher.openGallery(u.activity, 996);
        }
    }
}
