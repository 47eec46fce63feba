package unnamed;

import android.util.Log;

import com.selsatec.chat.MyApplication;

/**
 * The application's default handler of uncaught exceptions (kind 0): it logs the exception with its
 * thread and hands it on to the handler that was the default before, which MyApplication keeps.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final MyApplication application;
    public final int kind;

    public CrashHandler(MyApplication application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "【崩溃】线程 " + thread.getName() + " 未捕获的异常", throwable);
        Thread.UncaughtExceptionHandler previous = application.defaultUncaughtHandler;
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
