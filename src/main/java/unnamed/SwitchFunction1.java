/*
 * Implements Kotlin's single-argument function in one class whose behavior is chosen by the
 * selector fixed at construction. invoke casts its argument to the type each branch expects, so a
 * non-null value of another type throws ClassCastException. Branches range from plain checks
 * returning Boolean.TRUE or UnitValue.INSTANCE, through formatters for arrays, bytes and
 * map-buffer entries, to camera debug logs and calls into VideoManagerModule. Selectors 0 to 16
 * have their own branches; any other value, negatives included, falls to the default.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Log;

import com.brentvatne.react.VideoManagerModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.mapbuffer.ReadableMapBuffer;

import java.util.Arrays;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

// 汇集多个 Function1 实现，以 selector 区分具体行为。
public final class SwitchFunction1 implements Function1 {

    public final int selector;

    public SwitchFunction1(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                ScopeHolder scopeHolder = (ScopeHolder) obj;
                // Returns TRUE after the MaterialUtils check; the holder itself is not used.
                MaterialUtils.checkNotNullParameter(scopeHolder, "<unused var>");
                return Boolean.TRUE;
            case 1:
                CoroutineContextElement coroutineContextElement = (CoroutineContextElement) obj;
                // Narrows a coroutine context element to CoroutineDispatcherBase, giving null for
                // any other element.
                return coroutineContextElement instanceof CoroutineDispatcherBase
                        ? (CoroutineDispatcherBase) coroutineContextElement
                        : null;
            case 2:
                if (obj instanceof Object[]) {
                    Object[] array = (Object[]) obj;
                    // Each element is handed to ArrayFormatter.appendValue together with a fresh
                    // selector-2 instance.
                    SwitchFunction1 elementFormatter = new SwitchFunction1(2);
                    StringBuilder sb = new StringBuilder();
                    sb.append("[");
                    int length = array.length;
                    int i = 0;
                    int count = 0;
                    while (i < length) {
                        Object element = array[i];
                        count++;
                        // The counter puts ", " before every element but the first, so two
                        // elements give "[" a ", " b "]" and an empty array gives "[]".
                        if (count > 1) {
                            sb.append(", ");
                        }
                        ArrayFormatter.appendValue(sb, element, elementFormatter);
                        i++;
                    }
                    sb.append("]");
                    return sb.toString();
                }
                // Non-array values, null included, go through String.valueOf, so null becomes
                // "null".
                return String.valueOf(obj);
            case 3:
                Byte b = (Byte) obj;
                Object[] formatArgs = new Object[1];
                formatArgs[0] = b;
                b.byteValue();
                // Formats the byte as two lowercase, zero-padded hex digits; Formatter adds 256 to
                // negative bytes, so 10 gives "0a" and -1 gives "ff".
                return String.format("%02x", Arrays.copyOf(formatArgs, 1));
            case 4:
                Throwable torchError = (Throwable) obj;
                // The Throwable is not inspected; the debug line for tag "CXCP" is written only
                // when CameraLogger allows level 3, and UnitValue is returned either way.
                if (CameraLogger.isLoggable(3, "CXCP")) {
                    Log.d("CXCP", "setTorchIfRequired: torch control completed");
                }
                return UnitValue.INSTANCE;
            case 5:
                Throwable flashError = (Throwable) obj;
                // Same shape as selector 4, with a different message.
                if (CameraLogger.isLoggable(3, "CXCP")) {
                    Log.d("CXCP", "setExternalFlashAeModeAsync: state3AControl.updateSignal completed");
                }
                return UnitValue.INSTANCE;
            case 6:
                BaseGestureDetector baseGestureDetector = (BaseGestureDetector) obj;
                MaterialUtils.checkNotNullParameter(baseGestureDetector, "it");
                PointF pointF = GestureCallback.origin;
                // True only when GestureMath accepts the pointer count and the detector is not
                // cancelled.
                return Boolean.valueOf(GestureMath.isValid(baseGestureDetector.pointerCount) && !baseGestureDetector.isCancelled);
            case 7:
                Void voidValue = (Void) obj;
                // The Void argument is ignored; the result is always EmptyValue.INSTANCE.
                return EmptyValue.INSTANCE;
            case 8:
                // Only the null check runs; the list itself is not used.
                MaterialUtils.checkNotNullParameter((List) obj, "it");
                return UnitValue.INSTANCE;
            case 9:
                MapBufferEntry mapBufferEntry = (MapBufferEntry) obj;
                int mapBufferState = ReadableMapBuffer.d;
                MaterialUtils.checkNotNullParameter(mapBufferEntry, "entry");
                StringBuilder entryBuilder = new StringBuilder();
                entryBuilder.append(mapBufferEntry.getKey());
                entryBuilder.append('=');
                // Renders key=value; strings are wrapped in double quotes and maps use their
                // toString, so a string entry gives key="text". An unlisted type throws
                // NoWhenBranchMatchedException.
                switch (mapBufferEntry.getType()) {
                    case BOOL:
                        entryBuilder.append(mapBufferEntry.getBoolean());
                        break;
                    case INT:
                        entryBuilder.append(mapBufferEntry.getInt());
                        break;
                    case LONG:
                        entryBuilder.append(mapBufferEntry.getLong());
                        break;
                    case DOUBLE:
                        entryBuilder.append(mapBufferEntry.getDouble());
                        break;
                    case STRING:
                        entryBuilder.append('\"');
                        entryBuilder.append(mapBufferEntry.getString());
                        entryBuilder.append('\"');
                        break;
                    case MAP:
                        entryBuilder.append(mapBufferEntry.getMap().toString());
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Returns the StringBuilder itself rather than a String.
                return entryBuilder;
            case 10:
                MaterialUtils.checkNotNullParameter((UnitValue) obj, "<unused var>");
                return Boolean.TRUE;
            case 11:
                GestureState gestureState = (GestureState) obj;
                MaterialUtils.checkNotNullParameter(gestureState, "it");
                // Mirrors the gesture state's isInProgress result.
                return Boolean.valueOf(gestureState.isInProgress());
            case 12:
                Number number = (Number) obj;
                // The number is ignored and every call yields 0.0f.
                return Float.valueOf(0.0f);
            case 13:
                MaterialUtils.checkNotNullParameter((Signal) obj, "it");
                return UnitValue.INSTANCE;
            case 14:
                androidx.camera.core.f cameraItem = (androidx.camera.core.f) obj;
                MaterialUtils.checkNotNullParameter(cameraItem, "it");
                return cameraItem.h;
            case 15:
                MaterialUtils.checkNotNullParameter((WritableMap) obj, "<this>");
                return UnitValue.INSTANCE;
            case 16:
                PromiseHolder promiseHolder = (PromiseHolder) obj;
                // Selector 16 and the default branch both pass a PromiseHolder to
                // VideoManagerModule through different methods, and any selector above 16 lands in
                // the default.
                return VideoManagerModule.f(promiseHolder);
            default:
                PromiseHolder promiseHolder2 = (PromiseHolder) obj;
                return VideoManagerModule.d(promiseHolder2);
        }
    }
}
