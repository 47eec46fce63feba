// Copy of library internals (Lottie TransformKeyframeAnimation) split out of GiftPopupView; left out of the build: only the Lottie copy ContentGroup uses it, and the served Lottie holds the real one.
package unnamed;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import life.dp.app.R;

/**
 * Each Object field holds one transform part, set by the constructor from TransformSpec:
 * exchangeView holds the anchor point, radioFirst the position, radioSecond the scale, radioThird
 * the rotation, countView the skew, rechargeButton the skew angle, scoreView the opacity,
 * exchangeButton the start opacity and owner the end opacity. matrix holds the output, and
 * matrixCache, contentFrame, pageView and matrixValues are scratch space for skew.
 */
public final class GiftPopupViewLibraryKinds {
    public final Object owner;
    public Object matrix;
    public Object contentFrame;
    public Object pageView;
    public Object matrixValues;
    public Object exchangeView;
    public Object radioFirst;
    public Object radioSecond;
    public Object radioThird;
    public Object scoreView;
    public Object countView;
    public Object rechargeButton;
    public Object exchangeButton;
    public final Object matrixCache;

    /**
     * All nine fields are passed, including those the constructor left null; casting null does not
     * throw.
     */
    public void bindTo(AnimationLayer animatable) {
        animatable.addAnimation((KeyframeAnimation) this.scoreView);
        animatable.addAnimation((KeyframeAnimation) this.exchangeButton);
        animatable.addAnimation((KeyframeAnimation) this.owner);
        animatable.addAnimation((KeyframeAnimation) this.exchangeView);
        animatable.addAnimation((KeyframeAnimation) this.radioFirst);
        animatable.addAnimation((KeyframeAnimation) this.radioSecond);
        animatable.addAnimation((KeyframeAnimation) this.radioThird);
        animatable.addAnimation((FloatAnimation) this.countView);
        animatable.addAnimation((FloatAnimation) this.rechargeButton);
    }



    /**
     * Registers one listener on each non-null animation, so a change in any transform part reaches
     * the same listener.
     */
    public void setAnimationListener(AnimationUpdateListener drawing) {
        if (this.scoreView != null) {
            ((KeyframeAnimation) this.scoreView).addUpdateListener(drawing);
        }
        if (this.exchangeButton != null) {
            ((KeyframeAnimation) this.exchangeButton).addUpdateListener(drawing);
        }
        if (this.owner != null) {
            ((KeyframeAnimation) this.owner).addUpdateListener(drawing);
        }
        if (this.exchangeView != null) {
            ((KeyframeAnimation) this.exchangeView).addUpdateListener(drawing);
        }
        if (this.radioFirst != null) {
            ((KeyframeAnimation) this.radioFirst).addUpdateListener(drawing);
        }
        if (this.radioSecond != null) {
            ((KeyframeAnimation) this.radioSecond).addUpdateListener(drawing);
        }
        if (this.radioThird != null) {
            ((KeyframeAnimation) this.radioThird).addUpdateListener(drawing);
        }
        if (this.countView != null) {
            ((FloatAnimation) this.countView).addUpdateListener(drawing);
        }
        if (this.rechargeButton != null) {
            ((FloatAnimation) this.rechargeButton).addUpdateListener(drawing);
        }
    }


