/*
 * Converts a React prop value to an int. Mode 0 treats the value as a color and any other mode as
 * a number. A null value yields defaultValue in every mode.
 */
package unnamed;

import android.content.Context;

import com.facebook.react.bridge.ColorPropConverter;

import java.lang.reflect.Method;

public final class PropConverter extends BasePropConverter {
    public final int mode;
    public final int defaultValue;

    public PropConverter(ViewConfigBuilder parent, Method method, int defaultValue, int mode) {
        // Mode 1 is labelled "number" and every other mode "mixed", though only mode 0 takes the
        // color path in convert.
        super(parent, mode == 1 ? "number" : "mixed", method);
        this.mode = mode;
        this.defaultValue = defaultValue;
    }

    public PropConverter(ViewConfigBuilder2 parent, Method method, int paramIndex, int defaultValue, int mode) {
        super(parent, mode == 1 ? "number" : "mixed", method, paramIndex);
        this.mode = mode;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object convert(Context context, Object value) {
        int retval;
        switch (this.mode) {
            case 0:
                if (value == null) {
                    retval = Integer.valueOf(this.defaultValue);
                    return retval;
                }

                return ColorPropConverter.getColor(value, context);
            default:
                // Numbers arrive as Double and are truncated toward zero; for example, 3.9 gives 3
                // and -2.5 gives -2.
                retval = value == null ? this.defaultValue : ((Double) value).intValue();
                return retval;
        }
    }
}
