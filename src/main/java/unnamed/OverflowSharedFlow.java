/*
 * Shared flow of numbers that can add to its latest buffered value. addToLast reads that element
 * under the flow's lock and passes the sum to a.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;

public final class OverflowSharedFlow extends kotlinx.coroutines.flow.o implements MutableSharedFlowApi {
    public final void addToLast(final int n) {
        synchronized (this) {
            final Object[] array = this.h;
            MaterialUtils.checkNotNull((Object) array);
            // The index reduces to p() + k - 1, masked by array.length - 1. With p() + k = 5 and a
            // length of 8, element 4 is read as a Number, n is added, and the result is passed on.
            this.a(((Number) array[(int) (this.i + (int) (this.p() + this.k - this.i) - 1L) & array.length - 1]).intValue() + n);
        }
    }

    public OverflowSharedFlow(final int n, final int n2, final BufferOverflow bufferOverflow) {
        super(n, n2, bufferOverflow);
    }
}
