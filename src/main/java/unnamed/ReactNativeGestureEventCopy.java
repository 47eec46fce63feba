// Copy of react-native-gesture-handler (gesture event data) internals split out of CacheCleaner; left out of the build: no app path reaches it and React Native is not served.
package unnamed;

final class ReactNativeGestureEventCopy {
final class CacheCleaner {
    /**
     * The touch arrays are taken out of the detector and their fields nulled, so each array goes
     * into one event map only.
     */
    public static WritableMap buildEventMap(BaseGestureDetector baseGestureDetector) {
        WritableMap map = Arguments.createMap();
        map.putInt("handlerTag", baseGestureDetector.handlerTag);
        map.putInt("state", baseGestureDetector.state);
        map.putInt("numberOfTouches", baseGestureDetector.numberOfTouches);
        map.putInt("eventType", baseGestureDetector.eventType);
        map.putInt("pointerType", baseGestureDetector.pointerType);
        WritableArray changedTouches = baseGestureDetector.changedTouches;
        baseGestureDetector.changedTouches = null;
        if (changedTouches != null) {
            map.putArray("changedTouches", changedTouches);
        }
        WritableArray allTouches = baseGestureDetector.allTouches;
        baseGestureDetector.allTouches = null;
        if (allTouches != null) {
            map.putArray("allTouches", allTouches);
        }
        // With endAsActive set, state 4 is reported as 2.
        if (baseGestureDetector.endAsActive) {
            int state = baseGestureDetector.state;
            if (state == 4) {
                map.putInt("state", 2);
                return map;
            }
            return map;
        }
        return map;
    }
}
}
