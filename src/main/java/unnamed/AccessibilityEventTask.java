/*
 * Timer task that, when run, sends one stored accessibility event through a stored
 * AccessibilityManager. This lets the event be delivered later on the Timer's thread rather than
 * at once.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.TimerTask;

public final class AccessibilityEventTask extends TimerTask {

   public final AccessibilityManager accessibilityManager;
   public final AccessibilityEvent accessibilityEvent;

   public AccessibilityEventTask(AccessibilityManager manager, AccessibilityEvent event) {
      super();
      this.accessibilityManager = manager;
      this.accessibilityEvent = event;
   }

   @Override
   public final void run() {
      this.accessibilityManager.sendAccessibilityEvent(this.accessibilityEvent);
   }
}
