/*
 * Declares no members, so it has only what BaseCallback itself defines.
 */
package unnamed;

public final class NoOpCallback2 implements BaseCallback {
}
