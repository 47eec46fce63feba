/*
 * Draws an editing layer over an ImageView that shows the bitmap, and turns touches into brush
 * strokes, mosaic dabs or a crop box. View coordinates become bitmap pixels through the
 * ImageView's image matrix, which getImageDisplayRect maps the bitmap bounds through. For tools 1
 * and 2, a one-finger stroke is kept both as a view-space preview and as bitmap points. On
 * ACTION_UP those bitmap points go to the PreviewAndSendActivity held by the gesture listener,
 * which pushes an undo snapshot and replaces its bitmap. For tool 3, cropRect stays in view
 * coordinates inside the displayed image, and getCurrentCropRectInImage converts it to bitmap
 * pixels. Touches do nothing until both bitmap and imageView are set.
 */
package com.selsatec.chat.logic.chat_root.sendimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.selsatec.android.widget.WidgetUtils;

import java.util.ArrayList;

import life.dp.app.R;

import unnamed.DispatchRunnable4;
import unnamed.EditGestureListener;
import unnamed.ImageUtils;
import unnamed.TypedHolder2;

/**
 * 图片编辑覆盖层：涂鸦/马赛克用手指直接画，裁剪用拖拽调整。
 */
public class ImageEditOverlayView extends View {

    /**
     * Read only when a brush or mosaic stroke ends with ACTION_UP. Its target must be a
     * PreviewAndSendActivity, or the cast there throws ClassCastException.
     */
    public EditGestureListener editGestureListener;
    /**
     * Its image matrix places the bitmap on screen. While it is null, touches are not consumed and
     * every image-space rect is empty.
     */
    public ImageView imageView;
    public Bitmap bitmap;
    /**
     * Tool codes as the code uses them: 1 brush, 2 mosaic, 3 crop. Any other value draws nothing
     * and ignores touches.
     */
    public int tool = 1;
    public int brushColor = Color.rgb(255, 56, 46);
    public boolean cropVisible = false;

    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cropShadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cropBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cropGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cropCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Path brushPath = new Path();
    /**
     * Point lists stay in step: addPoint appends to both each time, so index i is the same sample,
     * in view pixels and in bitmap pixels.
     */
    public final ArrayList<PointF> viewPoints = new ArrayList<>();
    public final ArrayList<PointF> imagePoints = new ArrayList<>();
    public final RectF cropRect = new RectF();

    public boolean drawing = false;
    // 0 = none, 1 = move, otherwise bits: 2 = left, 4 = right, 8 = top, 16 = bottom
    public int cropHandleMode = 0;
    public float touchDownX;
    public float touchDownY;
    /**
     * Float.MIN_VALUE means no point is recorded yet. ACTION_DOWN passes force anyway, so the
     * first point of every stroke is always kept.
     */
    public float lastX = Float.MIN_VALUE;
    public float lastY = Float.MIN_VALUE;

    public ImageEditOverlayView(PreviewAndSendActivity activity) {
        super(activity);
        initPaints();
    }

    public ImageEditOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        // Needed so onDraw is called for this overlay.
        setWillNotDraw(false);

        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        // 5 dp wide; getBrushWidthInView reports this same value in view pixels.
        brushPaint.setStrokeWidth(dpToPx(5));
        brushPaint.setColor(brushColor);

        mosaicPaint.setStyle(Paint.Style.FILL);
        mosaicPaint.setColor(Color.argb(88, 255, 255, 255));

        cropShadePaint.setStyle(Paint.Style.FILL);
        cropShadePaint.setColor(Color.argb(138, 0, 0, 0));

        cropBorderPaint.setStyle(Paint.Style.STROKE);
        cropBorderPaint.setStrokeWidth(dpToPx(1.5f));
        cropBorderPaint.setColor(Color.WHITE);

        cropGridPaint.setStyle(Paint.Style.STROKE);
        cropGridPaint.setStrokeWidth(dpToPx(0.8f));
        cropGridPaint.setColor(Color.argb(150, 255, 255, 255));

