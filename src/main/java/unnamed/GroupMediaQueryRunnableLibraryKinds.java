// Copy of library internals (CameraX initialization retry) split out of GroupMediaQueryRunnable; left out of the build: no app path builds stage 0, and its CameraX classes are obfuscated names the served CameraX does not have.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Carries one deferred step, chosen by stage, whose arguments sit in generically named Object
 * fields and are cast back when it runs.
 */
public final class GroupMediaQueryRunnableLibraryKinds {
    public final int stage;
    public final Object payload;
    public final Object extra;
    public final long timestamp;
    public final int count;
    public final Object callback;
    public final Object extraString;

    /**
     * Only stage 0 is built here; arguments land in mismatched fields (executor in extra, context
     * in callback, futureTarget in extraString), so run must read them back by the same mapping or
     * its casts fail.
     */
    public GroupMediaQueryRunnableLibraryKinds(int attempt, long startTime, Context context, androidx.camera.core.b cameraTask,
                                   androidx.concurrent.futures.b futureTarget, Executor executor) {
        stage = 0;
        this.payload = cameraTask;
        this.extra = executor;
        this.timestamp = startTime;
        this.count = attempt;
        this.callback = context;
        this.extraString = futureTarget;
    }


    public final void run() {
        // Any stage other than 0 returns without doing anything.
        switch (stage) {
            case 0:
                androidx.camera.core.b cameraTask = (androidx.camera.core.b) payload;
                Executor executor = (Executor) extra;
                long startTime = timestamp;
                int attempt = count;
                Context context = (Context) callback;
                androidx.concurrent.futures.b futureTarget = (androidx.concurrent.futures.b) extraString;
                // Queues a new task on the same executor with the attempt raised by one (2 becomes
                // 3), keeping the start time, context, task and future unchanged.
                executor.execute(new androidx.camera.core.a(attempt + 1, startTime, context, cameraTask, futureTarget, executor));
                return;
        }
    }
}
