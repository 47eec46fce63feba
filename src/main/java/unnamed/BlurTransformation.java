/*
 * Blurs the source bitmap, resolved through ImageFilter.resolveInput with imageKey, using
 * RenderScript's intrinsic blur: one radius comes from radiusX and radiusY, and the result is
 * copied into a new ARGB_8888 bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;

public final class BlurTransformation extends ImageFilter {

    public String imageKey;
    public float radiusX;
    public float radiusY;

    @Override
    public final Bitmap transform(HashMap map, Bitmap bitmap) {
        Bitmap input = ImageFilter.resolveInput(map, bitmap, this.imageKey);
        Context context = this.getContext();
        // The larger of the two radii is doubled, so radiusX 4 and radiusY 7 give 14, while
        // radiusY 15 gives 30 and is later clamped to 25.
        float maxRadius = Math.max(this.radiusX, this.radiusY) * 2.0f;
        // Zero or negative radii skip RenderScript entirely and return the resolved input itself.
        if (maxRadius <= 0.0f) {
            return input;
        }
        // ScriptIntrinsicBlur accepts a radius of at most 25
        float radius = Math.min(maxRadius, 25.0f);
        Bitmap bitmap1 = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript script = RenderScript.create(context);
        android.renderscript.ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
        android.renderscript.Allocation inputAllocation = Allocation.createFromBitmap(script, input);
        android.renderscript.Allocation outputAllocation = Allocation.createFromBitmap(script, bitmap1);
        blur.setRadius(radius);
        blur.setInput(inputAllocation);
        blur.forEach(outputAllocation);
        // Copying back is needed because the blur writes into the allocation, not into the bitmap.
        outputAllocation.copyTo(bitmap1);
        inputAllocation.destroy();
        outputAllocation.destroy();
        script.destroy();
        return Bitmap.createScaledBitmap(bitmap1, input.getWidth(), input.getHeight(), false);
    }

    public BlurTransformation(ReactContext context) {
        super(context);
    }
}
