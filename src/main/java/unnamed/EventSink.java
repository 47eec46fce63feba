package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * An observer whose updates are handled on the main thread: update posts TaskRunnable6 kind 27,
 * which hands the data to onEvent.
 */
public abstract class EventSink implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        AppExecutors.postToMain(new TaskRunnable6(this, observable, data));
    }

    public abstract void onEvent(Object data);
}
