/*
 * Handles taps on the crop screen's controls, and the action fixed at construction picks the
 * behavior. Action 0 applies the tapped ratio option to the activity's crop view and selects it
 * within activity.u. Action 1 rotates the image back to zero degrees, and action 2 rotates it by
 * 90 degrees. Any other action passes the tapped view's id to activity.n. Both rotation paths turn
 * the view's matrix about the center of its rectangle u. When a TransformListenerAdapter is
 * attached, they also write the new angle into the owning activity's text view v.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.CropImageView;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import java.util.Locale;

/** 图片裁剪界面的按钮点击处理。 */
public final class CropControlClickListener implements View.OnClickListener {

    /**
     * Final, so a given instance always runs the same branch of onClick.
     */
    public final int action; // 0 宽高比选择 / 1 角度复位 / 2 旋转 90° / 其他 切换底部状态
    public final UCropActivity activity;

    public CropControlClickListener(UCropActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                CropImageView g = activity.m;
                // The clicked view must be a ViewGroup whose first child is an
                // AspectRatioTextView, or the casts throw.
                AspectRatioTextView childAt = (AspectRatioTextView) ((ViewGroup) view).getChildAt(0);
                // Tapping an option that is already selected swaps its m and n and recomputes k as
                // m / n. For example, m=4 and n=3 become m=3 and n=4, so k=0.75. When k is 0 the
                // swap is skipped and only g() runs.
                if (view.isSelected()) {
                    float f = childAt.k;
                    if (f != 0.0f) {
                        float f2 = childAt.m;
                        childAt.m = childAt.n;
                        childAt.n = f2;
                        childAt.k = childAt.m / childAt.n;
                    }
                    childAt.g();
                }
                // Runs on both first and repeated taps, so the crop view always receives the
                // child's current k.
                g.setTargetAspectRatio(childAt.k);
                activity.m.setImageToWrapCropBounds(true);
                // An already selected option leaves the selection as it is; otherwise every group
                // in activity.u is deselected except the tapped one.
                if (view.isSelected()) {
                    return;
                }
                for (ViewGroup viewGroup : activity.u) {
                    viewGroup.setSelected(viewGroup == view);
                }
                return;
            case 1: {
                GestureCropImageView gestureCropImageView = activity.m;
                // Negating the current angle makes the post-rotation cancel it, e.g. 37.5 becomes
                // -37.5 and the result is 0. At an angle of 0 the matrix is left untouched.
                float deltaAngle = -gestureCropImageView.getCurrentAngle();
                RectF cropRect = gestureCropImageView.u;
                float centerX = cropRect.centerX();
                float centerY = cropRect.centerY();
                Matrix matrix = gestureCropImageView.g;
                if (deltaAngle != 0.0f) {
                    // The pivot is the center of rectangle u, so the point at its center stays
                    // fixed while the image turns.
                    matrix.postRotate(deltaAngle, centerX, centerY);
                    gestureCropImageView.setImageMatrix(matrix);
                    ImageTransformListener listener = gestureCropImageView.j;
                    if (listener != null) {
                        // 由矩阵值求出当前角度并显示
                        float[] values = gestureCropImageView.f;
                        matrix.getValues(values);
                        double skew = values[1];
                        matrix.getValues(values);
                        // values[1] and values[0] are the matrix's MSKEW_X and MSCALE_X. For a
                        // rotation by t they are proportional to -sin t and cos t, so negating
                        // atan2 and scaling by 180/pi gives t in degrees. For example, action 2 on
                        // an unrotated image gives atan2(-1, 0) = -pi/2, which is shown as 90.0°.
                        float angle = (float) -(Math.atan2(skew, values[0]) * 57.29577951308232);
                        // Assumes the listener is a TransformListenerAdapter whose owner is a
                        // UCropActivity; any other type makes the cast throw.
                        TextView angleView = ((UCropActivity) ((TransformListenerAdapter) listener).owner).v;
                        if (angleView != null) {
                            // Formatted with the default locale, so the decimal separator follows
                            // the device, e.g. 90,0° in some locales.
                            angleView.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(angle)));
                        }
                    }
                }
                activity.m.setImageToWrapCropBounds(true);
                return;
            }
            case 2: {
                GestureCropImageView gestureCropImageView2 = activity.m;
                // Each tap adds 90 degrees about the same pivot that action 1 uses, and the angle
                // display is updated the same way.
                float deltaAngle = 90;
                RectF cropRect = gestureCropImageView2.u;
                float centerX = cropRect.centerX();
                float centerY = cropRect.centerY();
                Matrix matrix = gestureCropImageView2.g;
                if (deltaAngle != 0.0f) {
                    matrix.postRotate(deltaAngle, centerX, centerY);
                    gestureCropImageView2.setImageMatrix(matrix);
                    ImageTransformListener listener = gestureCropImageView2.j;
                    if (listener != null) {
                        // 由矩阵值求出当前角度并显示
                        float[] values = gestureCropImageView2.f;
                        matrix.getValues(values);
                        double skew = values[1];
                        matrix.getValues(values);
                        float angle = (float) -(Math.atan2(skew, values[0]) * 57.29577951308232);
                        TextView angleView = ((UCropActivity) ((TransformListenerAdapter) listener).owner).v;
                        if (angleView != null) {
                            angleView.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(angle)));
                        }
                    }
                }
                activity.m.setImageToWrapCropBounds(true);
                return;
            }
            default:
                // Repeated taps on the selected view do nothing; otherwise activity.n receives the
                // view's id.
                if (view.isSelected()) {
                    return;
                }
                int id = view.getId();
                Bitmap.CompressFormat compressFormat = UCropActivity.E;
                activity.n(id);
                return;
        }
    }
}