    /**
     * Matches callback by identity (==) against the PointFConstants keys. For anchor, position,
     * scale and rotation, and for the boxed 3, it creates a FixedValueAnimator when no animation
     * exists yet, with a new PointF, a new GiftState, 0f or 100 as the starting value. Otherwise
     * it swaps in the value callback. The remaining keys apply only when their animation already
     * exists. It returns true when the key was handled.
     */
    public boolean updateProperty(TaggedHolder property, Object callback) {
        if (callback == PointFConstants.pointA) {
            if (this.exchangeView == null) {
                this.exchangeView = new FixedValueAnimator(property, new PointF());
            } else {
                ((KeyframeAnimation) this.exchangeView).setValueCallback(property);
            }
        } else if (callback == PointFConstants.pointB) {
            if (this.radioFirst == null) {
                this.radioFirst = new FixedValueAnimator(property, new PointF());
            } else {
                ((KeyframeAnimation) this.radioFirst).setValueCallback(property);
            }
        } else if (callback == PointFConstants.helper) {
            if (this.radioSecond == null) {
                this.radioSecond = new FixedValueAnimator(property, new GiftState());
            } else {
                ((KeyframeAnimation) this.radioSecond).setValueCallback(property);
            }
        } else if (callback == PointFConstants.oneFloat) {
            if (this.radioThird == null) {
                this.radioThird = new FixedValueAnimator(property, Float.valueOf(0.0f));
            } else {
                ((KeyframeAnimation) this.radioThird).setValueCallback(property);
            }
        } else if (callback == Integer.valueOf(3)) {
            // Reached only when callback is the same boxed 3: Integer.valueOf caches small values,
            // so == holds for an autoboxed 3 but not for a separately constructed Integer.
            if (this.scoreView == null) {
                this.scoreView = new FixedValueAnimator(property, Integer.valueOf(100));
            } else {
                ((KeyframeAnimation) this.scoreView).setValueCallback(property);
            }
        } else if (callback == PointFConstants.twelveFloat && this.exchangeButton != null) {
            ((KeyframeAnimation) this.exchangeButton).setValueCallback(property);
        } else if (callback == PointFConstants.twelvePointOneFloat && this.owner != null) {
            ((KeyframeAnimation) this.owner).setValueCallback(property);
        } else if (callback == PointFConstants.zeroFloatAlias && this.countView != null) {
            ((FloatAnimation) this.countView).setValueCallback(property);
        } else if (callback == PointFConstants.zeroFloatAlias2 && this.rechargeButton != null) {
            ((FloatAnimation) this.rechargeButton).setValueCallback(property);
        } else {
            // Unknown keys, and the skew or opacity keys whose animation is absent, end here.
            return false;
        }
        return true;
    }


    /**
     * Clears the 9-entry scratch array that the three skew matrices share. The array exists only
     * when skew exists and is null otherwise, so call this only in that case.
     */
    public void resetMatrixValues() {
        int i = 0;
        while (i < 9) {
            ((float[]) this.matrixValues)[i] = 0.0f;
            ++i;
        }
    }



    /**
     * Rebuilds matrix on every call by pre-multiplying, so points meet the steps in reverse order:
     * the anchor offset first, then scale, skew, rotation and position last. The returned object
     * is the shared field, and the next call to this method or to getMatrixAtProgress overwrites
     * it.
     */
    public Matrix getTransformMatrix() {
        Matrix matrix = (Matrix) this.matrixCache;
        Matrix matrix2 = (Matrix) this.pageView;
        Matrix matrix3 = (Matrix) this.contentFrame;
        float[] array = (float[]) this.matrixValues;
        ((Matrix)this.matrix).reset();
        if (this.radioFirst != null) {
            final PointF pointF = (PointF) ((KeyframeAnimation) this.radioFirst).getValue();
            // A zero translation would leave the matrix unchanged, so it is skipped.
            if (pointF.x != 0.0f || pointF.y != 0.0f) {
                ((Matrix) this.matrix).preTranslate(pointF.x, pointF.y);
            }
        }
        if (this.radioThird != null) {
            float rotation;
            // A FixedValueAnimator returns a boxed Float from getValue; other rotation animations
            // are read through getFloatValue.
            if (this.radioThird instanceof FixedValueAnimator) {
                rotation = (Float) ((KeyframeAnimation) this.radioThird).getValue();
            }
            else {
                rotation = ((FloatAnimation)this.radioThird).getFloatValue();
            }
            if (rotation != 0.0f) {
                ((Matrix)this.matrix).preRotate(rotation);
            }
        }
        if ((FloatAnimation)this.countView != null) {
            float sine;
            float cosine;
            // With no skew angle, cosine is 0 and sine is 1. These match an angle of 0, since the
            // angle is used as 90 minus the value: cos 90° is 0 and sin 90° is 1.
            if ((FloatAnimation)this.rechargeButton == null) {
                cosine = 0.0f;
            }
            else {
                cosine = (float)Math.cos(Math.toRadians((-((FloatAnimation)this.rechargeButton).getFloatValue() + 90.0f)));
            }
            if ((FloatAnimation)this.rechargeButton == null) {
                sine = 1.0f;
            }
            else {
                sine = (float)Math.sin(Math.toRadians((-((FloatAnimation)this.rechargeButton).getFloatValue() + 90.0f))) ;
            }
            // Shear factor is the tangent of the skew in degrees, so a skew of 45 gives 1.
            float skewTangent = (float)Math.tan(Math.toRadians(((FloatAnimation)this.countView).getFloatValue()));
            // The three matrices are filled from one array, so it is cleared before each fill and
            // unset entries stay 0.
            this.resetMatrixValues();
            array[0] = cosine;
            array[1] = sine;
            array[3] = -sine;
            array[4] = cosine;
            array[8] = 1.0f;
            matrix.setValues(array);
            this.resetMatrixValues();
            array[0] = 1.0f;
            array[3] = skewTangent;
            array[4] = 1.0f;
            array[8] = 1.0f;
            matrix3.setValues(array);
            this.resetMatrixValues();
            array[0] = cosine;
            array[1] = -sine;
            array[3] = sine;
            array[4] = cosine;
            array[8] = 1.0f;
            matrix2.setValues(array);
            // After these two lines pageView holds pageView × contentFrame × matrixCache, which is
            // rotate, shear, rotate back; that product is then appended after the rotation.
            matrix3.preConcat(matrix);
            matrix2.preConcat(matrix3);
            ((Matrix)this.matrix).preConcat(matrix2);
        }

        if (this.radioSecond != null) {
            final GiftState state = (GiftState) ((KeyframeAnimation) this.radioSecond).getValue();
            if (state.scaleX != 1.0f || state.scaleY != 1.0f) {
                ((Matrix) this.matrix).preScale(state.scaleX, state.scaleY);
            }
        }

        if (this.exchangeView != null) {
            final PointF pointF2 = (PointF) ((KeyframeAnimation) this.exchangeView).getValue();
            if (pointF2.x != 0.0f || pointF2.y != 0.0f) {
                ((Matrix) this.matrix).preTranslate(-pointF2.x, -pointF2.y);
            }
        }

        return (Matrix) this.matrix;
    }


