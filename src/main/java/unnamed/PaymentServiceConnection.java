/*
 * Implements ServiceConnection callbacks that switch on the kind fixed at construction. Only kind
 * 0 has a case: it casts the stored activity to AbstractMainActivity and, on connect, also casts
 * the binder to GeniusServiceBinder to read its geniusService field. Other kinds return with no
 * effect.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selsatec.chat.logic.main.mainimpl.AbstractMainActivity;
import com.selsatec.chat.service.GeniusService;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentMethodActivity;

import java.math.BigDecimal;
import java.util.Timer;

public final class PaymentServiceConnection implements ServiceConnection {

	public final int kind;
	/**
	 * Set only by the two-argument constructor; if left null, a kind-0 callback throws
	 * NullPointerException at getClass().
	 */
	public Activity activity;

	public PaymentServiceConnection(int i) {
		this.kind = i;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// kind tells which activity this connection is bound for
		switch (this.kind) {
			case 0: {
				AbstractMainActivity mainActivity = (AbstractMainActivity) this.activity;
				// A binder of any other type makes this cast throw ClassCastException.
				GeniusService geniusService = ((GeniusServiceBinder) service).geniusService;
				int flags = AbstractMainActivity.INITIAL_STATE;
				mainActivity.getClass();
				return;
			}
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		switch (this.kind) {
			case 0: {
				AbstractMainActivity mainActivity = (AbstractMainActivity) this.activity;
				int flags = AbstractMainActivity.INITIAL_STATE;
				mainActivity.getClass();
				return;
			}
		}
	}

	public PaymentServiceConnection(Activity activity, int i) {
		this.kind = i;
		this.activity = activity;
	}
}
