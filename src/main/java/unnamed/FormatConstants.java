/*
 * Shared constants: an XML file format descriptor and a fixed four-byte header.
 */
package unnamed;

public abstract class FormatConstants {
    public static final FileFormat XML_FORMAT = new FileFormat("XML", "xml");
    public static final byte[] HEADER_BYTES = new byte[] {3, 0, 8, 0};
}
