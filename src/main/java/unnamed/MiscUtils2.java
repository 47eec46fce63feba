/*
 * Stateless one-line helpers for string building, logging, small arithmetic, camera
 * surface-combination assembly, intent and request construction, and JSON parsing. No method keeps
 * state between calls. The StringBuilder helpers change the builder passed in.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;

import com.selsatec.epc.common.util.RestHashMap;
import com.selvanor.framework.dto.DataFromClient;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class MiscUtils2 {
    public static void addSurfaceConfig(SurfaceCombination surfaceConfigBuilder, SurfaceConfig configItem, SurfaceConfig.ConfigType configType, SurfaceConfig.ConfigSize configSize, StreamUseCase streamUseCase) {
        // Adds the given config first and a newly created one second, so the combination ends with
        // the new config.
        surfaceConfigBuilder.addSurfaceConfig(configItem);
        surfaceConfigBuilder.addSurfaceConfig(SurfaceConfig.create(configType, configSize, streamUseCase));
    }

    public static void logDebug(String prefix, String msg, String tag) {
        // A null prefix makes the StringBuilder constructor throw NullPointerException; a null msg
        // is logged as "null".
        Log.d(tag, new StringBuilder(prefix).append(msg).toString());
    }

    /**
     * Appends in the order old index, old marker, new index, new marker; for example 2, "->", 5,
     * ";" adds "2->5;".
     */
    public static void appendFields(StringBuilder sb, int oldIndex, String oldMarker, int newIndex, String newMarker) {
        sb.append(oldIndex);
        sb.append(oldMarker);
        sb.append(newIndex);
        sb.append(newMarker);
    }

    public static String concatStrings(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static double multiplyAddDouble(double first, double second, double third, double offset) {
        // For example 2, 3, 4 with offset 1 gives 25.0.
        return (first * second * third) + offset;
    }

    public static float scaleOffsetFloat(float value, float subtrahend, float scale, float offset) {
        // Subtracts, then scales, then offsets: value 5, subtrahend 1, scale 2, offset 3 give 11.
        return ((value - subtrahend) * scale) + offset;
    }

    public static int hashScaleInt(int value, int addend, int multiplier) {
        // Integer.hashCode returns the value itself, so 5, 1 and 31 give 186; a large product
        // wraps on overflow.
        return (Integer.hashCode(value) + addend) * multiplier;
    }

    public static int divideScaleOffset(int value, int divisor, int multiplier, int offset) {
        // Integer division truncates before scaling, so 7, 2, 3, 1 give 10; a zero divisor throws
        // ArithmeticException.
        return ((value / divisor) * multiplier) + offset;
    }

    public static int hashStringScale(int addend, int multiplier, String text) {
        // A null text throws NullPointerException; the product wraps on int overflow.
        return (text.hashCode() + addend) * multiplier;
    }

    public static SurfaceCombination appendNewConfig(ArrayList list, SurfaceCombination surfaceConfigBuilder) {
        // Stores the finished builder and returns a new empty one, so the caller must go on with
        // the returned builder.
        list.add(surfaceConfigBuilder);
        return new SurfaceCombination();
    }

    public static Intent createIntentWithExtra(Context context, Class<?> destClass, String key, String value) {
        Intent intent = new Intent(context, destClass);
        intent.putExtra(key, value);
        return intent;
    }

    public static RestHashMap buildRestParams(String key1, String val1, String key2, String val2) {
        return RestHashMap.newInstance().add(key1, val1).add(key2, val2);
    }

    public static DataFromClient buildDataRequest(int processorId, int jobDispatchId, int actionId) {
        return DataFromClient.create().setProcessorId(processorId).setJobDispatchId(jobDispatchId).setActionId(actionId);
    }

    /**
     * getClass() throws NullPointerException for a null obj before anything is built; the
     * exception is returned without a message, not thrown.
     */
    public static ClassCastException newClassCastException(Object obj) {
        obj.getClass();
        return new ClassCastException();
    }

    public static Object getFromEnd(int offset, List list) {
        // offset counts back from the end: 1 gives the last element, while 0 or a value above size
        // throws IndexOutOfBoundsException.
        return list.get(list.size() - offset);
    }

    public static Object fromJson2(Class classOfT, String json) {
        // A new Gson is made on each call; the result is a plain Object that the caller must cast.
        return new Gson().fromJson(json, classOfT);
    }

    public static String substringRange(int endOffset, int startIndex, String text) {
        // Cuts endOffset characters from the end: "abcdef" with start 1 and endOffset 2 gives
        // "bcd".
        return text.substring(startIndex, text.length() - endOffset);
    }

    public static String concatStringInt(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatLongString(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatFileString(File file, String prefix) {
        return new StringBuilder(prefix).append(file).toString();
    }

    public static String concatObjectString(Object value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * The fragment is appended through its toString, or as "null" when it is null.
     */
    public static String concatFragmentString(String prefix, androidx.fragment.app.Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        // These append helpers change the passed builder and return its whole content, not only
        // the part just appended.
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendLongAndString(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringAndChar(StringBuilder sb, String text, char c) {
        sb.append(text);
        sb.append(c);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static StringBuilder newBuilderIntStrings(int value, String prefix, String suffix) {
        // Returns the builder, not a String, so the caller can keep appending.
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderStrings(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static void logWarning(int value, String prefix, String tag) {
        // Works like logDebug, but at warning level and with an int as the message part.
        Log.w(tag, new StringBuilder(prefix).append(value).toString());
    }
}
