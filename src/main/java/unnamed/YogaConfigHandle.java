/*
 * Owns a native Yoga config pointer and frees it when the handle is finalized.
 */
package unnamed;

import com.facebook.yoga.YogaNative;

public final class YogaConfigHandle {
    public long nativePointer;

    @Override
    public final void finalize() throws Throwable {
        try {
            long j = this.nativePointer;
            if (j != 0) {
                // The pointer is zeroed before the free, so a second finalize skips it; 0 means
                // there is nothing to free.
                this.nativePointer = 0;
                YogaNative.jni_YGConfigFreeJNI(j);
            }
        } finally {
            super.finalize();
        }
    }
}
