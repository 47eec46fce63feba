/*
 * Resolves styled attribute values from a TypedArray and also tests for a large font scale. Color
 * state lists and drawables prefer a resource-id lookup, and dimensions resolve theme attribute
 * references. Each lookup falls back to the TypedArray's own getter when the preferred path yields
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public abstract class TypedArrayResolver {
    public static final androidx.datastore.core.a sharedLock = new androidx.datastore.core.a();
    public static volatile MainThreadHandler resourceCache;

    /**
     * Same as getColorStateListOrRes, but reads the TypedArray from the consumer's typedArray
     * field and falls back to the consumer's getColorStateList.
     */
    public static ColorStateList resolveColorStateList(Context context, EntryConsumer entryConsumer, int n) {
        ColorStateList colorStateList = null;
        TypedArray typedArray = (TypedArray) entryConsumer.typedArray;
        int resourceId;
        // A missing attribute or a resource id of 0 skips the resource lookup, and a null lookup
        // result also falls through to the fallback.
        if (typedArray.hasValue(n) && (resourceId = typedArray.getResourceId(n, 0)) != 0) {
            colorStateList = MaterialColors.getColorStateList(context, resourceId);
        }
        if (colorStateList != null) {
            return colorStateList;
        }
        return entryConsumer.getColorStateList(n);
    }

    public static ColorStateList getColorStateListOrRes(Context context, TypedArray a, int n) {
        ColorStateList colorStateList = null;
        int resourceId;
        if (a.hasValue(n) && (resourceId = a.getResourceId(n, 0)) != 0) {
            colorStateList = MaterialColors.getColorStateList(context, resourceId);
        }
        if (colorStateList != null) {
            return colorStateList;
        }
        return a.getColorStateList(n);
    }

    public static int getDimensionPixelSizeOrAttr(Context context, TypedArray typedArray, int index, int defaultDimension) {
        TypedValue typedValue = new TypedValue();
        // getValue returns false when the index holds no value, and then the default comes back
        // through getDimensionPixelSize.
        if (!typedArray.getValue(index, typedValue)) {
            return typedArray.getDimensionPixelSize(index, defaultDimension);
        }
        // A theme attribute reference is resolved against the context's theme by reading one
        // attribute at index 0, then the temporary array is recycled. The passed default applies
        // if the theme lacks it.
        if (typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
            defaultDimension = styledAttributes.getDimensionPixelSize(0, defaultDimension);
            styledAttributes.recycle();
            return defaultDimension;
        }
        return typedArray.getDimensionPixelSize(index, defaultDimension);
    }

    public static Drawable getDrawableOrRes(Context context, TypedArray a, int n) {
        Drawable drawable = null;
        int resourceId;
        if (a.hasValue(n) && (resourceId = a.getResourceId(n, 0)) != 0) {
            drawable = AesCmacPrimitives.getDrawable(context, resourceId);
        }
        if (drawable != null) {
            return drawable;
        }
        return a.getDrawable(n);
    }

    public static boolean isLargeFontScale(Context context) {
        // The threshold is inclusive: a scale of 1.3 counts as large, while 1.15 does not.
        return context.getResources().getConfiguration().fontScale >= 1.3F;
    }
}
