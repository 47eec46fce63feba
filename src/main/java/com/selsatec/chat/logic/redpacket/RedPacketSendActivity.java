/*
 * Sets up the red packet send form from the intent's target id and wires its back button, amount
 * watcher and send button to shared listener classes. It handles the reply for request code 1001.
 * Result code 100 passes the returned data back as RESULT_OK and closes the screen. Any other
 * result leaves the form open and shows a translated toast.
 */
package com.selsatec.chat.logic.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.WidgetUtils;

import life.dp.app.R;

import unnamed.ActivityClickListener;
import unnamed.ImageUtils;
import unnamed.LocaleStrings;
import unnamed.TextWatcherDispatcher;

public class RedPacketSendActivity extends BaseActivity {

    public EditText amountEdit;
    public EditText messageEdit;
    public TextView amountDisplay;
    public Button sendButton;
    public Button backButton;

    /**
     * Read from the "__to_id__" extra in onCreate, and null if the caller did not supply it.
     */
    public String toId;

    public String amountText;
    public String messageText;
    public String paymentId;
    public String paymentInfo;
    // The USDT transfer's values while it runs (TypedHolder2.submitUsdtTransfer): amount, its
    // token, currency and message, handed to the payment screen when the packet is created.
    public String sendTitle;
    public String sendHint;
    public String cancelText;
    public String successText;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 is handled here; other codes get nothing beyond the base class
        // call.
        if (requestCode == 1001) {
            // Success is the custom code 100, not RESULT_OK, so any other code, including
            // RESULT_CANCELED when the user backs out, takes the cancel or failure branch.
            if (resultCode == 100) {
                // 支付成功，返回聊天界面
                Log.i("RedPacketSendActivity", "红包支付成功，返回聊天界面");
                // The payment screen's data is forwarded unchanged, so whoever started this
                // activity receives it.
                setResult(RESULT_OK, data);
                finish();
                return;
            }
            // 取消或失败时留在发送界面
            Log.i("RedPacketSendActivity", "红包支付取消或失败");
            ImageUtils.showToast(this,
                LocaleStrings.translate(this, "red_packet_payment_cancelled"),
                0,
                WidgetUtils.ToastType.INFO);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_send);

        // 获取传递的参数
        Intent intent = getIntent();
        toId = intent.getStringExtra("__to_id__");
        int chatType = intent.getIntExtra("__chat_type__", 0);

        // 初始化视图
        amountEdit = findViewById(R.id.et_red_packet_amount);
        messageEdit = findViewById(R.id.et_red_packet_message);
        amountDisplay = findViewById(R.id.tv_amount_display);
        sendButton = findViewById(R.id.btn_send_red_packet);
        backButton = findViewById(R.id.btn_back);

        // 初始化语言字符串
        LocaleStrings.translateView(this, findViewById(android.R.id.content));

        // 设置初始值
        messageEdit.setHint(LocaleStrings.translate(this, "red_packet_default_message"));

        // 设置监听器
        backButton.setOnClickListener(new ActivityClickListener(this, 0));

        // The watcher gets this activity and case 6 and is notified on each edit of the amount
        // field.
        amountEdit.addTextChangedListener(new TextWatcherDispatcher(this, 6));

        // Same listener class as the back button, told apart only by the integer, 2 here and 0
        // there.
        sendButton.setOnClickListener(new ActivityClickListener(this, 2));
    }
}
