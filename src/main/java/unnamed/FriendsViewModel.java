/*
 * Keeps the friends-list screen's data. Construction creates two MutableLiveData holders and
 * registers two observers: one on UserEntity's live-status changes and one on the roster data held
 * by the application's heartbeat manager. onCleared removes both, each in its own try/catch so one
 * failure still lets the other removal run. reloadFriendsData posts a DispatchRunnable4 through
 * AppExecutors and uses reloadingCount to skip calls while the count is above zero.
 */
package unnamed;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 好友列表相关交互数据的ViewModel管理类。
 */
public class FriendsViewModel extends ViewModel
{
	public final static int DEFAULT_STATE = 0;

	public LiveStatusObserver liveStatusObserver = null;
	public UpdateDispatcher listDatasObserver = null;
	public MutableLiveData liveDataHolder = null;
	public MutableLiveData friendsListHolder = null;
	/** 正在执行重新加载好友数据？ */
	public final AtomicInteger reloadingCount = new AtomicInteger(DEFAULT_STATE);

	public FriendsViewModel()
	{
		Log.i("hd2", "@@@@【FriendsViewModel】initLiveData被调用了！");

		if (liveDataHolder == null)
			liveDataHolder = new MutableLiveData();

		if (friendsListHolder == null)
			friendsListHolder = new MutableLiveData();

		if (liveStatusObserver == null) {
			liveStatusObserver = new LiveStatusObserver(this, 1);
			// Registered through a static UserEntity method, which is why onCleared has to remove
			// it again.
			UserEntity.addLiveStatusChangeObs(liveStatusObserver);
			Log.i("hd2", "@@@@【FriendsViewModel】initLiveData中.setLiveStatusChangeObs(this.friendsLiveStatusChangeObs)！");
		}

		if (listDatasObserver == null)
		{
			// Unlike onCleared, this path uses MyApplication.sInstance and every link down to
			// rosterData without null checks, so the ViewModel can only be built once the
			// application's IM manager exists.
			listDatasObserver = new UpdateDispatcher(this, 3);
			((ObservableList) MyApplication.sInstance.imManager.heartbeatManager.rosterData).addObserver(listDatasObserver);
			Log.i("hd2", "@@@@【FriendsViewModel】initLiveData中..getRosterData().addObserver(this.listDatasObserver)！");
		}
	}

	@Override
	public final void onCleared() {
		Log.i("hd2", "@@@@【FriendsViewModel】onCleared被调用了！");

		// ViewModel被清理时移除在线状态观察者，避免内存泄漏
		try
		{
			UserEntity.removeLiveStatusChangeObs(liveStatusObserver);
		}
		catch (Exception e)
		{
			Log.e("hd2", "【FriendsViewModel】清理在线状态观察者时出错: "+e.getMessage(), e);
		}

		// ViewModel被清理时移除好友数据变化观察者，避免内存泄漏
		try
		{
			if (listDatasObserver != null)
			{
				// Each link is checked so that clearing during teardown skips the removal instead
				// of throwing.
				if(MyApplication.sInstance != null
						&& MyApplication.sInstance.imManager != null
						&& MyApplication.sInstance.imManager.heartbeatManager != null
						&& MyApplication.sInstance.imManager.heartbeatManager.rosterData != null)
				{
					((ObservableList) MyApplication.sInstance.imManager.heartbeatManager.rosterData).removeObserver(listDatasObserver);
				}
			}
		}
		catch (Exception e)
		{
			Log.e("hd2", "【FriendsViewModel】清理好友数据观察者时出错: "+e.getMessage(), e);
		}
	}

	public final void reloadFriendsData()
	{
		Log.i("hd2", "@@@@【FriendsViewModel】reloadFriendsData正在被调用。。。。");

		// 重新加载数据装载到到UI界面。
		if(reloadingCount.get() > 0)
			return;

		// Example: two quick calls. The first sees 0, raises the count to 1 and posts; the second
		// sees 1 and returns without posting.
		reloadingCount.incrementAndGet();
		AppExecutors.post(new DispatchRunnable4(this, 1));

	}
}
