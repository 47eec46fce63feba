/*
 * Each invoke picks one field of component by selector and returns the result of calling get() on
 * it: 0 reads a_3, 1 reads d, and any other value reads b_3.
 */
package unnamed;

public final class CameraComponentSupplier implements ZeroArgFunction {
    public final int selector;
    public final androidx.camera.camera2.impl.h component;

    public CameraComponentSupplier(androidx.camera.camera2.impl.h component, int selector) {
        this.selector = selector;
        this.component = component;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return component.a_3.get();
            case 1:
                return component.d.get();
            default:
                return component.b_3.get();
        }
    }
}
