/*
 * A parameter of type "number" that turns a raw value into a double. It falls back to the default
 * given at construction when the value is null, and non-null values must be Double instances.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public final class NumericParameter extends AbstractParameter {
   public final double defaultValue;

   public NumericParameter(ParameterSource source, Method method, double defaultValue) {
      super(source, "number", method);
      this.defaultValue = defaultValue;
   }

   public NumericParameter(IndexedSource source, Method method, int index, double defaultValue) {
      super(source, "number", method, index);
      this.defaultValue = defaultValue;
   }

   @Override
   public final Object resolve(Context context, Object value) {
      return value == null ? this.defaultValue : ((Double) value).doubleValue();
   }
}
