package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.UiThreadUtil;

import java.util.concurrent.Executor;

/**
 * ThreadExecutor - 线程执行器
 * <p>
 * 通过构造参数 mode 选择 Runnable 的调度方式。
 */
public final class ThreadExecutor implements Executor {

    /** 调度模式 */
    public final int mode;

    public static volatile ThreadExecutor instance;

    public ThreadExecutor(final int mode) {
        this.mode = mode;
    }

    /**
     * 执行 Runnable 任务。
     * <p>
     * 根据 mode 选择执行方式：
     * <ul>
     * <li>0、4 及其他值：在当前线程同步执行</li>
     * <li>1：投递到主线程消息队列</li>
     * <li>2：新建线程执行</li>
     * <li>3：投递到共享 Handler</li>
     * <li>5：在 React Native UI 线程执行</li>
     * </ul>
     * </p>
     *
     * @param runnable 要执行的 Runnable 任务
     */
    @Override
    public final void execute(final Runnable runnable) {
        switch (mode) {
            // Modes 0 and 4 and unknown values run inline on the caller's thread, so exceptions
            // reach the caller of execute.
            case 0: { // DIRECT
                runnable.run();
                break;
            }
            case 1: { // MAIN - Handler(Looper.getMainLooper()).post
                // 主线程执行：通过 Handler 将任务投递到主消息队列
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(runnable);
                break;
            }
            case 2: { // BACKGROUND - new Thread(runnable).start
                // 新建线程执行
                Thread thread = new Thread(runnable);
                thread.start();
                break;
            }
            case 3: { // 投递到共享 Handler
                Handler h = HandlerProvider.getHandler();
                h.post(runnable);
                break;
            }
            case 4: { // 同步执行
                runnable.run();
                break;
            }
            case 5: { // 已在 UI 线程则直接运行，否则投递到 UI 线程
                // Unlike mode 1, this runs inline when already on the UI thread, so it can run
                // ahead of work already queued there.
                if (UiThreadUtil.isOnUiThread()) {
                    runnable.run();
                } else {
                    UiThreadUtil.runOnUiThread(runnable);
                }
                break;
            }
            default: {
                runnable.run();
                break;
            }
        }
    }

}
