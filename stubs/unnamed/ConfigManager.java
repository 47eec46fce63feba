// Stand-in for the wallet SDK's configuration, of which the red packet send sheet
// (RedPacketSendSheet) reads the currency the wallet is locked to: no wallet SDK is available, so
// it is whatever a test sets with setLockedCurrency, and none by default (the sheet then uses USDT).
package unnamed;

import android.content.Context;

public final class ConfigManager {
    private static ConfigManager instance;
    private String lockedCurrency;

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /** The currency the wallet is locked to; null, empty or "all" when it is not locked. */
    public synchronized String getLockedCurrency() {
        return lockedCurrency;
    }

    public synchronized void setLockedCurrency(String currency) {
        this.lockedCurrency = currency;
    }
}
