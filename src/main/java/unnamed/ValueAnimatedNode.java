/*
 * Animated node that holds a numeric value and an offset read from a React Native config map; its
 * effective output is their sum.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

public class ValueAnimatedNode extends AnimatedNode {
  public VariantHolder variantHolder;
  public double value;
  public double offset;

  public ValueAnimatedNode(ReadableMap config) {
    // Without a config, the value starts as NaN and the offset as 0.
    value = config != null ? config.getDouble("value") : Double.NaN;
    offset = config != null ? config.getDouble("offset") : 0;
  }

  @Override
  public String describe() {
    return "ValueAnimatedNode[" + tag + "]: value: " + value + " offset: " + offset;
  }

  public Object getParentValue() {
    return null;
  }

  public final double getValueWithOffset() {
    // A NaN sum calls update() once before the sum is read again; the result is not re-checked
    // afterwards.
    if (Double.isNaN(offset + value)) {
      update();
    }
    return offset + value;
  }
}
