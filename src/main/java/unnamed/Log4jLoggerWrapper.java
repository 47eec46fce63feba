/*
 * Wraps a Log4j2 logger as an ErrorLogger and logs warn(Throwable) at WARN with a fixed message;
 * construction fails whenever the version check reports a mismatch.
 */
package unnamed;

import java.security.AccessController;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.spi.ExtendedLogger;
import org.apache.logging.log4j.spi.ExtendedLoggerWrapper;

public final class Log4jLoggerWrapper extends ExtendedLoggerWrapper implements ErrorLogger {

    /**
     * Evaluated once when the class loads, inside a privileged block; when true, every constructor
     * call throws.
     */
    public static final boolean versionMismatch = ((Boolean) AccessController.doPrivileged(new Log4jVersionCheck())).booleanValue();

    public Log4jLoggerWrapper(Logger logger) {
        super((ExtendedLogger) logger, logger.getName(), logger.getMessageFactory());

        if (versionMismatch) {
            throw new UnsupportedOperationException("Log4J2 version mismatch");
        }
    }

    @Override
    public final void warn(Throwable throwable) {
        log(Level.WARN, "Unexpected exception:", throwable);
    }
}
