/*
 * One Kotlin Function1 whose invoke behaves in one of four ways, chosen by kind. The three
 * captured objects are cast to what that way needs. Kind 0 settles a completion from an optional
 * Throwable. Kind 1 logs through a session logger. Kind 2 answers a Flutter method call. Any other
 * kind writes error details into a React Native map.
 */
package unnamed;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import io.flutter.plugin.common.MethodChannel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchFunction(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                ValueSource source = (ValueSource) first;
                CompletionQueue completion = (CompletionQueue) second;
                SwitchFunction1 selector = (SwitchFunction1) this.third;
                Throwable error = (Throwable) value;
                UnitValue unit = UnitValue.INSTANCE;
                // A null value means success: the source's current value goes to the selector
                // before the completion is marked complete with the unit value.
                if (error != null) {
                    // A CancellationException cancels the completion instead of failing it.
                    if (!(error instanceof CancellationException)) {
                        completion.completeExceptionally(error);
                    } else {
                        completion.cancel((CancellationException) error);
                    }
                } else {
                    selector.invoke(source.getValue());
                    completion.complete(unit);
                }
                return unit;
            }
            case 1: {
                SessionListLogger logger = (SessionListLogger) first;
                androidx.camera.core.b camera = (androidx.camera.core.b) second;
                Context context = (Context) this.third;
                Void result = (Void) value;
                // The context given to the logger is the one cached for third, not third itself.
                logger.log(camera, DeviceContextCache.getCachedContext(context));
                return result;
            }
            case 2: {
                AudioChannelHandler plugin = (AudioChannelHandler) first;
                AudioFormatInfo info = (AudioFormatInfo) second;
                MethodChannel.Result result = (MethodChannel.Result) this.third;
                String text = (String) value;
                ResultCallback future = plugin.formatCallback;
                // The format callback must already be set, and it gets the info before the channel
                // is answered with a null success.
                MaterialUtils.checkNotNull(future);
                future.deliver(info);
                result.success(null);
                return UnitValue.INSTANCE;
            }
            default: {
                Throwable exception = (Exception) first;
                String errorString = (String) second;
                String errorCode = (String) this.third;
                WritableMap map = (WritableMap) value;
                MaterialUtils.checkNotNullParameter(map, "$this$dispatch");
                WritableMap errorMap = Arguments.createMap();
                StringWriter writer = new StringWriter();
                // The full stack trace is printed into a StringWriter so it can be sent as a
                // single string field.
                exception.printStackTrace(new PrintWriter(writer));
                String stackTrace = writer.toString();
                MaterialUtils.checkNotNullWithSuffix(stackTrace, "toString(...)");
                errorMap.putString("errorString", errorString);
                errorMap.putString("errorException", exception.toString());
                errorMap.putString("errorCode", errorCode);
                errorMap.putString("errorStackTrace", stackTrace);
                // The four fields go under the key "error" in the map passed as the value.
                map.putMap("error", errorMap);
                return UnitValue.INSTANCE;
            }
        }
    }
}
