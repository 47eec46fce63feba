/*
 * Keyframe animation that always yields one fixed value, whatever the progress. It has no
 * keyframes and an end progress of 1. The value callback supplied at construction produces each
 * value, and listeners are notified only when such a callback exists.
 */
package unnamed;

import java.util.Collections;

public final class FixedValueAnimator extends BaseKeyframeAnimation {
    public final Object value;

    public FixedValueAnimator(TaggedHolder taggedHolder, Object obj) {
        super(Collections.EMPTY_LIST);
        setValueCallback(taggedHolder);
        this.value = obj;
    }

    @Override // unnamed.BaseKeyframeAnimation
    public final float getEndProgress() {
        return 1.0f;
    }

    @Override // unnamed.BaseKeyframeAnimation
    public final Object getValue() {
        TaggedHolder taggedHolder = this.valueCallback;
        Object obj = this.value;
        // The fixed value is passed as both arguments, and the callback's result is what the
        // animation returns.
        return taggedHolder.setEntry(obj, obj);
    }

    @Override // unnamed.BaseKeyframeAnimation
    public final Object getValueForKeyframe(Keyframe keyframe, float f) {
        return getValue();
    }

    @Override // unnamed.BaseKeyframeAnimation
    public final void notifyListeners() {
        if (this.valueCallback != null) {
            super.notifyListeners();
        }
    }

    @Override // unnamed.BaseKeyframeAnimation
    public final void setProgress(float f) {
        // Progress is only stored, because the value never depends on it.
        this.progress = f;
    }
}
