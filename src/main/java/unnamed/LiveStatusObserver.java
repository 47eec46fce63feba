package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Kind 1: registered on UserEntity's live status observers by a FriendsViewModel; each change
 * (the array nickname, status, uid) is posted to the model's liveDataHolder.
 */
public final class LiveStatusObserver implements Observer {
    public final Object target;
    public final int kind;

    public LiveStatusObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void update(Observable observable, Object data) {
        switch (kind) {
            default:
                ((FriendsViewModel) target).liveDataHolder.postValue(data);
        }
    }
}
