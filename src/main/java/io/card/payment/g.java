/*
 * Click listener that passes CardIOActivity.d(activity).e() into CardIOActivity.e(activity).b(...)
 * and then calls CardIOActivity.f(activity), in that order.
 */
package io.card.payment;

import android.view.View;

final class g implements View.OnClickListener {
    private CardIOActivity a;

    public g(CardIOActivity cardIOActivity) {
        this.a = cardIOActivity;
    }

    public final void onClick(View view) {
        CardIOActivity.e(this.a).b(CardIOActivity.d(this.a).e());
        CardIOActivity.f(this.a);
    }
}
