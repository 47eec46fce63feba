/*
 * Function object that writes one fixed boolean into a React Native WritableMap under a key chosen
 * by type: 0 hasAudioFocus, 1 isActive, 2 isVisible, 3 isBuffering. Each of those cases returns
 * UnitValue.INSTANCE. Any other type treats the argument as a PromiseHolder and returns whatever
 * VideoManagerModule.e gives for the value and that holder.
 */
package unnamed;

import com.brentvatne.react.VideoManagerModule;
import com.facebook.react.bridge.WritableMap;

import kotlin.jvm.functions.Function1;

public final class BooleanStateSetter implements Function1 {

    public final int type;
    public final boolean value;

    /**
     * The value comes first and the type second, the reverse of the field order.
     */
    public BooleanStateSetter(boolean value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.type) {
            case 0: {
                WritableMap withFields = (WritableMap) argument;
                // Types 0 to 3 need a WritableMap argument. The cast throws ClassCastException for
                // anything else, and the null check runs under the name "$this$dispatch".
                MaterialUtils.checkNotNullParameter(withFields, "$this$dispatch");
                withFields.putBoolean("hasAudioFocus", this.value);
                return UnitValue.INSTANCE;
            }
            case 1: {
                WritableMap withFields = (WritableMap) argument;
                MaterialUtils.checkNotNullParameter(withFields, "$this$dispatch");
                withFields.putBoolean("isActive", this.value);
                return UnitValue.INSTANCE;
            }
            case 2: {
                WritableMap withFields = (WritableMap) argument;
                MaterialUtils.checkNotNullParameter(withFields, "$this$dispatch");
                withFields.putBoolean("isVisible", this.value);
                return UnitValue.INSTANCE;
            }
            case 3: {
                WritableMap withFields = (WritableMap) argument;
                MaterialUtils.checkNotNullParameter(withFields, "$this$dispatch");
                withFields.putBoolean("isBuffering", this.value);
                return UnitValue.INSTANCE;
            }
            // Every type outside 0 to 3, negatives included, falls here and requires a
            // PromiseHolder argument.
            default: {
                PromiseHolder promise = (PromiseHolder) argument;
                return VideoManagerModule.e(this.value, promise);
            }
        }
    }
}
