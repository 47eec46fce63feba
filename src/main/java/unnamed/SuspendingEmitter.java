/*
 * Passes each value to the target's convert. A COROUTINE_SUSPENDED result is returned as is so the
 * caller suspends, and any other result is replaced by UnitValue.INSTANCE.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendingEmitter implements ValueCollector {
   public final ValueConverter target;

   public SuspendingEmitter(Receiver target) {
      this.target = target;
   }

   @Override
   public final Object emit(Object value, SuspendContinuation continuation) {
      Object r = this.target.convert(continuation, value);
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : UnitValue.INSTANCE;
   }
}
