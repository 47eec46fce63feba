/*
 * Converts values, with or without a caller-supplied conversion context.
 */
package unnamed;

public interface ValueConverter {
    Object getValue(Object input);

    Object convert(ConverterContext context, Object value);
}
