/*
 * Builds GTIN digit strings from four three-digit groups obtained through c, followed by a
 * weighted mod-10 check digit; appendGtin01 first writes "(01)" and a leading 9.
 */
package unnamed;

public abstract class GtinEncoder extends DatabaseHelperBase {

  public GtinEncoder(BitBuffer information) {
    super(information);
  }

  public final void appendGtinWithCheck(StringBuilder buf, int currentPos, int initialPosition) {
    int d = 0;
    for (int i = 0; i < 4; ++i) {
      d = com.google.zxing.oned.rss.expanded.decoders.b.c(currentPos + 10 * i, 10,
          ((com.google.zxing.oned.rss.expanded.decoders.b) this.state).a);
      // Pads each group to three digits: 7 becomes 007, and 42 becomes 042.
      if (d / 100 == 0) {
        buf.append('0');
      }
      if (d / 10 == 0) {
        buf.append('0');
      }
      buf.append(d);
    }
    d = 0;
    // Weights 3,1,3,... apply to 13 digits from initialPosition; a weighted sum of 47 gives check
    // 3, while 50 gives 10, which is mapped to 0.
    for (int k = 0; k < 13; ++k) {
      int k2 = buf.charAt(k + initialPosition) - '0';
      if ((k & 0x1) == 0) k2 *= 3;
      d += k2;
    }
    d = 10 - (d % 10);
    if (d == 10) d = 0;
    buf.append(d);
  }

  public final void appendGtin01(StringBuilder buf, int currentPos) {
    buf.append("(01)");
    int initialPosition = buf.length();
    buf.append('9');
    appendGtinWithCheck(buf, currentPos, initialPosition);
  }

}
