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

/**
 * Startup work chosen by taskId. Task 3 schedules 4, 4 hands off to 5, and any id above 6
 * schedules an access refresh.
 */
public final class StartupTask implements Runnable {
    public final int taskId;
    public final Context context;

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                final Context context1 = context;
                // Locale sync runs only on API 33 and up, and only until the holder component is
                // enabled. State 1 is COMPONENT_ENABLED_STATE_ENABLED, so later launches skip this
                // block.
                if (Build.VERSION.SDK_INT >=33) {
                    final ComponentName componentName = new ComponentName(context1, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    if (context1.getPackageManager()
                                .getComponentEnabledSetting(componentName) != 1) {
                        AppLocales locales;
                        resolve: {
                            if (PlatformVersion.isAtLeastT()) {
                                // The first delegate that still holds a context supplies the locale service
                                final DelegateRefIterator iterator = new DelegateRefIterator(AppLocalesStorage.activeDelegates);
                                // Cleared references and delegates without a context are skipped.
                                // The first delegate with a context ends the search, and if its
                                // locale service is null the result is empty locales.
                                while (true) {
                                    Object localeService;
                                    if (iterator.hasNext()) {
                                        final AppLocalesStorage delegate = (AppLocalesStorage) ((WeakReference) iterator.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        final Context delegateContext = ((AppLocalesDelegate) delegate).context;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        localeService = delegateContext.getSystemService("locale");
                                    } else {
                                        localeService = null;
                                    }
                                    if (localeService != null) {
                                        final LocaleList localeList = LocaleManagerHelper.getApplicationLocales(localeService);
                                        locales = new AppLocales(new LocaleListWrapper(localeList));
                                        break resolve;
                                    }
                                    break;
                                }
                                locales = AppLocales.emptyLocales;
                            } else {
                                // Below T, the locales kept in AppLocalesStorage are used, falling
                                // back to empty locales when none are stored.
                                locales = AppLocalesStorage.requestedAppLocales;
                                if (locales == null) {
                                    locales = AppLocales.emptyLocales;
                                }
                            }
                        }
                        // The stored default is pushed to the system only when no app locale is
                        // set, so an existing choice is not overwritten.
                        if (locales.wrapper.localeList.isEmpty()) {
                            final String defaultLocale = LocaleDefaults.getDefaultLocale(context1);
                            final Object systemService = context1.getSystemService("locale");
                            if (systemService != null) {
                                LocaleManagerHelper.setApplicationLocales(systemService, LocaleListParser.parseLocaleTags(defaultLocale));
                            }
                        }
                        // The flags value 1 is DONT_KILL_APP. The component is enabled only after
                        // the sync, so an exception during the sync leaves it to run again on the
                        // next launch.
                        context1.getPackageManager()
                                .setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every path of this task, including below API 33 and when the component is
                // already enabled.
                AppLocalesStorage.updateAppLocalesWasCalled = true;
                return;
            }
            case 1: {
                final Context context2 = context;
                try {
                    // Any Throwable, including Errors, is logged and swallowed so startup
                    // continues.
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
                try {
                    // An exception counts as a failed auto-login. The finally block clears the
                    // recovering flag on every path.
                    autoLogin = LoginHelper.autoLogin(context3);
                }
                catch (Exception obj) {
                    android.util.Log.e(LoginHelper.TAG, "【Demo.App】refreshToken 恢复异常: " + obj.getMessage(), (Throwable) obj);
                    autoLogin = b;
                }
                finally {
                    LoginHelper.sessionRecovering.set(false);
                }
                // Only a refresh token rejected by the server posts the re-login prompt to the
                // main thread. Other failures keep the current login state.
                if (autoLogin) {
                    android.util.Log.d(LoginHelper.TAG, "【Demo.App】refreshToken 恢复成功，已重新登录 IM");
                }
                else if (TokenManager.getInstance()
                            .refreshInvalid) {
                    android.util.Log.w(LoginHelper.TAG, "【Demo.App】refreshToken 已被服务端拒绝，进入重新登录");
                    final String string = context3.getString(R.string.token_invalid_title);
                    final String string2 = context3.getString(R.string.token_invalid_content_for_http);
                    MainThreadPoster2.post(new DappOpener(context3, 15, string, string2));
                }
                else {
                    android.util.Log.w(LoginHelper.TAG, "【Demo.App】refreshToken 临时恢复失败，保留登录态");
                }
                return;
            }
            case 3: {
                final Context context4 = context;
                Handler handler;
                // On API 28 and up the handler comes from HandlerFactory. Older releases use a
                // plain main-looper Handler.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerFactory.createHandler(Looper.getMainLooper());
                }
                else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Math.max(1000, 1) is always 1000, so the delay is 5000 to 5999 ms.
                final int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed((Runnable) new StartupTask(context4, 4), (long) (nextInt + 5000));
                return;
            }
            case 4: {
                // The pool keeps no core threads and allows at most one worker, so task 5 runs off
                // the main thread.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute((Runnable) new StartupTask(context, 5));
                return;
            }
            case 5: {
                ExecutorUtils.executeOnce(context, new FlagExecutor(1), ExecutorUtils.DEFAULT_EXECUTOR, false);
                return;
            }
            case 6: {
                Context context5 = context;
                // Any exception while building or showing the dialog is only logged.
                try {
                    final VariantHolder materialAlertDialogBuilder = new VariantHolder(context5);
                    final String title = context5.getResources().getString(R.string.general_prompt);
                    final DialogParams params = (DialogParams) materialAlertDialogBuilder.value;
                    params.title = title;
                    params.message = "很遗憾，出现不可恢复故障，请退出APP后再试。";
                    materialAlertDialogBuilder.setPositiveButton(context5.getResources().getString(R.string.general_ok), new DialogClickHandler(context5, 8));
                    materialAlertDialogBuilder.showDialog();
                }
                catch (Exception e) {
                    Log.w("yf6", (Throwable)e);
                }
                return;
            }
            default: {
                TrusnovaAccessKeeper.scheduleRefresh(context);
            }
        }
    }

    /**
     * This constructor always runs task 3. The initializer argument is not stored.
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
