/*
 * Each method applies one value to the given view; the color setters take a boxed Integer, so null
 * can be passed and its handling is left to implementations.
 */
package unnamed;

import android.view.View;

/**
 * Switch 类视图的属性设置接口。
 */
public interface ViewPropertySetter {
    void setOn(View view, boolean on);
    void setNativeValue(View view, boolean value);
    void setValue(View view, boolean value);
    void setEnabled(View view, boolean enabled);
    void setDisabled(View view, boolean disabled);
    void setThumbTintColor(View view, Integer argb);
    void setTrackTintColor(View view, Integer argb);
    void setTrackColorForTrue(View view, Integer color);
    void setTrackColorForFalse(View view, Integer color);
    void setThumbColor(View view, Integer argb);
}
