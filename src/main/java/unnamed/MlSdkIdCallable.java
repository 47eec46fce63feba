/*
 * Returns the ML Kit SDK instance id from the shared preference manager when called; both mode
 * branches make the same call, so mode does not change the result.
 */
package unnamed;

import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.concurrent.Callable;

public final class MlSdkIdCallable implements Callable {
    public final int mode;
    public final SharedPrefManager sharedPrefManager;

    public MlSdkIdCallable(SharedPrefManager sharedPrefManager, int i) {
        this.mode = i;
        this.sharedPrefManager = sharedPrefManager;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                return this.sharedPrefManager.getMlSdkInstanceId();
            default:
                return this.sharedPrefManager.getMlSdkInstanceId();
        }
    }
}
