/*
 * Hands the incoming share intent, together with this activity, to a JobAsyncTask and does no
 * other work itself.
 */
package com.selsatec.chat.logic.main;

import android.app.Activity;
import android.os.Bundle;

import unnamed.JobAsyncTask;

/**
 * 处理系统分享入口。
 *
 * 该 Activity 只负责把系统传入的分享 Intent 交给后台任务解析。
 */
public class SystemShareActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new JobAsyncTask(this, getIntent()).execute();
    }
}
