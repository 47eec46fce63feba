/*
 * Holds screen state: a title, icon, visibility flag and navigation events are pushed into
 * ResultCallback6 holders, each created on the first call to its setter. Every setter goes through
 * setValueSafely, so any thread may call it. Until a setter has run once, its holder field is
 * null, and code that reads the field directly must handle that.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;

public class BaseViewModel extends ResourceEntry {
    public ResultCallback6 iconLiveData;
    public ResultCallback6 titleLiveData;
    public int count = 0;
    public int state = 0;
    public NavigatorConfig navigator;
    public FieldSchema2 iconRes;
    public AlarmsProvider titleData;
    public String subtitle;
    public ResultCallback6 errorLiveData;
    public ResultCallback6 loadingLiveData;
    public ResultCallback6 emptyLiveData;
    public ResultCallback6 navigationLiveData;
    public ResultCallback6 visibilityLiveData;
    public DialogClickHandler eventHandler;
    public ResultCallback6 countLiveData;
    public Executor backgroundExecutor;
    public StoragePathUtils viewModelHolder;
    public AppEnvironment stateHolder;
    public boolean visibleFlagA;
    public boolean visibleFlagB;
    public boolean visibleFlagC;
    public boolean visibleFlagD;
    public boolean visibleFlagE;
    public boolean enabled = true;

    /**
     * Returns 15 when a navigator is set and 0 otherwise. No other field affects the result.
     */
    public final int getBadgeCount() {
        return this.navigator != null ? 15 : 0;
    }

    public final void setNavigationEvent(NavigationEvent navigationEvent) {
        // The holder is created here on first use. A second event reuses the same holder, so
        // observers attached after the first call keep receiving later events.
        if (this.navigationLiveData == null) {
            this.navigationLiveData = new ResultCallback6();
        }

        setValueSafely(this.navigationLiveData, navigationEvent);
    }

    public final void setTitle(CharSequence title) {
        if (this.titleLiveData == null) {
            this.titleLiveData = new ResultCallback6();
        }

        setValueSafely(this.titleLiveData, title);
    }

    public final void setIconRes(int iconRes) {
        if (this.iconLiveData == null) {
            this.iconLiveData = new ResultCallback6();
        }

        setValueSafely(this.iconLiveData, iconRes);
    }

    public final void setVisible(boolean visibility) {
        if (this.visibilityLiveData == null) {
            this.visibilityLiveData = new ResultCallback6();
        }

        setValueSafely(this.visibilityLiveData, visibility);
    }

    // Sets directly on the main thread, posts from any other thread.
    public static void setValueSafely(ResultCallback6 liveData, Object value) {
        // The branch depends only on whether the calling thread is the main looper's thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            liveData.postValue(value);
        } else {
            liveData.setValue(value);
        }

    }
}
