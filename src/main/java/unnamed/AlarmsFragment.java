/*
 * Runs the alarms list screen on top of BaseFragment. onCreateView pads the scroll view below the
 * status bar and a 58dp top bar. It wires the empty-state, search, quick-action, network-failure
 * and bbs views to click listeners, attaches AlarmsListAdapter to the RecyclerView, registers a
 * receiver for friend remark changes and observes three LiveData streams of the activity-scoped
 * AlarmsViewModel. viewModel must already be set by initViewModel when onCreateView reaches those
 * observe calls. onResume and setUserVisibleHint ask the view model to reload, onDestroyView
 * unregisters the receiver, and the static openChat and openGroupChat start chat activities that
 * highlight a message.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.GroupEntity;

import java.util.concurrent.ConcurrentHashMap;

import life.dp.app.R;

public class AlarmsFragment extends BaseFragment {
    public static final int DEFAULT_ROLE = 0;
    public RecyclerView recyclerView;
    public AlarmsListAdapter adapter;
    public AlarmsViewModel viewModel;
    /**
     * Raw screen coordinates of the last ACTION_DOWN seen by recordTouch; the same Point is
     * overwritten in place.
     */
    public final Point touchPoint = new Point();
    public LinearLayout noAlarmsLayout = null;
    public TextView searchLabel = null;
    public TextView emptyLabel = null;
    public TextView emptySubtitle = null;
    public TextView emptyAction = null;
    public FieldSchema2 networkErrorHelper = null;
    public BbsHelper bbsHelper = null;
    public int lastIndex = -1;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so its lifetime matches the
     * fragment's view.
     */
    public EventBroadcastReceiver remarkReceiver = null;

    @Override
    public final void initViewModel() {
        // getActivity() is dereferenced without a check, so this needs the fragment to be
        // attached.
        FragmentActivity activity = getActivity();
        ViewModelProvider provider = new ViewModelProvider(activity.getViewModelStore(), activity.getDefaultViewModelProviderFactory(), activity.getDefaultViewModelCreationExtras());
        // The default key, as ViewModelProvider.get(Class) uses, so every lookup in this activity
        // returns the same instance.
        this.viewModel = provider.get(AlarmsViewModel.class);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.main_alarms_fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = super.onCreateView(inflater, container);
        if (getActivity() != null) {
            // Stays 0 when the platform has no status_bar_height dimen (identifier 0); the 24dp
            // fallback below applies only when the lookup throws.
            int statusBarHeight = 0;
            try {
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }
            } catch (Exception e) {
                // At density 3.0 this gives 72px.
                statusBarHeight = (int) (getResources().getDisplayMetrics().density * 24.0f);
            }
            // 58dp of top bar below the status bar; at density 3.0 that is 174px, so with a 72px
            // status bar topPadding is 246px.
            int topBarHeight = (int) (getResources().getDisplayMetrics().density * 58.0f);
            int topPadding = statusBarHeight + topBarHeight;
            View header = rootView.findViewById(R.id.main_alarms_scrollView);
            if (header != null) {
                // Only the top padding is replaced; left, right and bottom keep their layout
                // values.
                header.setPadding(header.getPaddingLeft(), topPadding, header.getPaddingRight(), header.getPaddingBottom());
            }
        }
        this.noAlarmsLayout = (LinearLayout) rootView.findViewById(R.id.main_alarms_list_noAlarmsLL);
        this.searchLabel = (TextView) rootView.findViewById(R.id.main_alarms_search_label);
        this.emptyLabel = (TextView) rootView.findViewById(R.id.main_alarms_empty_label);
        this.emptySubtitle = (TextView) rootView.findViewById(R.id.main_alarms_empty_subtitle);
        this.emptyAction = (TextView) rootView.findViewById(R.id.main_alarms_empty_action);
        TextView textView = this.emptyAction;
        if (textView != null) {
            // The AlarmsClickListener instances in this method share this fragment and differ only
            // in the int passed with it, 0 to 7, each used once.
            textView.setOnClickListener(new AlarmsClickListener(this, 0));
        }
        View searchBar = rootView.findViewById(R.id.main_alarms_search_bar);
        if (searchBar != null) {
            searchBar.setOnClickListener(new AlarmsClickListener(this, 2));
        }
        // The list view, network-failure panel and bbs layout are dereferenced without null
        // checks, so the layout must contain them; the other looked-up views are optional.
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.main_alarms_list_listView);
        RecyclerView recyclerView = this.recyclerView;
        getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Two separate SessionRowClickListener instances, both bound to this fragment, fill the
        // adapter's two listener parameters.
        this.adapter = new AlarmsListAdapter(this, getActivity(), new SessionRowClickListener(this), new SessionRowClickListener(this));
        this.recyclerView.setAdapter(this.adapter);

        // The network-failure helper keeps this fragment, the root view and the panel as its
        // target; the panel starts hidden and its clicks go through ClickDispatcher2 with this
        // helper.
        FieldSchema2 networkError = new FieldSchema2(29);
        networkError.target = null;
        networkError.fragment = this;
        networkError.root = rootView;
        View netFailedView = (ViewGroup) rootView.findViewById(R.id.main_alarms_list_netFaildRL);
        networkError.target = netFailedView;
        netFailedView.setOnClickListener(new ClickDispatcher2(networkError, 26));
        View netFailedTarget = (ViewGroup) networkError.target;
        if (netFailedTarget != null) {
            netFailedTarget.setVisibility(View.GONE);
        }
        this.networkErrorHelper = networkError;

        // Every view field is reset to null before being looked up, then the bbs layout starts
        // hidden and taps on it are routed through ClickDispatcher2 with this helper; onResume
        // later reads silenceImageView.
        BbsHelper bbs = new BbsHelper();
        bbs.layout = null;
        bbs.messageAlarmLayout = null;
        bbs.clickHintLayout = null;
        bbs.headIconView = null;
        bbs.dateView = null;
        bbs.flagNumView = null;
        bbs.titleView = null;
        bbs.messageView = null;
        bbs.silenceImageView = null;
        bbs.fragment = this;
        bbs.rootView = rootView;
        bbs.layout = (ViewGroup) rootView.findViewById(R.id.main_alarms_bbs_layout);
        bbs.layout.setVisibility(View.GONE);
        bbs.messageAlarmLayout = (ViewGroup) rootView.findViewById(R.id.main_alarms_bbs_message_alarmRL);
        bbs.clickHintLayout = (ViewGroup) rootView.findViewById(R.id.main_alarms_bbs_click_hintRL);
        bbs.headIconView = (ImageView) rootView.findViewById(R.id.main_alarms_bbs_message_alarm_headIconView);
        bbs.dateView = (TextView) rootView.findViewById(R.id.main_alarms_bbs_message_alarm_dateView);
        bbs.flagNumView = (TextView) rootView.findViewById(R.id.main_alarms_bbs_message_alarm_flagNumView);
        bbs.titleView = (TextView) rootView.findViewById(R.id.main_alarms_bbs_message_alarm_titleView);
        bbs.messageView = (TextView) rootView.findViewById(R.id.main_alarms_bbs_message_alarm_msgView);
        bbs.silenceImageView = (ImageView) rootView.findViewById(R.id.main_alarms_bbs_silenceImageView);
        bbs.layout.setOnClickListener(new ClickDispatcher2(bbs, 1));
        this.bbsHelper = bbs;

        View quickRecommend = rootView.findViewById(R.id.main_alarms_quick_recommend);
        if (quickRecommend != null) {
            quickRecommend.setOnClickListener(new AlarmsClickListener(this, 3));
        }
        View quickMeeting = rootView.findViewById(R.id.main_alarms_quick_meeting);
        if (quickMeeting != null) {
            quickMeeting.setOnClickListener(new AlarmsClickListener(this, 4));
        }
        View quickCircle = rootView.findViewById(R.id.main_alarms_quick_circle);
        if (quickCircle != null) {
            quickCircle.setOnClickListener(new AlarmsClickListener(this, 5));
        }
        View quickScan = rootView.findViewById(R.id.main_alarms_quick_scan);
        if (quickScan != null) {
            quickScan.setOnClickListener(new AlarmsClickListener(this, 6));
        }
        View quickAddFriend = rootView.findViewById(R.id.main_alarms_quick_add_friend);
        if (quickAddFriend != null) {
            quickAddFriend.setOnClickListener(new AlarmsClickListener(this, 7));
        }
        View quickNewGroup = rootView.findViewById(R.id.main_alarms_quick_new_group);
        if (quickNewGroup != null) {
            quickNewGroup.setOnClickListener(new AlarmsClickListener(this, 1));
        }
        // Listens for the friend-remark-changed action string; onDestroyView removes it.
        this.remarkReceiver = new EventBroadcastReceiver(this, 0);
        BroadcastHelper.registerReceiver(getContext(), this.remarkReceiver, "__bc_action_friend_remark_changed__");
        Log.i("hf", "@@@@3【AlarmsViewModel】AlarmsFragment中的_initLiveDataObserver，被调用了？？？？？？");
        // All three observers are AlarmsDataObserver, told apart by 0, 1 and 2; binding them to
        // the view lifecycle owner removes them when the view is destroyed, so a recreated view
        // does not stack duplicates.
        this.viewModel.alarmsData.observe(getViewLifecycleOwner(), new AlarmsDataObserver(this, 0));
        this.viewModel.alarmUpdates.observe(getViewLifecycleOwner(), new AlarmsDataObserver(this, 1));
        this.viewModel.alarmChanges.observe(getViewLifecycleOwner(), new AlarmsDataObserver(this, 2));
        // Runs after the labels and adapter are assigned, so each non-null label gets its
        // translated text.
        refreshTexts();
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AlarmsViewModel viewModel = this.viewModel;
        Log.i("nf", "@@@@3【AlarmsViewModel】loadAlarmsData。。。。");
        // Reloads each time the fragment resumes, not only on first creation.
        viewModel.loadAlarmsData();
        // bbsHelper is null until onCreateView has run. The silence icon shows when notifications
        // are off for the id "-1", the member icon otherwise.
        if (this.bbsHelper != null) {
            if (!LoginInfoStore.isNotifyEnabled(this.bbsHelper.fragment.getActivity(), "-1")) {
                this.bbsHelper.silenceImageView.setImageResource(com.selsatec.chat.R.drawable.bbs_chatting_layout_silence_icon);
            } else {
                this.bbsHelper.silenceImageView.setImageResource(com.selsatec.chat.R.drawable.bbs_chatting_layout_member_icon);
            }
        }
        Log.i("hf", "Alarms-AlarmsGragment中： onResume()被调用了！！！！！");
    }

    @Override
    public final void onDestroyView() {
        // Unregisters before super.onDestroyView, matching the registration made in onCreateView,
        // so the receiver does not outlive the view.
        BroadcastHelper.unregisterReceiver(getContext(), this.remarkReceiver);
        Log.i("hf", "Alarms-AlarmsGragment中： onDestroyView()被调用了！！！！！");
        super.onDestroyView();
    }

    /**
     * Action 0 is MotionEvent.ACTION_DOWN; only that action updates touchPoint, and the method
     * returns false in every case.
     */
    public final boolean recordTouch(MotionEvent event) {
        if (event.getAction() == 0) {
            this.touchPoint.x = (int) event.getRawX();
            this.touchPoint.y = (int) event.getRawY();
            return false;
        }
        return false;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is set only in onCreateView, so a visibility hint that arrives before the view
        // exists skips the load.
        if (this.adapter != null && isVisibleToUser) {
            Log.i("hf", "@@@@ AA-setUserVisibleHint已被调用，马上开始 loadAlarmsData... " + System.currentTimeMillis());
            AlarmsViewModel viewModel = this.viewModel;
            Log.i("nf", "@@@@3【AlarmsViewModel】loadAlarmsData。。。。");
            viewModel.loadAlarmsData();
        }
    }

    public static void openChat(Context context, String username, String userId, String msg_time_fp, boolean isAtMessageAlarm) {
        // A null username starts nothing.
        if (username != null) {
            Intent intent = null;
            // A username found among the friend map keys opens a friend chat; anyone else gets a
            // temporary chat, with a null userId passed as an empty string.
            if (((ConcurrentHashMap) MyApplication.sInstance.imManager.heartbeatManager.friendsMap).containsKey(username)) {
                intent = ChatIntentFactory.createFriendChattingIntent(context, username, false, 0L, isAtMessageAlarm);
            } else {
                String strUserName = userId == null ? "" : userId;
                intent = ChatIntentFactory.createTempChattingIntent(context, username, strUserName, isAtMessageAlarm);
            }
            // The message fingerprint goes along as an extra even when it is null.
            intent.putExtra("__highlight_msg_fp__", msg_time_fp);
            context.startActivity(intent);
        }
    }

    public static void openGroupChat(Context context, String gid, GroupEntity groupEntity, String msg_time_fp) {
        // When no entity is passed it is looked up by gid; if that lookup gives null, or gid or
        // the group name is null, no activity starts.
        if (groupEntity == null) {
            groupEntity = MyApplication.sInstance.imManager.sessionManager.findGroupById(gid);
        }
        if (groupEntity != null) {
            String gName = groupEntity.getG_name();
            if (gid != null && gName != null) {
                Intent chatting = ChatIntentFactory.createGroupChattingIntent(context, gid, gName, false);
                chatting.putExtra("__highlight_msg_fp__", msg_time_fp);
                context.startActivity(chatting);
            }
        }
    }

    /**
     * Can run before the views exist: each null label is skipped, and the adapter is notified only
     * once it has been created.
     */
    public final void refreshTexts() {
        TextView textView = this.searchLabel;
        if (textView != null) {
            textView.setText(LocaleStrings.translate(getContext(), "common_search"));
        }
        TextView textView2 = this.emptyLabel;
        if (textView2 != null) {
            textView2.setText(LocaleStrings.translate(getContext(), "message_empty"));
        }
        TextView textView3 = this.emptySubtitle;
        if (textView3 != null) {
            textView3.setText(LocaleStrings.translate(getContext(), "message_empty_hint"));
        }
        TextView textView4 = this.emptyAction;
        if (textView4 != null) {
            textView4.setText(LocaleStrings.translate(getContext(), "message_start_chat"));
        }
        AlarmsListAdapter alarmsListAdapter = this.adapter;
        if (alarmsListAdapter != null) {
            // Rebinds all rows of the list.
            alarmsListAdapter.notifyDataSetChanged();
        }
    }
}
