/*
 * Filters screens against the DrawState host and returns a Boolean, with the rule chosen by kind.
 * Kind 0 keeps a GestureState for which Collections2.contains with the retained collection is
 * false and whose ScreenFragment activity state is not INACTIVE. Every other kind rejects a
 * ScreenWrapper only when it is in screens but not in retained, and keeps all others.
 */
package unnamed;

import com.swmansion.rnscreens.Screen$ActivityState;
import com.swmansion.rnscreens.ScreenFragment;

import kotlin.jvm.functions.Function1;

public final class ScreenFilter implements Function1 {
    public final DrawState host;
    public final int kind;

    public ScreenFilter(DrawState screenStack, int kind) {
        this.kind = kind;
        this.host = screenStack;
    }

    @Override
    public final Object invoke(Object item) {
        boolean z;
        switch(this.kind) {
            case 0: {
                GestureState screen = (GestureState)item;
                MaterialUtils.checkNotNullParameter(screen, "it");
                DrawState stack = this.host;
                if(!Collections2.contains(screen, stack.retained)) {
                    // The item is cast to ScreenFragment, so a GestureState that is not one throws
                    // ClassCastException.
                    z = ((ScreenFragment)screen).o().getActivityState() != Screen$ActivityState.INACTIVE;
                }
                else {
                    z = false;
                }
                return z;
            }
            default: {
                ScreenWrapper wrapper = (ScreenWrapper)item;
                MaterialUtils.checkNotNullParameter(wrapper, "wrapper");
                DrawState stack = this.host;
                if(stack.screens.contains(wrapper) && !stack.retained.contains(wrapper)) {
                    z = false;
                }
                else {
                    z = true;
                }
                return z;
            }
        }
    }
}
