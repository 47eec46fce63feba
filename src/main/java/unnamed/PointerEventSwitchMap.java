/*
 * Maps the ordinal of each PointerEventHelper.EVENT constant to a fixed case number from 1 to 8,
 * so switches over the enum keep working when its constants are reordered.
 */
package unnamed;

import com.facebook.react.uimanager.events.PointerEventHelper;

// ordinal table for switches over PointerEventHelper.EVENT
public abstract class PointerEventSwitchMap
{
  /**
   * Sized from the enum at run time; any constant not assigned below, such as one added later,
   * keeps 0 and matches no case.
   */
  public static final int[] $SwitchMap$com$facebook$react$uimanager$events$PointerEventHelper$EVENT = new int[PointerEventHelper.EVENT.values().length];

  static {
    // Each entry sits in its own try, so a constant missing from the enum at run time throws
    // NoSuchFieldError, is skipped, and leaves the other entries set.
    try {
      $SwitchMap$com$facebook$react$uimanager$events$PointerEventHelper$EVENT[PointerEventHelper.EVENT.DOWN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$facebook$react$uimanager$events$PointerEventHelper$EVENT[PointerEventHelper.EVENT.DOWN_CAPTURE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$facebook$react$uimanager$events$PointerEventHelper$EVENT[PointerEventHelper.EVENT.UP.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$facebook$react$uimanager$events$PointerEventHelper$EVENT[PointerEventHelper.EVENT.UP_CAPTURE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$facebook$react$uimanager$events$PointerEventHelper$EVENT[PointerEventHelper.EVENT.CANCEL.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$facebook$react$uimanager$events$PointerEventHelper$EVENT[PointerEventHelper.EVENT.CANCEL_CAPTURE.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$facebook$react$uimanager$events$PointerEventHelper$EVENT[PointerEventHelper.EVENT.CLICK.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$facebook$react$uimanager$events$PointerEventHelper$EVENT[PointerEventHelper.EVENT.CLICK_CAPTURE.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
  }
}
