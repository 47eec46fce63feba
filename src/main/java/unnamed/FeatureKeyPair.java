/*
 * Immutable pair of a ServiceKey and a Feature used as a value: equals compares both fields
 * through EqualityUtils.equal, hashCode combines both, and toString labels each through
 * AppEnvironment.
 */
package unnamed;

import com.google.android.gms.common.Feature;

import java.util.Arrays;

public final class FeatureKeyPair {

    public final Feature feature;
    public final ServiceKey  key;

    public FeatureKeyPair(ServiceKey apiKey, Feature feature) {
        this.key = apiKey;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null || !(other instanceof FeatureKeyPair)) {
            return false;
        }
        FeatureKeyPair other2 = (FeatureKeyPair) other;
        return EqualityUtils.equal(this.key, other2.key) && EqualityUtils.equal(this.feature, other2.feature);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode hashes a null key or feature as 0 instead of failing.
        return Arrays.hashCode(new Object[]{this.key, this.feature});
    }

    @Override
    public final String toString() {
        AppEnvironment appEnv = new AppEnvironment(this);
        appEnv.add(this.key, "key");
        appEnv.add(this.feature, "feature");
        return appEnv.toString();
    }

}
