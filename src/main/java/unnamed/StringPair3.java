package unnamed;

/**
 * Holds two strings fixed at construction. Only subclasses can be created.
 */
public abstract class StringPair3 {
    public final String first;
    public final String second;
    public StringPair3(String first, String second) {
        this.first = first; this.second = second;
    }
}
