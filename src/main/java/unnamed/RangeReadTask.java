/*
 * Queued task that writes one frame with the start and end values through its connection's writer,
 * and reports any IOException to the connection's fail method.
 */
package unnamed;

import java.io.IOException;

public final class RangeReadTask extends QueuedTask {
   public final int end;
   public final StreamConnection owner;
   public final int start;

   public RangeReadTask(String name, StreamConnection owner, int start, int end) {
      super(name, true);
      this.owner = owner;
      this.start = start;
      this.end = end;
   }

   @Override
   public final long execute() {
      StreamConnection connection = this.owner;
      int start = this.start;
      int end = this.end;

      try {
         Channel writer = connection.writer;
         writer.writeFrame(start, end, true);
      } catch (IOException e) {
         connection.fail(e);
      }

      // Returns -1 whether the write succeeded or failed.
      return -1L;
   }
}
