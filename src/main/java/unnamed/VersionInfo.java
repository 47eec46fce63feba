/*
 * Shared version map from keys major, minor, patch and prerelease with values 0, 77, 2 and null.
 */
package unnamed;

import java.util.HashMap;

public abstract class VersionInfo {
    public static final HashMap versionInfo = DateFormatter.create("major", 0, "minor", 77, "patch", 2, "prerelease", null);
}
