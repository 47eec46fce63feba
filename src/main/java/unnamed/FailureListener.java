package unnamed;

/** Listener for failures. */
public interface FailureListener {

  /** Called on failure. */
  void onFailure(Exception exception);
}
