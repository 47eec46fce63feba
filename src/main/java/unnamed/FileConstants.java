/*
 * Holds a DEFAULT of 0; the static initializer also reads the file and line separators and builds
 * two InitialValueSupplier thread-locals.
 */
package unnamed;

import java.io.File;

import org.apache.commons.io.StandardLineSeparator;

public abstract class FileConstants {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        char separatorChar = File.separatorChar;
        System.lineSeparator();
        StandardLineSeparator.LF.getString();
        StandardLineSeparator.CRLF.getString();
        ThreadLocal.withInitial(new InitialValueSupplier(8));
        ThreadLocal.withInitial(new InitialValueSupplier(9));
    }
}
