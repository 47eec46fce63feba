package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * A callback that does one job per kind. Kind 3: an observer of the friends roster, owned by a
 * FriendsViewModel; any roster change reloads the model's friend list.
 */
public final class UpdateDispatcher implements Observer {
    public final Object target;
    public final int kind;

    public UpdateDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void update(Observable observable, Object data) {
        switch (kind) {
            case 3:
                ((FriendsViewModel) target).reloadFriendsData();
                return;
            default:
                return;
        }
    }
}
