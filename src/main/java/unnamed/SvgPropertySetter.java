/*
 * Declares one setter per SVG attribute, each applying a value from the React Native bridge to the
 * given View. Values that can arrive in more than one JavaScript type come as Dynamic, lists come
 * as ReadableArray, and enumerated attributes come as ints.
 */
package unnamed;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;

public interface SvgPropertySetter {
  /**
   * Dynamic is used where the JavaScript side may send either a number or a string, so
   * implementations have to check its type before reading it.
   */
  void setCy(View view, Dynamic value);

  void setCx(View view, Dynamic value);

  void setRx(View view, Dynamic value);

  void setRy(View view, Dynamic value);

  void setFilter(View view, String filter);

  void setDisplay(View view, String value);

  void setName(View view, String name);

  /**
   * The property list arrives as a ReadableArray whose entries the implementation interprets.
   */
  void setPropList(View view, ReadableArray value);

  void setMask(View view, String maskId);

  void setClipPath(View view, String clipPath);

  void setMarkerStart(View view, String markerId);

  void setMarkerMid(View view, String markerId);

  void setMarkerEnd(View view, String markerId);

  /**
   * The transform matrix arrives as a ReadableArray rather than a Matrix, so conversion is left to
   * the implementation.
   */
  void setMatrix(View view, ReadableArray matrixArray);

  void setResponsible(View view, boolean value);

  void setPointerEvents(View view, String value);

  void setColor(View view, Integer value);

  void setFill(View view, Dynamic value);

  void setFillOpacity(View view, float value);

  /**
   * Fill rule, line cap, line join, vector effect and clip rule are passed as ints whose meanings
   * the implementation defines.
   */
  void setFillRule(View view, int fillRule);

  void setStrokeOpacity(View view, float value);

  void setStrokeWidth(View view, Dynamic value);

  void setStroke(View view, Dynamic value);

  void setStrokeLinecap(View view, int linecap);

  void setStrokeLinejoin(View view, int linejoin);

  void setStrokeDasharray(View view, Dynamic value);

  void setStrokeDashoffset(View view, float value);

  void setStrokeMiterlimit(View view, float value);

  void setVectorEffect(View view, int vectorEffect);

  void setClipRule(View view, int clipRule);
}
