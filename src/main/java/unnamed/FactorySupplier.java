/*
 * Returns one of three objects, picked by the type code fixed at construction: a video frame
 * processor factory built by reflection, a random URL-safe token, or a new holder with fixed
 * arguments.
 */
package unnamed;

import android.util.Base64;

public final class FactorySupplier implements Provider5 {
    public final int type;

    public FactorySupplier(int i) {
        this.type = i;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                try {
                    // Loading the class, constructing it and calling build all go through
                    // reflection; any failure, including a null result or a wrong type, is
                    // rethrown as IllegalStateException.
                    Class<?> cls = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                    Object newInstance = cls.getConstructor(new Class[0]).newInstance(new Object[0]);
                    Object invoke = cls.getMethod("build", new Class[0]).invoke(newInstance, new Object[0]);
                    invoke.getClass();
                    return (VideoFrameProcessorFactory) invoke;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            case 1:
                // Flags 10 combine URL_SAFE and NO_WRAP, so 12 random bytes (96 bits) give exactly
                // 16 characters with no padding.
                byte[] bytes = new byte[12];
                RandomSource.random.nextBytes(bytes);
                return Base64.encodeToString(bytes, 10);
            default:
                return new BaseChatViewHolder(new ChattingContext(), 50000, 50000, 2500, 5000, false, 0);
        }
    }
}
