/*
 * Runs one of several app startup jobs, selected by taskId. Jobs 3, 4 and 5 form a chain. Job 3
 * posts job 4 to the main thread after a random delay of 5000 to 5999 ms, job 4 hands job 5 to a
 * new single-thread pool, and job 5 writes the profile through ProfileInstaller, which keeps the
 * write off the main thread. The other jobs prewarm an engine, restore login from a refresh token,
 * show a fatal-error dialog or schedule an access refresh.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.selsatec.chat.logic.main.loginimpl.TrusnovaAccessKeeper;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import life.dp.app.R;

public final class StartupTask implements Runnable {
    public final int taskId;
    public final Context context;

    @Override
    public final void run() {
        switch (taskId) {
            case 1: {
                final Context context2 = context;
                // Prewarm failures of any kind are only logged as warnings, so startup continues.
                try {
                    FlutterEngineWarmer.prewarm(context2);
                    Log.d("FlutterEnginePool", "Skipped eager engine prewarm on cold start");
                }
                catch (Throwable t) {
                    android.util.Log.w("FlutterEnginePool", "Flutter loader prewarm failed", t);
                }
                return;
            }
            case 2: {
                final Context context3 = context;
                final boolean b = false;
                boolean autoLogin;
                // During login restore, an exception counts as failure, and the finally block
                // clears sessionRecovering on every path.
                try {
                    autoLogin = LoginHelper.autoLogin(context3);
                }
                catch (Exception obj) {
                    android.util.Log.e(LoginHelper.TAG, "【Demo.App】refreshToken 恢复异常: " + obj.getMessage(), (Throwable) obj);
                    autoLogin = b;
                }
                finally {
                    LoginHelper.sessionRecovering.set(false);
                }
                // On success the result is logged at debug level. If the token manager marks the
                // refresh as invalid, a task carrying the token-invalid title and text is posted
                // to the main thread. Any other failure only logs a warning and keeps the current
                // login.
                if (autoLogin) {
                    android.util.Log.d(LoginHelper.TAG, "【Demo.App】refreshToken 恢复成功，已重新登录 IM");
                }
                else if (TokenManager.getInstance()
                            .refreshInvalid) {
                    android.util.Log.w(LoginHelper.TAG, "【Demo.App】refreshToken 已被服务端拒绝，进入重新登录");
                    final String string = context3.getString(R.string.token_invalid_title);
                    final String string2 = context3.getString(R.string.token_invalid_content_for_http);
                    AppExecutors.postToMain(new DappOpener(context3, 15, string, string2));
                }
                else {
                    android.util.Log.w(LoginHelper.TAG, "【Demo.App】refreshToken 临时恢复失败，保留登录态");
                }
                return;
            }
            case 3: {
                final Context context4 = context;
                Handler handler;
                // On API 28 and up the handler comes from HandlerFactory, and below that it is a
                // plain Handler; both run on the main looper.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerFactory.createHandler(Looper.getMainLooper());
                }
                else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // nextInt(1000) yields 0 to 999, so job 4 runs 5000 to 5999 ms later.
                final int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed((Runnable) new StartupTask(context4, 4), (long) (nextInt + 5000));
                return;
            }
            case 4: {
                // The pool has a core size of 0, a maximum of 1 and an unbounded queue, so a
                // single worker thread runs job 5. With a zero keep-alive, that thread ends once
                // it is idle.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute((Runnable) new StartupTask(context, 5));
                return;
            }
            case 5: {
                androidx.profileinstaller.ProfileInstaller.writeProfile(context);
                return;
            }
            case 6: {
                Context context5 = context;
                try {
                    // Builds a fatal-error dialog with the general prompt title, a fixed message
                    // and an OK button. Any exception while building or showing it is logged and
                    // swallowed.
                    final androidx.appcompat.app.AlertDialog.Builder materialAlertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context5);
                    final String title = context5.getResources().getString(R.string.general_prompt);
                    materialAlertDialogBuilder.setTitle(title);
                    materialAlertDialogBuilder.setMessage("很遗憾，出现不可恢复故障，请退出APP后再试。");
                    materialAlertDialogBuilder.setPositiveButton(context5.getResources().getString(R.string.general_ok), new DialogClickHandler(context5, 8));
                    materialAlertDialogBuilder.show();
                }
                catch (Exception e) {
                    Log.w("yf6", (Throwable)e);
                }
                return;
            }
            default: {
                // Any other id schedules the access keeper's refresh for this context.
                TrusnovaAccessKeeper.scheduleRefresh(context);
            }
        }
    }

    /**
     * Used by the profile installer initializer. It always starts the chain at job 3, keeping only
     * the context.
     */
    public StartupTask(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.taskId = 3;
        this.context = context;
    }

    public StartupTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }
}
