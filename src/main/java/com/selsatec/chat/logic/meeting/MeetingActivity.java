/*
 * Reads the room and user extras, starts a meeting through JitsiMeetManager with a MeetingListener
 * attached, and finishes itself right away. onDestroy then unregisters the manager's receiver.
 */
package com.selsatec.chat.logic.meeting;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.JitsiMeetManager;
import unnamed.MeetingListener;

/**
 * 会议 Activity，用于启动会议
 */
public class MeetingActivity extends AppCompatActivity {

    public JitsiMeetManager meeting;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取会议参数
        String roomId = getIntent().getStringExtra("room_id");
        getIntent().getStringExtra("room_name");
        String userName = getIntent().getStringExtra("user_name");
        String userAvatar = getIntent().getStringExtra("user_avatar");

        // A missing or empty room id ends the activity before meeting is assigned, which is why
        // onDestroy checks it for null.
        if (roomId == null || roomId.isEmpty()) {
            android.widget.Toast.makeText(this, "会议ID不能为空", android.widget.Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // A missing or empty user name falls back to a fixed default display name.
        if (userName == null || userName.isEmpty()) {
            userName = "用户";
        }

        Log.d("MeetingActivity", "Starting meeting: roomId=" + roomId + ", userName=" + userName);

        // 启动会议
        meeting = new JitsiMeetManager(this);
        meeting.listener = new MeetingListener(this);
        meeting.joinMeeting(this, roomId, null, userName, null, userAvatar, true, true);

        // 关闭当前Activity
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (meeting != null) {
            meeting.unregisterReceiver();
        }
    }
}
