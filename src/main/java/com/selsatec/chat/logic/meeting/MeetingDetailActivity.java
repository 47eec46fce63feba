/*
 * Shows one meeting's details, chosen by the "meeting_id" intent extra, and lets the user refresh
 * it, join it or act on it. onCreate checks the ID, registers this activity as a repository
 * listener, wires the views, then starts a load on the repository executor. bindMeetingInfo fills
 * every view from the meetingInfo field, and joinMeeting uses that same field to open the meeting.
 * Loads run again on pull-to-refresh, on every onResume and whenever the repository reports an
 * update. onDestroy removes the listener registration.
 */
package com.selsatec.chat.logic.meeting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import life.dp.app.R;
import unnamed.AvatarHelper;
import unnamed.BackgroundTask;
import unnamed.DappOpener;
import unnamed.ImageLoadListener;
import unnamed.LogUtils;
import unnamed.MeetingDetailCallback;
import unnamed.MeetingDetailClickListener;
import unnamed.MeetingUpdateListener;
import unnamed.StatusBarUtils;
import unnamed.ToastHelper;

/**
 * 会议详情Activity
 * 显示会议详细信息，支持加入会议、分享等操作
 */
public class MeetingDetailActivity extends AppCompatActivity implements MeetingUpdateListener {

    private static final String TAG = "MeetingDetailActivity";

    public static final int DEFAULT_VALUE = 0;

    /**
     * Key for the load request. It is read once in onCreate, and the activity closes if the extra
     * is absent.
     */
    public String meetingId;
    public MeetingManager repository;
    /**
     * Source for bindMeetingInfo and joinMeeting. Both do nothing while it is null.
     */
    public MeetingInfo meetingInfo;

    // UI组件
    public SwipeRefreshLayout refreshLayout;
    public TextView statusText;
    public TextView meetingNameText;
    public TextView descriptionText;
    public TextView meetingIdText;
    public TextView startTimeText;
    public TextView durationText;
    public LinearLayout passwordLayout;
    public View passwordDivider;

    public ImageView hostAvatarView;
    public TextView hostNameText;
    public TextView participantCountText;

    public RecyclerView participantList;
    public TextView noParticipantsText;
    public ParticipantAdapter participantAdapter;

