/*
 * Handles taps on the image viewer's controls, with the action picked by the code given at
 * construction: 0 closes the viewer, 1 and 2 rotate the image by -90 and 90 degrees, and any other
 * code saves the current bitmap to the gallery.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.selsatec.android.widget.ImageViewActivity;
import com.selsatec.android.widget.WidgetUtils;

public final class ImageViewClickListener implements View.OnClickListener {
    public final int action;
    public final ImageViewActivity activity;

    public ImageViewClickListener(ImageViewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                int staticState = ImageViewActivity.staticState;
                this.activity.closeViewer();
                break;
            }
            case 1:
                // Rotation by -90 is skipped when no bitmap is loaded.
                if (this.activity.imageBitmap != null) {
                    this.activity.rotateImage(-90);
                    break;
                } else {
                    break;
                }
            case 2: {
                int staticState = ImageViewActivity.staticState;
                this.activity.rotateImage(90);
                break;
            }
            default:
                ImageViewActivity imageViewActivity = this.activity;
                Bitmap bitmap = imageViewActivity.imageBitmap;
                // A null bitmap goes straight to the warning toast without a save attempt, and a
                // false return from the save also counts as failure.
                if (bitmap == null || !AppUtilsKt.saveBitmapToGallery(imageViewActivity, bitmap)) {
                    ImageUtils.showToast(this.activity, "图片保存失败！", 1, WidgetUtils.ToastType.WARN);
                    break;
                } else {
                    ImageUtils.showToast(this.activity, "图片已成功保存到系统相册！", 1, WidgetUtils.ToastType.OK);
                    break;
                }
        }
    }
}