        cropCornerPaint.setStyle(Paint.Style.STROKE);
        cropCornerPaint.setStrokeCap(Paint.Cap.SQUARE);
        cropCornerPaint.setStrokeWidth(dpToPx(4));
        cropCornerPaint.setColor(Color.WHITE);
    }

    /**
     * When the crop box is showing, the runnable is posted to the view's queue and not run inline.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (cropVisible) {
            post(new DispatchRunnable4(this, 20));
        }
        invalidate();
    }

    /**
     * Any tool other than crop hides the crop box and throws away any stroke preview in progress.
     */
    public void setTool(int tool) {
        this.tool = tool;
        if (tool == 3) {
            setCropVisible(true);
        } else {
            setCropVisible(false);
            reset();
        }
        invalidate();
    }

    public int getTool() {
        return tool;
    }

    public void setBrushColor(int color) {
        this.brushColor = color;
        brushPaint.setColor(color);
        invalidate();
    }

    public int getBrushColor() {
        return brushColor;
    }

    public float getBrushWidthInView() {
        return brushPaint.getStrokeWidth();
    }

    /**
     * 24 dp radius. addPoint spaces mosaic points at least 10 dp apart, so neighbouring circles
     * overlap.
     */
    public float getMosaicRadiusInView() {
        return dpToPx(24);
    }

    public void setCropVisible(boolean visible) {
        this.cropVisible = visible;
        // The deferred task is posted only when the box is empty, so an existing box survives
        // hiding and showing it again.
        if (visible && cropRect.isEmpty()) {
            post(new DispatchRunnable4(this, 20));
        }
        invalidate();
    }

    public void setEditGestureListener(EditGestureListener listener) {
        this.editGestureListener = listener;
    }

    /**
     * The box is clipped to the displayed image, then scaled by bitmap size over display size.
     * Example: a 2000 px wide bitmap shown 500 px wide from x=100 gives scaleX 4, so a crop left
     * of 150 becomes (150-100)*4 = 200. An empty RectF means crop is hidden, there is no bitmap,
     * or nothing overlaps.
     */
    public RectF getCurrentCropRectInImage() {
        if (!cropVisible || cropRect.isEmpty() || bitmap == null) {
            return new RectF();
        }
        RectF dst = getImageDisplayRect();
        if (dst.isEmpty()) {
            return new RectF();
        }
        RectF cropInView = new RectF(cropRect);
        cropInView.intersect(dst);
        if (cropInView.isEmpty()) {
            return new RectF();
        }
        // Math.max(…, 1f) keeps the divisor from being zero for a collapsed display rect.
        float scaleX = bitmap.getWidth() / Math.max(dst.width(), 1f);
        float scaleY = bitmap.getHeight() / Math.max(dst.height(), 1f);
        return new RectF(
                clamp((cropInView.left - dst.left) * scaleX, 0, bitmap.getWidth()),
                clamp((cropInView.top - dst.top) * scaleY, 0, bitmap.getHeight()),
                clamp((cropInView.right - dst.left) * scaleX, 0, bitmap.getWidth()),
                clamp((cropInView.bottom - dst.top) * scaleY, 0, bitmap.getHeight())
        );
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The crop overlay is drawn first, so any stroke preview appears on top of it.
        if (cropVisible && tool == 3 && !cropRect.isEmpty()) {
            drawCropOverlay(canvas);
        }

        if (!viewPoints.isEmpty()) {
            if (tool == 1) {
                canvas.drawPath(brushPath, brushPaint);
            } else if (tool == 2) {
                float radius = getMosaicRadiusInView();
                for (PointF point : viewPoints) {
                    canvas.drawCircle(point.x, point.y, radius, mosaicPaint);
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views.
        if (bitmap == null || imageView == null) {
            return false;
        }
        if (tool == 3 && cropVisible) {
            return handleCropTouch(event);
        }
        if (tool == 1 || tool == 2) {
            return handleDrawTouch(event);
        }
        return false;
    }

    private boolean handleCropTouch(MotionEvent event) {
        RectF dst = getImageDisplayRect();
        if (dst.isEmpty()) {
            return false;
        }
        // The crop box is set up lazily on the first touch if nothing has filled it yet.
        if (cropRect.isEmpty()) {
            resetCropRect();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parent views from taking over the gesture once editing starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchDownX = event.getX();
                touchDownY = event.getY();
                cropHandleMode = calculateCropHandleMode(touchDownX, touchDownY);
                // A press on the image but away from the box and its handles re-centres the box
                // under the finger and starts a move. Example: box centre (300,300) and press at
                // (400,350) shift the box by (100,50).
                if (cropHandleMode == 0 && dst.contains(touchDownX, touchDownY)) {
                    cropHandleMode = 1;
                    cropRect.offset(touchDownX - cropRect.centerX(), touchDownY - cropRect.centerY());
                    constrainCropRect(dst);
                    invalidate();
                }
                // A false return on ACTION_DOWN means no more events arrive for this gesture.
                return cropHandleMode != 0;

            case MotionEvent.ACTION_MOVE:
                if (cropHandleMode == 0) {
                    return false;
                }
                // Deltas are measured from the previous event, because touchDownX/Y are updated
                // after each move.
                float dx = event.getX() - touchDownX;
                float dy = event.getY() - touchDownY;
                if (cropHandleMode == 1) {
                    cropRect.offset(dx, dy);
                    constrainCropRect(dst);
                } else {
                    // Bits combine. Mode 10 (2|8) is the top-left corner: it moves both left and
                    // top by the drag.
                    if ((cropHandleMode & 2) != 0) {
                        cropRect.left += dx;
                    }
                    if ((cropHandleMode & 4) != 0) {
                        cropRect.right += dx;
                    }
                    if ((cropHandleMode & 8) != 0) {
                        cropRect.top += dy;
                    }
                    if ((cropHandleMode & 16) != 0) {
                        cropRect.bottom += dy;
                    }
                    // The minimum size is applied before the box is pushed back inside the image.
                    // The minimum uses the handle bits to decide which edge stays put.
                    enforceMinCropSize(dst);
                    constrainCropRect(dst);
                }
                touchDownX = event.getX();
                touchDownY = event.getY();
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cropHandleMode = 0;
                return true;
        }
        return cropHandleMode != 0;
    }

    private boolean handleDrawTouch(MotionEvent event) {
        // A second finger cancels the stroke and gives up the gesture.
        if (event.getPointerCount() > 1) {
            reset();
            return false;
        }

        RectF dst = getImageDisplayRect();
        if (dst.isEmpty()) {
            return false;
        }
        // Points are clamped to the image so a stroke can run over its edge without leaving it.
        // The down test below uses the raw, unclamped position.
        float x = clamp(event.getX(), dst.left, dst.right);
        float y = clamp(event.getY(), dst.top, dst.bottom);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!dst.contains(event.getX(), event.getY())) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                drawing = true;
                brushPath.reset();
                viewPoints.clear();
                imagePoints.clear();
                brushPath.moveTo(x, y);
                addPoint(x, y, true);
                invalidate();
                return true;

            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    return false;
                }
                brushPath.lineTo(x, y);
                addPoint(x, y, false);
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    drawing = false;
                    // Only ACTION_UP with a listener commits the stroke; ACTION_CANCEL just
                    // discards it.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && editGestureListener != null) {
                        // The list is copied because reset() below clears imagePoints.
                        ArrayList<PointF> strokePoints = new ArrayList<>(imagePoints);
                        if (tool == 1) {
                            PreviewAndSendActivity previewActivity = (PreviewAndSendActivity) ((TypedHolder2) editGestureListener).target;
                            if (!strokePoints.isEmpty() && previewActivity.imageBitmap != null) {
                                try {
                                    // The snapshot is pushed before the bitmap is replaced so undo
                                    // can return to the state before the stroke. OutOfMemoryError
                                    // is caught, logged and shown as a warning toast.
                                    previewActivity.pushUndoSnapshot();
                                    previewActivity.setEditedBitmap(previewActivity.drawBrushStrokes(previewActivity.imageBitmap, strokePoints), false);
                                } catch (OutOfMemoryError e) {
                                    Log.e("PreviewAndSendActivity", "【ImageEdit】画笔编辑时内存不足：", e);
                                    ImageUtils.showToast(previewActivity, previewActivity.getString(R.string.chat_image_edit_oom), 0, WidgetUtils.ToastType.WARN);
                                }
                            }
                        } else {
                            PreviewAndSendActivity previewActivity = (PreviewAndSendActivity) ((TypedHolder2) editGestureListener).target;
                            if (!strokePoints.isEmpty() && previewActivity.imageBitmap != null) {
                                try {
                                    previewActivity.pushUndoSnapshot();
                                    previewActivity.setEditedBitmap(previewActivity.applyMosaic(previewActivity.imageBitmap, strokePoints), false);
                                } catch (OutOfMemoryError e) {
                                    Log.e("PreviewAndSendActivity", "【ImageEdit】马赛克编辑时内存不足：", e);
                                    ImageUtils.showToast(previewActivity, previewActivity.getString(R.string.chat_image_edit_oom), 0, WidgetUtils.ToastType.WARN);
                                }
                            }
                        }
                    }
                    // Clears the preview once the activity has the stroke.
                    reset();
                    return true;
                }
                return drawing;
        }
        return drawing;
    }

    /**
     * Drops points closer than the minimum spacing to the last kept one, comparing squared
     * distances. Example: at density 2 the brush spacing is 6 px; a move of (4,4) gives 32 < 36
     * and is skipped. Kept points are mapped to bitmap pixels and clamped to the last valid column
     * and row.
     */
    public final void addPoint(float viewX, float viewY, boolean force) {
        float minDistance = dpToPx(tool == 2 ? 10 : 3);
        if (!force && lastX != Float.MIN_VALUE) {
            float dx = viewX - lastX;
            float dy = viewY - lastY;
            if (dx * dx + dy * dy < minDistance * minDistance) {
                return;
            }
        }

        lastX = viewX;
        lastY = viewY;
        viewPoints.add(new PointF(viewX, viewY));

        RectF imageRect = getImageDisplayRect();
        float scaleX = bitmap.getWidth() / Math.max(imageRect.width(), 1f);
        float scaleY = bitmap.getHeight() / Math.max(imageRect.height(), 1f);
        imagePoints.add(new PointF(
                clamp((viewX - imageRect.left) * scaleX, 0, bitmap.getWidth() - 1),
                clamp((viewY - imageRect.top) * scaleY, 0, bitmap.getHeight() - 1)
        ));
    }

    /**
     * The four shade bands do not overlap: full-width bands above and below the box, and side
     * bands only between its top and bottom. So the dimming is even, and the box plus a
     * rule-of-thirds grid and 22 dp corner marks stay clear.
     */
    private void drawCropOverlay(Canvas canvas) {
        RectF dst = getImageDisplayRect();
        if (dst.isEmpty()) {
            return;
        }
        RectF crop = new RectF(cropRect);
        crop.intersect(dst);
        if (crop.isEmpty()) {
            return;
        }

        canvas.drawRect(dst.left, dst.top, dst.right, crop.top, cropShadePaint);
        canvas.drawRect(dst.left, crop.bottom, dst.right, dst.bottom, cropShadePaint);
        canvas.drawRect(dst.left, crop.top, crop.left, crop.bottom, cropShadePaint);
        canvas.drawRect(crop.right, crop.top, dst.right, crop.bottom, cropShadePaint);
        canvas.drawRect(crop, cropBorderPaint);

        float boxWidth = crop.width() / 3f;
        float boxHeight = crop.height() / 3f;
        canvas.drawLine(crop.left + boxWidth, crop.top, crop.left + boxWidth, crop.bottom, cropGridPaint);
        canvas.drawLine(crop.left + boxWidth * 2, crop.top, crop.left + boxWidth * 2, crop.bottom, cropGridPaint);
        canvas.drawLine(crop.left, crop.top + boxHeight, crop.right, crop.top + boxHeight, cropGridPaint);
        canvas.drawLine(crop.left, crop.top + boxHeight * 2, crop.right, crop.top + boxHeight * 2, cropGridPaint);

        float cropBoxSize = dpToPx(22);
        canvas.drawLine(crop.left, crop.top, crop.left + cropBoxSize, crop.top, cropCornerPaint);
        canvas.drawLine(crop.left, crop.top, crop.left, crop.top + cropBoxSize, cropCornerPaint);
        canvas.drawLine(crop.right, crop.top, crop.right - cropBoxSize, crop.top, cropCornerPaint);
        canvas.drawLine(crop.right, crop.top, crop.right, crop.top + cropBoxSize, cropCornerPaint);
        canvas.drawLine(crop.left, crop.bottom, crop.left + cropBoxSize, crop.bottom, cropCornerPaint);
        canvas.drawLine(crop.left, crop.bottom, crop.left, crop.bottom - cropBoxSize, cropCornerPaint);
        canvas.drawLine(crop.right, crop.bottom, crop.right - cropBoxSize, crop.bottom, cropCornerPaint);
        canvas.drawLine(crop.right, crop.bottom, crop.right, crop.bottom - cropBoxSize, cropCornerPaint);
    }

    /**
     * A press within 28 dp of an edge grabs that edge, but only along the edge's span widened by
     * the same 28 dp. When a box is narrow enough for both sides to be in range, left wins over
     * right and top wins over bottom. A press inside the box and away from the edges gives 1, a
     * move.
     */
    private int calculateCropHandleMode(float touchX, float touchY) {
        int mode = 0;
        float threshold = dpToPx(28);
        boolean left = Math.abs(touchX - cropRect.left) <= threshold;
        boolean right = Math.abs(touchX - cropRect.right) <= threshold;
        boolean top = Math.abs(touchY - cropRect.top) <= threshold;
        boolean bottom = Math.abs(touchY - cropRect.bottom) <= threshold;
        boolean inVertical = touchY >= cropRect.top - threshold && touchY <= cropRect.bottom + threshold;
        boolean inHorizontal = touchX >= cropRect.left - threshold && touchX <= cropRect.right + threshold;

        if (left && inVertical) {
            mode |= 2;
        } else if (right && inVertical) {
            mode |= 4;
        }
        if (top && inHorizontal) {
            mode |= 8;
        } else if (bottom && inHorizontal) {
            mode |= 16;
        }
        if (mode == 0 && cropRect.contains(touchX, touchY)) {
            mode = 1;
        }
        return mode;
    }

    /**
     * Insets the box 8% of the displayed size on each side. Example: a 1000×800 display gives an
     * 80 px and 64 px inset, so the box is 840×672.
     */
    public final void resetCropRect() {
        RectF dst = getImageDisplayRect();
        if (dst.isEmpty()) {
            cropRect.setEmpty();
            invalidate();
            return;
        }
        float paddingX = dst.width() * 0.08f;
        float paddingY = dst.height() * 0.08f;
        cropRect.set(dst.left + paddingX, dst.top + paddingY, dst.right - paddingX, dst.bottom - paddingY);
        enforceMinCropSize(dst);
        constrainCropRect(dst);
        invalidate();
    }

    /**
     * The minimum is 72 dp, but never more than the shorter displayed side. When the left or top
     * handle is dragged, the opposite edge stays fixed; otherwise the right or bottom edge is
     * pushed out.
     */
    public final void enforceMinCropSize(RectF dst) {
        float minSize = Math.min(dpToPx(72), Math.min(dst.width(), dst.height()));
        if (cropRect.width() < minSize) {
            if ((cropHandleMode & 2) != 0) {
                cropRect.left = cropRect.right - minSize;
            } else {
                cropRect.right = cropRect.left + minSize;
            }
        }
        if (cropRect.height() < minSize) {
            if ((cropHandleMode & 8) != 0) {
                cropRect.top = cropRect.bottom - minSize;
            } else {
                cropRect.bottom = cropRect.top + minSize;
            }
        }
    }

    /**
     * First shifts the box back inside without changing its size. Then it clamps each edge for a
     * box larger than the image, and swaps edges if that leaves them inverted.
     */
    public final void constrainCropRect(RectF dst) {
        if (cropRect.left < dst.left) {
            cropRect.offset(dst.left - cropRect.left, 0);
        }
        if (cropRect.top < dst.top) {
            cropRect.offset(0, dst.top - cropRect.top);
        }
        if (cropRect.right > dst.right) {
            cropRect.offset(dst.right - cropRect.right, 0);
        }
        if (cropRect.bottom > dst.bottom) {
            cropRect.offset(0, dst.bottom - cropRect.bottom);
        }
        cropRect.left = clamp(cropRect.left, dst.left, dst.right);
        cropRect.top = clamp(cropRect.top, dst.top, dst.bottom);
        cropRect.right = clamp(cropRect.right, dst.left, dst.right);
        cropRect.bottom = clamp(cropRect.bottom, dst.top, dst.bottom);
        if (cropRect.left > cropRect.right) {
            float temp = cropRect.left;
            cropRect.left = cropRect.right;
            cropRect.right = temp;
        }
        if (cropRect.top > cropRect.bottom) {
            float temp = cropRect.top;
            cropRect.top = cropRect.bottom;
            cropRect.bottom = temp;
        }
    }

    /**
     * Returns a new rect on each call. It is empty when bitmap or imageView is missing.
     */
    public RectF getImageDisplayRect() {
        if (bitmap == null || imageView == null) {
            return new RectF();
        }
        Matrix matrix = imageView.getImageMatrix();
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Clears only the stroke state; the crop box is left as it is.
     */
    public final void reset() {
        drawing = false;
        brushPath.reset();
        viewPoints.clear();
        imagePoints.clear();
        invalidate();
    }

    /**
     * When min > max the result is min.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Example: at density 3, 5 dp becomes 15 px.
     */
    public final float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
