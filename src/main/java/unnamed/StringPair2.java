/*
 * A mutable key and value string pair, both null until assigned.
 */
package unnamed;

public final class StringPair2 {
    public String key;
    public String value;

    public StringPair2() {
    }
}
