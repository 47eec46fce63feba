/*
 * Setters that apply SVG filter attributes to a view. x, y, width, height, dx and dy take React
 * Native Dynamic values; result and in1 take strings.
 */
package unnamed;

import android.view.View;

import com.facebook.react.bridge.Dynamic;

public interface SvgFilterSetter {
  void setHeight(View view, Dynamic dynamic);

  void setResult(View view, String str);

  void setIn1(View view, String str);

  void setDx(View view, Dynamic dynamic);

  void setDy(View view, Dynamic dynamic);

  void setWidth(View view, Dynamic dynamic);

  void setX(View view, Dynamic dynamic);

  void setY(View view, Dynamic dynamic);
}
