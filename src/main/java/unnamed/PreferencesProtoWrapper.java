/*
 * Passes its message straight to ProtoWrapperBase and adds no behavior.
 */
package unnamed;

public final class PreferencesProtoWrapper extends ProtoWrapperBase {
    public PreferencesProtoWrapper(androidx.datastore.preferences.protobuf.n message) {
        super(message);
    }
}
