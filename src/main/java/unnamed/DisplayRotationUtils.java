/*
 * Static helpers that convert surface rotation constants to degrees, combine a source and
 * destination rotation, test whether a view group has been laid out, and classify bottom sheet
 * screens by presentation and detents. They share no state and can be called in any order.
 */
package unnamed;

import android.view.ViewGroup;

import com.swmansion.rnscreens.Screen;

import java.util.Collection;

public abstract class DisplayRotationUtils {
    public static int getRelativeImageRotation(int destRotationDegrees, int sourceRotationDegrees, boolean isOppositeFacing) {
        // For opposite facing, 360 is added before the modulo so the difference stays
        // non-negative: dest 90 and source 0 give 270. Otherwise the sum wraps, so 270 plus 180
        // gives 90.
        int result = isOppositeFacing ? ((sourceRotationDegrees - destRotationDegrees) + 360) % 360 : (sourceRotationDegrees + destRotationDegrees) % 360;
        // The message is built only when the logger allows level 2 for this tag, which avoids the
        // string work otherwise.
        if (CameraLogger.isLoggable(2, "CameraOrientationUtil")) {
            CameraLogger.debug("CameraOrientationUtil", StringBuilderHelper.builderOfTwoInts(destRotationDegrees, sourceRotationDegrees, "getRelativeImageRotation: destRotationDegrees=", ", sourceRotationDegrees=", ", isOppositeFacing=").append(isOppositeFacing).append(", result=").append(result).toString());
        }
        return result;
    }

    public static final boolean hasLayout(ViewGroup viewGroup) {
        // A view counts as laid out once layout has run, or if it already has a nonzero height or
        // width.
        return viewGroup.isLaidOut() || viewGroup.getHeight() > 0 || viewGroup.getWidth() > 0;
    }

    public static final boolean isSingleDetentFormSheet(BottomSheetScreen bottomSheetScreen) {
        MaterialUtils.checkNotNullParameter(bottomSheetScreen, "<this>");
        // True only for a form sheet with exactly one detent whose value is -1.0.
        return bottomSheetScreen.getStackPresentation() == Screen.StackPresentation.FORM_SHEET && ((Collection) bottomSheetScreen.getSheetDetents()).size() == 1 && ((Number) Collections2.first(bottomSheetScreen.getSheetDetents())).doubleValue() == -1.0d;
    }

    /**
     * Maps 0, 1, 2 and 3 to 0, 90, 180 and 270 degrees. Any other value throws
     * IllegalArgumentException.
     */
    public static int surfaceRotationToDegrees(int surfaceRotation) {
        if (surfaceRotation == 0) {
            return 0;
        }
        if (surfaceRotation != 1) {
            if (surfaceRotation != 2) {
                if (surfaceRotation == 3) {
                    return 270;
                }
                throw new IllegalArgumentException(MiscUtils2.concatStringInt(surfaceRotation, "Unsupported surface rotation: "));
            }
            return 180;
        }
        return 90;
    }

    public static final boolean isFormSheet(BottomSheetScreen bottomSheetScreen) {
        MaterialUtils.checkNotNullParameter(bottomSheetScreen, "<this>");
        return bottomSheetScreen.getStackPresentation() == Screen.StackPresentation.FORM_SHEET;
    }
}
