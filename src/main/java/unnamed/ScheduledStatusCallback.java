/*
 * Completes a pending task from a Status. When status.f() is true, the current time from the clock
 * is converted and set as the result; otherwise the task fails with an exception built from the
 * status. Each callback completes the sink exactly once.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public final class ScheduledStatusCallback implements StatusListener {
   public final TimeSource clock;
   public final CompletionSink taskCompletion;
   public final ResultConverter converter;

   public ScheduledStatusCallback(TimeSource clock, CompletionSink taskCompletion, ResultConverter converter) {
      this.clock = clock;
      this.taskCompletion = taskCompletion;
      this.converter = converter;
   }

   @Override
   public final void onResult(Status status) {
      if (status.f()) {
         TimeUnit unit = TimeUnit.MILLISECONDS;
         Timestamp time = this.clock.currentTime();
         this.taskCompletion.setResult(this.converter.convert(time));
      } else {
         this.taskCompletion.setException(ApiExceptionFactory.fromStatus(status));
      }
   }
}
