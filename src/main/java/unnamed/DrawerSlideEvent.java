/*
 * React Native event named topDrawerSlide that reports a drawer's slide offset to JavaScript under
 * the map key offset.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public final class DrawerSlideEvent extends BaseEvent {
    public final float offset;

    public DrawerSlideEvent(int i, int i2, float f) {
        super(i, i2);
        this.offset = f;
    }

    @Override // unnamed.BaseEvent
    public final WritableMap getEventData() {
        WritableMap createMap = Arguments.createMap();
        MaterialUtils.checkNotNullWithSuffix(createMap, "createMap(...)");
        // The float offset is widened to a double, since WritableMap has no float setter.
        createMap.putDouble("offset", this.offset);
        return createMap;
    }

    @Override // unnamed.BaseEvent
    public final String getEventName() {
        return "topDrawerSlide";
    }
}
