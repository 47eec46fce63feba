/*
 * Runs a mode-selected action against an untyped owner. On execute, mode 1 sets an AtomicBoolean,
 * modes 2 to 5 start, release or stop a task, and mode 0 does nothing. Any other mode drains a
 * SerialExecutor's worker when it is busy. Only mode 0 does anything on cancel.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SwitchTask extends Task {
   public final int mode;
   public final Object owner;

   public SwitchTask(Object owner, int mode) {
      super();
      this.mode = mode;
      this.owner = owner;
   }

   private final void reset() {
   }

   @Override
   public final void execute() {
      switch (this.mode) {
         case 0:
            break;
         case 1:
            ((AtomicBoolean) this.owner).set(true);
            break;
         case 2:
            ((StartableTask) this.owner).start();
            return;
         case 3:
            ((ReleasableTask) this.owner).release();
            return;
         case 4:
            ((StoppableTask) this.owner).stop();
            return;
         case 5:
            ((ReleasableTask) this.owner).release();
            return;
         // Every mode outside 0 to 5 lands here, so the owner must then be a SerialExecutor.
         default:
            {
               SerialExecutor executor = (SerialExecutor) this.owner;
               if (executor.isBusy()) {
                  executor.worker.drain();
               }
               return;
            }
      }
   }

   @Override
   public void cancel() {
      switch (this.mode) {
         case 0:
            {
               CancelTask task = (CancelTask) this.owner;
               // Release happens only while the task's request config is enabled; otherwise cancel
               // has no effect.
               if (((RequestConfig) task.requestConfig).isEnabled()) {
                  task.releaser.release();
               }
               return;
            }
         default:
            return;
      }
   }
}
