/*
 * Sequential byte source with a more-available test and a one-byte read.
 */
package unnamed;

public interface ByteReader
{
    boolean hasMore();

    byte readByte();
}
