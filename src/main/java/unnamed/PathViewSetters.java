/*
 * Setter contract for a React Native SVG path view: each method applies one path, clip, fill,
 * stroke, marker, mask, transform or event property to the given View.
 */
package unnamed;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;

public interface PathViewSetters {
    void setClipPath(View view, String str);

    /**
     * Clip rule, fill rule, linecap, linejoin and vector effect arrive as int codes rather than
     * strings.
     */
    void setClipRule(View view, int clipRule);

    void setColor(View view, Integer num);

    void setD(View view, String str);

    void setDisplay(View view, String str);

    /**
     * Fill, stroke, dash array and stroke width take a Dynamic because their JavaScript value can
     * have more than one type.
     */
    void setFill(View view, Dynamic dynamic);

    void setFillOpacity(View view, float fillOpacity);

    void setFillRule(View view, int fillRule);

    void setFilter(View view, String str);

    void setMarkerEnd(View view, String str);

    void setMarkerMid(View view, String str);

    void setMarkerStart(View view, String str);

    void setMask(View view, String str);

    void setMatrix(View view, ReadableArray readableArray);

    void setName(View view, String str);

    void setPointerEvents(View view, String str);

    void setPropList(View view, ReadableArray readableArray);

    /**
     * Plain boolean flag, unlike pointerEvents, which arrives as a string.
     */
    void setResponsible(View view, boolean responsible);

    void setStroke(View view, Dynamic dynamic);

    void setStrokeDasharray(View view, Dynamic dynamic);

    void setStrokeDashoffset(View view, float strokeDashoffset);

    void setStrokeLinecap(View view, int strokeLinecap);

    void setStrokeLinejoin(View view, int strokeLinejoin);

    void setStrokeMiterlimit(View view, float strokeMiterlimit);

    void setStrokeOpacity(View view, float strokeOpacity);

    void setStrokeWidth(View view, Dynamic dynamic);

    void setVectorEffect(View view, int vectorEffect);
}
