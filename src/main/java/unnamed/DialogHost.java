package unnamed;

/**
 * A dialog that takes one line of text (DialogClickHandler2 type 2 hides it, then submits the text).
 */
public interface DialogHost {
    void submit(String text);
}
