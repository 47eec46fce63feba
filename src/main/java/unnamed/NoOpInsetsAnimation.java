/*
 * Returns the given insets unchanged whatever the running animations list holds, after null
 * checks; mode and flag go to the PlayerCommands constructor.
 */
package unnamed;

import java.util.List;

public final class NoOpInsetsAnimation extends PlayerCommands {
    @Override
    public final q47 applyInsets(q47 windowInsetsCompat, List list) {
        MaterialUtils.checkNotNullParameter(windowInsetsCompat, "insets");
        MaterialUtils.checkNotNullParameter(list, "runningAnimations");
        return windowInsetsCompat;
    }

    public NoOpInsetsAnimation(int mode, boolean flag) {
        super(mode, flag);
    }
}
