package unnamed;

/**
 * Told a text answer: begin first, then the text (DialogClickHandler2's other types).
 */
public interface StringCallback {
    void begin();

    void accept(String value);
}
