/*
 * Returns length bytes filled from a SecureRandom obtained from a shared pool constructed with 10.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class RandomBytes {
    public static final SecureRandomPool randomPool = new SecureRandomPool(10);

    public static byte[] generate(int length) {
        byte[] bytes = new byte[length];
        ((SecureRandom) randomPool.get()).nextBytes(bytes);
        return bytes;
    }
}
