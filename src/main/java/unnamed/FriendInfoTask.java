/*
 * Runs one of three background jobs for FriendInfoFlutterActivity, chosen by type, and reports
 * each outcome to a Flutter MethodChannel.Result by posting to the activity's mainHandler, because
 * results must be delivered on the main thread. Type 0 downloads a voice file from the URL in
 * param into the cache directory and returns its path. Type 1 deletes the friend named by param
 * for the current user. Any other type reports whether param is in the blocked list. Each branch
 * makes blocking network calls, so the task must run off the main thread.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public final class FriendInfoTask implements Runnable {
    public final int type;
    public final FriendInfoFlutterActivity activity;
    public final String param;
    public final MethodChannel.Result result;

    public FriendInfoTask(FriendInfoFlutterActivity activity, String param, MethodChannel.Result result, int type) {
        this.type = type;
        this.activity = activity;
        this.param = param;
        this.result = result;
    }

    @Override public void run() {
        switch (type) {
            case 0: {
                Handler h = activity.mainHandler;
                try {
                    HttpURLConnection conn;
                    File cacheDir = activity.getCacheDir();
                    // The cache name comes from the URL's hash, so a URL already downloaded is
                    // served from disk without a network call; for example, a URL whose hash is
                    // -42 maps to pvoice_42.amr.
                    File localFile = new File(cacheDir, "pvoice_" + Math.abs(param.hashCode()) + ".amr");
                    if (!localFile.exists()) {
                        conn = (HttpURLConnection) new URL(param).openConnection();
                        // Connecting times out after 10 s and each read after 30 s; a timeout
                        // lands in the outer catch and is reported as DOWNLOAD_ERROR.
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(30000);
                        try {
                            conn.connect();
                            try (InputStream is = conn.getInputStream();
                                 FileOutputStream fos = new FileOutputStream(localFile)) {
                                byte[] buf = new byte[4096];
                                int len;
                                while ((len = is.read(buf)) > 0) fos.write(buf, 0, len);
                            } catch (Exception e) {
                                // A partly written file is removed so that a later call does not
                                // treat it as cached.
                                localFile.delete();
                                throw e;
                            }
                        } finally {
                            // Runs whether or not the copy succeeds.
                            conn.disconnect();
                        }
                    }
                    String path = localFile.getAbsolutePath();
                    h.post(() -> result.success(path));
                } catch (Exception ex) {
                    Log.e("FriendInfoFlutterAct", "downloadVoiceFile 失败: " + param, ex);
                    h.post(() -> result.error("DOWNLOAD_ERROR", ex.getMessage(), null));
                }
                break;
            }
            case 1: {
                MethodChannel.Result result = this.result;
                Handler uiHandler = activity.mainHandler;
                try {
                    String userUid = MyApplication.sInstance.imManager.currentUser.getUser_uid();
                    DataFromServer response = HttpApi.deleteFriend(userUid, param);
                    // On success, BackgroundTask builds the reply on the main thread from the
                    // server response, the friend ID and the user ID.
                    uiHandler.post(new BackgroundTask(activity, response, param, userUid, result, 1));
                } catch (Exception ex) {
                    Log.e("FriendInfoFlutterAct", "deleteFriend 失败", ex);
                    // Any failure, including a missing current user, is answered by posting
                    // ReplyRunnable2 instead.
                    uiHandler.post(new ReplyRunnable2(8, result));
                }
                break;
            }
            default: {
                boolean blocked = false;
                try {
                    // A failed lookup is logged and reported as not blocked, so this branch always
                    // answers Flutter with success.
                    blocked = HttpApi.getBlockedList().contains(param);
                } catch (Exception ex) {
                    Log.w("FriendInfoFlutterAct", "getBlockStatus 失败", ex);
                }
                HashMap<String, Object> res = new HashMap<>();
                // The reply is a map with the single key blocked.
                res.put("blocked", blocked);
                activity.mainHandler.post(() -> result.success(res));
                break;
            }
        }
    }
}
