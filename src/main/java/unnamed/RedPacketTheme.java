package unnamed;

import java.util.Locale;

/**
 * The colours of a red packet card by its currency: a gradient for an open packet (startColor,
 * endColor) and a muted one once it is claimed or expired (activeStartColor, activeEndColor), and
 * the amount's colour in each state (inactiveTextColor open, activeTextColor finished). The hues
 * follow the currency coins MessageContentBinder draws (HKD red, TET teal, USD green, USDT the
 * red packet red).
 */
public final class RedPacketTheme {
    public final int startColor;
    public final int endColor;
    public final int activeStartColor;
    public final int activeEndColor;
    public final int inactiveTextColor;
    public final int activeTextColor;

    public RedPacketTheme(int startColor, int endColor, int activeStartColor, int activeEndColor, int inactiveTextColor, int activeTextColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.activeStartColor = activeStartColor;
        this.activeEndColor = activeEndColor;
        this.inactiveTextColor = inactiveTextColor;
        this.activeTextColor = activeTextColor;
    }

    public static RedPacketTheme forCurrency(String currency) {
        String code = currency == null ? "USDT" : currency.toUpperCase(Locale.US);
        switch (code) {
            case "HKD":
                return new RedPacketTheme(0xFFE53935, 0xFFC62828, 0xFFB08080, 0xFF8E6060, 0xFFFFFFFF, 0xCCFFFFFF);
            case "TET":
                return new RedPacketTheme(0xFF4DB6AC, 0xFF26A69A, 0xFF86A5A1, 0xFF5E827E, 0xFFFFFFFF, 0xCCFFFFFF);
            case "USD":
                return new RedPacketTheme(0xFF43A047, 0xFF2E7D32, 0xFF7A9A7D, 0xFF4E6B51, 0xFFFFFFFF, 0xCCFFFFFF);
            default:
                return new RedPacketTheme(0xFFF25A45, 0xFFE0392B, 0xFFD9A097, 0xFFC48379, 0xFFFFFFFF, 0xCCFFFFFF);
        }
    }
}
