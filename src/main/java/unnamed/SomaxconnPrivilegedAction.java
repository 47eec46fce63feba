/*
 * Groups several small lookups that run as a PrivilegedAction; actionId picks which one run
 * performs and what type it returns. Id 1 finds the socket backlog limit. It reads
 * /proc/sys/net/core/somaxconn, can fall back to sysctl keys, and otherwise keeps a default,
 * logging at debug level through SocketSettings.logger. The other ids return a shared default
 * value, set a system property, load a selector class, fetch class loaders, or look up a
 * ByteBuffer method. Case 3 and the default case return a failure as a value (the Throwable or
 * null) instead of throwing.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.ByteBuffer;
import java.security.PrivilegedAction;

public final class SomaxconnPrivilegedAction implements PrivilegedAction {
    public final int actionId;

    public SomaxconnPrivilegedAction(int i) {
        this.actionId = i;
    }

    @Override // java.security.PrivilegedAction
    public final Object run() {
        switch (this.actionId) {
            case 0:
                return DefaultValueHolder.value;
            case 1: {
                // The starting value is 200 or 128 depending on a platform flag, and it is kept
                // whenever the lookups below fail.
                int somaxconn = io.netty.util.internal.f.i ? 200 : 128;
                File file = new File("/proc/sys/net/core/somaxconn");
                BufferedReader reader = null;
                try {
                    if (file.exists()) {
                        reader = new BufferedReader(new FileReader(file));
                        // The file's first line must parse as an int; a malformed or missing line
                        // throws and leaves the default in place.
                        somaxconn = Integer.parseInt(reader.readLine());
                        DebugLogger logger = SocketSettings.logger;
                        if (logger.isDebugEnabled()) {
                            logger.debug("{}: {}", file, Integer.valueOf(somaxconn));
                        }
                    } else {
                        Integer sysctlValue;
                        // sysctl is tried only when the io.netty.net.somaxconn.trySysctl property
                        // is true, querying kern.ipc.somaxconn before kern.ipc.soacceptqueue.
                        if (SystemPropertyReader.getBoolean("io.netty.net.somaxconn.trySysctl", false)) {
                            sysctlValue = SocketSettings.sysctlGetInt("kern.ipc.somaxconn");
                            if (sysctlValue == null) {
                                sysctlValue = SocketSettings.sysctlGetInt("kern.ipc.soacceptqueue");
                                if (sysctlValue != null) {
                                    somaxconn = sysctlValue;
                                }
                            } else {
                                somaxconn = sysctlValue;
                            }
                        } else {
                            sysctlValue = null;
                        }
                        // sysctlValue is still null if sysctl was skipped or both keys failed, and
                        // then the default is logged.
                        if (sysctlValue == null) {
                            SocketSettings.logger.debug("Failed to get SOMAXCONN from sysctl and file {}. Default: {}",
                                    file, Integer.valueOf(somaxconn));
                        }
                    }
                } catch (Exception e) {
                    // Any read or parse error keeps the current value; the exception is logged
                    // only when debug is enabled.
                    DebugLogger logger = SocketSettings.logger;
                    if (logger.isDebugEnabled()) {
                        logger.debug("Failed to get SOMAXCONN from sysctl and file {}. Default: {}", file,
                                Integer.valueOf(somaxconn), e);
                    }
                } finally {
                    // The reader is closed in finally so it is released on both the success and
                    // the error path.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception ignored) {
                            // closing failures are ignored
                        }
                    }
                }
                return somaxconn;
            }
            case 2:
                // The property is set to an empty string; the action has no result of its own, so
                // it returns null.
                System.setProperty("sun.nio.ch.bugLevel", "");
                return null;
            case 3:
                try {
                    // The class is loaded without initialization through the loader from f.x().
                    // Any Throwable, linkage errors included, is returned instead of thrown, so
                    // callers must check the result's type.
                    return Class.forName("sun.nio.ch.SelectorImpl", false, io.netty.util.internal.f.x());
                } catch (Throwable e) {
                    return e;
                }
            case 4:
                return Thread.currentThread().getContextClassLoader();
            case 5:
                return ClassLoader.getSystemClassLoader();
            default:
                try {
                    // Returns null when ByteBuffer has no alignedSlice(int) method or the lookup
                    // fails.
                    return ByteBuffer.class.getDeclaredMethod("alignedSlice", int.class);
                } catch (Exception e) {
                    return null;
                }
        }
    }
}
