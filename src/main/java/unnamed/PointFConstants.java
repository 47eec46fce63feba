/*
 * Shared constants; as interface fields, all are implicitly public static final. The PointF,
 * ScaleXY and ColorFilter objects are single instances shared by every user, so any value written
 * into one of them is seen by all other users. The boxed Float values are fixed objects that can
 * be used wherever a Float object is expected.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PointF;

public interface PointFConstants {
    PointF pointA = new PointF();
    PointF pointB = new PointF();
    PointF pointC = new PointF();
    PointF pointD = new PointF();
    Float zeroFloat = 0.0F;
    PointF pointF = new PointF();
    com.airbnb.lottie.value.ScaleXY helper = new com.airbnb.lottie.value.ScaleXY();
    Float oneFloat = 1.0F;
    /**
     * Both aliases point to the same Float object as zeroFloat, so comparing them with == gives
     * true.
     */
    Float zeroFloatAlias = PointFConstants.zeroFloat;
    Float zeroFloatAlias2 = PointFConstants.zeroFloatAlias;
    Float twoFloat = 2.0F;
    Float threeFloat = 3.0F;
    Float fourFloat = 4.0F;
    Float fiveFloat = 5.0F;
    Float sixFloat = 6.0F;
    Float sevenFloat = 7.0F;
    Float eightFloat = 8.0F;
    Float nineFloat = 9.0F;
    Float tenFloat = 10.0F;
    Float elevenFloat = 11.0F;
    Float twelveFloat = 12.0F;
    Float twelvePointOneFloat = 12.1F;
    Float thirteenFloat = 13.0F;
    Float fourteenFloat = 14.0F;
    ColorFilter colorFilter = new ColorFilter();
    /**
     * A zero-length array has no elements to change, so one instance can be shared.
     */
    Integer[] emptyIntegerArray = new Integer[0];
}
