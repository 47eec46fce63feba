/*
 * Abstract subclass of PermissionIntents that declares no members of its own.
 */
package unnamed;

public abstract class AbstractBase extends PermissionIntents {
}
