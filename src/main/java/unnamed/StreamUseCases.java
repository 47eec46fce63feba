/*
 * Decides camera stream use cases. STREAM_USE_CASE_OPTION names the long config entry, and two
 * maps, filled only on API 33 and above, list the capture types each use-case value allows: one
 * for a single capture type and one for stream sharing. withStreamUseCase returns an update only
 * when the value changes. isStreamUseCaseSupported checks against those maps, and
 * isStillCaptureStreamUse reads two config options.
 */
package unnamed;

import android.os.Build;

import androidx.camera.core.impl.UseCaseConfigFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.builders.MapBuilder;

public abstract class StreamUseCases {
    public static final ConfigOption STREAM_USE_CASE_OPTION;
    public static final Map singleStreamUseCases;
    public static final Map streamSharingUseCases;

    static {
        Class<Long> cls = Long.TYPE;
        MaterialUtils.checkNotNull(cls);
        STREAM_USE_CASE_OPTION = new ConfigOption("camera2.streamSpec.streamUseCase", cls, null);
        MapBuilder builder = new MapBuilder();
        // Below API 33 both maps stay empty, and isStreamUseCaseSupported returns false before it
        // consults them.
        if (Build.VERSION.SDK_INT < 33) {
            // do nothing
        } else {
            builder.put(Long.valueOf(4), ArrayHelpers.toSet(new UseCaseConfigFactory.CaptureType[]{UseCaseConfigFactory.CaptureType.PREVIEW, UseCaseConfigFactory.CaptureType.METERING_REPEATING, UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS}));
            builder.put(Long.valueOf(1), ArrayHelpers.toSet(new UseCaseConfigFactory.CaptureType[]{UseCaseConfigFactory.CaptureType.PREVIEW, UseCaseConfigFactory.CaptureType.METERING_REPEATING, UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS}));
            builder.put(Long.valueOf(2), SetHelpers.singleton(UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE));
            builder.put(Long.valueOf(3), SetHelpers.singleton(UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE));
        }
        singleStreamUseCases = builder.build();
        MapBuilder builder2 = new MapBuilder();
        if (Build.VERSION.SDK_INT < 33) {
            // do nothing
        } else {
            // Stream sharing needs all members of one set: 4 covers preview, image capture and
            // video capture, while 3 covers only preview and video capture.
            builder2.put(Long.valueOf(4), ArrayHelpers.toSet(new UseCaseConfigFactory.CaptureType[]{UseCaseConfigFactory.CaptureType.PREVIEW, UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE, UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE}));
            builder2.put(Long.valueOf(3), ArrayHelpers.toSet(new UseCaseConfigFactory.CaptureType[]{UseCaseConfigFactory.CaptureType.PREVIEW, UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE}));
        }
        streamSharingUseCases = builder2.build();
    }

    public static SessionConfigUpdate withStreamUseCase(OptionsConfig config, Long streamUseCase) {
        ConfigOption option = STREAM_USE_CASE_OPTION;
        // Returns null when the config already holds an equal value, for example 3 stored and 3
        // requested. Otherwise, including when the option is absent, a MutableConfig built from
        // the config gets the new value.
        if (config.containsOption(option)) {
            Object existingValue = config.retrieveOptionValue(option);
            if (MaterialUtils.objectsEqual(existingValue, streamUseCase)) {
                return null;
            }
        }
        MutableConfig config2 = MutableConfig.from(config);
        config2.insertOption(option, streamUseCase);
        return new SessionConfigUpdate(config2);
    }

    public static boolean isStreamUseCaseSupported(UseCaseConfigFactory.CaptureType captureType, long streamUseCase, List useCases) {
        if (Build.VERSION.SDK_INT < 33) {
            return false;
        } else {
            Map lookupMap;
            if (captureType == UseCaseConfigFactory.CaptureType.STREAM_SHARING) {
                lookupMap = streamSharingUseCases;
                Long lStreamUseCase = streamUseCase;
                if (!lookupMap.containsKey(lStreamUseCase)) {
                    return false;
                }
                Set set = (Set) lookupMap.get(streamUseCase);
                MaterialUtils.checkNotNull(set);
                // Checks the size first, then the membership of each element. For 3, [PREVIEW,
                // VIDEO_CAPTURE] passes and [PREVIEW] fails on size. A repeated entry such as
                // [PREVIEW, PREVIEW] also passes, because only size and membership are checked.
                if (useCases.size() != set.size()) {
                    return false;
                }
                Iterator iterator = useCases.iterator();
                while (iterator.hasNext()) {
                    if (!set.contains((UseCaseConfigFactory.CaptureType) iterator.next())) {
                        return false;
                    }
                }
                return true;
            } else {
                // The useCases list is ignored on this path; for example, 2 allows only
                // IMAGE_CAPTURE, so PREVIEW with 2 gives false.
                lookupMap = singleStreamUseCases;
                Long lStreamUseCase = streamUseCase;
                if (!lookupMap.containsKey(lStreamUseCase)) {
                    return false;
                }
                Set set = (Set) lookupMap.get(streamUseCase);
                MaterialUtils.checkNotNull(set);
                return set.contains(captureType);
            }
        }
    }

    public static boolean isStillCaptureStreamUse(OptionsConfig config, UseCaseConfigFactory.CaptureType captureType) {
        // The flag defaults to false when unset; when it is true, the method returns false without
        // reading the mode.
        Object retrieved = config.retrieveOption(SocketConfig.FLAG_OPTION, false);
        MaterialUtils.checkNotNull(retrieved);
        boolean optionValue = (boolean) retrieved;
        if (!optionValue) {
            ConfigOption option = ConfigSpec.MODE_OPTION;
            if (config.containsOption(option)) {
                Object retrievedValue = config.retrieveOptionValue(option);
                MaterialUtils.checkNotNull(retrievedValue);
                int mode = ((Number) retrievedValue).intValue();
                if (captureType == UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE) {
                    // True only for IMAGE_CAPTURE with mode 2; any other mode or type, or an
                    // absent mode option, gives false.
                    if (mode == 2) {
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            }
        }
        return false;
    }
}
