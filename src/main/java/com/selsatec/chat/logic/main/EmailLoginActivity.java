/*
 * Native email-login screen built on ActivityRoot. The screen has an email field and a code field,
 * plus buttons to send a code, log in and go back. initView inflates the layout and looks up the
 * views. initListeners then wires every button to an EmailLoginClickListener that tells actions
 * apart by an int. The window is made translucent before the base onCreate runs.
 */
package com.selsatec.chat.logic.main;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot;

import life.dp.app.R;

import unnamed.EmailLoginClickListener;
import unnamed.TokenRefresher;

public class EmailLoginActivity extends ActivityRoot {
    public static final int DEFAULT_CODE = 0;
    public EditText emailInput;
    public EditText codeInput;
    public Button sendCodeButton;
    public Button loginButton;
    public TokenRefresher loginHelper;
    public ImageView backButton;
    public TextView titleView;
    /** True while the wait before another code may be asked for runs. */
    public boolean codeCountdownRunning;
    /**
     * Always false, since the only constructor sets it.
     */
    public final boolean debugMode;

    public EmailLoginActivity() {
        this.debugMode = false;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Both translucent flags are set before super.onCreate, so they are in place before the
        // base class builds the content.
        getWindow().setFlags(
                android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(
                android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty, so any status-bar handling that reaches this hook does nothing on this screen.
     * The translucent flags from onCreate cover the bars instead.
     */
    @Override
    public void setTransparentStatusBar() {
    }

    @Override
    public void initListeners() {
        // One listener class serves all three buttons, chosen by 0 for back, 1 for send-code and 2
        // for login. initView must already have run, or these null fields throw
        // NullPointerException.
        backButton.setOnClickListener(new EmailLoginClickListener(this, 0));
        sendCodeButton.setOnClickListener(new EmailLoginClickListener(this, 1));
        loginButton.setOnClickListener(new EmailLoginClickListener(this, 2));
    }

    @Override
    public void initView(android.os.Bundle savedInstanceState) {
        // setContentView must come first, because findViewById returns null before the layout is
        // inflated.
        setContentView(R.layout.activity_email_login);
        this.loginHelper = TokenRefresher.getInstance();

        this.emailInput = (EditText)findViewById(R.id.edt_email);
        this.codeInput = (EditText)findViewById(R.id.edt_code);
        this.sendCodeButton = (Button)findViewById(R.id.btn_send_code);
        this.loginButton = (Button)findViewById(R.id.btn_login);
        this.backButton = (ImageView)findViewById(R.id.btn_back);
        this.titleView = (TextView)findViewById(R.id.tv_title);
        // The title is set only if the layout contains tv_title.
        if (this.titleView != null) {
            this.titleView.setText(R.string.email_login_title);
        }
    }
}