    public Button joinButton;
    public ImageButton deleteButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_detail);

        // 允许绘制系统栏背景
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 设置状态栏占位View高度
        View statusBarPlaceholder = findViewById(R.id.status_bar_placeholder);
        // The layout may lack the placeholder. When it is present, its height is set to the status
        // bar height so that content starts below the bar.
        if (statusBarPlaceholder != null) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams params = statusBarPlaceholder.getLayoutParams();
            params.height = statusBarHeight;
            statusBarPlaceholder.setLayoutParams(params);
        }

        meetingId = getIntent().getStringExtra("meeting_id");
        if (meetingId == null) {
            Toast.makeText(this, "会议ID无效", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Nothing after this point runs when meetingId is missing, so repository stays null in
        // that case; onDestroy checks for that.
        repository = MeetingManager.getInstance(this);
        // 注册会议更新监听
        if (!repository.listeners.contains(this)) {
            repository.listeners.add(this);
        }

        initViews();
        loadMeetingDetail();
    }

    private void initViews() {
        // 下拉刷新
        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.main_theme_color);
        // Pulling down reruns the same load that onCreate and onResume use.
        refreshLayout.setOnRefreshListener(this::loadMeetingDetail);

        // 返回按钮
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        // 分享按钮
        findViewById(R.id.btn_share).setOnClickListener(new MeetingDetailClickListener(this, 1));

        // 删除按钮
        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new MeetingDetailClickListener(this, 2));

        // 会议状态和名称
        statusText = findViewById(R.id.tv_status);
        meetingNameText = findViewById(R.id.tv_meeting_name);
        descriptionText = findViewById(R.id.tv_description);

        // 会议号
        meetingIdText = findViewById(R.id.tv_meeting_id);
        findViewById(R.id.btn_copy_id).setOnClickListener(new MeetingDetailClickListener(this, 3));

        // 时间信息
        startTimeText = findViewById(R.id.tv_start_time);
        durationText = findViewById(R.id.tv_duration);

        // 密码信息
        passwordLayout = findViewById(R.id.layout_password);
        passwordDivider = findViewById(R.id.divider_password);

        // 主持人信息
        hostAvatarView = findViewById(R.id.iv_host_avatar);
        hostNameText = findViewById(R.id.tv_host_name);

        // 参与者列表
        participantCountText = findViewById(R.id.tv_participant_count);
        participantList = findViewById(R.id.rv_participants);
        noParticipantsText = findViewById(R.id.tv_no_participants);
        participantList.setLayoutManager(new LinearLayoutManager(this));
        participantAdapter = new ParticipantAdapter();
        // The adapter gets its activity and an empty list before it is attached, so the first
        // layout pass never meets a null list; bindMeetingInfo later swaps in the meeting's list.
        participantAdapter.activity = this;
        participantAdapter.participants = new ArrayList<>();
        participantList.setAdapter(participantAdapter);

        // 加入按钮
        joinButton = findViewById(R.id.btn_join);
        joinButton.setOnClickListener(v -> joinMeeting());
    }

    public final void loadMeetingDetail() {
        // The spinner is turned on here; the load itself is only queued on the repository's
        // executor with meetingId and a callback.
        refreshLayout.setRefreshing(true);
        MeetingDetailCallback callback = new MeetingDetailCallback(this, 23);
        repository.executor.execute(new DappOpener(repository, 19, meetingId, callback));
    }

    public void bindMeetingInfo() {
        // Binding needs loaded data; until then the views keep their layout defaults.
        if (meetingInfo == null) return;

        // 状态
        if (meetingInfo.isOngoing()) {
            statusText.setText("进行中");
            statusText.setBackgroundResource(com.selsatec.chat.R.drawable.bg_status_ongoing_new);
            joinButton.setText("立即加入");
            joinButton.setEnabled(true);
        } else if (meetingInfo.isEnded()) {
            statusText.setText("已结束");
            statusText.setBackgroundResource(com.selsatec.chat.R.drawable.bg_status_ended_new);
            joinButton.setText("会议已结束");
            joinButton.setEnabled(false);
        } else {
            statusText.setText("即将开始");
            statusText.setBackgroundResource(com.selsatec.chat.R.drawable.bg_status_upcoming_new);
            joinButton.setText("加入会议");
            joinButton.setEnabled(true);
        }

        // 会议名称
        meetingNameText.setText(meetingInfo.getMeetingName());

        // 描述
        if (meetingInfo.getDescription() != null && !meetingInfo.getDescription().isEmpty()) {
            descriptionText.setText(meetingInfo.getDescription());
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // 会议号
        meetingIdText.setText(meetingInfo.getMeetingId());

        // 时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
        startTimeText.setText(sdf.format(new Date(meetingInfo.getStartTime())));
        int duration = meetingInfo.getDuration();
        // Minutes are split into hours and a remainder, and a zero remainder is dropped. For
        // example, 90 gives "1小时30分钟", 120 gives "2小时" and 45 gives "45分钟".
        if (duration >= 60) {
            durationText.setText((duration / 60) + "小时" + (duration % 60 > 0 ? (duration % 60) + "分钟" : ""));
        } else {
            durationText.setText(duration + "分钟");
        }

        // 密码
        boolean hasPassword = meetingInfo.isRequirePassword();
        // The password row and its optional divider share one visibility, so they appear or vanish
        // together.
        int passwordVisibility = hasPassword ? View.VISIBLE : View.GONE;
        passwordLayout.setVisibility(passwordVisibility);
        if (passwordDivider != null) {
            passwordDivider.setVisibility(passwordVisibility);
        }

        // 主持人
        hostNameText.setText(meetingInfo.getHostName());
        String hostAvatar = meetingInfo.getHostAvatar();
        Log.d(TAG, "Meeting detail - MeetingId: " + meetingInfo.getMeetingId()
                + ", HostId: " + meetingInfo.getHostId()
                + ", HostName: " + meetingInfo.getHostName()
                + ", HostAvatar: " + hostAvatar);
        // The "http" prefix also admits https. Null, empty or other values fall through to the
        // default avatar.
        if (hostAvatar != null && !hostAvatar.isEmpty() && hostAvatar.startsWith("http")) {
            int defaultAvatar = com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x;
            // The transform crops the image to a circle. The default avatar is used while loading
            // and on error. skipMemoryCache(true) means each bind fetches through the disk cache
            // instead of the in-memory copy.
            RequestOptions options = new RequestOptions()
                    .transform(new CircleCrop())
                    .placeholder(defaultAvatar)
                    .error(defaultAvatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true);
            Glide.with(this).load(hostAvatar).apply(options)
                    .listener(new ImageLoadListener(hostAvatar, 2)).into(hostAvatarView);
        } else {
            LogUtils.logWithValue("Invalid hostAvatar URL: ", hostAvatar, TAG);
            hostAvatarView.setImageResource(com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x);
        }

        // 参与者
        int participantCount = meetingInfo.getParticipants() != null ?
                meetingInfo.getParticipants().size() : 0;
        participantCountText.setText(participantCount + "人");

        if (participantCount > 0) {
            List<MeetingInfo.Participant> participants = meetingInfo.getParticipants();
            if (participants == null) {
                participants = new ArrayList<>();
            }
            // The adapter shares the meeting's own list, and notifyDataSetChanged redraws all
            // rows.
            participantAdapter.participants = participants;
            participantAdapter.notifyDataSetChanged();
            participantList.setVisibility(View.VISIBLE);
            noParticipantsText.setVisibility(View.GONE);
        } else {
            participantList.setVisibility(View.GONE);
            noParticipantsText.setVisibility(View.VISIBLE);
        }

        // 删除按钮（只有主持人显示）
        UserEntity userEntity = getCurrentUser();
        // The delete button is shown only when the meeting's hostId equals the current user's uid;
        // a missing user or hostId hides it.
        if (userEntity != null && meetingInfo.getHostId() != null &&
            meetingInfo.getHostId().equals(userEntity.getUser_uid())) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    public final void joinMeeting() {
        // A click before the first load has bound data is ignored.
        if (meetingInfo == null) return;
        UserEntity userEntity = getCurrentUser();
        if (userEntity == null) {
            Toast.makeText(this, "用户信息获取失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // 准备当前用户信息
        String userId = userEntity.getUser_uid();
        // If the nickname is null or empty, the label becomes "用户" plus the uid, e.g. uid 42 gives
        // "用户42".
        String nickname = (userEntity.getNickname() != null && !userEntity.getNickname().isEmpty())
                ? userEntity.getNickname() : ("用户" + userEntity.getUser_uid());
        String avatar = AvatarHelper.getAvatarUrl(userEntity.getUser_uid());

        // 会议存在时在后台线程中提交当前用户信息
        MeetingInfo info = repository.findByMeetingId(meetingInfo.getMeetingId());
        if (info != null) {
            String roomId = info.getRoomId();
            repository.executor.execute(new BackgroundTask(repository, roomId, userId, nickname, avatar, 3));
        }

        // isHost uses the same hostId-to-uid test as the delete button.
        boolean isHost = meetingInfo.getHostId() != null &&
                         meetingInfo.getHostId().equals(userEntity.getUser_uid());
        ToastHelper.openMeeting(this, meetingInfo, isHost, true, true);
        // This activity closes once the meeting is opened.
        finish();
    }

    /**
     * Any exception, such as a failed cast or a null imManager, is caught and turned into null,
     * which callers treat as "no user".
     */
    public final UserEntity getCurrentUser() {
        try {
            return ((MyApplication) getApplicationContext()).imManager.currentUser;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onResume() {
        // onResume also follows onCreate, so a first launch issues this load right after the one
        // from onCreate.
        super.onResume();
        // 刷新会议数据
        loadMeetingDetail();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // repository is null when onCreate exited early on a missing ID.
        if (repository != null) {
            repository.listeners.remove(this);
        }
    }

    // ============ MeetingUpdateListener ============

    @Override
    public final void onMeetingUpdated() {
        // 会议数据更新，刷新参与者列表
        runOnUiThread(() -> {
            // runOnUiThread keeps this reload, which touches refreshLayout, on the main thread
            // whatever thread the repository notifies from.
            loadMeetingDetail();
        });
    }

}
