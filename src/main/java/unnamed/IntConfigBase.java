/*
 * Abstract SequencedBuffer subclass that only forwards its int argument to the superclass.
 */
package unnamed;

public abstract class IntConfigBase extends SequencedBuffer {
    public IntConfigBase(int i) {
        super(i);
    }
}
