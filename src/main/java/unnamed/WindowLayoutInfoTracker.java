/*
 * Shares one MulticastLayoutConsumer per Context with the WindowLayoutComponent, fanning layout
 * updates out to many callbacks. callbackContexts maps each callback back to its context, so
 * unregistering can find the shared consumer. The component listener is removed once that consumer
 * has no callbacks left. Both maps are only touched while lock is held.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutInfoTracker implements WindowLayoutBackend {
  
  public final ReentrantLock lock;
  
  public final WindowLayoutComponent windowLayoutComponent;
  
  public final LinkedHashMap contextListeners;
  
  public final LinkedHashMap callbackContexts;
  
  public WindowLayoutInfoTracker(WindowLayoutComponent windowLayoutComponent) {
    this.windowLayoutComponent = windowLayoutComponent;
    lock = new ReentrantLock();
    contextListeners = new LinkedHashMap();
    callbackContexts = new LinkedHashMap();
  }

  @Override
  public void registerLayoutChangeCallback(Context context, FlagExecutor executor, KindedConsumer consumer) {
    ReentrantLock reentrantLock;
    MulticastLayoutConsumer windowLayoutInfoConsumer;
    MaterialUtils.checkNotNullParameter(context, "context");
    reentrantLock = this.lock;
    reentrantLock.lock();
    // An existing consumer for the context just gains the callback. unitValue stays null only when
    // no consumer exists, which selects the branch below.
    try {
      windowLayoutInfoConsumer = (MulticastLayoutConsumer)this.contextListeners.get(
              (Object)context);
      Map callbackContexts;
      UnitValue unitValue = null;
      callbackContexts = this.callbackContexts;
      if ((windowLayoutInfoConsumer) != null)
      {
          windowLayoutInfoConsumer.addListener(consumer);
          callbackContexts.put(consumer,
                  context);
          unitValue = UnitValue.INSTANCE;
      }
      if (unitValue == null)
      {
          // This is the first callback for this context: the consumer is created, stored and given
          // the callback before it is registered with the component.
          MulticastLayoutConsumer newConsumer = new MulticastLayoutConsumer(
                  context);
          contextListeners.put(context, newConsumer);
          callbackContexts.put(consumer, context);
          newConsumer.addListener(consumer);
          this.windowLayoutComponent.addWindowLayoutInfoListener(context, newConsumer);
      }
    } finally {
      reentrantLock.unlock();
    }
  }

  @Override
  public void unregisterLayoutChangeCallback(Acceptor callback) {
    MaterialUtils.checkNotNullParameter(callback, "callback");
    ReentrantLock reentrantLock = this.lock ;
    reentrantLock.lock();
    try {
      MulticastLayoutConsumer windowLayoutInfoConsumer;
      Context context = (Context)this.callbackContexts.get((Object)callback);
      // A callback that was never registered, or whose context has no consumer, is ignored.
      if (context != null && (windowLayoutInfoConsumer = (MulticastLayoutConsumer)this.contextListeners.get(context)) != null) {
        Set listeners = windowLayoutInfoConsumer.listeners;
        ReentrantLock reentrantLock2 = windowLayoutInfoConsumer.lock;
        // The consumer's own lock guards its listener set and is taken inside the tracker lock.
        reentrantLock2.lock();
        try {
            listeners.remove(callback);
        } finally {
          reentrantLock2.unlock();
        }
        this.callbackContexts.remove(callback);
        // Example: with two callbacks on one context, removing the first keeps the component
        // listener, and removing the second drops the consumer and unregisters it.
        if (listeners.isEmpty()) {
          this.contextListeners.remove(context);
          this.windowLayoutComponent.removeWindowLayoutInfoListener(windowLayoutInfoConsumer);
        }

      }
    } finally {
      reentrantLock.unlock();
    }
  }
  
}
