/*
 * Builds a JSON request from the fields fixed at construction, posts it and reads the reply's
 * success flag. On success the parsed meeting joins the manager's list under its lock, a
 * DispatchRunnable10 is posted, and the callback gets the meeting. Otherwise the callback gets the
 * server's error text or the exception. Every callback post goes through mainHandler, so run
 * itself may execute on any thread.
 */
package unnamed;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsatec.chat.logic.meeting.MeetingInfo;
import com.selsatec.chat.logic.meeting.MeetingManager;

/**
 * Creates a meeting on the meeting server (POST api/meetings, on MeetingManager's executor). The
 * created meeting is added to the manager's list and handed to the callback on the main thread;
 * a failure gives the callback the error text.
 */
public final class CreateMeetingTask implements Runnable {
    public final MeetingManager manager;
    public final String name;
    public final String description;
    public final String hostId;
    public final String hostName;
    public final String hostAvatar;
    public final long startTime;
    public final int duration;
    public final boolean requirePassword;
    public final String password;
    public final MeetingRequestCallback callback;

    public CreateMeetingTask(MeetingManager manager, String name, String description, String hostId, String hostName,
                             String hostAvatar, long startTime, int duration, boolean requirePassword, String password,
                             MeetingRequestCallback callback) {
        this.manager = manager;
        this.name = name;
        this.description = description;
        this.hostId = hostId;
        this.hostName = hostName;
        this.hostAvatar = hostAvatar;
        this.startTime = startTime;
        this.duration = duration;
        this.requirePassword = requirePassword;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Gson stores a null String value as JSON null, so a null description or avatar is
            // still sent as a key.
            JsonObject request = new JsonObject();
            request.addProperty("name", name);
            request.addProperty("description", description);
            request.addProperty("host_id", hostId);
            request.addProperty("host_name", hostName);
            request.addProperty("host_avatar", hostAvatar);
            request.addProperty("start_time", startTime);
            request.addProperty("duration", duration);
            // The flag goes out as 1 or 0, not as a JSON boolean.
            request.addProperty("require_password", requirePassword ? 1 : 0);
            // A null password leaves the key out altogether.
            if (password != null) {
                request.addProperty("password", password);
            }
            JsonObject response = JsonParser.parseString(
                    MeetingManager.postJson("https://meetings.example/api/meetings", request.toString())).getAsJsonObject();
            // A reply without "success" makes get return null and this line throw. That lands in
            // the catch below, the same as a network failure.
            if (response.get("success").getAsBoolean()) {
                MeetingInfo info = MeetingManager.parseMeeting(response.getAsJsonObject("data"));
                // When parseMeeting gives null, the list and its listeners are left alone, yet the
                // callback below still receives null.
                if (info != null) {
                    // Locking on the list itself guards the add against concurrent access.
                    synchronized (manager.meetings) {
                        manager.meetings.add(info);
                    }
                    manager.mainHandler.post(new DispatchRunnable10(manager, 2));
                }
                manager.mainHandler.post(new TaskRunnable6(6, callback, info));
            } else {
                // Without an "error" field, a fixed fallback text is sent instead.
                String error = response.has("error") ? response.get("error").getAsString() : "创建失败";
                manager.mainHandler.post(new TaskRunnable6(4, callback, error));
            }
        } catch (Exception e) {
            Log.e("MeetingManager", "Failed to create meeting", e);
            manager.mainHandler.post(new TaskRunnable6(5, callback, e));
        }
    }
}
