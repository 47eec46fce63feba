/*
 * Packs many small, unrelated jobs into one zero-argument function: the int kind chosen at
 * construction picks a branch, and invoke casts the shared payload to the type that branch expects
 * and returns its result. The largest branch builds the camera2 quirk list for one camera. It
 * reads a QuirkPolicy from AppStateHolder, works out a device flag for each quirk from Build
 * fields and the camera's LENS_FACING, asks the policy whether to keep it, and wraps what remains
 * in a logged QuirkList. The other branches each do one step, such as lazy lookups, a bitrate
 * event, a feature-type index, a queue poll or a provider name. Any Throwable from a branch is
 * rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;

import androidx.camera.camera2.compat.quirk.AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk;
import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.compat.quirk.AfRegionFlipHorizontallyQuirk;
import androidx.camera.camera2.compat.quirk.AspectRatioLegacyApi21Quirk;
import androidx.camera.camera2.compat.quirk.CamcorderProfileResolutionQuirk;
import androidx.camera.camera2.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk;
import androidx.camera.camera2.compat.quirk.CaptureSessionStuckQuirk;
import androidx.camera.camera2.compat.quirk.CloseCaptureSessionOnVideoQuirk;
import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.compat.quirk.FinalizeSessionOnCloseQuirk;
import androidx.camera.camera2.compat.quirk.FlashTooSlowQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFlashNotFireQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureWashedOutImageQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk;
import androidx.camera.camera2.compat.quirk.JpegCaptureDownsizingQuirk;
import androidx.camera.camera2.compat.quirk.JpegHalCorruptImageQuirk;
import androidx.camera.camera2.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk;
import androidx.camera.camera2.compat.quirk.TemporalNoiseQuirk;
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.camera2.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.camera.camera2.compat.quirk.UltraWideFlashCaptureUnderexposureQuirk;
import androidx.camera.camera2.compat.quirk.YuvImageOnePixelShiftQuirk;
import androidx.camera.core.featuregroup.impl.feature.FeatureTypeInternal;

import dev.steenbakker.mobile_scanner.MobileScannerHandler;

import io.sentry.flutter.SafeReplayRecorderCallbacks;
import io.sentry.flutter.SentryFlutterPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;

/**
 * Instances are built once with a payload and a kind, and each invoke call runs the same branch
 * again; nothing is cached, so repeated calls repeat the work, such as reading the policy or
 * building the quirks list.
 */
public final class CameraQuirksTask implements ZeroArgFunction {
    /**
     * Selects the branch in invoke: 0 through 15 have their own cases, and any other value falls
     * to the default branch.
     */
    public final int kind;
    /**
     * Cast inside invoke to the type the chosen branch expects; a payload of the wrong type throws
     * ClassCastException from invoke.
     */
    public final Object payload;

