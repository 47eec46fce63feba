/*
 * UI operation that hands its keyed value to a visitor, with the kind chosen at construction
 * picking which visitor method receives it.
 */
package unnamed;

import com.facebook.react.bridge.Callback;

public final class KeyedValueOperation extends UiOperation {
    public final int key;
    public final Object value;
    public final int kind;

    public KeyedValueOperation(int key, Object value, int kind) {
        super();
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void execute(ActionVisitor visitor) {
        // Kind 0 treats the value as a Callback; every other kind casts it to VariantHolder, so a
        // value of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0: {
                Callback callback = (Callback) this.value;
                visitor.applyCallback(this.key, callback);
                break;
            }
            default: {
                visitor.applyVariant(this.key, (VariantHolder) this.value);
            }
        }
    }
}
