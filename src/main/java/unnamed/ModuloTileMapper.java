/*
 * Layout helper in which every item spans one lane. The leftover width is totalWidth modulo
 * maxWidth, so 10 and 3 leave 1, and a zero maxWidth throws ArithmeticException.
 */
package unnamed;

public final class ModuloTileMapper extends DatabaseHelperBase {
  public ModuloTileMapper(int lanes) {
    super(lanes);
  }

  @Override
  public final int getItemSpan(int position) {
    return 1;
  }

  @Override
  public final int leftoverWidth(int totalWidth, int maxWidth) {
    return totalWidth % maxWidth;
  }
}
