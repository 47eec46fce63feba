package com.selsatec.chat.logic.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The video live room page (Flutter). It is opened with the room's data map from the meetings or
 * mall page, which it keeps as initialData.
 */
public class VideoLiveRoomFlutterActivity extends FlutterActivity {
    public static final String EXTRA_DATA = "video_live_room_data";

    public HashMap initialData;

    public static void startVideoLiveRoom(Context context, Object arguments) {
        Intent intent = new Intent(context, VideoLiveRoomFlutterActivity.class);
        if (arguments instanceof Map) {
            intent.putExtra(EXTRA_DATA, new HashMap((Map) arguments));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, Object arguments) {
        startVideoLiveRoom(context, arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_DATA)) {
            initialData = (HashMap) intent.getSerializableExtra(EXTRA_DATA);
        }
    }

    @Override
    public String getDartEntrypointFunctionName() {
        return "videoLiveRoomMain";
    }
}
