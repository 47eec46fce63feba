/*
 * Dialog button listener that calls CardIOActivity.g on the held activity for any button, ignoring
 * which one was pressed.
 */
package io.card.payment;

import android.content.DialogInterface;

final class i implements DialogInterface.OnClickListener {
    private CardIOActivity a;

    public i(CardIOActivity cardIOActivity) {
        this.a = cardIOActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        CardIOActivity.g(this.a);
    }
}
