/*
 * A mount item that, when the mounting manager runs it, resets the responder state held in that
 * manager's JS responder handler.
 */
package unnamed;

import com.facebook.react.fabric.mounting.mountitems.MountItem;

/**
 * Clears the current JS responder and lets parent views intercept touch events again.
 */
public final class ClearJsResponderMountItem implements MountItem {

  @Override
  public void execute(FabricMountingManager mountingManager) {
    JsResponderHandler eventEmitter = mountingManager.jsResponderHandler;
    eventEmitter.responderTag = -1;
    // The parent is released before the field is nulled. After that, running the item again only
    // resets the tag.
    if (eventEmitter.responderParent != null) {
      eventEmitter.responderParent.requestDisallowInterceptTouchEvent(false);
    }
    eventEmitter.responderParent = null;
  }

  @Override
  public int getSurfaceId() {
    return -1;
  }

  @Override
  public String toString() {
    return "CLEAR_JS_RESPONDER";
  }

}
