/*
 * CaptureConfigProvider that returns null for every capture type and index, so it never supplies a
 * config.
 */
package unnamed;

import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.Config;

public final class NullConfigFactory implements CaptureConfigProvider {
    @Override
    public final Config createConfig(UseCaseConfigFactory.CaptureType useCaseConfigFactory$CaptureType, int i) {
        return null;
    }
}
