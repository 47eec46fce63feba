/*
 * Function1 that clears owner.h after an equality check with Intrinsics.areEqual, so invoking it
 * for a replaced operation leaves the newer one in place; its argument is ignored and Unit is
 * returned.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SessionHolderClearAction implements Function1 {
    public final PendingOperation expected;
    public final androidx.camera.camera2.impl.e owner;


    public SessionHolderClearAction(PendingOperation expected, androidx.camera.camera2.impl.e owner) {
        this.expected = expected;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object throwable) {
        // Clears the owner's reference only if it still points to the expected operation
        androidx.camera.camera2.impl.e owner = this.owner;
        PendingOperation myRef = owner.h;
        PendingOperation expected = this.expected;
        if (Intrinsics.areEqual(expected, myRef)) {
            owner.h = null;
        }
        return Unit.INSTANCE;
    }
}
