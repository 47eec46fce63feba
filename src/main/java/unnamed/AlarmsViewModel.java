package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatec.chat.MyApplication;

import java.util.Observer;

/**
 * The chats list's data for AlarmsFragment. alarmsData holds the AlarmsProvider list itself (the
 * rows the adapter shows, in the provider's order); alarmUpdates gets each change of that list
 * (an ObserverEntry); alarmChanges the total unread count after a change.
 */
public final class AlarmsViewModel extends ViewModel {
    public final MutableLiveData alarmsData = new MutableLiveData();
    public final MutableLiveData alarmUpdates = new MutableLiveData();
    public final MutableLiveData alarmChanges = new MutableLiveData();

    public final Observer listObserver = (observable, arg) -> {
        // The list changes on the IM threads too, so the values are posted.
        alarmUpdates.postValue(arg);
        alarmChanges.postValue(Integer.valueOf(MyApplication.sInstance.imManager.notificationHelper.getTotalCount()));
    };
    public ObservableList observedList = null;

    /** Loads the local history once, then hands the list to the observers. */
    public void loadAlarmsData() {
        AlarmsPresenter.loadHistory(MyApplication.sInstance);
        ObservableList list = (ObservableList) MyApplication.sInstance.imManager.notificationHelper.tertiary;
        if (observedList != list) {
            if (observedList != null) {
                observedList.removeObserver(listObserver);
            }
            observedList = list;
            list.addObserver(listObserver);
        }
        alarmsData.setValue(list.items);
        alarmChanges.setValue(Integer.valueOf(MyApplication.sInstance.imManager.notificationHelper.getTotalCount()));
    }

    @Override
    protected void onCleared() {
        if (observedList != null) {
            observedList.removeObserver(listObserver);
            observedList = null;
        }
    }
}
