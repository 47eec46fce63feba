/*
 * Holds three unrelated helpers: building a photo download URL for the current user, giving the
 * cache directory path, and sampling a dimensionX by dimensionY grid out of a binary image through
 * a perspective transform.
 */
package unnamed;

import android.content.Context;

import com.selsatec.chat.MyApplication;
import com.google.zxing.NotFoundException;

import java.io.File;

public abstract class ImageHelper {
    public static String buildPhotoUrl(Context context, String fileName) {
        int launchState = MyApplication.launchState;
        // With no current user there is no uid for the query, so null is returned and callers must
        // handle it.
        if (((MyApplication) context.getApplicationContext()).imManager.currentUser != null) {
            return AppConstants.baseUrl + "?action=photo_d&user_uid=" + ((MyApplication) context.getApplicationContext()).imManager.currentUser.getUser_uid() + "&file_name=" + fileName;
        }
        return null;
    }

    public static String getCacheFilePath() {
        File storageDir = StorageUtils2.getStorageDir();
        // Null when storage is unavailable or the directory is absent; otherwise the suffix is
        // appended to the absolute path.
        if (storageDir == null || !storageDir.exists()) {
            return null;
        }
        return storageDir.getAbsolutePath() + AppConstants.cachePathSuffix;
    }

    public static BitMatrix sampleGrid(BitMatrix image, int dimensionX, int dimensionY, PerspectiveTransform transform) throws NotFoundException {
        // A grid with no cells can't be sampled, so it is reported as not found.
        if (dimensionX <= 0 || dimensionY <= 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        BitMatrix bits = new BitMatrix(dimensionX, dimensionY);
        // points holds one row as x,y pairs, so a row of dimensionX cells needs twice that many
        // floats.
        int max = dimensionX * 2;
        float[] points = new float[max];
        for (int row = 0; row < dimensionY; row++) {
            // Samples are taken at cell centres: with dimensionX 3 on row 2 the pairs are
            // (0.5,2.5), (1.5,2.5) and (2.5,2.5).
            float rowCenter = row + 0.5f;
            for (int x = 0; x < max; x += 2) {
                points[x] = (x / 2) + 0.5f;
                points[x + 1] = rowCenter;
            }
            float a11 = transform.a11;
            float a12 = transform.a12;
            float a13 = transform.a13;
            float a21 = transform.a21;
            float a22 = transform.a22;
            float a23 = transform.a23;
            float a31 = transform.a31;
            float a32 = transform.a32;
            float a33 = transform.a33;
            // Maps each sample point through the perspective transform.
            for (int i = 0; i < max; i += 2) {
                float x = points[i];
                int yIndex = i + 1;
                float y = points[yIndex];
                // Projective mapping: x' = (a11·x + a21·y + a31)/d and y' = (a12·x + a22·y +
                // a32)/d, where d = a13·x + a23·y + a33; each pair is overwritten in place.
                float denominator = (a23 * y) + (a13 * x) + a33;
                points[i] = ((a21 * y) + (a11 * x) + a31) / denominator;
                points[yIndex] = ((a22 * y) + (x * a12) + a32) / denominator;
            }
            int width = image.width;
            int height = image.height;
            // Moves points lying one pixel outside the image back onto its edge, from the start of the row.
            boolean nudged = true;
            // The scan goes on only while the last point needed nudging, so it stops after the
            // first point left unchanged. A point more than one pixel out throws at once. The int
            // casts truncate toward zero, so x = -0.7 counts as 0 and is not moved.
            for (int offset = 0; offset < max && nudged; offset += 2) {
                int x = (int) points[offset];
                int yOffset = offset + 1;
                int y = (int) points[yOffset];
                if (x < -1 || x > width || y < -1 || y > height) {
                    throw NotFoundException.getNotFoundInstance();
                }
                if (x == -1) {
                    points[offset] = 0.0f;
                    nudged = true;
                } else if (x == width) {
                    points[offset] = width - 1;
                    nudged = true;
                } else {
                    nudged = false;
                }
                if (y == -1) {
                    points[yOffset] = 0.0f;
                    nudged = true;
                } else if (y == height) {
                    points[yOffset] = height - 1;
                    nudged = true;
                }
            }
            // The same from the end of the row.
            boolean nudgedFromEnd = true;
            // Starting from the last pair catches an overrun at the far end of the row, which the
            // forward scan may have stopped before reaching.
            for (int offset = max - 2; offset >= 0 && nudgedFromEnd; offset -= 2) {
                int x = (int) points[offset];
                int yOffset = offset + 1;
                int y = (int) points[yOffset];
                if (x < -1 || x > width || y < -1 || y > height) {
                    throw NotFoundException.getNotFoundInstance();
                }
                if (x == -1) {
                    points[offset] = 0.0f;
                    nudgedFromEnd = true;
                } else if (x == width) {
                    points[offset] = width - 1;
                    nudgedFromEnd = true;
                } else {
                    nudgedFromEnd = false;
                }
                if (y == -1) {
                    points[yOffset] = 0.0f;
                    nudgedFromEnd = true;
                } else if (y == height) {
                    points[yOffset] = height - 1;
                    nudgedFromEnd = true;
                }
            }
            // Middle points were not range-checked, so an out-of-range read shows up as
            // ArrayIndexOutOfBoundsException and becomes not found. Each set image pixel sets cell
            // (offset/2, row).
            for (int offset = 0; offset < max; offset += 2) {
                try {
                    if (image.get((int) points[offset], (int) points[offset + 1])) {
                        bits.set(offset / 2, row);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw NotFoundException.getNotFoundInstance();
                }
            }
        }
        return bits;
    }
}
