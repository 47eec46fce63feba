/*
 * Lists incoming friend requests and keeps the unread badges in step with that list. onDataLoaded
 * parses the String returned by requestData into users and wraps each in a
 * FriendRequestAdapterItem, flagged new when its request time is later than the stored last-read
 * time. It then clears the alarm and overall counters and saves the first entry's timestamp per
 * user. When a detail screen returns RESULT_OK for request code 1, onActivityResult drops the
 * matching request and lowers both counters by one. initView must have built the adapter before
 * data arrives or a result comes back.
 */
package com.selsatec.chat.logic.sns_friend;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import life.dp.app.R;

import unnamed.AlarmMessage;
import unnamed.AlarmsProvider;
import unnamed.ActivityItemClickListener;
import unnamed.ClickDispatcher2;
import unnamed.FriendRequestAdapter;
import unnamed.FriendRequestAdapterItem;
import unnamed.LoginInfoStore;
import unnamed.ObservableList;
import unnamed.ObserverRegistry;
import unnamed.OfflineDataTask;
import unnamed.StringUtils2;
import unnamed.ValueHolder2;

/**
 * 好友请求列表界面。
 */
public class FriendsReqListActivity extends DataLoadableActivity
{
    public static final int DEFAULT_CODE = 0;

    /**
     * Built in initView; onDataLoaded replaces its items, and onActivityResult reads and edits
     * adapter.items in place.
     */
    public FriendRequestAdapter adapter = null;
    public ListView friendsListView = null;

    public LinearLayout noAlarmsLayout = null;

    @Override
    public final void initView(Bundle savedInstanceState)
    {
        titleBarResId = R.id.main_verification_reminders_list_titleBar;

        setContentView(R.layout.sns_friends_req_list_activity);

        noAlarmsLayout = (LinearLayout) this.findViewById(R.id.main_verification_reminders_list_noAlarmsLL);
        friendsListView = (ListView) this.findViewById(R.id.main_verification_reminders_list_listView);
        adapter = new FriendRequestAdapter(this, this);
        friendsListView.setAdapter(adapter);

        this.setTitle(R.string.verification_reminders_title);
    }

