package unnamed;

/**
 * Receives one int result.
 */
public interface IntCallback {
    void onValue(int value);
}
