/*
 * Keeps a process-wide list of meetings and the HTTP helpers that talk to the meeting server.
 * getInstance creates the single instance lazily. That instance owns a single-thread executor for
 * sync work and a main-looper Handler for replies on the UI thread. dispatch submits a
 * MeetingSyncTask, guarded by the syncing flag. postJson and readResponse send a JSON POST and
 * return the body as text, and parseMeeting turns one server object into a MeetingInfo.
 */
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
import java.io.InputStream;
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

public final class MeetingManager {

    /**
     * Set on the first getInstance call; later calls reuse it and ignore their Context argument.
     */
    public static MeetingManager instance;
    public final ExecutorService executor;
    public final Handler mainHandler;
    public final ArrayList listeners;
    /**
     * Shared meeting list; findByMeetingId and findByRoomId lock on this list object while they
     * scan it.
     */
    public final ArrayList<MeetingInfo> meetings;
    /**
     * Becomes true when dispatch submits a sync task; while it stays true, dispatch starts no
     * further task.
     */
    public boolean syncing;

    public MeetingManager(Context ctx) {
        this.syncing = false;
        new Gson();
        this.listeners = new ArrayList<>();
        this.meetings = new ArrayList<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A single worker thread, so submitted sync tasks run one after another in submission
        // order.
        this.executor = Executors.newSingleThreadExecutor();
        ctx.getApplicationContext();
    }

    /**
     * Synchronized so that two threads calling at once cannot each build an instance.
     */
    public static synchronized MeetingManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new MeetingManager(ctx);
        }
        return instance;
    }

    /**
     * Posts json as a UTF-8 body with 15-second connect and read timeouts. Network failures throw
     * IOException, but an HTTP error status does not throw: it yields the error body text, or an
     * empty string.
     */
    public static String postJson(String urlStr, String json) throws IOException {
        URL url = new URL(AppEnvironment.route(urlStr));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setDoOutput(true);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);

        // Closing the output stream completes the request body before readResponse asks for the
        // status code.
        try (OutputStream os = conn.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return readResponse(conn);
    }

    /**
     * id, room_id, name, host_id, start_time and duration are required. If one is missing,
     * JsonObject.get returns null, the chained call throws, and the catch returns null, so callers
     * must handle a null result.
     */
    public static MeetingInfo parseMeeting(JsonObject json) {
        try {
            MeetingInfo info = new MeetingInfo();
            info.setMeetingId(json.get("id").getAsString());
            info.setRoomId(json.get("room_id").getAsString());
            info.setMeetingName(json.get("name").getAsString());
            if (json.has("description") && !json.get("description").isJsonNull()) {
                info.setDescription(json.get("description").getAsString());
            }
            info.setHostId(json.get("host_id").getAsString());
            if (json.has("host_name") && !json.get("host_name").isJsonNull()) {
                info.setHostName(json.get("host_name").getAsString());
            }
            if (json.has("host_avatar") && !json.get("host_avatar").isJsonNull()) {
                String avatar = json.get("host_avatar").getAsString();
                info.setHostAvatar(avatar);
                Log.d("MeetingManager", "Parsed host_avatar from server: " + avatar);
            } else {
                Log.w("MeetingManager", "host_avatar is null or missing in server response");
            }
            info.setStartTime(json.get("start_time").getAsLong());
            info.setDuration(json.get("duration").getAsInt());
            // The boolean key wins when both are present. The numeric form counts only 1 as true,
            // so require_password 2 gives false. With neither key, the MeetingInfo default stays.
            if (json.has("requirePassword")) {
                info.setRequirePassword(json.get("requirePassword").getAsBoolean());
            } else if (json.has("require_password")) {
                info.setRequirePassword(json.get("require_password").getAsInt() == 1);
            }
            if (json.has("password") && !json.get("password").isJsonNull()) {
                info.setPassword(json.get("password").getAsString());
            }
            if (json.has("status")) {
                info.setStatus(json.get("status").getAsInt());
            }
            if (json.has("participants") && json.get("participants").isJsonArray()) {
                JsonArray participants = json.getAsJsonArray("participants");
                for (int i = 0; i < participants.size(); i++) {
                    JsonObject participant = participants.get(i).getAsJsonObject();
                    String userId = participant.get("user_id").getAsString();
                    // A missing or JSON-null nickname or avatar becomes an empty string. A
                    // participant without user_id throws, which makes the whole meeting parse to
                    // null.
                    String nickname = participant.has("nickname") && !participant.get("nickname").isJsonNull() ? participant.get("nickname").getAsString() : "";
                    String avatar = participant.has("avatar") && !participant.get("avatar").isJsonNull() ? participant.get("avatar").getAsString() : "";
                    boolean isHost = participant.has("is_host") && participant.get("is_host").getAsInt() == 1;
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
     * Reads the input stream for 2xx codes and the error stream otherwise. Lines are joined
     * without separators, so a body of "a" newline "b" comes back as "ab".
     */
    public static String readResponse(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        BufferedReader reader;
        if (code >= 200 && code < 300) {
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        } else {
            InputStream errorStream = conn.getErrorStream();
            // A failure status without a body has no error stream, so its text is empty.
            if (errorStream == null) {
                return "";
            }
            reader = new BufferedReader(new InputStreamReader(errorStream));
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
     * Starts one background sync for the callback. If a sync is already flagged, it posts the
     * callback to the main thread through PendingCallbackRunnable instead of queuing a second
     * task.
     */
    public final void dispatch(MeetingRequestCallback callback) {
        if (syncing) {
            mainHandler.post(new PendingCallbackRunnable(callback, 0));
            return;
        }
        syncing = true;
        executor.execute(new MeetingSyncTask(this, callback, 0));
    }

    /**
     * Returns the first meeting whose id equals the argument, or null when none matches, including
     * when id is null.
     */
    public final MeetingInfo findByMeetingId(String id) {
        synchronized (meetings) {
            Iterator<MeetingInfo> it = meetings.iterator();
            while (it.hasNext()) {
                MeetingInfo meeting = it.next();
                if (meeting.getMeetingId().equals(id)) return meeting;
            }
            return null;
        }
    }

    public final MeetingInfo findByRoomId(String roomId) {
        synchronized (meetings) {
            Iterator<MeetingInfo> it = meetings.iterator();
            while (it.hasNext()) {
                MeetingInfo meeting = it.next();
                if (meeting.getRoomId().equals(roomId)) return meeting;
            }
            return null;
        }
    }
}
