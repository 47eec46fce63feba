package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatec.chat.MyApplication;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The group list screen's data. groups receives the group list (an ArrayList of GroupEntity)
 * after each load, or null when the cached groups changed and need loading again; pendingLoads
 * counts loads posted and not yet delivered, so a second one is not started meanwhile.
 */
public class GroupsViewModel extends ViewModel {
    public final MutableLiveData groups = new MutableLiveData();
    public final AtomicInteger pendingLoads = new AtomicInteger(0);
    /** Watches the cached group list (ChatClient.sessionManager) while this model lives. */
    public final UpdateDispatcher groupsObserver = new UpdateDispatcher(this, 7);

    public GroupsViewModel() {
        ((ObservableList) MyApplication.sInstance.imManager.sessionManager.target).addObserver(groupsObserver);
    }

    @Override
    public void onCleared() {
        ((ObservableList) MyApplication.sInstance.imManager.sessionManager.target).removeObserver(groupsObserver);
    }
}
