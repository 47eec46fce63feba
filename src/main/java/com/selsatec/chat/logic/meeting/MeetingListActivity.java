/*
 * Lists the user's meetings in a ListView under a bar of four buttons, whose taps go to
 * MeetingListClickListener with kinds 0, 2, 1 and 4. loadMeetings asks MeetingManager to fetch the
 * meetings. refreshMeetings copies the manager's meetings list, sorts it and refills both shown
 * and the adapter. onCreate calls loadMeetings once and each onResume calls refreshMeetings.
 * Pulling down reloads, a tapped row opens MeetingDetailActivity for that meeting, and an empty
 * view with a title and hint shows when there are none.
 */
package com.selsatec.chat.logic.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import unnamed.ItemComparator;
import unnamed.MeetingCreatedListener;
import unnamed.MeetingListClickListener;
import unnamed.RecyclableHolder;
import unnamed.ViewHolderBinding;

/**
 * The native meeting list: the user's meetings from the meeting server, pull to refresh, quick
 * meeting, scheduling a meeting and joining one by its number. A tap opens the meeting's details.
 */
public class MeetingListActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public MeetingManager meetingManager;
    public SwipeRefreshLayout swipeRefresh;
    public TextView emptyTitle;
    public TextView emptyHint;
    public ListView listView;
    public LinearLayout emptyView;
    /**
     * Kept in the same order and size as the adapter's items, because getView and the click
     * handler index it by adapter position; refreshMeetings must refill both together.
     */
    public final ArrayList<MeetingInfo> shown = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meetingManager = MeetingManager.getInstance(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button("返回", 0));
        bar.addView(button("快速会议", 2));
        bar.addView(button("预约会议", 1));
        bar.addView(button("加入会议", 4));
        root.addView(bar);

        swipeRefresh = new SwipeRefreshLayout(this);
        listView = new ListView(this);
        // The adapter's own strings only set the row count. Each row's text comes from shown:
        // text1 holds the meeting name, text2 the start time (read as epoch milliseconds) in
        // yyyy-MM-dd HH:mm, two spaces, then the meeting id.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                MeetingInfo info = shown.get(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(info.getMeetingName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(info.getStartTime()))
                                + "  " + info.getMeetingId());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MeetingListActivity.this, MeetingDetailActivity.class);
                intent.putExtra("meeting_id", shown.get(position).getMeetingId());
                startActivity(intent);
            }
        });
        swipeRefresh.addView(listView);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMeetings();
            }
        });
        // A height of 0 with weight 1 makes the list take whatever height the button bar and empty
        // view leave.
        root.addView(swipeRefresh, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        emptyView = new LinearLayout(this);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyTitle = new TextView(this);
        emptyHint = new TextView(this);
        emptyView.addView(emptyTitle);
        emptyView.addView(emptyHint);
        root.addView(emptyView);
        setContentView(root);

        loadMeetings();
    }

    /**
     * kind tells MeetingListClickListener which button was tapped: Back is 0, Quick meeting 2,
     * Schedule meeting 1 and Join meeting 4.
     */
    private Button button(String text, int kind) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(new MeetingListClickListener(this, kind));
        return b;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the list the manager already holds, without a new fetch.
        refreshMeetings();
    }

    /** Fetches the meetings from the server; the result arrives through RecyclableHolder kind 29. */
    public final void loadMeetings() {
        // The spinner is shown before the request; nothing here clears it.
        swipeRefresh.setRefreshing(true);
        meetingManager.dispatch(new RecyclableHolder(this, 29));
    }

    /** Shows the meetings the manager holds, earliest first. */
    public final void refreshMeetings() {
        ArrayList<MeetingInfo> list;
        // The copy is taken under the list's own lock, so the sort and adapter fill below work on
        // a snapshot.
        synchronized (meetingManager.meetings) {
            list = new ArrayList<>(meetingManager.meetings);
        }
        Collections.sort(list, new ItemComparator(15));
        shown.clear();
        shown.addAll(list);
        adapter.clear();
        for (MeetingInfo info : list) {
            adapter.add(info.getMeetingName());
        }
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // The empty texts are set only while the title is still blank, so text already there is
        // kept.
        if (list.isEmpty() && emptyTitle.getText().length() == 0) {
            emptyTitle.setText("暂无会议");
            emptyHint.setText("下拉刷新或点击上方按钮创建会议");
        }
    }

    /** Opens the dialog that schedules a meeting (start time, duration, password). */
    public final void showDurationPicker() {
        ViewHolderBinding dialog = new ViewHolderBinding(this);
        dialog.listener = new MeetingCreatedListener(this);
        dialog.show();
    }

    public final UserEntity getCurrentUser() {
        try {
            // Returns null when the application is not a MyApplication or imManager is null, since
            // the cast or field access throws and is caught.
            return ((MyApplication) getApplicationContext()).imManager.currentUser;
        } catch (Exception e) {
            return null;
        }
    }
}
