/*
 * Decides whether a UI tab is enabled from a capabilities JSON kept in SharedPreferences and
 * cached in a static field. The cache is filled lazily on first use, and every missing piece of
 * configuration resolves to "enabled".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selsatec.chat.logic.main.MainActivity;

import org.json.JSONObject;

public abstract class ClientAppConfig {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static volatile JSONObject capabilitiesCache;

    public static boolean isTabEnabled(MainActivity mainActivity, String tabKey) {
        // Double-checked lazy load: the volatile read avoids locking once the cache is set, and
        // the second check inside the lock stops two threads from parsing twice.
        JSONObject jsonObject = capabilitiesCache;
        if (jsonObject == null) {
            synchronized (ClientAppConfig.class) {
                if (capabilitiesCache != null) {
                    jsonObject = capabilitiesCache;
                } else {
                    SharedPreferences sp = mainActivity.getApplicationContext().getSharedPreferences("client_app_config", Context.MODE_PRIVATE);
                    String cached = sp.getString("auth_capabilities_json", null);
                    if (cached != null && !cached.trim().isEmpty()) {
                        try {
                            capabilitiesCache = new JSONObject(cached);
                        } catch (Exception e) {
                            Log.w("ClientAppConfig", "【客户端配置】本地缓存损坏，忽略: " + e.getMessage());
                            // A corrupt entry is deleted so later calls stop reparsing it;
                            // capabilitiesCache stays null and the tab reads as enabled.
                            sp.edit().remove("auth_capabilities_json").apply();
                        }
                    }
                    jsonObject = capabilitiesCache;
                }
            }
            if (jsonObject == null) return true;
        }
        JSONObject tabs = jsonObject.optJSONObject("tabs");
        if (tabs == null) return true;
        boolean isDp = CacheCleaner.isPartnerSession(mainActivity);
        // The section is picked by session type; e.g. with {"tabs":{"drixpay":{"wallet":false}}}
        // and a non-partner session, "wallet" gives false and any other key gives true.
        JSONObject tab = tabs.optJSONObject(isDp ? "dplife" : "drixpay");
        if (tab == null) return true;
        return tab.optBoolean(tabKey, true);
    }
}
