/*
 * Hosts a Flutter screen that runs the Dart entry function dappWebMain and hands it a DApp
 * description, read from the launching intent as a JSON string. start resets two static fields and
 * launches the activity with that string, and onCreate reads it back, defaulting to an empty
 * object. configureFlutterEngine attaches channel handlers built on this activity, plus a plugin.
 * sendPayResult sends a payment outcome back to Dart on the UI thread, and jsonToMap turns JSON
 * into plain maps and lists that a MethodChannel can carry.
 */
package com.selsatec.chat.logic.discover.dapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelRegistrar;
import unnamed.DappWebChannelHandler;
import unnamed.IconHttpPlugin;
import unnamed.LogUtils;
import unnamed.MiscUtils2;
import unnamed.ReplyRunnable;

/**
 * Dart 侧与 Java 侧的交互点，使用了 MethodChannel 机制。
 */
public class DappWebFlutterActivity extends FlutterActivity {
    public String dappJson;

    @Override
    public final String getDartEntrypointFunctionName() {
        return "dappWebMain";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取Window对象
        Window window = getWindow();
        if (null != window) {
            View decorView = window.getDecorView();
            // OR-ing keeps any flags already set on the decor view and only adds the two light-bar
            // bits.
            int oldUiVisibility = decorView.getSystemUiVisibility();
            // 浅色状态栏和浅色导航栏（深色图标）
            int newUiOptions = oldUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(newUiOptions);
        }

        if(getIntent() != null) {
            dappJson = getIntent().getStringExtra("__dappJson__");
        }
        // After this, dappJson is never null: a missing intent or a missing extra both give "{}".
        if(dappJson == null) {
            dappJson = "{}";
        }
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // Three handler instances are built on this activity with different integer arguments: one
        // through the registrar and one for each named channel below.
        ChannelRegistrar.register(flutterEngine,
                new DappWebChannelHandler(this, 0), null);
        // The app's own plugin behind "com.selsatec.chat/dapp_icon_http" (DApp icons).
        flutterEngine.getPlugins().add(new IconHttpPlugin());
        // 接收dart侧（flutter）发来的消息
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.selsatec.chat/dappweb")
                .setMethodCallHandler(new DappWebChannelHandler(this, 1));
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.selsatec.chat/mall")
                .setMethodCallHandler(new DappWebChannelHandler(this, 2));
    }

    /**
     * These are static, so every instance in the process shares them; start clears the first two
     * before each launch, while resultPending is left as it is.
     */
    public static String currentDappUrl;
    public static long lastStartTime;
    public static boolean resultPending;
    public static void start(Context c, String dappJson){
        // 清理旧状态
        currentDappUrl = null;
        lastStartTime = 0;
        Intent intent = MiscUtils2.createIntentWithExtra(c, DappWebFlutterActivity.class, "__dappJson__", dappJson);
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }

    /**
     * Recursively converts nested objects to HashMaps and arrays to ArrayLists. Array items that
     * are objects are converted; other items, nested arrays included, are added unchanged. For
     * example, {"a":{"b":1},"c":[{"d":null},2]} gives {a={b=1}, c=[{d=null}, 2]}.
     */
    public static HashMap jsonToMap(JSONObject jsonObject) throws JSONException {

        HashMap map = new HashMap();
        Iterator keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = jsonObject.get(key);

            if (value instanceof JSONObject) {
                value = jsonToMap((JSONObject)value);
                map.put(key, value);
            } else if (value instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) value;
                ArrayList list = new ArrayList();
                for(int i=0; i<jsonArray.length(); i++){
                    Object item = jsonArray.get(i);
                    if (item instanceof JSONObject) {
                        list.add(jsonToMap((JSONObject)item));
                    } else {
                        list.add(item);
                    }
                }
                map.put(key, list);
            } else if (value == JSONObject.NULL){
                // jsonObject.put(键，null); 后读它的类型不是null，所以查询一下并加上此处理
                map.put(key, null);
            } else {
                map.put(key, value);
            }
        }

        return map;
    }

    public final void sendPayResult(String status, String tradeNo, String orderId, String message, MethodChannel.Result result) {
        // status is always present; the other keys are added only when non-null, so Dart sees an
        // absent key rather than a null. The reply is posted to the UI thread because a
        // MethodChannel result must be answered on the platform thread.
        HashMap res = LogUtils.hashMapOf("status", status);
        if (tradeNo != null) res.put("trade_no", tradeNo);
        if (orderId != null) res.put("order_id", orderId);
        if (message != null) res.put("message", message);
        runOnUiThread(new ReplyRunnable(result, res, 3));
    }
}
