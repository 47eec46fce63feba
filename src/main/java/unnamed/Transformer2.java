/*
 * One-method interface that maps an input object to an output object.
 */
package unnamed;

public interface Transformer2 {
   Object apply(Object input);
}
