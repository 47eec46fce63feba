package unnamed;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

/**
 * A load of the join-group screen, run off the main thread. Kind 0 asks the server for the
 * group (id is its gid) and kind 1 for the user who shared the QR code (id is the uid); the
 * answer goes to the model's live data and the load's counter goes down again.
 */
public final class JoinGroupLoadTask implements Runnable {
    public final GroupJoinHelper model;
    public final String id;
    public final int kind;

    public JoinGroupLoadTask(GroupJoinHelper model, String id, int kind) {
        this.model = model;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                UserEntity me = MyApplication.sInstance.imManager.currentUser;
                DataFromServer result = HttpApi.queryGroupInfo(id, me == null ? null : me.getUser_uid());
                model.groupLoadingCount.decrementAndGet();
                model.groupInfoData.postValue(result);
                return;
            }
            default: {
                DataFromServer result = HttpApi.queryUserInfo(id);
                model.sharedByUserLoadingCount.decrementAndGet();
                model.sharedByUserData.postValue(result);
            }
        }
    }
}
