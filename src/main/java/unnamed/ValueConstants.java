/*
 * Exposes one shared ActivityRegistry, built with argument 12, as a constant.
 */
package unnamed;

public interface ValueConstants {
   ActivityRegistry DEFAULT = new ActivityRegistry(12);
}
