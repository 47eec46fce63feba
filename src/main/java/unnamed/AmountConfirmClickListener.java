/*
 * Click handler for an amount confirmation dialog. It closes the dialog and prepares the amount
 * twice: once in a fixed eight-decimal form, and once in a short display form with the host's
 * currency. It then opens a payment password dialog. That dialog's callback runs a red packet send
 * action built from the amount, type, session and two stored strings.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;

public final class AmountConfirmClickListener implements View.OnClickListener {

    public final RedPacketSendSheet host;
    public final Dialog dialog;
    public final double amount;
    public final int redPacketType;
    public final String sessionId;

    public AmountConfirmClickListener(RedPacketSendSheet host, Dialog dialog,
                                      double amount, int redPacketType, String sessionId) {
        this.host = host;
        this.dialog = dialog;
        this.amount = amount;
        this.redPacketType = redPacketType;
        this.sessionId = sessionId;
    }

    @Override
    public final void onClick(View v) {
        // The confirmation dialog closes first, even when no password dialog can be shown
        // afterwards.
        dialog.dismiss();

        double rounded = amount;
        // Eight decimals with a '.' separator whatever the locale. Example: 1.5 gives "1.50000000".
        String formattedDouble = String.format(Locale.US, "%.8f", Double.valueOf(rounded));
        String s = StorageUtils2.readString();
        final String s2 = formattedDouble;
        final String s3 = s;
        String s4 = CacheCleaner.readString(host.getContext());
        final String s5 = s4;
        BigDecimal decimal = new BigDecimal(String.valueOf(rounded));
        // Zero gets scale 0 so it prints as "0". Other values lose trailing zeros, so 3.0 shows as
        // "3". A space and the currency follow.
        final String s6 = (decimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                : decimal.stripTrailingZeros()).toPlainString() + " " + host.currency;
        final double autoDispense = rounded;
        RedPacketSendAction sendAction = new RedPacketSendAction(host, autoDispense, redPacketType, sessionId, s2, s3, s5);
        if (host.getContext() == null) {
            return;
        }

        PasswordDialogs.showPasswordDialog(host.getContext(), host.getString2("payment_password_title"), s6, host.getString2("red_packet_send_title"), new CallbackDispatcher(sendAction, 5));
    }
}
