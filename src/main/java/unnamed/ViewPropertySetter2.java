/*
 * Sets a named property on a View, taking either a plain value or a ReadableArray.
 */
package unnamed;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

public interface ViewPropertySetter2 {

    public abstract void setProperty(View element, String propertyName, Object value);

    public abstract void setArrayProperty(View element, String propertyName, ReadableArray value);

}
