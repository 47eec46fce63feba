/*
 * Immutable key of a list, separator, weight, label and key string; its hash depends only on the
 * separator, key and label, never on the list or weight.
 */
package unnamed;

import java.util.ArrayList;

public final class CompositeKey2 {
    public final ArrayList<?> items;
    public final char separator;
    public final double weight;
    public final String label;
    public final String key;

    public CompositeKey2(ArrayList<?> items, char separator, double weight, String label, String key) {
        this.items = items;
        this.separator = separator;
        this.weight = weight;
        this.label = label;
        this.key = key;
    }

    @Override
    public final int hashCode() {
        String s = this.key;
        String s2 = this.label;
        return hashOf(this.separator, s, s2);
    }

    /**
     * Seeds with separator times 31, folds in the key through MiscUtils2.hashStringScale, then
     * adds the label's hash; a null label throws NullPointerException.
     */
    public static int hashOf(char separator, String key, String label) {
        int h = MiscUtils2.hashStringScale(separator * 31, 31, key);
        h += label.hashCode();
        return h;
    }
}
