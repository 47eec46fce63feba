/*
 * Adds one int getter, getSoLinger, to the methods HalfCloseOption declares.
 */
package unnamed;

public interface SocketOptionsAccess extends HalfCloseOption
{
	int getSoLinger();
}
