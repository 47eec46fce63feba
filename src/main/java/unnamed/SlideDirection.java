/*
 * Gives the off-screen position a view slides to, up or down by its parent's height, and also
 * hosts lazily created shared instances of several helpers. Each getter uses double-checked
 * locking: a check without the lock, then a second check under the class lock before constructing,
 * so only one instance is built.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public final class SlideDirection implements ViewTransitionPropagation {
    public final int direction;

    @Override
    public final float getGoneY(ViewGroup parent, View view) {
        // Direction 0 moves the view up by the parent's height and any other value moves it down:
        // with a parent height of 1000 and a translation of 20, 0 gives -980 and 1 gives 1020.
        switch (this.direction) {
            case 0:
                float height = (float) parent.getHeight();
                float translationY = view.getTranslationY();
                return translationY - height;
            default:
                float h = (float) parent.getHeight();
                float translationY2 = view.getTranslationY();
                return translationY2 + h;
        }
    }

    /**
     * The horizontal position stays where it is.
     */
    @Override
    public float getGoneX(ViewGroup parent, View view) {
        return view.getTranslationX();
    }

    public static ThreadExecutor getThreadExecutor() {
        if (ThreadExecutor.instance != null) {
            return ThreadExecutor.instance;
        }
        synchronized (ThreadExecutor.class) {
            if (ThreadExecutor.instance == null) {
                ThreadExecutor.instance = new ThreadExecutor(0);
            }
        }
        return ThreadExecutor.instance;
    }

    public static SingletonTwo getSingletonTwo() {
        if (SingletonTwo.instance != null) {
            return SingletonTwo.instance;
        }
        synchronized (SingletonTwo.class) {
            if (SingletonTwo.instance == null) {
                SingletonTwo.instance = new SingletonTwo(0);
            }
        }
        return SingletonTwo.instance;
    }

    public static SingletonThree getSingletonThree() {
        if (SingletonThree.instance != null) {
            return SingletonThree.instance;
        }
        synchronized (SingletonThree.class) {
            if (SingletonThree.instance == null) {
                SingletonThree.instance = new SingletonThree(0);
            }
        }
        return SingletonThree.instance;
    }

    /**
     * Wraps a Handler bound to the main looper and caches it in TypedArrayResolver.resourceCache.
     */
    public static MainThreadHandler getMainHandlerHelper() {
        if (TypedArrayResolver.resourceCache != null) {
            return TypedArrayResolver.resourceCache;
        }
        synchronized (TypedArrayResolver.class) {
            if (TypedArrayResolver.resourceCache == null) {
                TypedArrayResolver.resourceCache = new MainThreadHandler(new Handler(Looper.getMainLooper()));
            }
        }
        return TypedArrayResolver.resourceCache;
    }

    public SlideDirection(int direction) {
        this.direction = direction;
    }
}
