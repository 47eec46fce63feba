/*
 * Runnable that shows a RedPacketSendSheet network failure built from the exception's message and
 * a format string. Mode 0 goes through the sheet's showToast, and any other mode shows a short
 * Toast and then resets the send button.
 */
package unnamed;

import android.widget.Toast;

public final class NetworkFailureRunnable implements Runnable {
    public final int mode;
    public final RedPacketSendSheet owner;
    public final Exception error;

    public NetworkFailureRunnable(RedPacketSendSheet owner, Exception error, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RedPacketSendSheet sheet = this.owner;
                // Calls getMessage() on the stored exception, so error has to be non-null.
                sheet.showToast(sheet.getFormattedString("red_packet_network_failed_format", this.error.getMessage()));
                return;
            default:
                RedPacketSendSheet failedSheet = this.owner;
                // Duration 0 is Toast.LENGTH_SHORT. Only this branch calls resetSendButton, so the
                // button is restored after this form of the message.
                Toast.makeText(failedSheet.getContext(), failedSheet.getFormattedString("red_packet_network_failed_format", this.error.getMessage()), 0).show();
                failedSheet.resetSendButton();
                return;
        }
    }
}
