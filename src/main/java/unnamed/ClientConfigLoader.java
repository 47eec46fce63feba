/*
 * Does a plain GET on the routed baseUrl plus "client_app_config", with 15-second connect and read
 * timeouts. Only an HTTP 200 body is read in full, decoded as UTF-8 and parsed into a JSONObject.
 * The raw text is then saved to preferences and the parsed object becomes
 * ClientAppConfig.capabilitiesCache. After that, the tab visibility and bottom bar layout are
 * refreshed on the UI thread. Any other status or any exception is only logged.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selsatec.chat.logic.main.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches the client configuration (which tabs each account system shows) from the app's server off
 * the main thread, keeps it for ClientAppConfig ("client_app_config" / "auth_capabilities_json")
 * and lets the main screen apply it. Without an answer the kept configuration stays.
 */
public final class ClientConfigLoader implements Runnable {
    private static final String TAG = "ClientAppConfig";

    public final MainActivity activity;

    public ClientConfigLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(AppEnvironment.route(AppEnvironment.baseUrl + "client_app_config")).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Returning here still runs the finally block, so the connection is disconnected.
            if (conn.getResponseCode() != 200) {
                Log.w(TAG, "【客户端配置】拉取失败 HTTP " + conn.getResponseCode());
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                // Copies 4 KB at a time until read reports the end of the stream.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            String json = out.toString("UTF-8");
            // Parsing comes before saving, so a body that is not a JSON object throws here and
            // leaves both the stored preference and the cache unchanged.
            JSONObject config = new JSONObject(json);
            activity.getApplicationContext().getSharedPreferences("client_app_config", Context.MODE_PRIVATE).edit()
                    .putString("auth_capabilities_json", json).apply();
            // The cache is set before posting, so the new configuration is in place by the time
            // the UI refresh runs.
            ClientAppConfig.capabilitiesCache = config;
            activity.runOnUiThread(() -> {
                activity.updateTabVisibility();
                activity.updateBottomBarLayout();
            });
        } catch (Exception e) {
            Log.w(TAG, "【客户端配置】拉取失败: " + e.getMessage());
        } finally {
            // conn stays null when building the URL or opening the connection throws.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
