/*
 * Lazily created singleton that coordinates refresh-token requests. getValidToken serializes
 * callers on a lock object. If the stored refresh token is unset or matches the caller's, it posts
 * the refresh token to the refresh endpoint; otherwise it returns the stored access token.
 * requestTokenRefresh sends a JSON body with the refresh token and a device field, using 15-second
 * timeouts. It reads the success or error stream into one string, parses it with Gson, and catches
 * and logs every exception.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class TokenRefresher {
    private static final String TOKEN_REFRESH_URL = "https://api-c.service.example/api/token/refresh";
    private static final String TAG = "or1";

    public static TokenRefresher instance;
    /**
     * volatile, so reads made without holding lock still see the most recent write.
     */
    public volatile String token;
    public volatile String refreshToken;
    public final Object lock = new Object();
    /**
     * Cleared in a finally block, so a request that throws cannot leave it set.
     */
    public volatile boolean refreshing = false;

    public static synchronized TokenRefresher getInstance() {
        // getInstance is synchronized on the class, so concurrent first calls still create a
        // single instance.
        if (instance == null) instance = new TokenRefresher();
        return instance;
    }

    public final String getValidToken(String refreshToken) {
        // An empty argument returns null before the lock is taken; a null argument throws
        // NullPointerException here.
        if (refreshToken.isEmpty()) return null;
        synchronized (lock) {
            // A stored refresh token that differs from the caller's means it was already replaced,
            // so the stored access token is returned instead of sending another request.
            if (this.refreshToken == null || this.refreshToken.isEmpty() || this.refreshToken.equals(refreshToken)) {
                if (refreshing) { Log.d(TAG, "【Token刷新】正在刷新中（防御），返回当前 token"); return this.token; }
                refreshing = true;
                try { requestTokenRefresh(refreshToken); } finally { refreshing = false; }
                return null;
            } else {
                Log.d(TAG, "【Token刷新】其他线程已刷新成功，直接返回新 Token (长度: " + (this.token != null ? this.token.length() : 0) + ")");
                return this.token;
            }
        }
    }

    public static void requestTokenRefresh(String refreshToken) {
        try {
            URL url = new URL(TOKEN_REFRESH_URL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);

            JsonObject json = new JsonObject();
            json.addProperty("refresh_token", refreshToken);
            json.addProperty("device", "Android");
            String body = json.toString();
            Log.d(TAG, "【Token刷新】发送刷新请求...");

            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes(StandardCharsets.UTF_8));
            os.close();

            int responseCode = conn.getResponseCode();
            // A 2xx code reads the body from the input stream; any other code reads it from the
            // error stream.
            BufferedReader reader = (responseCode >= 200 && responseCode < 300)
                    ? new BufferedReader(new InputStreamReader(conn.getInputStream()))
                    : new BufferedReader(new InputStreamReader(conn.getErrorStream()));

            StringBuilder sb = new StringBuilder();
            try {
                String line;
                while ((line = reader.readLine()) != null) sb.append(line);
            } finally {
                // Reader and connection are closed even when reading fails.
                reader.close();
                conn.disconnect();
            }

            Log.d(TAG, "【Token刷新】响应: " + responseCode);

            TokenResponse response = new Gson().fromJson(sb.toString(), TokenResponse.class);
            // Any parsed response ends in the exception log below.
            if (response != null) {
                throw new ClassCastException();
            }
            Log.w(TAG, "【Token刷新】失败: " + "null response");
        } catch (Exception e) {
            // Any Exception from connecting, reading or parsing is logged here, so the method
            // always returns normally.
            LogUtils.logError(e, new StringBuilder("【Token刷新】异常: "), TAG, e);
        }
    }
}
