// Copy of the PayPal SDK's own activities' service connection internals split out of PaymentServiceConnection; left out of the build: the served SDK binds its own activities itself, and this copy reads their private fields and the SDK's internal binder (PayPalServiceBinder).
package unnamed;

import com.paypal.android.sdk.aY;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentCompletedActivity;
import com.paypal.android.sdk.payments.PaymentMethodActivity;
import java.math.BigDecimal;
import java.util.Timer;

final class PayPalServiceConnectionCopy {
final class PaymentServiceConnection implements ServiceConnection {
	public final int kind = 0;
	public Activity activity;

	public final void onServiceConnected(ComponentName name, IBinder service) {
		switch (this.kind) {
			case 1: {
				PaymentCompletedActivity completedActivity = (PaymentCompletedActivity) this.activity;
				completedActivity.d = ((PayPalServiceBinder) service).initAndGetService();
				completedActivity.b();
				return;
			}
			case 2: {
				PaymentMethodActivity methodActivity = (PaymentMethodActivity) this.activity;
				PayPalService payPalService = methodActivity.h = ((PayPalServiceBinder) service).initAndGetService();
				// Runs only while e is false and sets it first, so later reconnections skip this
				// call.
				if (!methodActivity.e) {
					methodActivity.e = true;
					payPalService.c(aY.PaymentMethodWindow);
				}

				// The timer fires once after 1000 ms; b ends up true on both paths, so a() always
				// runs next.
				if (!methodActivity.b && methodActivity.h.k() && (((Intent) methodActivity.g.b).getBooleanExtra("com.paypal.android.sdk.skipCreditCard", false) || methodActivity.h.m() == null)) {
					methodActivity.showDialog(3);
					methodActivity.b = true;
					methodActivity.a = new Timer();
					methodActivity.a.schedule(new com.paypal.android.sdk.payments.e(methodActivity), 1000L);
				}

				methodActivity.b = true;
				methodActivity.a();
				return;
			}
			default: {
				PaymentActivity paymentActivity = (PaymentActivity) this.activity;
				paymentActivity.a = ((PayPalServiceBinder) service).initAndGetService();
				Intent intent = paymentActivity.getIntent();
				if (intent.getParcelableExtra("com.paypal.android.sdk.payment") != null) {
					PayPalPayment payment = (PayPalPayment) intent.getParcelableExtra("com.paypal.android.sdk.payment");
					// compareTo returns exactly 1 only for a strictly positive amount, so zero or
					// negative amounts fall through to result code 2.
					if (payment.b != null && payment.a != null && payment.a.compareTo(BigDecimal.ZERO) == 1 && StringUtils.isNotEmpty(payment.c) && StringUtils.isNotEmpty(intent.getStringExtra("com.paypal.android.sdk.clientId"))) {
						String environment = intent.getStringExtra("com.paypal.android.sdk.environment");
						// A missing or empty environment counts as "live", so only the receiver
						// email can fail this check.
						if (StringUtils.isNotEmpty(StringUtils.isEmpty(environment) ? "live" : environment) && StringUtils.isNotEmpty(intent.getStringExtra("com.paypal.android.sdk.receiverEmail"))) {
							if (paymentActivity.a.b.a()) {
								Intent methodIntent = new Intent(paymentActivity, PaymentMethodActivity.class);
								// The method activity gets all of this activity's extras,
								// including the payment.
								methodIntent.putExtras(paymentActivity.getIntent());
								paymentActivity.startActivityForResult(methodIntent, 2);
								return;
							}

							PayPalService paymentService = paymentActivity.a;
							PayPalServiceListener listener = new PayPalServiceListener();
							listener.connection = this;
							paymentService.i = listener;
							paymentService.o();
							return;
						}
					}
				}

				// Every missing or invalid input ends here with result code 2.
				paymentActivity.setResult(2);
				paymentActivity.finish();
				return;
			}
		}
	}

	public final void onServiceDisconnected(ComponentName name) {
		switch (this.kind) {
			case 1:
				((PaymentCompletedActivity) this.activity).d = null;
				return;
			case 2:
				((PaymentMethodActivity) this.activity).h = null;
				return;
			default: {
				((PaymentActivity) this.activity).a = null;
				int state = PaymentActivity.d;
				return;
			}
		}
	}
}
}
