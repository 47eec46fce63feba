/*
 * Runs one of two actions on its Binarizer owner: kind 0 unregisters the owner's observer from the
 * owner's source, and any other kind registers it.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {
  public final int kind;
  public final Binarizer owner;

  public DispatchRunnable2(Binarizer owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        LiveDataObserver observer = (LiveDataObserver) owner.observer;
        if (observer != null) {
          ((ResultCallback6) owner.source).unregister(observer);
        }
        return;
      default:
        // The observer is created once and cached on the owner, so a later kind 0 run unregisters
        // that same instance.
        if ((LiveDataObserver) owner.observer == null) {
          owner.observer = new LiveDataObserver(owner, 2);
        }
        ((ResultCallback6) owner.source).register((LiveDataObserver) owner.observer);
        return;
    }
  }
}
