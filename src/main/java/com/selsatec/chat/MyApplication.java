/*
 * On creation, installs a crash handler as the default uncaught-exception handler, creates the
 * chat client and registers activity lifecycle tracking. When the configured server root is https,
 * it replaces Glide's URL loader with one built on a configured HTTP client. Further startup work
 * is then posted to the main thread after a delay.
 */
package com.selsatec.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

import unnamed.ActivityLifecycleTracker;
import unnamed.AlarmsProvider;
import unnamed.ChatClient;
import unnamed.CrashHandler;
import unnamed.DispatchRunnable10;
import unnamed.RequestHandlerFactory;
import unnamed.TaskScheduler;
import unnamed.UrlUtils;

public abstract class MyApplication extends MultiDexApplication {

    public static int launchState = -1;
    public static MyApplication sInstance;

    /**
     * Holds whatever handler was installed before onCreate, which may be null.
     */
    public Thread.UncaughtExceptionHandler defaultUncaughtHandler = null;
    public final CrashHandler crashHandler = new CrashHandler(this, 0);

    public ChatClient imManager = null;

    // 本类的Activity生命周期回调类
    public final ActivityLifecycleTracker lifecycleCallbacks;

    public MyApplication() {
        // The tracker's count starts at zero before it is registered in onCreate.
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
        tracker.activityCount = 0;
        lifecycleCallbacks = tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, so the static instance is available to everything onCreate starts.
        sInstance = this;
        // 保存一下原先默认的异常处理器
        defaultUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 替换默认的异常处理程序
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        // 初始化rc管理类
        imManager = new ChatClient(this);
        // 注册本类的Activity生命周期事件监听器
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // 如果接口地址是https的，则为Glide启用https设置
        if(UrlUtils.isHttpsUrl("https://im.example/chat/")){
            try {
                Log.i(TaskScheduler.class.getSimpleName(), "【HTTPS】将为Glide启用https设置，HTTP_SERVER_ROOT_URL=https://im.example/chat/");
                // Any exception here is only logged, so startup continues.
                Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new RequestHandlerFactory(AlarmsProvider.buildHttpClient()));
            }catch (Exception e){
                Log.e("MyApplication", e.getMessage(), e);
            }
        }

        // 延迟1200ms执行启动后的后续任务
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable10(this, 12), 1200L);
    }
}
