/*
 * Future with getNow, success and failure-cause queries, completion listeners, and untimed or
 * timed waits. The listener calls and await() return a future, allowing chained calls.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public interface NettyFuture extends Future {

    Object getNow();

    boolean isSuccess();

    Throwable cause();

    NettyFuture addListener(CompletionListener listener);

    NettyFuture removeListener(CompletionListener listener);

    NettyFuture await() throws InterruptedException;

    boolean await(long timeout, TimeUnit unit) throws InterruptedException;
}
