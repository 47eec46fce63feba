/*
 * Immutable key naming a target either by a ComponentName or by a package name plus a fixed
 * default package and a trusted flag. Each constructor sets one of componentName and packageName
 * and leaves the other null. equals and hashCode cover the same four fields, so keys can serve as
 * map or set entries.
 */
package unnamed;

import android.content.ComponentName;

import java.util.Arrays;
import com.google.android.gms.common.internal.Objects;

public final class ComponentKey {

    public final ComponentName componentName;
    public final String packageName;
    public final String defaultPackage;
    public final boolean trusted;

    public ComponentKey(ComponentName componentName) {
        packageName = null;
        defaultPackage = null;

        Preconditions2.checkNotNull(componentName);
        this.componentName = componentName;
        // A component key always has null package fields and trusted false, so it can equal only
        // another component key with an equal ComponentName.
        trusted = false;
    }

    public ComponentKey(String packageName, boolean trusted) {
        Preconditions2.checkNotNullValue(packageName);
        this.packageName = packageName;
        Preconditions2.checkNotNullValue("com.google.android.gms");
        this.defaultPackage = "com.google.android.gms";
        this.componentName = null;
        this.trusted = trusted;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        return Objects.equal(packageName, other.packageName)
                && Objects.equal(defaultPackage, other.defaultPackage)
                && Objects.equal(componentName, other.componentName)
                && trusted == other.trusted;
    }

    @Override
    public final int hashCode() {
        // 4225 is a fixed part of the hash
        return Arrays.hashCode(
                new Object[] {
                        packageName, defaultPackage, componentName, 4225, trusted
                });
    }

    @Override
    public final String toString() {
        // Package keys print only the package name, without the trusted flag, so two unequal keys
        // can print the same text.
        if (packageName != null) {
            return packageName;
        }
        Preconditions2.checkNotNull(componentName);
        return componentName.flattenToString();
    }
}
