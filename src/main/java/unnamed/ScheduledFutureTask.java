/*
 * ScheduledFuture over FutureTaskBase that always reports zero remaining delay and whose compareTo
 * places it before any other Delayed value, including itself.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledFutureTask extends FutureTaskBase implements ScheduledFuture {
	@Override
	public final int compareTo(Object o) {
		Delayed delayed = (Delayed)o;
		return -1;
	}

	@Override
	public final long getDelay(TimeUnit unit) {
		return 0L;
	}

	public ScheduledFutureTask(Object task, int trustedHtml) {
		super(task, trustedHtml);
	}
}
