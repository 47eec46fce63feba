/*
 * Shared factory whose loggers each wrap a Log4j logger looked up by the given name.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;

public final class Log4jLogAdapterFactory extends LogAdapterFactory {
    public static final Log4jLogAdapterFactory INSTANCE = new Log4jLogAdapterFactory();

    @Override
    public final ErrorLogger createLogger(String name) {
        return new Log4jLoggerWrapper(LogManager.getLogger(name));
    }
}
