/*
 * Holds one shared array of thirteen fixed integer values in ascending order.
 */
package unnamed;

public abstract class StyleableAttrs {
  public static final int[] ATTRS = {
    16843071,
    16843072,
    2130968752,
    2130968753,
    2130968754,
    2130968756,
    2130968757,
    2130968758,
    2130968921,
    2130968922,
    2130968924,
    2130968925,
    2130968927,
  };
}
