/*
 * Encodes bytes as padded Base64 text using a caller-supplied 64-entry alphabet. The standard and
 * URL-safe alphabets are built as byte arrays through okio's ByteString and differ only in their
 * last two symbols.
 */
package unnamed;

public abstract class Base64Codec {
  public static final byte[] STANDARD_MAP = ByteStringCompanion.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").getData$okio();
  public static final byte[] URL_SAFE_MAP = ByteStringCompanion.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").getData$okio();

  public static final String encode(byte[] data, byte[] map) {
    int first;
    int padPosition;
    // Every 3 input bytes, rounded up, become 4 output characters; 5 bytes give ((5+2)/3)*4 = 8.
    byte[] out = new byte[((data.length + 2) / 3) * 4];
    // Length of the largest multiple of 3 that the main loop can take whole; for 5 bytes this is 5
    // - 2 = 3.
    int fullLength = data.length - (data.length % 3);
    int second = 0;
    int inPos = 0;
    int outPos = 0;
    // Each pass splits 24 bits from three bytes into four 6-bit alphabet indices; the & 0xff masks
    // keep sign-extended negative bytes from producing negative indices.
    while (inPos < fullLength) {
      int nextPos = inPos + 1;
      int byte0 = data[inPos] & 0xff;
      int lastPos = nextPos + 1;
      int byte1 = data[nextPos] & 0xff;
      inPos = lastPos + 1;
      int byte2 = data[lastPos] & 0xff;
      out[outPos] = map[byte0 >> 2];
      out[outPos + 1] = map[((byte0 & 3) << 4) | (byte1 >> 4)];
      int fourthPos = outPos + 3;
      out[outPos + 2] = map[((byte1 & 15) << 2) | (byte2 >> 6)];
      outPos += 4;
      out[fourthPos] = map[byte2 & 63];
    }
    // The remainder is 0, 1 or 2; with 0 the loop has already filled the output and no padding is
    // written.
    int remainder = data.length - fullLength;
    if (remainder == 1) {
      int onlyByte = data[inPos] & 0xff;
      out[outPos] = map[onlyByte >> 2];
      int thirdPos = outPos + 2;
      out[outPos + 1] = map[(onlyByte & 3) << 4];
      outPos += 3;
      // One leftover byte gives 8 bits, enough for two characters, so the last two slots get the
      // padding byte 61.
      out[thirdPos] = 61;
      out[outPos] = 61;
    } else if (remainder == 2) {
      int firstByte = data[inPos] & 0xff;
      second = data[inPos + 1] & 0xff;
      first = firstByte;
      padPosition = outPos + 2;
      out[outPos] = map[first >> 2];
      out[outPos + 1] = map[((first & 3) << 4) | (second >> 4)];
      outPos += 3;
      // Two leftover bytes give 16 bits, enough for three characters, so only the final slot is
      // padded.
      out[padPosition] = map[(second & 15) << 2];
      out[outPos] = 61;
    }
    return new String(out, TextEncoding.DEFAULT_CHARSET);
  }
}
