/*
 * Abstract base implementing MessageContract that gives subclasses a protected int offset field.
 */
package unnamed;

public abstract class AbstractCounter implements MessageContract {
  protected int offset;
}
