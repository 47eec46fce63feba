// Stand-in for the Flutter engine (io.flutter), which no registry serves.
package io.flutter.plugin.common;

/** An error envelope's contents: the code, the message and the details. */
public class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
