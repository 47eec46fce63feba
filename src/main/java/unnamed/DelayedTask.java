/*
 * Pairs a time in nanoseconds, held by DelayedTask2, with a task whose run is invoked when this
 * task runs.
 */
package unnamed;

public final class DelayedTask extends DelayedTask2 {
   public final TimeUnit2 task;

   public DelayedTask(long nanoTime, TimeUnit2 task) {
      super(nanoTime);
      this.task = task;
   }

   @Override
   public final void run() {
      this.task.run();
   }

   @Override
   public final String toString() {
      // The task's text is appended after the base description.
      StringBuilder builder = new StringBuilder();
      return builder.append(super.toString()).append(this.task).toString();
   }
}
