/*
 * Declares a factory that turns a capture type and an int into a camera Config, with a shared
 * NullConfigFactory default.
 */
package unnamed;

import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.Config;

public interface CaptureConfigProvider {
    NullConfigFactory DEFAULT_PROVIDER = new NullConfigFactory();

    Config createConfig(UseCaseConfigFactory.CaptureType captureType, int value);
}
