/*
 * Executor base whose submit variants all go through AbstractExecutorService, which builds each
 * task through the newTaskFor overrides as an io.netty.util.concurrent.b constructed with this
 * executor; the casts to NettyFuture in every submit method rely on that. Iteration yields only
 * this executor, through a one-element set. close blocks until termination. isInEventLoop passes
 * the current thread to matches from ThreadCheck.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public abstract class EventExecutorBase extends AbstractExecutorService implements ThreadCheck, AutoCloseable {
   public static final ErrorLogger LOGGER = LoggerFactory.getInstance(EventExecutorBase.class.getName());
   /**
    * Backs iterator(), so iterating this executor yields exactly itself, once.
    */
   public final Set selfSet = Collections.singleton(this);

   @Override
   public abstract void shutdown();

   public final NettyFuture submitRunnable(Runnable task) {
      return (NettyFuture)super.submit(task);
   }

   public final NettyFuture submitRunnableWithResult(Runnable task, Object result) {
      return (NettyFuture)super.submit(task, result);
   }

   public final NettyFuture submitCallable(Callable task) {
      return (NettyFuture)super.submit(task);
   }

   @Override
   public final void close() {
      // Closing is skipped when this executor is the shared common pool; otherwise close requests
      // shutdown and waits.
      if (this != ForkJoinPool.commonPool()) {
         boolean terminated = this.isTerminated();
         if (!terminated) {
            this.shutdown();
            boolean interrupted = false;
            while (!terminated) {
               try {
                  // Waits in one-day slices, and a false return simply repeats the wait, so close
                  // returns only once the executor has terminated.
                  terminated = this.awaitTermination(1L, TimeUnit.DAYS);
               } catch (InterruptedException e) {
                  // Force shutdown once, then keep waiting and restore the interrupt afterwards
                  if (!interrupted) {
                     this.shutdownNow();
                     interrupted = true;
                  }
               }
            }
            if (interrupted) {
               Thread.currentThread().interrupt();
            }
         }
      }
   }

   public final boolean isInEventLoop() {
      return this.matches(Thread.currentThread());
   }

   public void dispatch(Runnable command) {
      this.execute(command);
   }

   public final NettyFuture newPromise() {
      TimeUnit unit = TimeUnit.SECONDS;
      return this.newFuture();
   }

   @Override
   public final Iterator iterator() {
      return this.selfSet.iterator();
   }

   /**
    * Delegates to shutdown and always returns an empty list, so no queued tasks are handed back;
    * the interrupt path in close relies on this method.
    */
   @Override
   public final List shutdownNow() {
      this.shutdown();
      return Collections.EMPTY_LIST;
   }

   @Override
   public final Future submit(Runnable task) {
      return (NettyFuture)super.submit(task);
   }

   @Override
   public final Future submit(Runnable task, Object result) {
      return (NettyFuture)super.submit(task, result);
   }

   @Override
   public final Future submit(Callable task) {
      return (NettyFuture)super.submit(task);
   }

   @Override
   public final RunnableFuture newTaskFor(Runnable runnable, Object value) {
      // A non-null result wraps the runnable in a RunnableAdapter paired with that value; a null
      // result stores the bare runnable as the task body.
      io.netty.util.concurrent.b task = new io.netty.util.concurrent.b(this);
      task.o = value != null ? new RunnableAdapter(runnable, value) : runnable;
      return task;
   }

   @Override
   public final RunnableFuture newTaskFor(Callable callable) {
      io.netty.util.concurrent.b task = new io.netty.util.concurrent.b(this);
      // Callables are stored directly as the task body, with no adapter.
      task.o = callable;
      return task;
   }
}
