package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatec.chat.MyApplication;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The unread friend-request count (ChatClient.fileTransferManager), as live data (an Integer,
 * never below 0) for the contact list's "new friends" row and the main screen's badge.
 */
public class FriendsReqModel extends ViewModel {
    public final MutableLiveData frdReqMapLiveData = new MutableLiveData();
    /** the same live data (the friend-request count observer's name for it) */
    public final MutableLiveData unreadCountData = frdReqMapLiveData;

    /**
     * Posts the count currently held by the friend requests provider.
     */
    public final void reloadUnreadCountData() {
        int unreadCount = ((AtomicInteger) MyApplication.sInstance.imManager.fileTransferManager.primary).get();
        frdReqMapLiveData.postValue(Math.max(unreadCount, 0));
    }
}
