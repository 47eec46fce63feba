/*
 * Wraps a Kotlin continuation so that it runs under a substituted coroutine context. getContext
 * returns the supplied context, while resumeWith forwards each result unchanged to the delegate.
 * For stack walking, the delegate is exposed as the caller frame when it is itself a frame, and no
 * stack trace element is reported.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class ContinuationWrapper implements Continuation, CoroutineStackFrame {
   public final Continuation delegate;

   public final CoroutineContext context;

   public ContinuationWrapper(Continuation delegate, CoroutineContext context) {
      this.delegate = delegate;
      this.context = context;
   }

   @Override
   public CoroutineStackFrame getCallerFrame() {
      Continuation delegate = this.delegate;
      return delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame)delegate : null;
   }

   @Override
   public StackTraceElement getStackTraceElement() {
      return null;
   }

   @Override
   public CoroutineContext getContext() {
      return this.context;
   }

   @Override
   public void resumeWith(Object result) {
      this.delegate.resumeWith(result);
   }
}
