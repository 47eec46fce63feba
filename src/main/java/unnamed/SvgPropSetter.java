/*
 * Setter contract for SVG presentation and geometry props on a View, one method per prop, covering
 * paint, stroke, clipping, masking, markers, circle geometry, transform and display.
 */
package unnamed;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;

public interface SvgPropSetter {

  /**
   * Dynamic carries the prop's JS value without a fixed type; each implementation decides how to
   * read it.
   */
  void setFill(View view, Dynamic value);

  void setStroke(View view, Dynamic value);

  void setColor(View view, Integer value);

  void setStrokeWidth(View view, Dynamic value);

  void setStrokeOpacity(View view, float value);

  void setFillOpacity(View view, float value);

  /**
   * Line cap, line join, fill rule, clip rule and vector effect arrive as int codes mapped by
   * implementations.
   */
  void setStrokeLinecap(View view, int value);

  void setStrokeLinejoin(View view, int value);

  void setStrokeDasharray(View view, Dynamic value);

  void setStrokeDashoffset(View view, float value);

  void setFillRule(View view, int value);

  /**
   * Clip path, mask, markers and filter are passed as string references.
   */
  void setClipPath(View view, String value);

  void setClipRule(View view, int value);

  void setPropList(View view, ReadableArray value);

  void setDisplay(View view, String value);

  void setResponsible(View view, boolean value);

  void setMask(View view, String value);

  void setMarkerStart(View view, String value);

  void setMarkerMid(View view, String value);

  void setMarkerEnd(View view, String value);

  void setPointerEvents(View view, String value);

  void setFilter(View view, String value);

  void setCx(View view, Dynamic value);

  void setCy(View view, Dynamic value);

  void setR(View view, Dynamic value);

  void setMatrix(View view, ReadableArray value);

  void setName(View view, String value);

  void setStrokeMiterlimit(View view, float value);

  void setVectorEffect(View view, int value);
}
