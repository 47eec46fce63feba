package unnamed;

import android.content.Context;
import android.content.Intent;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

/**
 * The intents of the PayPal in-app payment: the PayPal service (started by the screens that pay)
 * and the payment screen, whose result (PaymentActivity.EXTRA_RESULT_CONFIRMATION) comes back to
 * the caller's onActivityResult. Both carry the same configuration.
 */
public final class PayPalIntents {
    /** PayPalConfiguration.ENVIRONMENT_PRODUCTION, _SANDBOX or _NO_NETWORK (setting paypal.environment). */
    public static String environment = System.getProperty("paypal.environment", PayPalConfiguration.ENVIRONMENT_SANDBOX);
    /** The merchant's client id at PayPal (setting paypal.client.id; PayPalService refuses an empty one). */
    public static String clientId = System.getProperty("paypal.client.id", "");

    public static PayPalConfiguration configuration() {
        return new PayPalConfiguration().environment(environment).clientId(clientId);
    }

    public static Intent createServiceIntent(Context context) {
        Intent intent = new Intent(context, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, configuration());
        return intent;
    }

    /**
     * A sale of amount (a decimal text such as "12.50") in US dollars, shown with the given
     * description.
     */
    public static Intent createPaymentIntent(Context context, String amount, String description) {
        PayPalPayment payment = new PayPalPayment(new BigDecimal(amount), "USD", description, PayPalPayment.PAYMENT_INTENT_SALE);
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, configuration());
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        return intent;
    }
}
