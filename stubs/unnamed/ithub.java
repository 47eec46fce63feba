// Stand-in for the wallet SDK's exchange-rate call that the red packet send sheet
// (RedPacketSendSheet) asks for the user's wallet currencies: no wallet SDK or wallet server is
// available, so the wallet holds what a test puts into rates, and nothing by default (the sheet
// then offers the locked currency, ConfigManager.getLockedCurrency, alone).
package unnamed;

import java.util.ArrayList;

public final class ithub {
    /** The wallet's currencies: {symbol, balance}, e.g. {"USDT", "12.50"}. */
    public static final ArrayList<String[]> rates = new ArrayList<>();

    private ithub() {
    }

    /** A copy of the wallet's currencies with their balances; empty when the wallet holds none. */
    public static synchronized ArrayList<String[]> ex_rates() {
        return new ArrayList<>(rates);
    }
}
