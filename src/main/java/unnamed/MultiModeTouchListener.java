/*
 * One touch listener whose mode picks the behavior for target. Mode 1 dismisses a gift popup on a
 * release above its content. Mode 0 records the raw press point on a popup-menu builder. Mode 3
 * forwards events to a GestureDetector while the view is checked. Any other mode drives tap
 * detection and drag panning of a TouchableImageView through its matrix.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.ListPopupWindow;

import com.selsatec.android.widget.TouchableImageView;

import life.dp.app.R;

public final class MultiModeTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public MultiModeTouchListener(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 1: {
                GiftPopupWindow this_ = (GiftPopupWindow) target;
                int dialogTop = this_.contentView.findViewById(R.id.chatting_gift_main_popup_popupContentLL).getTop();
                int y = (int) event.getY();
                // Action 1 is ACTION_UP; every event is consumed, but only a release above the
                // content top dismisses.
                if (event.getAction() == 1 && y < dialogTop) {
                    this_.dismiss();
                }
                return true;
            }
            case 0: {
                PopupMenuBuilder builder = (PopupMenuBuilder) target;
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    builder.anchorX = (int) event.getRawX();
                    builder.anchorY = (int) event.getRawY();
                }
                // Returning false lets the view's own handling of the event continue.
                return false;
            }
            case 3: {
                GestureDetector detector = (GestureDetector) target;
                // The view must implement Checkable; for an unchecked view the method returns
                // false and the detector never sees the event.
                boolean ret = ((Checkable) v).isChecked() ? detector.onTouchEvent(event) : false;
                return ret;
            }
        }

        TouchableImageView imgView = (TouchableImageView) target;

        PointF startPoint = imgView.startPoint;
        PointF lastPoint = imgView.lastPoint;
        // The scale detector sees every event first, including ones the switch below ignores.
        imgView.scaleGestureDetector.onTouchEvent(event);
        PointF current = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case 0:
                lastPoint.set(current);
                startPoint.set(lastPoint);
                imgView.touchMode = 1;
                break;
            case 1:
                imgView.touchMode = 0;
                int distanceX = (int) Math.abs(current.x - startPoint.x);
                int distanceY = (int) Math.abs(current.y - startPoint.y);
                // A tap is a release within 3 pixels of the press on both axes: a press at
                // (100,100) and a release at (102,101) give 2 and 1, so performClick runs.
                if (distanceX < 3 && distanceY < 3) {
                    imgView.performClick();
                }
                break;
            case 2:
                try {
                    if (v.getParent() != null) {
                        // Multi-touch or a zoomed image keeps the gesture from the parent;
                        // failures while asking are ignored.
                        if (event.getPointerCount() > 1 || imgView.currentScale != 1.0F) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                } catch (Throwable ignored) {
                }

                if (imgView.touchMode == 1) {
                    float scale = imgView.currentScale;
                    // At or near base scale the image is not moved; lastPoint still advances so
                    // that deltas stay incremental.
                    if (scale <= 1.0001F) {
                        float dy = current.y - lastPoint.y;
                        if (Math.abs(dy) > 1.0F) {
                            Log.d("TouchableImageTrace", "skipBaseDrag dy=" + dy + ", scale=" + imgView.currentScale);
                        }
                        lastPoint.set(current.x, current.y);
                    } else {
                        float dx = current.x - lastPoint.x;
                        float dy = current.y - lastPoint.y;
                        float viewWidth = imgView.viewWidth;
                        // With originalWidth 400 at scale 2 the image is 800 wide, so in a
                        // 720-wide view horizontal drag applies.
                        float scaledWidth = imgView.originalWidth * scale;
                        float fixY = 0.0F;
                        float fixX;
                        // Only pan along an axis where the scaled image exceeds the view
                        if (scaledWidth <= viewWidth) {
                            fixX = 0.0F;
                        } else {
                            fixX = dx;
                        }
                        float viewHeight = imgView.viewHeight;
                        if (!(imgView.originalHeight * scale <= viewHeight)) {
                            fixY = dy;
                        }
                        imgView.matrix.postTranslate(fixX, fixY);
                        // Runs right after the translation, so its limits take effect before the
                        // matrix is set on the view.
                        imgView.constrainTranslation();
                        if (Math.abs(dy) > 1.0F || Math.abs(dx) > 1.0F) {
                            Log.d("TouchableImageTrace",
                                    "matrixDrag dx=" + dx + ", dy=" + dy + ", fixX=" + fixX + ", fixY="
                                    + fixY + ", scale=" + imgView.currentScale);
                        }
                        lastPoint.set(current.x, current.y);
                    }
                }
                break;
            // Lifting any pointer, or a cancel, ends the drag until the next first press sets
            // touchMode back to 1.
            case 6:
                imgView.touchMode = 0;
                break;
            case 3:
                imgView.touchMode = 0;
                break;
            default:
                break;
        }

        // The matrix is reapplied and the view redrawn after every event, and the event is always
        // consumed.
        imgView.setImageMatrix(imgView.matrix);
        imgView.invalidate();
        return true;
    }
}
