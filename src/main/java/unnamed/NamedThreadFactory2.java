/*
 * Creates threads in one of two modes chosen by the constructor. Mode 0 names each thread from a
 * string prefix and a counter. Mode 1 hands creation to a ThreadSource, with the runnable wrapped
 * together with a SafetyHandler.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
   public final int mode;
   public final Object source;
   public final Object state;

   public NamedThreadFactory2(String source) {
      this.mode = 0;
      this.source = source;
      // The counter starts at 1, so a prefix io yields io-1, then io-2. getAndIncrement gives
      // concurrent calls distinct numbers.
      this.state = new AtomicInteger(1);
   }

   public NamedThreadFactory2(ThreadSource source, SafetyHandler state) {
      this.mode = 1;
      this.source = source;
      this.state = state;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      switch (this.mode) {
         case 0:
            String prefix = (String)this.source;
            MaterialUtils.checkParameterNotNull(runnable, "runnable");
            IndexedRunnable wrapped = new IndexedRunnable(16, this, runnable);
            // Threads are named "<prefix>-<n>" with a running counter.
            String name = prefix + "-" + ((AtomicInteger)this.state).getAndIncrement();
            return new Thread(wrapped, name);
         default:
            ThreadSource factory = (ThreadSource)this.source;
            SafetyHandler safety = (SafetyHandler)this.state;
            // A null runnable is rejected under the name command before creation is delegated.
            ArgChecks.checkNotNull(runnable, "command");
            return factory.newThread(new DispatchRunnable6(22, safety, runnable));
      }
   }
}
