/*
 * Wraps platform window insets in an implementation picked by API level (30, 29, 28, or a base for
 * earlier levels). Left, top, right and bottom are read from its insets fields a, b, c and d.
 * toWindowInsetsCompat builds one and, for an attached view, adds the root insets and root view.
 * inset goes through a version-matched builder, and subtract trims an Insets value with a floor of
 * zero.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat {
    public static WindowInsetsCompat CONSUMED;
    public final WindowInsetsImpl impl;

    static {
        // CONSUMED follows the same API 30 split as the constructor.
        if (Build.VERSION.SDK_INT >= 30) {
            CONSUMED = WindowInsetsImplApi30.CONSUMED;
        } else {
            CONSUMED = WindowInsetsImpl.CONSUMED;
        }
    }

    public WindowInsetsCompat(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= 30) {
            impl = new WindowInsetsImplApi30(this, insets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            impl = new WindowInsetsImplApi29(this, insets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new WindowInsetsImplApi28(this, insets);
        } else {
            impl = new WindowInsetsImplBase(this, insets);
        }
    }

    public static Insets subtract(Insets insets, int left, int top, int right, int bottom) {
        int newLeft = Math.max(0, insets.a - left);
        int newTop = Math.max(0, insets.b - top);
        int newRight = Math.max(0, insets.c - right);
        int newBottom = Math.max(0, insets.d - bottom);
        // Returns the same object when nothing changed. For example, (10, 20, 0, 5) minus (4, 30,
        // 0, 0) gives (6, 0, 0, 5), with top clamped from -10 to 0.
        if (newLeft == insets.a && newTop == insets.b && newRight == insets.c && newBottom == insets.d) {
            return insets;
        }
        return Insets.b(newLeft, newTop, newRight, newBottom);
    }

    public static WindowInsetsCompat toWindowInsetsCompat(View view, WindowInsets insets) {
        // requireNonNull throws NullPointerException for null insets; a null or detached view
        // skips the root data.
        WindowInsetsCompat compat = new WindowInsetsCompat(Objects.requireNonNull(insets));
        if (view != null && view.isAttachedToWindow()) {
            // Ensures the helper class is initialised.
            WeakHashMap map = ContentInsertHelper.viewMap;
            WindowInsetsCompat rootInsets = ViewCompatHelper.getRootWindowInsets(view);
            WindowInsetsImpl impl = compat.impl;
            impl.setRootWindowInsets(rootInsets);
            impl.setRootView(view.getRootView());
        }
        return compat;
    }

    public final int getBottom() {
        return impl.getInsets().d;
    }

    public final int getLeft() {
        return impl.getInsets().a;
    }

    public final int getRight() {
        return impl.getInsets().c;
    }

    public final int getTop() {
        return impl.getInsets().b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WindowInsetsCompat)) return false;
        WindowInsetsCompat other = (WindowInsetsCompat) obj;
        return Objects.equals(impl, other.impl);
    }

    public final WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        BaseController builder;
        if (Build.VERSION.SDK_INT >= 30) {
            builder = new WindowInsetsBuilderApi30(this);
        } else if (Build.VERSION.SDK_INT >= 29) {
            builder = new WindowInsetsBuilderApi29(this);
        } else {
            builder = new WindowInsetsBuilderBase(this);
        }
        // Builders exist for API 30, 29 and the rest, so API 28 uses the base builder.
        builder.setFrontChannels(Insets.b(left, top, right, bottom));
        return builder.createLayout();
    }

    public final WindowInsets toWindowInsets() {
        WindowInsetsImpl impl = this.impl;
        // Returns null when the implementation holds no platform insets.
        if (impl instanceof WindowInsetsHolder) {
            return ((WindowInsetsHolder) impl).platformInsets;
        }
        return null;
    }

    @Override
    public final int hashCode() {
        WindowInsetsImpl impl = this.impl;
        // Gives zero for a missing implementation, otherwise the implementation's hash, which
        // matches equals comparing implementations.
        if (impl == null) {
            return 0;
        }
        return impl.hashCode();
    }

    public WindowInsetsCompat() {
        this.impl = new WindowInsetsImpl(this);
    }
}
