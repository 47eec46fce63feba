package unnamed;

import androidx.camera.core.impl.UseCaseConfigFactory$CaptureType;

public interface CaptureConfigProvider {
    /**
     * One shared default instance; interface fields are implicitly static and final.
     */
    NullConfigFactory DEFAULT_PROVIDER = new NullConfigFactory();

    OptionsConfig createConfig(UseCaseConfigFactory$CaptureType captureType, int value);
}