    /**
     * The payload comes first and the kind second, which is the reverse of the field order;
     * callers must keep this order.
     */
    public CameraQuirksTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // The try wraps every branch so checked exceptions, such as those thrown by the future's
        // get or the timed poll, can leave invoke, which declares none.
        try {
            switch (kind) {
                // Reads the stream listener and a bit count from the payload, and reports the rate
                // as a "bitrate" event only when a Flutter event sink is attached.
                case 0: {
                    com.pedro.common.a atomic = (com.pedro.common.a) payload;
                    StreamListener listener = atomic.a;
                    long bits = atomic.c;
                    StreamEventChannel channel = (StreamEventChannel) listener;
                    // With no sink attached nothing is built or posted, and the branch still
                    // returns UnitValue.INSTANCE.
                    if (channel.eventSink != null) {
                        HashMap map = LogUtils.hashMapOf("type", "bitrate");
                        // Integer division truncates to whole kilobits per second: 2,500,000
                        // becomes 2500, and 1999 becomes 1.
                        map.put("kbps", bits / 1000L);
                        // Posting to a Handler on the main Looper makes the event dispatch run on
                        // the main thread rather than on the thread that called invoke.
                        new Handler(Looper.getMainLooper()).post(new EventDispatchTask(channel, map, 1));
                    }
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    // A null array from the lookup is turned into an empty list below, so callers
                    // always get a List and never null.
                    Size[] sizes = ((CamcorderProfileResolutionQuirk) payload).a_3.a(34);
                    List supportedSizes;
                    if (sizes != null) {
                        supportedSizes = ArrayUtils2.toList(sizes);
                    } else {
                        supportedSizes = EmptyList.INSTANCE;
                    }
                    // Logging happens only when CameraLogger reports level 3 as loggable for tag
                    // "CXCP"; this gate skips the string concatenation when that level is off.
                    if (CameraLogger.isLoggable(3, "CXCP")) {
                        Log.d("CXCP", "supportedResolutions = " + supportedSizes);
                    }
                    return supportedSizes;
                }
                case 2:
                    // Reads the component lazily from the payload's d_3 provider at call time, so
                    // each invoke calls get again.
                    return (CameraPipeComponent) ((androidx.camera.camera2.pipe.compat.k) payload).d_3.get();
                // Builds the ordered quirk list for one camera: each quirk gets a device flag, is
                // offered to the policy, and is added only when policy.isEnabled returns true.
                case 3: {
                    QuirksSource source = (QuirksSource) payload;
                    AppStateHolder appStateHolder = AppStateHolder.INSTANCE;
                    appStateHolder.getClass();
                    QuirkPolicy policy;
                    try {
                        // Reads the current QuirkPolicy from the shared state. A ResultMarker
                        // state is replaced by a future built with null; any other state is
                        // wrapped in an already completed future.
                        Object state = appStateHolder.state.current.get();
                        policy = (QuirkPolicy) (state instanceof ResultMarker
                                ? new ImmediateFuture(null, 1)
                                : FutureUtils.immediateFuture(state)).get();
                    } catch (ExecutionException | InterruptedException e) {
                        // The futures used here are already complete, so get has nothing to wait
                        // on; any failure is turned into an AssertionError instead of being
                        // handled.
                        throw new AssertionError("Unexpected error in QuirkSettings StateObservable", e);
                    }
                    // Stops the branch with an exception if the policy read back is null, before
                    // any quirk is checked.
                    NullChecks.checkNotNullWithSuffix(policy, "get(...)");
                    List list = new ArrayList<>();
                    // When the payload has no camera metadata, no quirk is checked and the branch
                    // returns an empty QuirkList after logging an error.
                    CameraContext cameraContext = source.metadata;
                    QuirkList quirks;
                    if (cameraContext != null) {
                        CameraContext.Companion.getClass();
                        // The flag passed as the second argument comes from the device or camera
                        // check; the policy decides whether that flag makes the quirk active. The
                        // quirk keeps a reference to the camera metadata.
                        if (policy.isEnabled(AeFpsRangeLegacyQuirk.class, CameraMetadataUtils.isLegacyHardware(cameraContext))) {
                            list.add(new AeFpsRangeLegacyQuirk(cameraContext));
                        }
                        String samsungManufacturer = Build.MANUFACTURER;
                        NullChecks.checkNotNullWithSuffix(samsungManufacturer, "MANUFACTURER");
                        boolean afRegionFlip;
                        // The labeled block lets a non-Samsung device leave early with false. Both
                        // MANUFACTURER and BRAND are compared without regard to case, so either
                        // one saying Samsung is enough.
                        samsungFront: {
                            if (!samsungManufacturer.equalsIgnoreCase("Samsung")) {
                                String brand = Build.BRAND;
                                NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                if (!brand.equalsIgnoreCase("Samsung")) {
                                    afRegionFlip = false;
                                    break samsungFront;
                                }
                            }
                            // Samsung devices below SDK 33 get the flag only for a front camera,
                            // because LENS_FACING 0 is LENS_FACING_FRONT. For example, SDK 32 with
                            // the front camera gives true, while SDK 33 gives false whatever the
                            // lens.
                            if (Build.VERSION.SDK_INT < 33) {
                                CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                                NullChecks.checkNotNullWithSuffix(key, "LENS_FACING");
                                Integer facing = (Integer) ((CameraCharacteristicsReader) cameraContext).get(key);
                                // A missing LENS_FACING value gives false rather than throwing,
                                // and the same null check is used in every facing test below.
                                afRegionFlip = facing != null && facing.intValue() == 0;
                            } else {
                                afRegionFlip = false;
                            }
                        }
                        if (policy.isEnabled(AfRegionFlipHorizontallyQuirk.class, afRegionFlip)) {
                            list.add(new AfRegionFlipHorizontallyQuirk());
                        }
                        // This call's result is not used; the next check passes a fixed false, so
                        // only the policy can switch that quirk on.
                        CameraMetadataUtils.isLegacyHardware(cameraContext);
                        if (policy.isEnabled(AspectRatioLegacyApi21Quirk.class, false)) {
                            list.add(new AspectRatioLegacyApi21Quirk());
                        }
                        // This quirk is built with the stream configuration map from the same
                        // payload; case 1 then reads its supported resolutions.
                        if (policy.isEnabled(CamcorderProfileResolutionQuirk.class, CameraMetadataUtils.isLegacyHardware(cameraContext))) {
                            list.add(new CamcorderProfileResolutionQuirk(source.streamConfigMap));
                        }
                        List noResponseModels = CameraNoResponseWhenEnablingFlashQuirk.a;
                        String modelName = Build.MODEL;
                        NullChecks.checkNotNullWithSuffix(modelName, "MODEL");
                        // The model is uppercased with Locale.ROOT before the lookup, so the list
                        // entries must be uppercase; a locale-sensitive case change could turn a
                        // match into a miss.
                        String upperModelName = modelName.toUpperCase(Locale.ROOT);
                        NullChecks.checkNotNullWithSuffix(upperModelName, "toUpperCase(...)");
                        boolean noResponseOnFlash;
                        // Only listed models are checked further, and then only a back camera
                        // (LENS_FACING 1) gets the flag.
                        if (noResponseModels.contains(upperModelName)) {
                            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                            NullChecks.checkNotNullWithSuffix(key, "LENS_FACING");
                            Integer facing = (Integer) ((CameraCharacteristicsReader) cameraContext).get(key);
                            noResponseOnFlash = facing != null && facing.intValue() == 1;
                        } else {
                            noResponseOnFlash = false;
                        }
                        if (policy.isEnabled(CameraNoResponseWhenEnablingFlashQuirk.class, noResponseOnFlash)) {
                            list.add(new CameraNoResponseWhenEnablingFlashQuirk());
                        }
                        // Passes a fixed false, so only the policy can enable this quirk; the same
                        // holds for TextureViewIsClosedQuirk below.
                        if (policy.isEnabled(CaptureSessionStuckQuirk.class, false)) {
                            list.add(new CaptureSessionStuckQuirk());
                        }
                        // Passes a fixed true for every camera, so this quirk is dropped only when
                        // the policy refuses it; FinalizeSessionOnCloseQuirk below works the same
                        // way.
                        if (policy.isEnabled(CloseCaptureSessionOnVideoQuirk.class, true)) {
                            list.add(new CloseCaptureSessionOnVideoQuirk());
                        }
                        if (policy.isEnabled(ConfigureSurfaceToSecondarySessionFailQuirk.class, CameraMetadataUtils.isLegacyHardware(cameraContext))) {
                            list.add(new ConfigureSurfaceToSecondarySessionFailQuirk());
                        }
                        if (policy.isEnabled(FinalizeSessionOnCloseQuirk.class, true)) {
                            list.add(new FinalizeSessionOnCloseQuirk());
                        }
                        // Only the first model prefix that matches decides the result
                        Iterator slowFlashIterator = FlashTooSlowQuirk.a.iterator();
                        boolean flashTooSlow;
                        // The model is read and uppercased again for each prefix. An empty prefix
                        // list, or no matching prefix, ends at the false assignment.
                        while (true) {
                            if (slowFlashIterator.hasNext()) {
                                String prefix = (String) slowFlashIterator.next();
                                String currentModel = Build.MODEL;
                                NullChecks.checkNotNullWithSuffix(currentModel, "MODEL");
                                String upperModel = currentModel.toUpperCase(Locale.ROOT);
                                NullChecks.checkNotNullWithSuffix(upperModel, "toUpperCase(...)");
                                // A prefix match is required, not equality: a model that only
                                // starts with a listed prefix still counts.
                                if (!StringMatching.startsWith(upperModel, prefix, false)) {
                                    continue;
                                }
                                CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                                NullChecks.checkNotNullWithSuffix(key, "LENS_FACING");
                                Integer facing = (Integer) ((CameraCharacteristicsReader) cameraContext).get(key);
                                // A matching prefix with a front or unknown lens breaks out
                                // through the false assignment below, so later prefixes are never
                                // tried.
                                if (facing != null && facing.intValue() == 1) {
                                    flashTooSlow = true;
                                    break;
                                }
                            }
                            flashTooSlow = false;
                            break;
                        }
                        // The FlashTooSlowQuirk flag is true only for a back camera whose
                        // uppercase model starts with the first listed prefix it matches.
                        if (policy.isEnabled(FlashTooSlowQuirk.class, flashTooSlow)) {
                            list.add(new FlashTooSlowQuirk());
                        }
                        List autoFlashModels = ImageCaptureFailWithAutoFlashQuirk.a;
                        String model = Build.MODEL;
                        NullChecks.checkNotNullWithSuffix(model, "MODEL");
                        Locale locale = Locale.ROOT;
                        // This lookup and the next several use a lowercase model with Locale.ROOT,
                        // so those lists must hold lowercase names; the washed-out list instead
                        // uses uppercase.
                        String autoFlashModel = model.toLowerCase(locale);
                        NullChecks.checkNotNullWithSuffix(autoFlashModel, "toLowerCase(...)");
                        boolean autoFlashFails;
                        // Auto-flash failure is flagged only for front cameras (LENS_FACING 0) on
                        // listed models.
                        if (autoFlashModels.contains(autoFlashModel)) {
                            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                            NullChecks.checkNotNullWithSuffix(key, "LENS_FACING");
                            Integer facing = (Integer) ((CameraCharacteristicsReader) cameraContext).get(key);
                            autoFlashFails = facing != null && facing.intValue() == 0;
                        } else {
                            autoFlashFails = false;
                        }
                        if (policy.isEnabled(ImageCaptureFailWithAutoFlashQuirk.class, autoFlashFails)) {
                            list.add(new ImageCaptureFailWithAutoFlashQuirk());
                        }
                        // List b marks models where only the front camera is affected; list a,
                        // checked next, marks models where every lens is affected.
                        List frontFlashModels = ImageCaptureFlashNotFireQuirk.b;
                        String frontFlashModel = model.toLowerCase(locale);
                        NullChecks.checkNotNullWithSuffix(frontFlashModel, "toLowerCase(...)");
                        boolean frontFlashNotFire;
                        if (frontFlashModels.contains(frontFlashModel)) {
                            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                            NullChecks.checkNotNullWithSuffix(key, "LENS_FACING");
                            Integer facing = (Integer) ((CameraCharacteristicsReader) cameraContext).get(key);
                            frontFlashNotFire = facing != null && facing.intValue() == 0;
                        } else {
                            frontFlashNotFire = false;
                        }
                        List flashNotFireModels = ImageCaptureFlashNotFireQuirk.a;
                        String flashNotFireModel = model.toLowerCase(locale);
                        NullChecks.checkNotNullWithSuffix(flashNotFireModel, "toLowerCase(...)");
                        boolean anyCameraFlashNotFire = flashNotFireModels.contains(flashNotFireModel);
                        // Either source is enough: a model in list a gets the flag on every lens,
                        // while a model only in list b gets it on the front lens.
                        boolean flashNotFire = frontFlashNotFire || anyCameraFlashNotFire;
                        if (policy.isEnabled(ImageCaptureFlashNotFireQuirk.class, flashNotFire)) {
                            list.add(new ImageCaptureFlashNotFireQuirk());
                        }
                        // Compared in uppercase, unlike the lists around it, and flagged only for
                        // the back camera.
                        List washedOutModels = ImageCaptureWashedOutImageQuirk.a;
                        String washedOutModel = model.toUpperCase(locale);
                        NullChecks.checkNotNullWithSuffix(washedOutModel, "toUpperCase(...)");
                        boolean washedOut;
                        if (washedOutModels.contains(washedOutModel)) {
                            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                            NullChecks.checkNotNullWithSuffix(key, "LENS_FACING");
                            Integer facing = (Integer) ((CameraCharacteristicsReader) cameraContext).get(key);
                            washedOut = facing != null && facing.intValue() == 1;
                        } else {
                            washedOut = false;
                        }
                        if (policy.isEnabled(ImageCaptureWashedOutImageQuirk.class, washedOut)) {
                            list.add(new ImageCaptureWashedOutImageQuirk());
                        }
                        // Listed lowercase models get the flag only on the back camera.
                        List underexposureModels = ImageCaptureWithFlashUnderexposureQuirk.a;
                        String underexposureModel = model.toLowerCase(locale);
                        NullChecks.checkNotNullWithSuffix(underexposureModel, "toLowerCase(...)");
                        boolean flashUnderexposure;
                        if (underexposureModels.contains(underexposureModel)) {
                            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                            NullChecks.checkNotNullWithSuffix(key, "LENS_FACING");
                            Integer facing = (Integer) ((CameraCharacteristicsReader) cameraContext).get(key);
                            flashUnderexposure = facing != null && facing.intValue() == 1;
                        } else {
                            flashUnderexposure = false;
                        }
                        if (policy.isEnabled(ImageCaptureWithFlashUnderexposureQuirk.class, flashUnderexposure)) {
                            list.add(new ImageCaptureWithFlashUnderexposureQuirk());
                        }
                        // Matches Build.DEVICE, not Build.MODEL, and ignores the lens: every
                        // camera on a listed device gets the same flag.
                        List corruptJpegDevices = JpegHalCorruptImageQuirk.a;
                        String device = Build.DEVICE;
                        NullChecks.checkNotNullWithSuffix(device, "DEVICE");
                        String lowerDevice = device.toLowerCase(locale);
                        NullChecks.checkNotNullWithSuffix(lowerDevice, "toLowerCase(...)");
                        // The whole flag is list membership of the lowercased DEVICE string.
                        if (policy.isEnabled(JpegHalCorruptImageQuirk.class, corruptJpegDevices.contains(lowerDevice))) {
                            list.add(new JpegHalCorruptImageQuirk());
                        }
                        // The shared instance in field a is added itself rather than a new object;
                        // the getClass call only forces a null check on it.
                        JpegCaptureDownsizingQuirk jpegCaptureDownsizingQuirk = JpegCaptureDownsizingQuirk.a;
                        jpegCaptureDownsizingQuirk.getClass();
                        Set downsizingModels = JpegCaptureDownsizingQuirk.b;
                        String downsizingModel = model.toLowerCase(locale);
                        NullChecks.checkNotNullWithSuffix(downsizingModel, "toLowerCase(...)");
                        boolean jpegDownsizing;
                        // Listed lowercase models get the flag only on the front camera.
                        if (downsizingModels.contains(downsizingModel)) {
                            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                            NullChecks.checkNotNullWithSuffix(key, "LENS_FACING");
                            Integer facing = (Integer) ((CameraCharacteristicsReader) cameraContext).get(key);
                            jpegDownsizing = facing != null && facing.intValue() == 0;
                        } else {
                            jpegDownsizing = false;
                        }
                        if (policy.isEnabled(JpegCaptureDownsizingQuirk.class, jpegDownsizing)) {
                            // Because the same instance is added, every QuirkList built here that
                            // includes this quirk holds one shared object.
                            list.add(jpegCaptureDownsizingQuirk);
                        }
                        CameraContext.Companion.getClass();
                        // The flag is the result of CameraMetadataUtils.isLegacyHardware for this
                        // camera.
                        if (policy.isEnabled(PreviewOrientationIncorrectQuirk.class, CameraMetadataUtils.isLegacyHardware(cameraContext))) {
                            list.add(new PreviewOrientationIncorrectQuirk());
                        }
                        if (policy.isEnabled(TextureViewIsClosedQuirk.class, false)) {
                            list.add(new TextureViewIsClosedQuirk());
                        }
                        // Only the first exactly matching model decides the result
                        Iterator torchIterator = TorchFlashRequiredFor3aUpdateQuirk.a.iterator();
                        boolean torchRequired;
                        // Models are compared by exact uppercase equality here, not by prefix, and
                        // only a front camera (LENS_FACING 0) sets the flag.
                        while (true) {
                            if (torchIterator.hasNext()) {
                                String torchModel = (String) torchIterator.next();
                                String currentModel = Build.MODEL;
                                NullChecks.checkNotNullWithSuffix(currentModel, "MODEL");
                                String upperModel = currentModel.toUpperCase(Locale.ROOT);
                                NullChecks.checkNotNullWithSuffix(upperModel, "toUpperCase(...)");
                                // A model that is merely a prefix of a listed name, or longer than
                                // it, does not match.
                                if (!upperModel.equals(torchModel)) {
                                    continue;
                                }
                                CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                                NullChecks.checkNotNullWithSuffix(key, "LENS_FACING");
                                Integer facing = (Integer) ((CameraCharacteristicsReader) cameraContext).get(key);
                                // An exact match with a back or unknown lens drops to the false
                                // assignment below, so later entries are not tried.
                                if (facing != null && facing.intValue() == 0) {
                                    torchRequired = true;
                                    break;
                                }
                            }
                            // Reached when the list runs out with no match, or when the first
                            // exact match fails the lens check.
                            torchRequired = false;
                            break;
                        }
                        if (policy.isEnabled(TorchFlashRequiredFor3aUpdateQuirk.class, torchRequired)) {
                            list.add(new TorchFlashRequiredFor3aUpdateQuirk());
                        }
                        // MANUFACTURER is read once here and reused by every brand check that
                        // follows, while BRAND is read fresh in each block.
                        String manufacturer = Build.MANUFACTURER;
                        NullChecks.checkNotNullWithSuffix(manufacturer, "MANUFACTURER");
                        boolean yuvPixelShift;
                        // Each inner block checks a brand first, then a model; a wrong brand or
                        // model falls through to the next block, and the first full match sets
                        // true and leaves yuvShift.
                        yuvShift: {
                            motoG3: {
                                // Either MANUFACTURER or BRAND naming the vendor lets the model
                                // check run, so a device rebranded in only one field still
                                // matches.
                                if (!manufacturer.equalsIgnoreCase("Motorola")) {
                                    String brand = Build.BRAND;
                                    NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Motorola")) {
                                        break motoG3;
                                    }
                                }
                                // Build.MODEL is compared without regard to case, so "MOTOG3" and
                                // "motog3" match as well.
                                if ("MotoG3".equalsIgnoreCase(Build.MODEL)) {
                                    yuvPixelShift = true;
                                    break yuvShift;
                                }
                            }
                            galaxyG532: {
                                if (!manufacturer.equalsIgnoreCase("Samsung")) {
                                    String brand = Build.BRAND;
                                    NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Samsung")) {
                                        break galaxyG532;
                                    }
                                }
                                if ("SM-G532F".equalsIgnoreCase(Build.MODEL)) {
                                    yuvPixelShift = true;
                                    break yuvShift;
                                }
                            }
                            galaxyJ700: {
                                if (!manufacturer.equalsIgnoreCase("Samsung")) {
                                    String brand = Build.BRAND;
                                    NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Samsung")) {
                                        break galaxyJ700;
                                    }
                                }
                                if ("SM-J700F".equalsIgnoreCase(Build.MODEL)) {
                                    yuvPixelShift = true;
                                    break yuvShift;
                                }
                            }
                            galaxyA920: {
                                if (!manufacturer.equalsIgnoreCase("Samsung")) {
                                    String brand = Build.BRAND;
                                    NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Samsung")) {
                                        break galaxyA920;
                                    }
                                }
                                if ("SM-A920F".equalsIgnoreCase(Build.MODEL)) {
                                    yuvPixelShift = true;
                                    break yuvShift;
                                }
                            }
                            galaxyJ415: {
                                if (!manufacturer.equalsIgnoreCase("Samsung")) {
                                    String brand = Build.BRAND;
                                    NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Samsung")) {
                                        break galaxyJ415;
                                    }
                                }
                                if ("SM-J415F".equalsIgnoreCase(Build.MODEL)) {
                                    yuvPixelShift = true;
                                    break yuvShift;
                                }
                            }
                            // The last candidate sets the result directly: a non-Xiaomi device
                            // gets false, and a Xiaomi device gets true only when the model equals
                            // "Mi A1" in any case.
                            if (!manufacturer.equalsIgnoreCase("Xiaomi")) {
                                String brand = Build.BRAND;
                                NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                if (!brand.equalsIgnoreCase("Xiaomi")) {
                                    yuvPixelShift = false;
                                    break yuvShift;
                                }
                            }
                            // For example, brand "xiaomi" with model "MI A1" gives true, while
                            // model "Mi A2" gives false.
                            yuvPixelShift = "Mi A1".equalsIgnoreCase(Build.MODEL);
                        }
                        if (policy.isEnabled(YuvImageOnePixelShiftQuirk.class, yuvPixelShift)) {
                            list.add(new YuvImageOnePixelShiftQuirk());
                        }
                        boolean previewStretch;
                        // Uses the same brand-then-model pattern as the YUV check. Any one match
                        // among the listed Huawei, Samsung and Oppo models sets true.
                        stretch: {
                            huaweiAle: {
                                if (!manufacturer.equalsIgnoreCase("Huawei")) {
                                    String brand = Build.BRAND;
                                    NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Huawei")) {
                                        break huaweiAle;
                                    }
                                }
                                if ("HUAWEI ALE-L04".equalsIgnoreCase(Build.MODEL)) {
                                    previewStretch = true;
                                    break stretch;
                                }
                            }
                            galaxyJ320: {
                                if (!manufacturer.equalsIgnoreCase("Samsung")) {
                                    String brand = Build.BRAND;
                                    NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Samsung")) {
                                        break galaxyJ320;
                                    }
                                }
                                if ("sm-j320f".equalsIgnoreCase(Build.MODEL)) {
                                    previewStretch = true;
                                    break stretch;
                                }
                            }
                            galaxyJ700Lower: {
                                if (!manufacturer.equalsIgnoreCase("Samsung")) {
                                    String brand = Build.BRAND;
                                    NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Samsung")) {
                                        break galaxyJ700Lower;
                                    }
                                }
                                if ("sm-j700f".equalsIgnoreCase(Build.MODEL)) {
                                    previewStretch = true;
                                    break stretch;
                                }
                            }
                            galaxyJ111: {
                                if (!manufacturer.equalsIgnoreCase("Samsung")) {
                                    String brand = Build.BRAND;
                                    NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Samsung")) {
                                        break galaxyJ111;
                                    }
                                }
                                if ("sm-j111f".equalsIgnoreCase(Build.MODEL)) {
                                    previewStretch = true;
                                    break stretch;
                                }
                            }
                            oppoA37: {
                                if (!manufacturer.equalsIgnoreCase("Oppo")) {
                                    String brand = Build.BRAND;
                                    NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Oppo")) {
                                        break oppoA37;
                                    }
                                }
                                if ("A37F".equalsIgnoreCase(Build.MODEL)) {
                                    previewStretch = true;
                                    break stretch;
                                }
                            }
                            if (!manufacturer.equalsIgnoreCase("Samsung")) {
                                String brand = Build.BRAND;
                                NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                if (!brand.equalsIgnoreCase("Samsung")) {
                                    previewStretch = false;
                                    break stretch;
                                }
                            }
                            // The final Samsung model check decides the result when no earlier
                            // block matched; a model string that differs from the listed name
                            // gives false.
                            previewStretch = "sm-j510fn".equalsIgnoreCase(Build.MODEL);
                        }
                        if (policy.isEnabled(PreviewStretchWhenVideoCaptureIsBoundQuirk.class, previewStretch)) {
                            list.add(new PreviewStretchWhenVideoCaptureIsBoundQuirk());
                        }
                        // Every Huawei device gets the flag, whatever the model or lens, when
                        // either MANUFACTURER or BRAND says Huawei.
                        boolean previewDelay;
                        if (!manufacturer.equalsIgnoreCase("Huawei")) {
                            String brand = Build.BRAND;
                            NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                            previewDelay = brand.equalsIgnoreCase("Huawei");
                        } else {
                            previewDelay = true;
                        }
                        if (policy.isEnabled(PreviewDelayWhenVideoCaptureIsBoundQuirk.class, previewDelay)) {
                            list.add(new PreviewDelayWhenVideoCaptureIsBoundQuirk());
                        }
                        boolean quickCaptureFails;
                        // Samsung devices take the legacy-hardware result for this camera; every
                        // other device gets false.
                        quickCapture: {
                            if (!manufacturer.equalsIgnoreCase("Samsung")) {
                                String brand = Build.BRAND;
                                NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                if (!brand.equalsIgnoreCase("Samsung")) {
                                    quickCaptureFails = false;
                                    break quickCapture;
                                }
                            }
                            CameraContext.Companion.getClass();
                            // The flag follows CameraMetadataUtils.isLegacyHardware, so two
                            // cameras on one Samsung phone can get different values.
                            quickCaptureFails = CameraMetadataUtils.isLegacyHardware(cameraContext);
                        }
                        if (policy.isEnabled(QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk.class, quickCaptureFails)) {
                            list.add(new QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk());
                        }
                        boolean failsWhenVideoBound;
                        // The checks run in order and the first one that holds sets true: the four
                        // VideoBoundCaptureDevices groups, Pixel 4 XL on SDK 29, moto e13, the
                        // gta8 and gta8wifi devices, the SM-A536 prefix, and last
                        // SnapshotFailureDevices.isAffected.
                        videoBound: {
                            // A device in any one of the four groups skips every model test below
                            // and gets true.
                            if (!VideoBoundCaptureDevices.isFirstAffectedGroup()
                                    && !VideoBoundCaptureDevices.isSecondAffectedGroup()
                                    && !VideoBoundCaptureDevices.isFourthAffectedGroup()
                                    && !VideoBoundCaptureDevices.isThirdAffectedGroup()) {
                                String currentModel = Build.MODEL;
                                // Both conditions must hold for the early true: a "Pixel 4 XL" on
                                // SDK 30 goes on to the other checks.
                                if (!"pixel 4 xl".equalsIgnoreCase(currentModel) || Build.VERSION.SDK_INT != 29) {
                                    motoE13: {
                                        if (!manufacturer.equalsIgnoreCase("Motorola")) {
                                            String brand = Build.BRAND;
                                            NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                            if (!brand.equalsIgnoreCase("Motorola")) {
                                                break motoE13;
                                            }
                                        }
                                        if ("moto e13".equalsIgnoreCase(currentModel)) {
                                            failsWhenVideoBound = true;
                                            break videoBound;
                                        }
                                    }
                                    galaxyTabA8: {
                                        if (!manufacturer.equalsIgnoreCase("Samsung")) {
                                            String brand = Build.BRAND;
                                            NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                            if (!brand.equalsIgnoreCase("Samsung")) {
                                                break galaxyTabA8;
                                            }
                                        }
                                        String currentDevice = Build.DEVICE;
                                        // This test uses Build.DEVICE rather than MODEL and
                                        // accepts either of the two device names, ignoring case.
                                        if ("gta8".equalsIgnoreCase(currentDevice) || "gta8wifi".equalsIgnoreCase(currentDevice)) {
                                            failsWhenVideoBound = true;
                                            break videoBound;
                                        }
                                    }
                                    galaxyA53: {
                                        if (!manufacturer.equalsIgnoreCase("Samsung")) {
                                            String brand = Build.BRAND;
                                            NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                            if (!brand.equalsIgnoreCase("Samsung")) {
                                                break galaxyA53;
                                            }
                                        }
                                        NullChecks.checkNotNullWithSuffix(currentModel, "MODEL");
                                        // Matched by prefix, so any model starting with SM-A536
                                        // counts, such as a variant with a regional suffix.
                                        if (StringMatching.startsWith(currentModel, "SM-A536", false)) {
                                            failsWhenVideoBound = true;
                                            break videoBound;
                                        }
                                    }
                                    // When no named model matched, the result is whatever
                                    // SnapshotFailureDevices.isAffected returns; the same helper
                                    // also feeds the snapshot flag below.
                                    failsWhenVideoBound = SnapshotFailureDevices.isAffected();
                                } else {
                                    failsWhenVideoBound = true;
                                }
                            } else {
                                failsWhenVideoBound = true;
                            }
                        }
                        if (policy.isEnabled(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.class, failsWhenVideoBound)) {
                            list.add(new ImageCaptureFailedWhenVideoCaptureIsBoundQuirk());
                        }
                        // The model is read once here and reused by the Pixel 8 check and the
                        // snapshot check.
                        String pixelModel = Build.MODEL;
                        boolean temporalNoise;
                        // Only a "Pixel 8" front camera (LENS_FACING 0) gets the temporal-noise
                        // flag; "Pixel 8 Pro" does not match, because the test is equality, not a
                        // prefix.
                        if ("Pixel 8".equalsIgnoreCase(pixelModel)) {
                            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                            NullChecks.checkNotNullWithSuffix(key, "LENS_FACING");
                            Integer facing = (Integer) ((CameraCharacteristicsReader) cameraContext).get(key);
                            temporalNoise = facing != null && facing.intValue() == 0;
                        } else {
                            temporalNoise = false;
                        }
                        if (policy.isEnabled(TemporalNoiseQuirk.class, temporalNoise)) {
                            list.add(new TemporalNoiseQuirk());
                        }
                        // The snapshot set is looked up with the lowercased model, so its entries
                        // must be lowercase.
                        Set snapshotModels = ImageCaptureFailedForVideoSnapshotQuirk.a;
                        NullChecks.checkNotNullWithSuffix(pixelModel, "MODEL");
                        String snapshotModel = pixelModel.toLowerCase(Locale.ROOT);
                        NullChecks.checkNotNullWithSuffix(snapshotModel, "toLowerCase(...)");
                        boolean snapshotFails;
                        snapshot: {
                            // Set membership or SnapshotFailureDevices.isAffected sets true at
                            // once; otherwise only a Huawei-branded FIG-LX1 gets the flag.
                            if (!snapshotModels.contains(snapshotModel) && !SnapshotFailureDevices.isAffected()) {
                                if (!manufacturer.equalsIgnoreCase("Huawei")) {
                                    String brand = Build.BRAND;
                                    NullChecks.checkNotNullWithSuffix(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Huawei")) {
                                        snapshotFails = false;
                                        break snapshot;
                                    }
                                }
                                // This is reached only for Huawei devices, and the model is
                                // compared ignoring case.
                                snapshotFails = "FIG-LX1".equalsIgnoreCase(pixelModel);
                            } else {
                                snapshotFails = true;
                            }
                        }
                        if (policy.isEnabled(ImageCaptureFailedForVideoSnapshotQuirk.class, snapshotFails)) {
                            list.add(new ImageCaptureFailedForVideoSnapshotQuirk());
                        }
                        // The flag comes from TemplateRecordDevices.isAffected and does not depend
                        // on the lens.
                        if (policy.isEnabled(AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk.class, TemplateRecordDevices.isAffected())) {
                            list.add(new AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk());
                        }
                        // Only the first model prefix that matches decides the result
                        Iterable ultraWideModels = (Iterable) UltraWideFlashCaptureUnderexposureQuirk.a;
                        boolean ultraWideUnderexposure;
                        ultraWide: {
                            noMatch: {
                                // An empty collection skips the search and gives false; an
                                // Iterable that is not a Collection is always searched.
                                if (!(ultraWideModels instanceof Collection) || !((Collection) ultraWideModels).isEmpty()) {
                                    Iterator modelIterator = ultraWideModels.iterator();
                                    String prefix;
                                    String lowerModel;
                                    // Runs until a prefix matches the lowercased model; running
                                    // out of prefixes leaves noMatch and gives false.
                                    do {
                                        if (!modelIterator.hasNext()) {
                                            break noMatch;
                                        }
                                        prefix = (String) modelIterator.next();
                                        String currentModel = Build.MODEL;
                                        NullChecks.checkNotNullWithSuffix(currentModel, "MODEL");
                                        lowerModel = currentModel.toLowerCase(Locale.ROOT);
                                        NullChecks.checkNotNullWithSuffix(lowerModel, "toLowerCase(...)");
                                    } while (!StringMatching.startsWith(lowerModel, prefix, false));
                                    CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                                    NullChecks.checkNotNullWithSuffix(key, "LENS_FACING");
                                    Integer facing = (Integer) ((CameraCharacteristicsReader) cameraContext).get(key);
                                    // The first matching prefix sets the flag only for a back
                                    // camera (LENS_FACING 1); any other lens falls through to
                                    // false without trying later prefixes.
                                    if (facing != null && facing.intValue() == 1) {
                                        ultraWideUnderexposure = true;
                                        break ultraWide;
                                    }
                                }
                            }
                            // Reached when no prefix matched or the matched camera was not
                            // back-facing.
                            ultraWideUnderexposure = false;
                        }
                        if (policy.isEnabled(UltraWideFlashCaptureUnderexposureQuirk.class, ultraWideUnderexposure)) {
                            list.add(new UltraWideFlashCaptureUnderexposureQuirk());
                        }
                        // The list order matches the order of the checks above, and the
                        // description of the full list is logged before it is returned.
                        quirks = new QuirkList(list);
                        CameraLogger.log("CameraQuirks", "camera2 CameraQuirks = " + QuirkList.describe(quirks));
                        return quirks;
                    }
                    // The error is logged only when level 6 is loggable for tag "CXCP"; the empty
                    // list is returned either way.
                    if (CameraLogger.isLoggable(6, "CXCP")) {
                        Log.e("CXCP", "Failed to enable quirks: camera metadata injection failed");
                    }
                    // The list is still empty here, because every quirk check runs only inside the
                    // metadata branch.
                    quirks = new QuirkList(list);
                    return quirks;
                }
                case 4: {
                    // A new ResourceCache is made on every call; nothing is kept between invokes.
                    Context ctx4 = (Context) payload;
                    return new ResourceCache(ctx4);
                }
                case 5:
                    // Reads the value from the payload's provider field h at call time.
                    return (androidx.camera.camera2.impl.i) ((androidx.camera.camera2.impl.a) payload).h.get();
                case 6:
                    // Reads the value from the payload's provider field a_3 at call time.
                    return (androidx.camera.camera2.impl.a) ((androidx.camera.camera2.compat.workaround.a) payload).a_3.get();
                case 7: {
                    // Maps the descriptor's feature type to a fixed index: DYNAMIC_RANGE 0,
                    // FPS_RANGE 1, VIDEO_STABILIZATION 2, IMAGE_FORMAT 3, RECORDING_QUALITY 4.
                    FeatureTypeInternal featureType = ((FeatureDescriptor) payload).getFeatureType();
                    // Starts at 1 so the FPS_RANGE case only needs to break; changing this start
                    // value would change that case's index.
                    int featureIndex = 1;
                    switch (featureType) {
                        case DYNAMIC_RANGE:
                            featureIndex = 0;
                            break;
                        case FPS_RANGE:
                            break;
                        case VIDEO_STABILIZATION:
                            featureIndex = 2;
                            break;
                        case IMAGE_FORMAT:
                            featureIndex = 3;
                            break;
                        case RECORDING_QUALITY:
                            featureIndex = 4;
                            break;
                        default:
                            // Any enum constant not named above throws here instead of getting a
                            // default index, and a null feature type throws NullPointerException
                            // at the switch.
                            throw new NoWhenBranchMatchedException();
                    }
                    return featureIndex;
                }
                case 8:
                    // Delegates to the scanner handler's static i method and returns whatever it
                    // gives back.
                    return MobileScannerHandler.i((MobileScannerHandler) payload);
                case 9: {
                    // Wraps the holder's current camera source in a new adapter on each call.
                    CameraSource cameraSource = ((CameraSourceHolder) payload).cameraSource;
                    return new CameraSourceAdapter(cameraSource);
                }
                case 10:
                    // Waits at most one second on the payload's h queue, so the calling thread can
                    // block up to that long; the result is cast to QueuedFrame.
                    return (QueuedFrame) ((com.pedro.rtmp.rtmp.c) payload).h.poll(1L, TimeUnit.SECONDS);
                case 11: {
                    ShareContextHolder holder = (ShareContextHolder) payload;
                    // Prefers the Activity when one is set and otherwise uses the stored Context;
                    // both give the same package name.
                    Context activity = (Activity) holder.activity;
                    // Builds the share provider authority from the package name; for example,
                    // "com.example.app" becomes "com.example.app.flutter.share_provider".
                    return TextConcat.concat((activity == null ? (Context) holder.context : activity).getPackageName(), ".flutter.share_provider");
                }
                case 12:
                    // Invokes the wrapped function and casts its result to Handler; a result of
                    // another type throws ClassCastException.
                    return (Handler) ((ZeroArgFunction) payload).invoke();
                case 13:
                    // Invokes the lazy provider and casts its result to Executor.
                    return (Executor) ((LazyProvider) payload).invoke();
                case 14:
                    // Looks up the UltraWideFlashCaptureUnderexposureQuirk class through the
                    // object that a_3.a returns.
                    return ((androidx.camera.camera2.compat.workaround.b) payload).a_3.a()
                            .a(UltraWideFlashCaptureUnderexposureQuirk.class);
                case 15: {
                    // Reads the stream configuration map from the camera metadata; this map is
                    // required, so a missing one throws rather than returning null.
                    CameraContext cameraContextTmp = ((StreamConfigSource) payload).metadata;
                    CameraCharacteristics.Key<StreamConfigurationMap> keyTmp = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                    NullChecks.checkNotNullWithSuffix(keyTmp, "SCALER_STREAM_CONFIGURATION_MAP");
                    Object objTmp0 = ((CameraCharacteristicsReader) cameraContextTmp).get(keyTmp);
                    // A null map ends the call with IllegalStateException, which the catch below
                    // rethrows unchanged.
                    if (objTmp0 == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    return (StreamConfigurationMap) objTmp0;
                }
                default:
                    return ((SentryFlutterPlugin.Companion) null).b((SafeReplayRecorderCallbacks) payload);
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only lets this path end without a
            // return value. The caught Throwable reaches the caller unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Because T is inferred as RuntimeException at the call site and the cast is erased, the
        // original Throwable is thrown as is, checked or not.
        throw (T) t;
    }
}
