/*
 * Turns a DVB application information section into Metadata with one AppInfoTable per application
 * whose descriptors give both a URL base and a URL extension. A BitReader walks the header, then
 * each application, then its descriptors. The result is null when the first byte isn't the
 * expected table id or when no application yields a full URL.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class DvbAppInfoDecoder extends BaseMetadataDecoder {
  @Override
  public final Metadata decode(MetadataBuffer inputBuffer, ByteBuffer buffer) {
    // 0x74: application information section
    if (buffer.get() == 116) {
      byte[] data = buffer.array();
      int limit = buffer.limit();
      BitReader reader = new BitReader(limit, data);
      reader.skipBits(12);
      int sectionLength = reader.readBits(12);
      // The length counts the bytes after this field, so sectionEnd is where the application loop
      // stops: 4 bytes before the section's end, which leaves out the trailing CRC.
      int sectionEnd = reader.getBytePosition() + sectionLength - 4;
      reader.skipBits(44);
      reader.skipBytes(reader.readBits(12));
      reader.skipBits(16);
      ArrayList list = new ArrayList<>();
      while (reader.getBytePosition() < sectionEnd) {
        reader.skipBits(48);
        int controlCode = reader.readBits(8);
        reader.skipBits(4);
        int descriptorsLength = reader.readBits(12);
        int descriptorsEnd = reader.getBytePosition() + descriptorsLength;
        String urlBase = null;
        String urlExtension = null;
        while (reader.getBytePosition() < descriptorsEnd) {
          int descriptorTag = reader.readBits(8);
          int descriptorLength = reader.readBits(8);
          int descriptorEnd = reader.getBytePosition() + descriptorLength;
          // Only tag 2 with protocol id 3 gives a URL base, and tag 21 gives the extension; other
          // tags are skipped whole.
          if (descriptorTag == 2) {
            int protocolId = reader.readBits(16);
            reader.skipBits(8);
            if (protocolId == 3) {
              while (reader.getBytePosition() < descriptorEnd) {
                int urlBaseLength = reader.readBits(8);
                Charset charset = TextEncodings.DEFAULT;
                byte[] urlBaseBytes = new byte[urlBaseLength];
                reader.readBytes(urlBaseLength, urlBaseBytes);
                urlBase = new String(urlBaseBytes, charset);
                int extensionCount = reader.readBits(8);
                for (int i = 0; i < extensionCount; i++) {
                  reader.skipBytes(reader.readBits(8));
                }
              }
            }
          } else if (descriptorTag == 21) {
            Charset charset = TextEncodings.DEFAULT;
            byte[] extensionBytes = new byte[descriptorLength];
            reader.readBytes(descriptorLength, extensionBytes);
            urlExtension = new String(extensionBytes, charset);
          }
          // Positions are in bits, so byte offsets are multiplied by 8; seeking to the declared
          // end keeps the reader aligned even if a descriptor wasn't read fully.
          reader.setPosition(descriptorEnd * 8);
        }
        reader.setPosition(descriptorsEnd * 8);
        // Example: base "a/" and extension "b" give "a/b"; if either part is missing, the
        // application is dropped.
        if (urlBase != null && urlExtension != null) {
          String url = urlBase.concat(urlExtension);
          list.add(new AppInfoTable(controlCode, url));
        }
      }
      if (!list.isEmpty()) {
        return new Metadata(list);
      }
    }
    return null;
  }
}
