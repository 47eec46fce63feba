/*
 * Binder that hands the bound PayPal service to clients after setting up the shared SDK manager.
 * It reads the context and a config from TaggedHolder, initializes the manager, sets its name and
 * version fields, then calls update and commit in that order.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

import com.paypal.android.sdk.payments.PayPalService;

public final class PayPalServiceBinder extends Binder {
    public final PayPalService service;

    public PayPalServiceBinder(PayPalService service) {
        this.service = service;
    }

    public final PayPalService initAndGetService() {
        int state = PayPalService.m;
        try {
            PayPalSdkManager.getInstance().initialize((Context) TaggedHolder.getInstance().context, ((ConfigProvider3) TaggedHolder.getInstance().configProvider).provide());
            PayPalSdkManager manager = PayPalSdkManager.getInstance();
            manager.sdkName = "PayPal Android SDK";
            manager.sdkVersion = "1.1.0";
            PayPalSdkManager.getInstance().update();
            PayPalSdkManager.getInstance();
            PayPalSdkManager.commit();
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
        return service;
    }
}
