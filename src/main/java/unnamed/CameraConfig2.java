/*
 * Immutable value object bundling the camera configuration: the caller supplies the application
 * context, thread setup and interop settings, and the constructor creates the metadata holder,
 * backend adapter and flags itself. equals compares all six fields pairwise, hashCode folds five
 * of them into the usual multiply-by-31 chain, and toString prints them alongside two entries
 * fixed at null.
 */
package unnamed;

import android.content.Context;

public final class CameraConfig2 {
    public final Context appContext;
    public final ThreadConfig threadConfig;
    public final ValueHolder2 cameraMetadataConfig;
    public final MixedCallbackAdapter cameraBackendConfig;
    public final CameraInteropConfig cameraInteropConfig;
    public final ImageSourceFlags flags;

    public CameraConfig2(Context appContext, ThreadConfig threadConfig, CameraInteropConfig cameraInteropConfig) {
        // These three objects are built fresh for every instance rather than passed in, so whether
        // two configs compare equal rests on how these new objects implement equals.
        ValueHolder2 valueHolder2 = new ValueHolder2(7);
        MixedCallbackAdapter backendConfig = new MixedCallbackAdapter(6);

        ImageSourceFlags imageSourceFlags = new ImageSourceFlags();

        this.appContext = appContext;
        this.threadConfig = threadConfig;
        this.cameraMetadataConfig = valueHolder2;
        this.cameraBackendConfig = backendConfig;
        this.cameraInteropConfig = cameraInteropConfig;
        this.flags = imageSourceFlags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CameraConfig2) {
            CameraConfig2 camera2Config = (CameraConfig2) obj;
            return MaterialUtils.objectsEqual(this.appContext, camera2Config.appContext) && MaterialUtils.objectsEqual(this.threadConfig, camera2Config.threadConfig) && MaterialUtils.objectsEqual(this.cameraMetadataConfig, camera2Config.cameraMetadataConfig) && MaterialUtils.objectsEqual(this.cameraBackendConfig, camera2Config.cameraBackendConfig) && MaterialUtils.objectsEqual(this.cameraInteropConfig, camera2Config.cameraInteropConfig) && MaterialUtils.objectsEqual(this.flags, camera2Config.flags);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each of the first five fields is dereferenced here, so hashCode needs them non-null;
        // equals goes through MaterialUtils.objectsEqual instead.
        int hashCode = this.appContext.hashCode() * 31;
        int threadHash = (this.threadConfig.hashCode() + hashCode) * 31;
        int metadataHash = (this.cameraMetadataConfig.hashCode() + threadHash) * 31;
        int backendHash = (this.cameraBackendConfig.hashCode() + metadataHash) * 31;
        // the null imageSources adds nothing, and the flags hash to a constant
        int interopHash = (this.cameraInteropConfig.hashCode() + backendHash) * 961;
        return (Boolean.hashCode(false) + interopHash) * 31;
    }

    @Override
    public final String toString() {
        // imageSources and platformApiCompat are not fields of this class; they are printed as a
        // literal null.
        return "Config(appContext=" + this.appContext + ", threadConfig=" + this.threadConfig + ", cameraMetadataConfig=" + this.cameraMetadataConfig + ", cameraBackendConfig=" + this.cameraBackendConfig + ", cameraInteropConfig=" + this.cameraInteropConfig + ", imageSources=null, flags=" + this.flags + ", platformApiCompat=null)";
    }
}
