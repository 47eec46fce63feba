package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Listener that is told about a cancellation.
 */
public interface CancellationListener2 {

  /**
   * Invoked with the cancellation.
   *
   * @param e the cancellation exception
   */
  void onCancelled(CancellationException e);
}
