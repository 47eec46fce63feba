/*
 * Payload with no content: it is enabled, has an empty header map and a request built from an
 * empty list, answers every attribute or typed lookup with null or the given default, and reports
 * timestamp 0.
 */
package unnamed;

import java.util.Map;

import kotlin.collections.EmptyList;

public final class EmptyRequestScope implements Payload {
    public final Map headers = kotlin.collections.a.b();
    public final boolean enabled;
    public final CaptureResultItem request;

    public EmptyRequestScope() {
        this.enabled = true;
        // The request is built once per instance, so every getRequest call returns the same
        // object.
        this.request = new CaptureResultItem(EmptyList.INSTANCE, null, null, null, null, 62);
    }

    @Override
    public final Object getTyped(TypeRef kClassRef) {
        return null;
    }

    @Override
    public final Map getHeaders() {
        return this.headers;
    }

    @Override
    public final CaptureResultItem getRequest() {
        return this.request;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final Object get(AttributeKey key) {
        MaterialUtils.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final Object getOrDefault(AttributeKey key, ImageFormat defaultValue) {
        MaterialUtils.checkNotNullParameter(key, "key");
        // The key is checked, but the caller's default is always returned.
        return defaultValue;
    }

    @Override
    public final long getTimestamp() {
        return 0L;
    }
}
