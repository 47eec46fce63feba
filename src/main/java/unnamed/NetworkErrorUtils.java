/*
 * Holds the default server host and port, plus two exception helpers. One renders a throwable's
 * full stack trace as text; the other replaces an exception's stack trace with a single frame
 * naming a given class and method.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public abstract class NetworkErrorUtils {
    /**
     * Public and not final, so any code can reassign the endpoint at runtime.
     */
    public static String serverHost = "192.168.0.190";
    public static int serverPort = 8901;

    public static String stackTraceToString(Throwable throwable) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(byteArrayOutputStream);
        throwable.printStackTrace(printStream);
        printStream.flush();
        try {
            // Bytes are decoded with the platform default charset; the stream is closed after the
            // string is built, and a close failure is ignored.
            return new String(byteArrayOutputStream.toByteArray());
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void attachCallSite(Class callsiteClass, Exception exception, String methodName) {
        // The file name is null and the line number is -1, so the single frame prints as
        // Class.method(Unknown Source).
        exception.setStackTrace(new StackTraceElement[]{new StackTraceElement(callsiteClass.getName(), methodName, null, -1)});
    }
}
