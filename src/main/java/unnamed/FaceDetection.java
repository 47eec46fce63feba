package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

import com.selsatec.android.widget.cropimage.CropImage;
import com.selsatec.android.widget.cropimage.FaceCropTask;

/**
 * Looks for faces in the crop screen's image (on a copy at most 256 px wide) and then, on the main
 * thread, places the crop boxes (FaceCropTask: one per face, or one centered box).
 */
public final class FaceDetection implements Runnable {
    public final CropImage cropImage;
    public final FaceDetector.Face[] faces = new FaceDetector.Face[3];
    public int faceCount;
    /** Multiplies a position in the detection copy into the image. */
    public float scale = 1f;
    public Matrix imageMatrix;

    public FaceDetection(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public void run() {
        imageMatrix = cropImage.imageView.getImageMatrix();
        faceCount = 0;
        if (cropImage.doFaceDetection && cropImage.bitmap != null) {
            Bitmap source = cropImage.bitmap;
            float down = source.getWidth() > 256 ? 256f / source.getWidth() : 1f;
            Matrix matrix = new Matrix();
            matrix.setScale(down, down);
            Bitmap scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            // The detector takes RGB_565 with an even width.
            int w = scaled.getWidth() & ~1;
            Bitmap faceBitmap = Bitmap.createBitmap(scaled, 0, 0, w, scaled.getHeight()).copy(Bitmap.Config.RGB_565, false);
            if (scaled != source) {
                scaled.recycle();
            }
            scale = 1f / down;
            try {
                faceCount = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), faces.length).findFaces(faceBitmap, faces);
            } catch (Exception e) {
                faceCount = 0;
            }
            faceBitmap.recycle();
        }
        cropImage.handler.post(new FaceCropTask(this));
    }
}
