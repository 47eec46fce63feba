/*
 * Switch lookup table indexed by Screen.WindowTraits ordinal that numbers nine traits 1 to 9 in
 * the order listed; slots for any other trait stay 0.
 */
package unnamed;

import com.swmansion.rnscreens.Screen;

public abstract class ScreenWindowTraitsMap {
  public static final int[] $SwitchMap$com$swmansion$rnscreens$Screen$WindowTraits;

  static {
    int[] map = new int[Screen.WindowTraits.values().length];
    // Each entry has its own try, so a NoSuchFieldError for one missing constant leaves its slot
    // at 0 without skipping the rest.
    try {
      map[Screen.WindowTraits.ORIENTATION.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[Screen.WindowTraits.COLOR.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[Screen.WindowTraits.STYLE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      map[Screen.WindowTraits.TRANSLUCENT.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      map[Screen.WindowTraits.HIDDEN.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      map[Screen.WindowTraits.ANIMATED.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      map[Screen.WindowTraits.NAVIGATION_BAR_COLOR.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      map[Screen.WindowTraits.NAVIGATION_BAR_TRANSLUCENT.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      map[Screen.WindowTraits.NAVIGATION_BAR_HIDDEN.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    // The table is published only after all slots are filled.
    $SwitchMap$com$swmansion$rnscreens$Screen$WindowTraits = map;
  }
}