    /**
     * Builds a partial transform for a progress value n. It scales the position by n, raises each
     * scale component to the power n, and multiplies the rotation angle by n. At n 0 this gives
     * the identity; at n 0.5 a scale of 4 becomes 2. Skew and opacity are not applied, and the
     * shared matrix field is overwritten.
     */
    public Matrix getMatrixAtProgress(float progress) {
        final float n = progress;
        Matrix matrix = (Matrix) this.matrix;
        PointF value;
        if (this.radioFirst == null) {
            value = null;
        }
        else {
            value = (PointF) ((KeyframeAnimation) this.radioFirst).getValue();
        }
        Object value2;
        if (this.radioSecond == null) {
            value2 = null;
        }
        else {
            value2 = ((KeyframeAnimation) this.radioSecond).getValue();
        }
        matrix.reset();
        if (value != null) {
            matrix.preTranslate(value.x * n, value.y * n);
        }
        if (value2 != null) {
            matrix.preScale((float)Math.pow(((GiftState)value2).scaleX, n), (float)Math.pow(((GiftState)value2).scaleY, n));
        }
        if (this.radioThird != null) {
            final float floatValue = (Float) ((KeyframeAnimation) this.radioThird).getValue();
            PointF value3 = null;
            if (this.exchangeView != null) {
                value3 = (PointF) ((KeyframeAnimation) this.exchangeView).getValue();
            }
            // The rotation pivots at the anchor point, or at the origin when there is no anchor
            // animation.
            matrix.preRotate(floatValue * n, value3 == null ? 0.0f : value3.x, value3 != null ? value3.y : 0.0f);
        }
        return matrix;
    }


    public GiftPopupViewLibraryKinds(TransformSpec transform) {
        this.matrix = new Matrix();
        this.exchangeView = ((transform.anchorPoint == null) ? null : transform.anchorPoint.createPublisher());
        this.radioFirst = ((transform.position == null) ? null : transform.position.createAnimation());
        this.radioSecond = ((transform.scale == null) ? null : transform.scale.createAnimation());
        this.radioThird = ((transform.rotation == null) ? null : transform.rotation.createAnimation());
        this.countView = ((transform.skew == null) ? null : (FloatAnimation) transform.skew.createAnimation());
        // The skew scratch matrices and array are allocated only when skew exists;
        // getTransformMatrix's skew branch and resetMatrixValues depend on that.
        if (this.countView != null) {
            this.matrixCache = new Matrix();
            this.contentFrame = new Matrix();
            this.pageView = new Matrix();
            this.matrixValues = new float[9];
        }
        else {
            this.matrixCache = null;
            this.contentFrame = null;
            this.pageView = null;
            this.matrixValues = null;
        }
        this.rechargeButton = ((transform.skewAngle == null) ? null : (FloatAnimation) transform.skewAngle.createAnimation());
        // With no opacity, scoreView keeps its default null.
        if (transform.opacity != null) {
            this.scoreView = transform.opacity.createAnimation();
        }
        if (transform.startOpacity != null) {
            this.exchangeButton = transform.startOpacity.createAnimation();
        }
        else {
            this.exchangeButton = null;
        }
        if (transform.endOpacity != null) {
            this.owner = transform.endOpacity.createAnimation();
        }
        else {
            this.owner = null;
        }
    }
}
