/*
 * Base class that always passes 0 to ArgCountBase; the int constructor ignores its argument.
 */
package unnamed;

public abstract class ZeroArgBase extends ArgCountBase {
    public ZeroArgBase() {
        super(0);
    }

    public ZeroArgBase(int i) {
        this();
    }
}
