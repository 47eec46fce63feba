/*
 * Runnable that performs one of three actions on a TaskController, chosen by an int at
 * construction: 0 starts it, 1 stops it, and any other value cancels its pending task and clears
 * its current item.
 */
package unnamed;

public final class CallbackRunner implements Runnable {
   public final int action;
   public final TaskController target;

   public CallbackRunner(TaskController controller, int action) {
      this.action = action;
      this.target = controller;
   }

   @Override
   public final void run() {
      switch(this.action) {
      case 0:
         this.target.start();
         break;
      case 1:
         this.target.stop();
         break;
      default:
         TaskController controller = this.target;
         PendingTask pendingTask = controller.pendingTask;
         if(pendingTask != null) {
            pendingTask.cancel();
         }

         // onIdle fires only when something was current before clearing.
         if(controller.current != null) {
            controller.listener.onIdle();
         }

         // current is cleared only after the onIdle call, so the listener still sees the old value
         // while it runs.
         controller.current = null;
         break;
      }
   }
}
