/*
 * Adds no members of its own to SocketHandle.
 */
package unnamed;

public interface ExtendedListener2 extends SocketHandle {
}
