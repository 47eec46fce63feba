/*
 * Turns a face detection result into crop boxes on the crop screen. For each detected face it adds
 * a square box centred on the face midpoint, scaled from detection to bitmap coordinates and
 * shrunk to fit the bitmap. With no faces, a single centred box sized from the bitmap and the
 * aspect settings replaces any boxes already in the view. When exactly one box ends up in the view
 * it becomes selected and focused, and two or more faces raise a toast.
 */
package com.selsatec.android.widget.cropimage;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.widget.Toast;

import unnamed.FaceDetection;

/**
 * 根据人脸检测结果在裁剪界面上添加裁剪框（HighlightView）。
 */
public final class FaceCropTask implements Runnable {

    public final FaceDetection detectionResult;

    public FaceCropTask(FaceDetection detectionResult) {
        this.detectionResult = detectionResult;
    }

    @Override
    public final void run() {
        CropImage cropImage = this.detectionResult.cropImage;
        cropImage.multiFace = this.detectionResult.faceCount > 1;

        if (this.detectionResult.faceCount > 0) {
            for(int i = 0; i < this.detectionResult.faceCount; ++i) {
                FaceDetector.Face face = this.detectionResult.faces[i];
                PointF midPoint = new PointF();
                // This is the box's half-width: twice the scaled eye distance, with the int cast
                // truncating before the doubling. For example, eyesDistance 30 at scale 2 gives
                // faceSize 120.
                int faceSize = (int)(face.eyesDistance() * this.detectionResult.scale) * 2;
                face.getMidPoint(midPoint);
                midPoint.x *= this.detectionResult.scale;
                midPoint.y *= this.detectionResult.scale;
                HighlightView highlight = new HighlightView(cropImage.imageView);
                int width = cropImage.bitmap.getWidth();
                int height = cropImage.bitmap.getHeight();
                Rect imageRect = new Rect(0, 0, width, height);
                // Starts as a zero-size rect at the truncated midpoint, then is grown by faceSize
                // on every side. Midpoint (200,150) with faceSize 120 gives (80,30,320,270).
                RectF faceRect = new RectF((float)((int)midPoint.x), (float)((int)midPoint.y), (float)((int)midPoint.x), (float)((int)midPoint.y));
                faceRect.inset((float)(-faceSize), (float)(-faceSize));
                // 裁剪框超出图片边界时，向内收缩
                if (faceRect.left < 0.0F) {
                    // Insetting by the overflow on both axes keeps the box square and centred.
                    // Left -40 gives inset(40,40), so left lands on 0 and every other side moves
                    // 40 inward. A later check can shrink it again.
                    faceRect.inset(-faceRect.left, -faceRect.left);
                }

                if (faceRect.top < 0.0F) {
                    faceRect.inset(-faceRect.top, -faceRect.top);
                }

                if (faceRect.right > (float)imageRect.right) {
                    faceRect.inset(faceRect.right - (float)imageRect.right, faceRect.right - (float)imageRect.right);
                }

                if (faceRect.bottom > (float)imageRect.bottom) {
                    faceRect.inset(faceRect.bottom - (float)imageRect.bottom, faceRect.bottom - (float)imageRect.bottom);
                }

                // Any nonzero pair of aspect values makes the box keep its ratio when it is
                // resized.
                highlight.setup(this.detectionResult.imageMatrix, imageRect, faceRect, cropImage.circleCrop, cropImage.aspectX != 0 && cropImage.aspectY != 0);
                CropImageView imageView = cropImage.imageView;
                // Boxes are appended, so boxes already in the view stay.
                imageView.highlightViews.add(highlight);
                imageView.invalidate();
            }
        } else {
            HighlightView highlight = new HighlightView(cropImage.imageView);
            int width = cropImage.bitmap.getWidth();
            int height = cropImage.bitmap.getHeight();
            Rect imageRect = new Rect(0, 0, width, height);
            // The fallback box spans four fifths of the shorter side, in integer math. With an
            // aspect set, the longer aspect axis gets cropSize and the other axis is scaled down:
            // 1000x800 with aspect 16:9 gives 640x360.
            int cropSize = Math.min(width, height) * 4 / 5;
            int cropHeight;
            int cropWidth;
            if (cropImage.aspectX != 0 && cropImage.aspectY != 0) {
                if (cropImage.aspectX > cropImage.aspectY) {
                    cropWidth = cropSize;
                    cropHeight = cropSize * cropImage.aspectY / cropImage.aspectX;
                } else {
                    cropHeight = cropSize;
                    cropWidth = cropSize * cropImage.aspectX / cropImage.aspectY;
                }
            } else {
                cropWidth = cropSize;
                cropHeight = cropSize;
            }

            // Centres the box: the 640x360 box in a 1000x800 bitmap gets left 180 and top 220.
            int left = (width - cropWidth) / 2;
            int top = (height - cropHeight) / 2;
            RectF cropRect = new RectF((float)left, (float)top, (float)(left + cropWidth), (float)(top + cropHeight));
            highlight.setup(this.detectionResult.imageMatrix, imageRect, cropRect, cropImage.circleCrop, cropImage.aspectX != 0 && cropImage.aspectY != 0);

            CropImageView imageView = cropImage.imageView;
            // Clearing first leaves this fallback box as the only one in the view.
            imageView.highlightViews.clear();
            imageView.highlightViews.add(highlight);
            imageView.invalidate();
        }

        cropImage.imageView.invalidate();
        // Auto-selection happens only for a single box; with several boxes, none is selected here.
        if (cropImage.imageView.highlightViews.size() == 1) {
            cropImage.selectedHighlight = (HighlightView)cropImage.imageView.highlightViews.get(0);
            cropImage.selectedHighlight.isFocused = true;
        }

        // 检测到多张人脸时提示用户
        if (this.detectionResult.faceCount > 1)
            Toast.makeText(cropImage, "Multi face crop help", Toast.LENGTH_SHORT).show();

    }
}
