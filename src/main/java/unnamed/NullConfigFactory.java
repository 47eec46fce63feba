package unnamed;

import androidx.camera.core.impl.UseCaseConfigFactory$CaptureType;

public final class NullConfigFactory implements CaptureConfigProvider {
    @Override
    public final OptionsConfig createConfig(UseCaseConfigFactory$CaptureType useCaseConfigFactory$CaptureType, int i) {
        return null;
    }
}
