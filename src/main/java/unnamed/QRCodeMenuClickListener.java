/*
 * Click handler for the QR code screen whose behaviour depends on action. Action 0 opens a popup
 * menu at the bottom of the screen and gives its buttons a new listener with action 1. Any other
 * action handles a popup button: save draws the content view into a bitmap and stores it in the
 * gallery, showing a toast for the result, and scan asks for camera permission.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.qrcode.QRCodeGenerateActivity;

import life.dp.app.R;

public final class QRCodeMenuClickListener implements View.OnClickListener {

    public final int action;
    public final QRCodeGenerateActivity activity;

    public QRCodeMenuClickListener(QRCodeGenerateActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // show the popup menu at the bottom of the screen
                QRCodeGenerateActivity activity = this.activity;
                // The popup's buttons get action 1, which sends their clicks to the default branch
                // below.
                QRCodeMenuClickListener listener = new QRCodeMenuClickListener(activity, 1);
                (activity.popupMenu = new SendPicPopupWindow(activity, listener, R.layout.qrcode_generate_activity_popmenu_dialog,
                        R.id.qrcode_generator_activity_popmenu_dialog_pop_layout, 1))
                        .showAtLocation((View) activity.findViewById(R.id.qrcode_generate_activity_MainLL), 81, 0, 0);
                // Gravity 81 is BOTTOM (80) OR CENTER_HORIZONTAL (1), with zero offsets.
                return;
            }
            default: {
                QRCodeGenerateActivity activity = this.activity;
                // This relies on popupMenu having been set by the action 0 branch, which creates
                // the popup that holds these buttons.
                activity.popupMenu.dismiss();
                int id = view.getId();
                if (id == R.id.qrcode_generator_activity_popmenu_dialog_btn_save) {
                    // render the displayed view into a bitmap and save it to the gallery
                    View contentView = activity.contentLayout;
                    Bitmap bitmap = null;
                    try {
                        // A view that has not been laid out has zero width or height, which makes
                        // createBitmap throw IllegalArgumentException; the Exception branch then
                        // leaves bitmap null.
                        bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        // -1 is 0xFFFFFFFF, opaque white, so transparent parts of the view come
                        // out white in the saved image.
                        canvas.drawColor(-1);
                        contentView.draw(canvas);
                    } catch (OutOfMemoryError e) {
                        Log.w("i37", "\u4eceView\u5bf9\u8c61\u751f\u6210Bitmap\u5bf9\u8c61\u65f6OOM\u4e86\uff01", e);
                    } catch (Exception e) {
                        Log.w("i37", "\u4eceView\u5bf9\u8c61\u751f\u6210Bitmap\u5bf9\u8c61\u5931\u8d25\u4e86\uff01", e);
                    }
                    // A null bitmap means rendering failed, so the save is skipped and the
                    // generate-failure message is shown instead.
                    if (bitmap != null) {
                        // The toast's text and type depend on whether GalleryUtils reports a
                        // successful save.
                        if (GalleryUtils.saveBitmap(activity, bitmap)) {
                            ImageUtils.showToast(activity, activity.getResString(R.string.qrcode_generate_activity_qr_save_sucess), 1,
                                    WidgetUtils.ToastType.OK);
                        } else {
                            ImageUtils.showToast(activity, activity.getResString(R.string.qrcode_generate_activity_qr_save_fail), 1,
                                    WidgetUtils.ToastType.WARN);
                        }
                    } else {
                        Log.w("QRCodeGenerateActivity",
                                "\u5c062\u7ef4\u7801\u4fdd\u5b58\u5230\u76f8\u518c\u65f6\u5931\u8d25\u4e86\uff0c\u4eceview\u751f\u6210Bitmap\u5bf9\u8c61\u5931\u8d25\uff0c\u751f\u6210\u540e\u7684bmp=null!");
                        ImageUtils.showToast(activity, activity.getResString(R.string.qrcode_generate_activity_qr_generate_fail), 1,
                                WidgetUtils.ToastType.WARN);
                    }
                } else if (id == R.id.qrcode_generator_activity_popmenu_dialog_btn_scan) {
                    // Only the CAMERA permission is requested, with ActivityAction code 3 as the
                    // callback argument.
                    PermissionHelper.requestPermissions(activity, new ActivityAction(activity, 3), null, true, android.Manifest.permission.CAMERA);
                }
                return;
            }
        }
    }
}
