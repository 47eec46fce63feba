/*
 * Maps CameraX use cases, and the capture types of their configs, to the UseCaseType enum, with
 * UNDEFINED as the fallback.
 */
package unnamed;

import androidx.camera.core.featuregroup.impl.UseCaseType;
import androidx.camera.core.impl.UseCaseConfigFactory$CaptureType;

public final class UseCaseTypesKt {
    public static UseCaseType captureTypeToUseCaseType(SocketConfig socketConfig) {
        MaterialUtils.checkNotNullParameter(socketConfig, "<this>");
        UseCaseConfigFactory$CaptureType captureType = socketConfig.getCaptureType();
        // Capture types not listed here map to UNDEFINED rather than failing.
        switch (captureType) {
            case IMAGE_ANALYSIS:
                return UseCaseType.IMAGE_ANALYSIS;
            case IMAGE_CAPTURE:
                return UseCaseType.IMAGE_CAPTURE;
            case PREVIEW:
                return UseCaseType.PREVIEW;
            case VIDEO_CAPTURE:
                return UseCaseType.VIDEO_CAPTURE;
            case STREAM_SHARING:
                return UseCaseType.STREAM_SHARING;
            default:
                return UseCaseType.UNDEFINED;
        }
    }

    public static UseCaseType useCaseToUseCaseType(androidx.camera.core.f useCase) {
        MaterialUtils.checkNotNullParameter(useCase, "<this>");
        // The checks run in order and the first match wins, so a use case that passes more than
        // one test gets the earliest type.
        if (useCase instanceof androidx.camera.core.c) {
            return UseCaseType.PREVIEW;
        }
        if (useCase instanceof CameraSessionTask) {
            return UseCaseType.IMAGE_CAPTURE;
        }
        if (useCase instanceof ImageAnalysisUseCase) {
            return UseCaseType.IMAGE_ANALYSIS;
        }
        // Video capture is detected through VideoCaptureChecker rather than by an instanceof test.
        if (VideoCaptureChecker.isVideoCapture(useCase)) {
            return UseCaseType.VIDEO_CAPTURE;
        }
        if (useCase instanceof StreamSharingUseCase) {
            return UseCaseType.STREAM_SHARING;
        }
        return UseCaseType.UNDEFINED;
    }
}
