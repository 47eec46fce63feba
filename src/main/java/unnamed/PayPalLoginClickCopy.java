// Copy of the PayPal SDK's login screen click listener split out of LoginClickListener; left out of the build: the served SDK's LoginActivity has its own listeners (these names are not in it) and no app path builds this form.
package unnamed;

import android.view.View;

final class PayPalLoginClickCopy {
final class LoginClickListener implements View.OnClickListener {
    public final int action;

    // The PayPal login screen's buttons; set before the first click when built with the action alone.
    public com.paypal.android.sdk.payments.LoginActivity paymentLoginActivity;
    public LoginClickListener(int action) {
        this.action = action;
        this.paymentLoginActivity = null;
    }
    public final void onClick(View v) {
        if (paymentLoginActivity != null) {
            onPaymentLoginClick(v);
            return;
        }
    }

    private void onPaymentLoginClick(View v) {
        // 0 means login, 1 means forgot password, and any other value toggles the login method.
        switch (this.action) {
            case 0: {
                this.paymentLoginActivity.onLoginPress(v);
                return;
            }
            case 1: {
                this.paymentLoginActivity.onForgotPasswordPress(v);
                return;
            }
            default: {
                this.paymentLoginActivity.onLoginMethodToggle(v);
            }
        }
    }
}
}
