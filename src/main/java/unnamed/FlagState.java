/*
 * Mutable holder of two public boolean flags, both false until set.
 */
package unnamed;

public final class FlagState {
   public boolean flagOne;
   public boolean flagTwo;
}
