package com.selsatec.chat.logic.meeting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppEnvironment;
import unnamed.PendingCallbackRunnable;
import unnamed.MeetingSyncTask;
import unnamed.MeetingRequestCallback;

/**
 * Keeps the meeting list and runs meeting syncs on one background thread. Results are delivered
 * through the main-thread handler.
 */
public final class MeetingManager {

    public static MeetingManager instance;
    public final ExecutorService executor;
    public final Handler mainHandler;
    public final ArrayList listeners;
    public final ArrayList<MeetingInfo> meetings;
    public boolean syncing;

    public MeetingManager(Context ctx) {
        this.syncing = false;
        new Gson();
        this.listeners = new ArrayList<>();
        this.meetings = new ArrayList<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A single-thread executor runs sync tasks one at a time, in the order they were
        // submitted.
        this.executor = Executors.newSingleThreadExecutor();
        ctx.getApplicationContext();
    }

    /**
     * Synchronized so two first calls cannot build two managers. The context is used only by the
     * call that creates the instance.
     */
    public static synchronized MeetingManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new MeetingManager(ctx);
        }
        return instance;
    }

    /**
     * Connect and read each time out after 15 s. The body is sent as UTF-8. Error responses still
     * return their body text, so a returned string does not mean success.
     */
    public static String postJson(String urlStr, String json) throws IOException {
        URL url = new URL(AppEnvironment.route(urlStr));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setDoOutput(true);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);

        // The stream is closed before the response is read.
        try (OutputStream os = conn.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return readResponse(conn);
    }

    /**
     * id, room_id, name, host_id, start_time and duration are required. If any is missing or has
     * the wrong type, the exception is caught and null is returned. Optional fields that are
     * absent or JSON null are left unset.
     */
    public static MeetingInfo parseMeeting(JsonObject obj) {
        try {
            MeetingInfo info = new MeetingInfo();
            info.setMeetingId(obj.get("id").getAsString());
            info.setRoomId(obj.get("room_id").getAsString());
            info.setMeetingName(obj.get("name").getAsString());
            if (obj.has("description") && !obj.get("description").isJsonNull()) {
                info.setDescription(obj.get("description").getAsString());
            }
            info.setHostId(obj.get("host_id").getAsString());
            if (obj.has("host_name") && !obj.get("host_name").isJsonNull()) {
                info.setHostName(obj.get("host_name").getAsString());
            }
            if (obj.has("host_avatar") && !obj.get("host_avatar").isJsonNull()) {
                String avatar = obj.get("host_avatar").getAsString();
                info.setHostAvatar(avatar);
                Log.d("MeetingManager", "Parsed host_avatar from server: " + avatar);
            } else {
                Log.w("MeetingManager", "host_avatar is null or missing in server response");
            }
            info.setStartTime(obj.get("start_time").getAsLong());
            info.setDuration(obj.get("duration").getAsInt());
            // The camelCase boolean wins over the snake_case 0/1 integer. If neither key is
            // present, the setter is not called.
            if (obj.has("requirePassword")) {
                info.setRequirePassword(obj.get("requirePassword").getAsBoolean());
            } else if (obj.has("require_password")) {
                info.setRequirePassword(obj.get("require_password").getAsInt() == 1);
            }
            if (obj.has("password") && !obj.get("password").isJsonNull()) {
                info.setPassword(obj.get("password").getAsString());
            }
            if (obj.has("status")) {
                info.setStatus(obj.get("status").getAsInt());
            }
            if (obj.has("participants") && obj.get("participants").isJsonArray()) {
                JsonArray pArr = obj.getAsJsonArray("participants");
                for (int i = 0; i < pArr.size(); i++) {
                    // One participant without user_id makes the whole meeting parse return null. A
                    // missing nickname or avatar becomes "".
                    JsonObject p = pArr.get(i).getAsJsonObject();
                    String userId = p.get("user_id").getAsString();
                    String nickname = p.has("nickname") && !p.get("nickname").isJsonNull() ? p.get("nickname").getAsString() : "";
                    String avatar = p.has("avatar") && !p.get("avatar").isJsonNull() ? p.get("avatar").getAsString() : "";
                    // Only is_host == 1 counts as host. A missing key or any other number means
                    // not host.
                    boolean isHost = p.has("is_host") && p.get("is_host").getAsInt() == 1;
                    info.getParticipants().add(new MeetingInfo.Participant(userId, nickname, avatar, isHost));
                }
            }
            return info;
        } catch (Exception e) {
            Log.e("MeetingManager", "Failed to parse meeting from JSON", e);
            return null;
        }
    }

    /**
     * A 2xx status reads the normal stream and any other status reads the error stream. readLine
     * drops line breaks, so "a\nb" comes back as "ab".
     */
    public static String readResponse(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        BufferedReader reader;
        if (code >= 200 && code < 300) {
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        } else {
            reader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
        }
        StringBuilder sb = new StringBuilder();
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Only this method sets syncing. While it is true, later calls start no new task and only post
     * their callback to the main thread.
     */
    public final void dispatch(MeetingRequestCallback cb) {
        if (syncing) {
            mainHandler.post(new PendingCallbackRunnable(cb, 0));
            return;
        }
        syncing = true;
        executor.execute(new MeetingSyncTask(this, cb, 0));
    }

    /**
     * Locks on the meetings list, so writers must lock the same object. The first match wins, and
     * null means not found.
     */
    public final MeetingInfo findByMeetingId(String id) {
        synchronized (meetings) {
            Iterator<MeetingInfo> it = meetings.iterator();
            while (it.hasNext()) {
                MeetingInfo m = it.next();
                if (m.getMeetingId().equals(id)) return m;
            }
            return null;
        }
    }

    public final MeetingInfo findByRoomId(String roomId) {
        synchronized (meetings) {
            Iterator<MeetingInfo> it = meetings.iterator();
            while (it.hasNext()) {
                MeetingInfo m = it.next();
                if (m.getRoomId().equals(roomId)) return m;
            }
            return null;
        }
    }
}
