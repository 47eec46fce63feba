/*
 * Declares one method that maps a text plus an extra argument to a CharSequence.
 */
package unnamed;

public interface CharSequenceMapper {
   CharSequence transform(CharSequence text, Object arg);
}
