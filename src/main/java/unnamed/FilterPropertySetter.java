/*
 * Setter contract for a filter view's properties: position and size arrive as Dynamic, the input,
 * result and operator names as strings, and four coefficients as floats.
 */
package unnamed;

import android.view.View;

import com.facebook.react.bridge.Dynamic;

public interface FilterPropertySetter {
    void setHeight(View view, Dynamic dynamic);

    void setIn1(View view, String str);

    void setIn2(View view, String str);

    void setK1(View view, float f);

    void setK2(View view, float f);

    void setK3(View view, float f);

    void setK4(View view, float f);

    void setOperator1(View view, String str);

    void setResult(View view, String str);

    void setWidth(View view, Dynamic dynamic);

    void setX(View view, Dynamic dynamic);

    void setY(View view, Dynamic dynamic);
}
