package unnamed;

/**
 * Told which letter of a LetterIndexBar is under the finger: the letter while touching, null
 * once the finger is lifted.
 */
public interface LetterIndexListener {
    void onLetterIndexSelected(String letter);
}
