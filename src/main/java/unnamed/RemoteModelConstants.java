/*
 * Holds the shared logger tagged RemoteModelUtils for remote model code.
 */
package unnamed;

public abstract class RemoteModelConstants {
    public static final TaggedLogger LOGGER = new TaggedLogger("RemoteModelUtils", "");
}
