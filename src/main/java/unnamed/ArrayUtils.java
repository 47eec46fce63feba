/*
 * Routes calls to Media3's Util under this class's name and under second alias names: equality,
 * clamping, floor search, time scaling and formatting, base-36 keys, handler posting and
 * play/pause button logic. It holds no state beyond constants read from Util when the class loads.
 * Every method forwards its arguments to one Util call.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.common.ParserException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;

import java.math.RoundingMode;
import java.util.Formatter;
import java.util.List;

/**
 * Media3's Util under the name the Media3-internal copies call it by, with the members they
 * call; each goes to the library's own Util. The copies' three-argument binary searches are
 * Util's with inclusive set (the compiler folded that argument away); the flag they keep is
 * stayInBounds.
 */
public final class ArrayUtils {
    /**
     * SDK_INT and sdkInt hold the same value, so either name reads the platform API level.
     */
    public static final int SDK_INT = Util.SDK_INT;
    public static final int sdkInt = Util.SDK_INT;
    public static final String MANUFACTURER = Util.MANUFACTURER;
    public static final String MODEL = Util.MODEL;
    public static final byte[] EMPTY_BYTE_ARRAY = Util.EMPTY_BYTE_ARRAY;

    private ArrayUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Util.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Util.areEqual(first, second);
    }

    /**
     * Clamps into [min, max], so constrainValue(15, 0, 10) gives 10.
     */
    public static int constrainValue(int value, int min, int max) {
        return Util.constrainValue(value, min, max);
    }

    public static long constrainValue(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }

    public static long clamp(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }

    /**
     * Inclusive is fixed to true, so an equal element counts: for {10, 20, 30}, value 20 gives 1
     * and value 25 gives 1; value 5 gives -1, or 0 when stayInBounds is set.
     */
    public static int binarySearchFloor(long[] array, long value, boolean stayInBounds) {
        return Util.binarySearchFloor(array, value, true, stayInBounds);
    }

    public static <T extends Comparable<? super T>> int binarySearchFloor(List<? extends Comparable<? super T>> list, T value, boolean stayInBounds) {
        return Util.binarySearchFloor(list, value, true, stayInBounds);
    }

    /**
     * Same search as the long[] binarySearchFloor under another name.
     */
    public static int floorIndex(long[] array, long value, boolean stayInBounds) {
        return Util.binarySearchFloor(array, value, true, stayInBounds);
    }

    /**
     * Util computes value * multiplier / divisor without the intermediate product overflowing a
     * long, rounding by roundingMode.
     */
    public static long scaleLargeValue(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return Util.scaleLargeValue(value, multiplier, divisor, roundingMode);
    }

    /**
     * Rounds up, so ceilDivide(7, 2) gives 4.
     */
    public static int ceilDivide(int numerator, int denominator) {
        return Util.ceilDivide(numerator, denominator);
    }

    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }

    /**
     * Builds the player's time label, so 65000 ms gives 01:05.
     */
    public static String formatTime(StringBuilder builder, Formatter formatter, long timeMs) {
        return Util.getStringForTime(builder, formatter, timeMs);
    }

    /**
     * Writes the value in base 36, so 100 gives "2s".
     */
    public static String toKey(int value) {
        return Util.intToStringMaxRadix(value);
    }

    public static String intToKey(int value) {
        return Util.intToStringMaxRadix(value);
    }

    public static int getPcmFrameSize(int pcmEncoding, int channelCount) {
        return Util.getPcmFrameSize(pcmEncoding, channelCount);
    }

    public static long parseXsDateTime(String value) throws ParserException {
        return Util.parseXsDateTime(value);
    }

    /**
     * Util runs the runnable at once when called on the handler's own thread, otherwise posts it.
     */
    public static boolean post(Handler handler, Runnable runnable) {
        return Util.postOrRun(handler, runnable);
    }

    public static boolean runOnHandler(Handler handler, Runnable runnable) {
        return Util.postOrRun(handler, runnable);
    }

    public static boolean shouldShowPlayButton(Player player, boolean playIfSuppressed) {
        return Util.shouldShowPlayButton(player, playIfSuppressed);
    }

    public static boolean handlePlayAction(Player player) {
        return Util.handlePlayButtonAction(player);
    }

    public static boolean handlePauseAction(Player player) {
        return Util.handlePauseButtonAction(player);
    }
}
