/*
 * Preview use case that fixes one resolution when it is built and gives the camera a
 * SurfaceTexture-backed surface of that size. The constructor reads the camera's PRIVATE-format
 * output sizes and filters them when the RepeatingStreamConstraintForVideoRecordingQuirk service
 * is registered. It then sorts them and picks a size under an area cap taken from the display
 * preview size. z builds a session from that resolution through createSessionConfig, which
 * replaces any previous surface output and surface request. A closes and clears both.
 * createSessionConfig and A change surfaceOutput while holding lock.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.camera.camera2.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

import java.util.ArrayList;
import java.util.Arrays;

public final class CameraPreviewUseCase extends androidx.camera.core.f {

    /**
     * Replaced on each createSessionConfig call, which closes the old request first. It is also
     * installed as the session's error listener.
     */
    public SurfaceRequest surfaceRequest;
    public final Size resolution;
    public final CameraProperties cameraProperties;
    public final Object lock = new Object();
    public final DisplayInfoManager displayInfoManager;
    public SurfaceOutput surfaceOutput;

    /**
     * Releases the previous output before storing the new one and takes no lock itself, so callers
     * hold lock as createSessionConfig does. The texture's default buffer size is set to the
     * requested size. The surface and texture go to a task that runs on the default camera
     * executor once the output's termination future completes.
     */
    public final SurfaceOutput createSurfaceOutput(Size size) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
        Surface surface = new Surface(surfaceTexture);
        Releasable previousOutput = this.surfaceOutput;
        if (previousOutput != null) {
            previousOutput.release();
        }

        SurfaceOutput output = new SurfaceOutput(surface, size, this.h.getInputFormat());
        this.surfaceOutput = output;
        FutureHelper.wrap(output.terminationFuture).addListener(new TaskRunnable6(12, surface, surfaceTexture), CameraExecutors.getDefault());
        return output;
    }

    public final SessionConfig createSessionConfig(Size size) {
        SurfaceOutput output;
        synchronized(this.lock) {
            output = this.createSurfaceOutput(size);
        }

        SurfaceRequest previousRequest = this.surfaceRequest;
        if (previousRequest != null) {
            previousRequest.close();
        }

        // The new request gets a reset callback bound to this use case and the same size.
        this.surfaceRequest = new SurfaceRequest(new SessionResetCallback(this, size, 1));
        SessionConfig sessionConfig = SessionConfig.createFrom(new PreviewConfig(), size);
        sessionConfig.captureConfig.templateType = 1;
        sessionConfig.addSurface(output, CaptureTypes.STANDARD, -1);
        sessionConfig.errorListener = this.surfaceRequest;
        return sessionConfig;
    }

    public CameraPreviewUseCase(CameraProperties cameraProperties, PreviewConfig config, DisplayInfoManager displayInfoManager) {
        super(config);
        KotlinIntrinsics.checkNotNullParameter(cameraProperties, "cameraProperties");
        KotlinIntrinsics.checkNotNullParameter(displayInfoManager, "displayInfoManager");
        Size size;

        this.cameraProperties = cameraProperties;
        this.displayInfoManager = displayInfoManager;
        CameraCharacteristicsReader characteristics = this.cameraProperties.characteristics;
        CameraCharacteristics.Key<StreamConfigurationMap> mapKey = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
        KotlinIntrinsics.checkNotNullWithSuffix(mapKey, "SCALER_STREAM_CONFIGURATION_MAP");
        StreamConfigurationMap streamMap = (StreamConfigurationMap) ((CharacteristicsReaderImpl) characteristics).get(mapKey);
        Size[] array;
        if (streamMap == null) {
            array = null;
            if (FeatureFlags.isLoggable(6, "CXCP")) {
                String msg = "Can not retrieve SCALER_STREAM_CONFIGURATION_MAP.";
                Log.e("CXCP", msg);
            }
        } else {
            array = streamMap.getOutputSizes(ImageFormat.PRIVATE);
        }

        // A missing stream map or an empty PRIVATE size list skips selection and uses
        // PreviewSizeDefaults.FALLBACK_SIZE.
        if (array != null && array.length != 0) {
            Size defaultSize = SizeConstants.DEFAULT_SIZE;
            Size[] sizes;
            // With the quirk registered, only sizes that DEFAULT_OPTIONS ranks at or above
            // DEFAULT_SIZE are kept.
            if ((RepeatingStreamConstraintForVideoRecordingQuirk) ServiceRegistry.getService(RepeatingStreamConstraintForVideoRecordingQuirk.class) != null) {
                ArrayList<Size> filtered = new ArrayList<>();
                Size[] filterSize = array;
                int length = filterSize.length;

                for (int i = 0; i < length; ++i) {
                    Size it = filterSize[i];
                    if (SizeConstants.DEFAULT_OPTIONS.compare(it, SizeConstants.DEFAULT_SIZE) >= 0) {
                        filtered.add(it);
                    }
                }

                sizes = filtered.toArray(new Size[0]);
            } else {
                sizes = array;
            }

            // If the filter removed every size, the unfiltered list is used, so selection always
            // has candidates.
            if (sizes.length == 0) {
                sizes = array;
                if (FeatureFlags.isLoggable(5, "CXCP")) {
                    String msg = "No supported output size list, fallback to current list";
                    Log.w("CXCP", msg);
                }
            }

            if (sizes.length > 1) {
                SizeComparator comparator = new SizeComparator(18);
                if (sizes.length > 1) {
                    Arrays.sort(sizes, comparator);
                }
            }

            size = null;
            // 面积不超过目标面积的最大尺寸
            Size lower = null;
            Size previewSize = this.displayInfoManager.getPreviewSize();
            // The cap is the smaller of 640×480 = 307200 and the preview area. A 1920×1080 preview
            // gives min(307200, 2073600) = 307200.
            long maxArea = Math.min(640L * 480L, (long) previewSize.getWidth() * (long) previewSize.getHeight());
            int count = sizes.length;

            // An exact area match wins at once, the first larger area stops the walk, and each
            // smaller area before it becomes the fallback. Example with sizes 320×240, 640×360 and
            // 800×600 and a cap of 307200: areas 76800 and 230400 set lower, 480000 stops the
            // walk, and 640×360 is chosen.
            for (int i = 0; i < count; ++i) {
                Size candidate = sizes[i];
                long area = (long) candidate.getWidth() * (long) candidate.getHeight();
                if (area == maxArea) {
                    size = candidate;
                    break;
                }

                if (area > maxArea) {
                    break;
                }

                lower = candidate;
            }

            if (size == null) {
                // If even the first candidate exceeds the cap, lower stays null and the first
                // sorted size is used.
                size = lower != null ? lower : sizes[0];
            }
        } else {
            size = PreviewSizeDefaults.FALLBACK_SIZE;
        }

        this.resolution = size;
    }

    /**
     * Rebuilds the session from the stored resolution and passes it to E as a one-element list. It
     * returns a copy of the incoming config with that resolution set.
     */
    @Override
    public final UseCaseConfig z(UseCaseConfig config, UseCaseConfig previousConfig) {
        Size size = this.resolution;
        this.E(ListHelper.of(this.createSessionConfig(size).build()));
        ResolutionBuilder builder = config.toBuilder();
        builder.resolution = size;
        return builder.build();

    }

    /**
     * Checks factory for null and returns a new PreviewConfig whatever applyDefault is.
     */
    @Override
    public final CameraConfig2 g(boolean applyDefault, ConfigFactory2 factory) {
        KotlinIntrinsics.checkNotNullParameter(factory, "factory");
        KotlinIntrinsics.checkNotNullParameter(this.cameraProperties, "cameraProperties");
        KotlinIntrinsics.checkNotNullParameter(this.displayInfoManager, "displayInfoManager");
        PreviewConfig config = new PreviewConfig();
        return config;
    }

    /**
     * Checks config for null and returns a new ConfigImpl built with 20, whatever config holds.
     */
    @Override
    public final DefaultConfig m(CaptureConfig config) {
        KotlinIntrinsics.checkNotNullParameter(config, "config");
        Object con = ConfigImpl.DEFAULT;
        KotlinIntrinsics.checkNotNullParameter(this.cameraProperties, "cameraProperties");
        KotlinIntrinsics.checkNotNullParameter(this.displayInfoManager, "displayInfoManager");
        ConfigImpl impl = new ConfigImpl(20);
        return impl;
    }

    /**
     * Closes the surface request outside the lock and releases the output under it. Both fields
     * are then nulled, so a later createSessionConfig or A call finds nothing left to close.
     */
    @Override
    public final void A() {
        SurfaceRequest request = this.surfaceRequest;
        if (request != null) {
            request.close();
        }

        this.surfaceRequest = null;
        synchronized(this.lock) {
            Releasable output = this.surfaceOutput;
            if (output != null) {
                output.release();
            }

            this.surfaceOutput = null;
        }
    }
}
