package unnamed;

/**
 * Holds a pair of classes together with an associated converter.
 */
public final class ConverterEntry {
    public final Class fromClass;
    public final Class toClass;
    public final EntryConverter converter;

    /**
     * Nothing is checked for null here; the final fields keep an entry from being redirected
     * later.
     */
    public ConverterEntry(
            @SuppressWarnings("rawtypes") Class fromClass,
            @SuppressWarnings("rawtypes") Class toClass,
            EntryConverter converter) {
        this.fromClass = fromClass;
        this.toClass = toClass;
        this.converter = converter;
    }

}
