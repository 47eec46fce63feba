package unnamed;

import android.view.View;

import com.paypal.android.sdk.payments.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
	public LoginActivity activity;
	public final int action;

	public LoginClickListener(int action) {
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		// 0 means login, 1 means forgot password, and any other value toggles the login method.
		// activity must be set before the first click.
		switch (this.action) {
			case 0: {
				this.activity.onLoginPress(v);
				return;
			}
			case 1: {
				this.activity.onForgotPasswordPress(v);
				return;
			}
			default: {
				this.activity.onLoginMethodToggle(v);
			}
		}
	}
}
