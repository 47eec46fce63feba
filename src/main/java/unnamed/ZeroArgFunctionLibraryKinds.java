// Copy of library internals (camera2-pipe, CameraX, mobile_scanner, pedro RTMP/OpenGlView) split out of ZeroArgFunction; left out of the build: no app path builds this kind class and its library siblings are absent or obfuscated. The app part, the ZeroArgFunction interface, is unnamed/app/ZeroArgFunction.java.
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.opengl.EGLContext;
import android.os.Build;
import android.util.Range;
import android.view.Surface;

import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;

import com.pedro.library.view.OpenGlView;

import dev.steenbakker.mobile_scanner.MobileScanner;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one job per kind on target, with argument as its second operand; jobs that yield no value
 * return UnitValue.INSTANCE, and the target and argument are cast to whatever type the kind
 * expects.
 */
public final class ZeroArgFunctionLibraryKinds implements Invokable {
    public final Object argument;
    public final int kind;
    public final Object target;

    public ZeroArgFunctionLibraryKinds(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // unnamed.Invokable
    public final Object invoke() {
        // Stays null unless kind 1 finds a range whose upper bound is 30, so that kind returns
        // null when the camera lists no ranges or none of them tops out at 30.
        Range range = null;
        int i = this.kind;
        Object obj = this.target;
        Object obj2 = this.argument;
        // Left at 0 (false) by the default kind unless every config passes; it is set to 1 only
        // when the config iterator runs out.
        int i2 = 0;
        switch (i) {
            case 0:
                ((DispatchFunction2) obj).invoke((androidx.camera.camera2.pipe.compat.a) obj2);
                return UnitValue.INSTANCE;
            case 1:
                CameraContext cameraContext = (CameraContext) obj;
                AeFpsRangeLegacyQuirk aeFpsRangeLegacyQuirk = (AeFpsRangeLegacyQuirk) obj2;
                CameraCharacteristics.Key key = CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES;
                MaterialUtils.checkNotNullWithSuffix(key, "CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES");
                Range[] rangeArr = (Range[]) ((CameraCharacteristicsReader) cameraContext).get(key);
                // Throws NullPointerException on a null quirk before any range is read.
                aeFpsRangeLegacyQuirk.getClass();
                if (rangeArr != null && rangeArr.length != 0) {
                    for (Range range2 : rangeArr) {
                        Integer upper = (Integer) range2.getUpper();
                        Integer lower = (Integer) range2.getLower();
                        // Bounds of 1000 or more are divided by 1000, so a range reported as
                        // [15000, 30000] is read as [15, 30], while [7, 30] is kept as is.
                        if (((Number) range2.getUpper()).intValue() >= 1000) {
                            upper = ((Number) range2.getUpper()).intValue() / 1000;
                        }
                        if (((Number) range2.getLower()).intValue() >= 1000) {
                            lower = ((Number) range2.getLower()).intValue() / 1000;
                        }
                        Range rangeOf = Range.create(lower, upper);
                        Integer num = (Integer) rangeOf.getUpper();
                        // Among ranges whose upper bound is 30, the lowest lower bound wins; the
                        // comparison is strict, so on a tie the earlier range is kept. For
                        // example, [30, 30], [7, 30] and [15, 60] yield [7, 30].
                        if (num != null && num.intValue() == 30 && (range == null || ((Number) rangeOf.getLower()).intValue() < ((Number) range.getLower()).intValue())) {
                            range = rangeOf;
                        }
                    }
                }
                return range;
            case 2:
                ((CameraManager) obj).unregisterAvailabilityCallback((CameraAvailabilityCallback) obj2);
                return UnitValue.INSTANCE;
            case 3:
                ((androidx.camera.camera2.pipe.compat.i) obj).c.unregisterAvailabilityCallback((CameraAvailabilityMonitor) obj2);
                return UnitValue.INSTANCE;
            case 4:
                ((CameraManager) obj).unregisterAvailabilityCallback((CameraAvailabilityMonitor) obj2);
                return UnitValue.INSTANCE;
            case 5:
                return MobileScanner.j((MobileScanner) obj, (ScannerState) obj2);
            case 6:
                OpenGlView openGlView3 = (OpenGlView) obj;
                Surface surface2 = (Surface) obj2;
                QuoteProvider quoteProvider4 = openGlView3.c;
                QuoteProvider quoteProvider5 = openGlView3.e;
                QuoteProvider quoteProvider6 = openGlView3.d;
                // Only when the third holder's ready flag is set are the other two rebuilt. Both
                // are released first, then set up again in order: one as 2 by 2 on the given
                // surface, sharing the third holder's EGL context, and the other with the view's j
                // and k values and no surface, sharing the context of the holder that was just set
                // up.
                if (((AtomicBoolean) quoteProvider6.readyFlag).get()) {
                    quoteProvider4.release();
                    quoteProvider5.release();
                    quoteProvider5.setup(2, 2, surface2, (EGLContext) quoteProvider6.eglContext);
                    quoteProvider4.setup(openGlView3.j, openGlView3.k, null, (EGLContext) quoteProvider5.eglContext);
                }
                return null;
            case 7:
                com.pedro.rtmp.rtmp.b rtmpHandler = (com.pedro.rtmp.rtmp.b) obj;
                Throwable th = (Throwable) obj2;
                ConnectionCallback connectionCallback = rtmpHandler.a;
                // The throwable's message follows a fixed prefix, and the result is passed to the
                // connection callback as a failure. Kind 9 does the same with the prefix "Error
                // send packet, ".
                String message = StringBuilderHelper.concat("Error configure stream, ", th.getMessage());
                ((ClientConnectionCallback) connectionCallback).onConnectionFailed(message);
                return UnitValue.INSTANCE;
            case 8:
                VariantHolder variantHolder2 = (VariantHolder) obj;
                VariantSpec variantSpec = (VariantSpec) obj2;
                // Builds a fresh binding that ties the given holder to the spec's primary and
                // secondary values.
                VariantBinding variantBinding = new VariantBinding();
                variantBinding.holder = variantHolder2;
                variantBinding.primaryValue = variantSpec.primaryValue();
                variantBinding.secondaryValue = variantSpec.secondaryValue();
                return variantBinding;
            case 9:
                com.pedro.rtmp.rtmp.c packetHandler = (com.pedro.rtmp.rtmp.c) obj;
                Throwable th2 = (Throwable) obj2;
                ConnectionCallback connectionCallback2 = packetHandler.a;
                String message2 = StringBuilderHelper.concat("Error send packet, ", th2.getMessage());
                ((ClientConnectionCallback) connectionCallback2).onConnectionFailed(message2);
                return UnitValue.INSTANCE;
            default:
                // True only when every config's stream use case is reported as available
                CameraMetadataHolder metadataHolder = (CameraMetadataHolder) obj;
                List<ConfigItem> list = (List) obj2;
                Logger logger = StreamUseCases.TAG;
                CameraContext cameraContext2 = metadataHolder.cameraMetadata;
                MaterialUtils.checkNotNullParameter(cameraContext2, "cameraMetadata");
                // Below API 33, or when the camera reports no stream use cases, the check is
                // skipped and the result stays false.
                if (Build.VERSION.SDK_INT >= 33) {
                    CameraCharacteristics.Key key2 = CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES;
                    MaterialUtils.checkNotNullWithSuffix(key2, "SCALER_AVAILABLE_STREAM_USE_CASES");
                    long[] supportedUseCases = (long[]) ((CameraCharacteristicsReader) cameraContext2).get(key2);
                    if (supportedUseCases != null && supportedUseCases.length != 0) {
                        HashSet hashSet = new HashSet();
                        for (long useCase : supportedUseCases) {
                            hashSet.add(Long.valueOf(useCase));
                        }
                        Iterator<ConfigItem> iterator = list.iterator();
                        // The loop breaks with 1 only when every config's use case is in the
                        // supported set, so an empty config list gives true. If the supported set
                        // is {0, 1}, configs using 1 and 1 give true, while a config using 2 ends
                        // the loop early and gives false.
                        do {
                            if (!iterator.hasNext()) {
                                i2 = 1;
                                break;
                            }
                        } while (hashSet.contains(iterator.next().streamUseCase.getValue()));
                    }
                }
                // The int flag is returned as a boxed Boolean.
                return i2 != 0;
        }
    }
}
