// Copy of AppCompat's per-app locale sync (AppLocalesMetadataHolderService, AppLocalesStorage) internals split out of StartupTask; left out of the build: nothing starts it (the served appcompat does this job itself) and it calls appcompat's obfuscated internals.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import java.lang.ref.WeakReference;

final class AppCompatLocalesSyncCopy {
final class StartupTask implements Runnable {
    /**
     * Fixed at 0, so run always takes the case-0 branch.
     */
    public final int taskId = 0;
    public final Context context = null;

    public final void run() {
        switch (taskId) {
            case 0: {
                final Context context1 = context;
                // Below API 33 the whole sync is skipped, but the flag at the end is still set.
                if (Build.VERSION.SDK_INT >=33) {
                    final ComponentName componentName = new ComponentName(context1, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // 1 is COMPONENT_ENABLED_STATE_ENABLED; the component is enabled at the end of
                    // this branch, so once that has happened later runs skip the sync.
                    if (context1.getPackageManager()
                                .getComponentEnabledSetting(componentName) != 1) {
                        AppLocales locales;
                        resolve: {
                            if (PlatformVersion.isAtLeastT()) {
                                // The first delegate that still holds a context supplies the locale service
                                final DelegateRefIterator iterator = new DelegateRefIterator(AppLocalesStorage.activeDelegates);
                                // Cleared weak references and delegates without a context are
                                // skipped; only the first delegate that still has a context is
                                // asked for the locale service.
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
                                    // A non-null service supplies the platform's application
                                    // locales and leaves the resolve block with them.
                                    if (localeService != null) {
                                        final LocaleList localeList = LocaleManagerHelper.getApplicationLocales(localeService);
                                        locales = new AppLocales(new LocaleListWrapper(localeList));
                                        break resolve;
                                    }
                                    // Reached when no delegate is left or the first usable one
                                    // returned no service; locales then falls back to empty.
                                    break;
                                }
                                locales = AppLocales.emptyLocales;
                            } else {
                                // Before T the locales come from the stored requested list, or
                                // empty when none was requested.
                                locales = AppLocalesStorage.requestedAppLocales;
                                if (locales == null) {
                                    locales = AppLocales.emptyLocales;
                                }
                            }
                        }
                        // When no locales were resolved, the context's default locale string is
                        // parsed into a list and given to the platform locale service, if one
                        // exists.
                        if (locales.wrapper.localeList.isEmpty()) {
                            final String defaultLocale = LocaleDefaults.getDefaultLocale(context1);
                            final Object systemService = context1.getSystemService("locale");
                            if (systemService != null) {
                                LocaleManagerHelper.setApplicationLocales(systemService, LocaleListParser.parseLocaleTags(defaultLocale));
                            }
                        }
                        // Enables the component with flag 1 (DONT_KILL_APP), which keeps the
                        // process alive and makes the check above skip later runs.
                        context1.getPackageManager()
                                .setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every run, including below API 33 and when the component was already
                // enabled.
                AppLocalesStorage.updateAppLocalesWasCalled = true;
                return;
            }
        }
    }
}
}
