package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;

public class ViewCompatImpl extends ViewUtilsBase {
    /**
     * Each flag starts true and is cleared at most once, on the first NoSuchMethodError. Being
     * static, one failure disables that call for every instance.
     */
    public static boolean sAnimationMatrixSupported = true;

    public static boolean sGlobalMatrixSupported = true;

    public static boolean sLocalMatrixSupported = true;

    public static boolean sBoundsSupported = true;

    public static boolean sLayerTypeSupported = true;

    @Override
    public void setLayerTypeCompat(int layerType, View view) {
        // On SDK 28 only the parent implementation runs, and sLayerTypeSupported is neither read
        // nor changed.
        if (Build.VERSION.SDK_INT == 28) {
            // API 28 上交给父类实现
            super.setLayerTypeCompat(layerType, view);
        } else if (sLayerTypeSupported) {
            try {
                InsetsAndServiceHelper.setViewTransitionVisibility(layerType, view);
            } catch (NoSuchMethodError e) {
                // Not available, give up on ever trying again.
                sLayerTypeSupported = false;
            }
        }
    }

    /**
     * 应用动画矩阵到视图。如果当前平台支持动画矩阵，则尝试设置矩阵；
     * 若发生 {@link NoSuchMethodError}，则标记不支持并停止后续调用。
     *
     * @param view  需要应用动画的视图
     * @param matrix 动画矩阵
     */
    public void applyAnimationMatrix(View view, Matrix matrix) {
        if (sAnimationMatrixSupported) {
            try {
                // A missing method shows up as NoSuchMethodError only at call time. Catching it
                // leaves the view unchanged and lets the caller go on.
                view.setAnimationMatrix(matrix);
            } catch (NoSuchMethodError e) {
                sAnimationMatrixSupported = false;
            }
        }
    }

    /**
     * 使用兼容方式设置视图的左、上、右、下边界。如果平台支持 setLeftTopRightBottom，则尝试调用；
     * 若发生 {@link NoSuchMethodError}，则标记不支持并停止后续调用。
     *
     * @param view   目标视图
     * @param left   视图左边界
     * @param top    视图上边界
     * @param right  视图右边界
     * @param bottom 视图下边界
     */
    public void setBoundsCompat(View view, int left, int top, int right, int bottom) {
        if (sBoundsSupported) {
            try {
                // Once disabled, later calls silently leave the view's bounds as they were.
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                sBoundsSupported = false;
            }
        }
    }

    /**
     * 将当前视图的矩阵转换为全局矩阵的兼容版本。如果平台支持，则尝试调用 {@code transformMatrixToGlobal}；
     * 若发生 {@link NoSuchMethodError}，则标记不支持并停止后续调用。
     *
     * @param view   目标视图
     * @param matrix 需要被转换且输出的全局矩阵
     */
    public void toGlobalMatrixCompat(View view, Matrix matrix) {
        if (ViewCompatImpl.sGlobalMatrixSupported) {
            try {
                // matrix is both input and output; if the method is missing, the caller gets it
                // back unchanged.
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                ViewCompatImpl.sGlobalMatrixSupported = false;
            }
        }
    }

    /**
     * 将当前视图的矩阵转换为本地矩阵的兼容版本。如果平台支持，则尝试调用 {@code transformMatrixToLocal}；
     * 若发生 {@link NoSuchMethodError}，则标记不支持并停止后续调用。
     *
     * @param view   目标视图
     * @param matrix 需要被转换且输出的本地矩阵
     */
    public void toLocalMatrixCompat(View view, Matrix matrix) {
        if (sLocalMatrixSupported) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                sLocalMatrixSupported = false;
            }
        }
    }
}
