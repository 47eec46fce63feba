// Stand-in for the Flutter engine (io.flutter), which no registry serves.
package io.flutter.plugin.common;

import java.util.Map;

/** A method name with its arguments, as the standard codec gives them (Map, List, String ...). */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }

    /** The value under key when the arguments are a Map; null when there are none. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        } else if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        } else {
            throw new ClassCastException();
        }
    }
}