    @Override
    public final DataFromServer requestData(String... loadArgs)
    {
        // Whatever this returns is handed on as the Object that onDataLoaded casts to String.
        DataFromServer offlineDataFromSever = OfflineDataTask
                .fetchOfflineFriendRequests(this);
        return offlineDataFromSever;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onDataLoaded(Object verificationRemindersObj)
    {
        // A null result changes nothing: the adapter keeps its previous items and no counter is
        // reset.
        if(verificationRemindersObj != null)
        {
            //转成可直接处理的目标数据格式
            ArrayList<UserEntity> reminders = HttpApi.parseUserList(
                    (String) verificationRemindersObj);

            //列表的数据源
            ArrayList<FriendRequestAdapterItem> target = new ArrayList<FriendRequestAdapterItem>();

            // An empty list takes the else branch, which still zeroes the counters and then shows
            // an empty list.
            if(reminders.size() > 0)
            {
                // Read once before the loop so every item is compared against the same cutoff.
                long last_read_timestamp = LoginInfoStore.getLastReadTime(MyApplication.sInstance);

                //转成本界面listview中要显示的ui的数据模型
                for(UserEntity friendEntity : reminders)
                {
                    // Ex10 holds the request time as text; the value StringUtils2.toLong gives for
                    // bad text is what the comparison below uses.
                    long create_timestamp = StringUtils2.toLong(friendEntity.getEx10());//user.getEx10存放的请求时间戳
                    String requestContent = friendEntity.getEx1();//user.getEx1存放的请求理由
                    // A request with no reason, as StringUtils2.isEmpty judges it, shows the
                    // default content string instead.
                    if(StringUtils2.isEmpty(requestContent, true))
                        requestContent = getResString(
                                R.string.verification_reminders_list_item_content);
                    FriendRequestAdapterItem fra = new FriendRequestAdapterItem();
                    fra.content = requestContent;
                    fra.time = create_timestamp;
                    // Example: a request stamped 1500 with a last-read time of 1000 is new; one
                    // stamped 1000 is not, because the test is strictly greater.
                    fra.isNew = create_timestamp > last_read_timestamp;
                    fra.user = friendEntity;
                    target.add(fra);
                }

                //设置os的好友请求数 & 最近一次读取的时间戳
                UserEntity request = reminders.get(0);
                // Only the first parsed entry supplies this timestamp, so the order of the server
                // list decides which value is stored and passed to the alarm below.
                long t = StringUtils2.toLong(request.getEx10());
                //重置unreadCount
                ((MyApplication) getApplicationContext()).imManager.notificationHelper.addFriendRequestAlarm(request.getUser_uid()
                        , request.getNickname(), t, 0, false);
                ((MyApplication) getApplicationContext()).imManager.fileTransferManager.setCount(0);
                //添加（持久化）保存
                SharedPreferences sysPre = this.getSharedPreferences(
                        "__sharedpreferences__", MODE_PRIVATE);
                SharedPreferences.Editor editor = sysPre.edit();
                // The key is prefixed with the current user id, so each account on the device
                // keeps its own value.
                editor.putLong(LoginInfoStore.getCurrentUserId() + "__l_f_r_t__", t);
                // commit writes synchronously, so the value is on disk before the Log line and the
                // adapter refresh run.
                editor.commit();
                Log.d("g08", "............. 正在设置 __l_f_r_t__的值：" + t);
            }
            //没有任何好友请求列表时也要清楚“未读气泡”
            else
            {
                //重置unreadCount
                AlarmsProvider alarmsProvider = ((MyApplication) getApplicationContext())
                        .imManager.notificationHelper;
                // Here the alarm is looked up by type 1 only and its count forced to 0, alongside
                // the overall counter below.
                int f_q_index = alarmsProvider.indexOfAlarm(1, null);
                alarmsProvider.setCount(f_q_index, 0);
                ((MyApplication) getApplicationContext()).imManager.fileTransferManager.setCount(0);
            }

            //刷新UI显示
            adapter.setItems(target);
        }
    }

    @Override
    public final void initListeners()
    {
        friendsListView.setOnItemClickListener(
                new ActivityItemClickListener(FriendsReqListActivity.this, 1));

        noAlarmsLayout.setOnClickListener(
                new ClickDispatcher2(FriendsReqListActivity.this, 16));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled; data is then read without a null check.
        if(requestCode == 1
            && resultCode == Activity.RESULT_OK)
        {
            String userId = data.getStringExtra("__friendInfoForInit__");

            //删除已经成功添加为好友的“好友请求”
            for(int i = this.adapter.items.size() - 1; i >= 0; i--)
            {
                // The loop runs from the end so that removing index i does not shift entries it
                // has not yet visited.
                FriendRequestAdapterItem item = (FriendRequestAdapterItem) this.adapter.items.get(i);
                // Every entry whose user id matches is removed, and each removal lowers both
                // counters once.
                if(item.user.getUser_uid().equals(userId))
                {
                    //删除之
                    this.adapter.items.remove(i);
                    //刷新之
                    this.adapter.notifyDataSetChanged();

                    //减少“好友请求”会话项的未读计数
                    AlarmsProvider alarmsProvider = ((MyApplication) getApplicationContext())
                            .imManager.notificationHelper;
                    int f_q_index = alarmsProvider.indexOfAlarm(1, null);
                    if(f_q_index != -1 && alarmsProvider.isValidIndex(f_q_index))
                    {
                        // The alarm list is reached through tertiary cast to ObservableList, and
                        // the index was checked with isValidIndex first.
                        AlarmMessage freiend_alarm = (AlarmMessage) ((ObservableList) alarmsProvider.tertiary).items.get(f_q_index);
                        if(freiend_alarm != null)
                        {
                            // The count is stored as text: "3" becomes "2", and "0" gives -1,
                            // which is clamped and stored as "0".
                            int count = StringUtils2.toInt(freiend_alarm.count) - 1;
                            freiend_alarm.count = new StringBuilder("").append(count < 0 ? 0 : count).toString();
                            //计数减到0时不再显示未读标识
                            if(!freiend_alarm.read)
                                freiend_alarm.read = count <= 0;
                        }
                    }

                    //减少总的未读计数并通知观察者
                    ValueHolder2 unreadMessageCountHodler = MyApplication.sInstance.imManager
                            .fileTransferManager;
                    // addAndGet returns the decremented total, and that exact value is what the
                    // observers receive.
                    int c = ((AtomicInteger)unreadMessageCountHodler.primary).addAndGet(-1);
                    ((ObserverRegistry)unreadMessageCountHodler.secondary).notifyObservers(c);
                }
            }
        }
    }
}
