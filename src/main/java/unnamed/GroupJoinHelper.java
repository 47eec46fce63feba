package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The join-group screen's data. Each of its three loads (the group, the user who shared the QR
 * code, the join request itself) delivers the server's DataFromServer to its live data, and has a
 * counter of loads started and not yet delivered, so a second one is not started meanwhile.
 */
public class GroupJoinHelper extends ViewModel {
    public final MutableLiveData groupInfoData = new MutableLiveData();
    public final MutableLiveData sharedByUserData = new MutableLiveData();
    public final MutableLiveData joinGroupResultData = new MutableLiveData();
    public final AtomicInteger groupLoadingCount = new AtomicInteger(0);
    public final AtomicInteger sharedByUserLoadingCount = new AtomicInteger(0);
    /** Join requests sent and not yet answered. */
    public final AtomicInteger pendingCount = new AtomicInteger(0);
}
