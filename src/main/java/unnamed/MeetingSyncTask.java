/*
 * Runs one meeting-list sync on a background thread. It builds the GET request for the current
 * user, parses the JSON reply, swaps the parsed meetings into the manager's shared list under its
 * lock, and posts the outcome to the main handler. Every path, exceptions included, clears the
 * manager's syncing flag.
 */
package unnamed;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.meeting.MeetingInfo;
import com.selsatec.chat.logic.meeting.MeetingManager;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Fetches the current user's meetings from the meeting server (GET api/meetings?user_id=..., on
 * MeetingManager's executor), replaces the manager's list with them and reports the list, or the
 * error, to the callback on the main thread. The listeners are told of the change.
 */
public final class MeetingSyncTask implements Runnable {
    public final MeetingManager manager;
    public final MeetingRequestCallback callback;
    public final int kind;

    public MeetingSyncTask(MeetingManager manager, MeetingRequestCallback callback, int kind) {
        this.manager = manager;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            UserEntity user = MyApplication.sInstance.imManager.currentUser;
            String url = "https://meetings.example/api/meetings";
            // With no signed-in user, or no uid, the request is sent without the user_id filter.
            if (user != null && user.getUser_uid() != null) {
                // Encoding keeps a uid that holds characters such as & or spaces from breaking the
                // query string.
                url = url + "?user_id=" + URLEncoder.encode(user.getUser_uid(), "UTF-8");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(AppEnvironment.route(url)).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            JsonObject response = JsonParser.parseString(MeetingManager.readResponse(connection)).getAsJsonObject();
            // If the reply has no "success" field, get returns null and this line throws, so the
            // failure is reported through the catch below like a network error.
            if (response.get("success").getAsBoolean()) {
                ArrayList<MeetingInfo> fetched = new ArrayList<>();
                JsonArray data = response.getAsJsonArray("data");
                // A missing "data" array skips the loop, so the manager's list ends up cleared to
                // empty.
                for (int i = 0; data != null && i < data.size(); i++) {
                    MeetingInfo info = MeetingManager.parseMeeting(data.get(i).getAsJsonObject());
                    if (info != null) {
                        fetched.add(info);
                    }
                }
                // Clear and refill happen under one lock on the list, so code that also locks it
                // sees either the old contents or the new ones, not a partial list.
                synchronized (manager.meetings) {
                    manager.meetings.clear();
                    manager.meetings.addAll(fetched);
                }
                manager.syncing = false;
                manager.mainHandler.post(new DispatchRunnable10(manager, 2));
                // the callback gets a copy of the manager's list
                manager.mainHandler.post(new PendingCallbackRunnable(callback, 0));
            } else {
                manager.syncing = false;
                // Falls back to a fixed message when the server sent no "error" field.
                String error = response.has("error") ? response.get("error").getAsString() : "获取会议列表失败";
                manager.mainHandler.post(new TaskRunnable6(4, callback, error));
            }
        } catch (Exception e) {
            Log.e("MeetingManager", "Failed to sync meetings", e);
            manager.syncing = false;
            manager.mainHandler.post(new TaskRunnable6(5, callback, e));
        }
    }
}
