/*
 * Decodes image bytes into a Bitmap turned upright by its EXIF orientation, and calls a method by
 * reflection, printing success or failure to standard output instead of throwing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.media3.common.ParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Arrays;

public abstract class BitmapUtil {
    /**
     * Decodes the first length bytes; a failed decode becomes a ParserException, so callers never
     * get a null Bitmap.
     */
    public static Bitmap decodeBitmapApplyExifRotation(int length, byte[] data) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, null);
        if (bitmap == null) {
            throw ParserException.createForMalformedContainer("Could not decode image data", new IllegalStateException());
        } else {
            try (InputStream stream = new ByteArrayInputStream(data)) {
                // EXIF orientation is read from a stream over the whole array, not only the first
                // length bytes.
                androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(stream);
                int rotationDegrees = exif.getRotationDegrees();
                if (rotationDegrees == 0) {
                    return bitmap;
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationDegrees);
                    // Rotates a full-size copy: at 90 or 270 degrees a 640x480 source comes back
                    // as 480x640, and filter false means no bilinear smoothing.
                    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                }
            }
        }
    }

    /**
     * Declared lookup reaches private methods of clazz itself and forces access; otherwise only
     * public methods, inherited ones included, are found. Any lookup or invocation exception is
     * printed and null returned, as for void methods.
     */
    public static Object invokeMethodReflectively(Class<?> clazz, Serializable obj, String methodName, Class<?>[] parameterTypes, Object[] args, boolean isDeclared) {
        Object res = null;
        try {
            Method method = null;
            if (isDeclared) {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
            } else {
                method = clazz.getMethod(methodName, parameterTypes);
            }
            if (method != null) {
                res = method.invoke(obj, args);
                System.out.println("@通过反射调用方法" + clazz.getName() + "." + methodName + "(" + Arrays.toString(parameterTypes) + ")" + "成功.");
            }
            return res;
        } catch (Exception e) {
            System.out.println("通过反射调用方法" + clazz.getName() + "." + methodName + "(" + Arrays.toString(parameterTypes) + ")" + "失败，您的Java版本可能需要更新，" + e.getMessage());
            return res;
        }

    }
}
