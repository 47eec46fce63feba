/*
 * Abstract subtype of PermissionIntents that declares no members of its own.
 */
package unnamed;

public abstract class AbstractTaskBase extends PermissionIntents
{
}
