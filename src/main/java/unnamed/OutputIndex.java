/*
 * Value type wrapping an int output index; equals and hashCode depend only on index, so equal
 * indexes compare and hash alike.
 */
package unnamed;

public final class OutputIndex {
  public final int index;

  public OutputIndex(int index) {
    this.index = index;
  }

  public static String formatName(int index) {
    return MiscUtils2.concatStringInt(index, "Output-");
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof OutputIndex) {
      int index = ((OutputIndex) o).index;
      if (this.index == index) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return Integer.hashCode(index);
  }

  @Override
  public final String toString() {
    // Passes the index and the "Output-" prefix to concatStringInt.
    return formatName(index);
  }
}
