/*
 * Lists users found by a friend search under the online and sex conditions taken from the intent.
 * initView builds a RecyclerView with a divider, a vertical LinearLayoutManager and a
 * FriendResultAdapter. It also turns the title bar's right button into a refresh button whose
 * dispatcher gets index 7. requestData posts the local uid and both conditions as JSON through
 * HttpApi.sendRequest. onDataLoaded parses the returned string into a user list and refreshes the
 * adapter, or shows a no-result dialog when the data is null.
 */
package com.selsatec.chat.logic.sns_friend;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import life.dp.app.R;

import unnamed.ClickDispatcher;
import unnamed.FriendResultAdapter;
import unnamed.AlertParams;
import unnamed.MiscUtils2;
import unnamed.MultiDispatcher;
import unnamed.VariantHolder;

public class FindFriendResultActivity2 extends DataLoadableActivity {

    public RecyclerView listView = null;
    public FriendResultAdapter adapter = null;
    public LinearLayout noAlarmsLayout = null;

    /** 查找结果的数据源 */
    public ArrayList results = new ArrayList();

    /**
     * Raw filter values from the intent. They go into the request body unchanged and are null when
     * the matching extra is missing.
     */
    public String onlineCondition;
    public String sexCondition;

    public Button refreshButton = null;

    @Override
    public final void initData() {
        Intent intent = getIntent();

        ArrayList<Serializable> params = new ArrayList<Serializable>();

        // The extras are read as Serializable and cast to String. An extra of any other type
        // throws ClassCastException here.
        params.add(intent.getSerializableExtra("__onlineStatus__"));
        params.add(intent.getSerializableExtra("__male__"));

        onlineCondition = (String) params.get(0);
        sexCondition = (String) params.get(1);
    }

    @Override
    public final void initListeners() {
        refreshButton.setOnClickListener(new ClickDispatcher(this, 7));
    }


    @Override
    public final void initView(Bundle savedInstanceState) {
        titleBarResId = R.id.sns_friend_list_form_titleBar;

        setContentView(R.layout.sns_friend_result_list2);

        setTitle(R.string.sns_friend_list_form_title);

        // The title bar's general right button is reused as the refresh control, made visible with
        // its text cleared and a refresh background.
        refreshButton = titleBar.getRightGeneralButton();
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setText("");
        refreshButton.setBackgroundResource(com.selsatec.chat.R.drawable.common_title_btn_refresh_t);

        noAlarmsLayout = (LinearLayout) findViewById(R.id.sns_friend_list_form_noAlarmsLL);//- 暂无好友提示背景view
        listView = (RecyclerView) findViewById(R.id.sns_friend_list_form_listView);

        // RecyclerView
        listView.setHasFixedSize(true);//防止RecyclerView在item内容改变时修改RecycleView大小

        // divider related
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(this
                , com.selsatec.chat.R.drawable.sns_find_friend_result_recyclerview_divider2);
        // If the divider drawable cannot be loaded, setup stops with an exception rather than
        // adding a decoration without one.
        if (divider == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        itemDecoration.setDrawable(divider);
        listView.addItemDecoration(itemDecoration);

        // 为此recyclerView指定一个layout manager！！注意：
        // 若没有设置后者，则什么都不显示
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // define an adapter
        adapter = new FriendResultAdapter(this, this, new MultiDispatcher(this, 17));

        listView.setAdapter(adapter);

        // Refreshes once with whatever items the adapter starts with, before any search result
        // arrives.
        adapter.refresh();
    }

    @Override
    public final DataFromServer requestData(String... params) {
        // Requires a logged-in current user; a null currentUser throws before any request is
        // built.
        String localUid = ((MyApplication) getApplicationContext()).imManager.currentUser.getUser_uid();
        // The request comes from MiscUtils2.buildDataRequest(1008, 3, 23). Its new data is the
        // Gson JSON of local_uid, sex_condition and online_condition, with the conditions passed
        // as they came from the intent.
        return HttpApi.sendRequest(MiscUtils2.buildDataRequest(1008, 3, 23)
                .setNewData(new Gson().toJson(MiscUtils2.buildRestParams("local_uid", localUid, "sex_condition", sexCondition)
                        .add("online_condition", onlineCondition))));
    }

    @Override
    public final void onDataLoaded(Object o) {
        // A non-null result is treated as a JSON string. A null parse becomes an empty list, so
        // the adapter never receives null, and results and adapter.items then hold the same list.
        if (o != null) {
            String jsonStr = (String) o;
            ArrayList list = HttpApi.parseUserList(jsonStr);
            results = list == null ? new ArrayList() : list;

            adapter.items = results;
            adapter.refresh();

            adapter.refresh();
        } else {
            // A null result leaves the current list in place and only shows the dialog. The
            // holder's value is cast to AlertParams so its title and message can be filled before
            // the OK button is set and the dialog is shown.
            VariantHolder b = new VariantHolder(this);
            String message = getResString(R.string.fint_result_no_result);
            AlertParams P = (AlertParams) b.value;
            P.title = getResources().getString(R.string.general_prompt);
            P.message = message;

            b.setPositiveButton(getResString(R.string.general_ok), null);
            b.showDialog();
        }

    }
}
