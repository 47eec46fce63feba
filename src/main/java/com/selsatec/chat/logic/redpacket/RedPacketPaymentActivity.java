/*
 * Shows a waiting screen for a red packet payment and polls its status until polling is stopped.
 * createIntent packs the extras that onCreate reads back; without a packet id the page closes
 * before any view or polling setup. onCreate shows the amount, wires the cancel and refresh
 * buttons, creates a main-looper Handler and a single-thread executor, raises the polling flag and
 * posts MultiTaskRunnable 24 to the handler. stopPolling lowers the flag and removes that task
 * from the handler. showSuccess, showFailure and onDestroy all call it, and showSuccess then posts
 * RedPacketPaymentTask 1 after 1.5 seconds.
 */
package com.selsatec.chat.logic.redpacket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.WidgetUtils.ToastType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import life.dp.app.R;
import unnamed.ConfirmDialogClickListener;
import unnamed.ImageUtils;
import unnamed.LocaleStrings;
import unnamed.MultiTaskRunnable;
import unnamed.PaymentClickListener;
import unnamed.RedPacketPaymentTask;

/**
 * 红包支付中页面
 * 显示等待支付状态，轮询检查支付状态
 */
public class RedPacketPaymentActivity extends BaseActivity {

	public static final int DEFAULT_MODE = 0;

	// Intent参数
	public String packetId;
	public String amount;
	public String currency;
	public String receiverUid;
	public String message;
	public String drixpayToken;

	// UI 组件
	public TextView statusText;
	public TextView amountText;
	public TextView hintText;
	public ProgressBar progressBar;
	public Button cancelButton;
	public Button refreshButton;

	// 线程池和Handler
	public ExecutorService executor;
	public Handler handler;

	// 轮询计数
	public int pollCount = 0;


	/**
	 * 构建启动本页面的 Intent
	 */
	public static Intent createIntent(Activity activity, String packetId, String tradeNo,
									   String amount, String currency, String receiverUid,
									   String message, String drixpayToken) {
		Intent intent = new Intent(activity, RedPacketPaymentActivity.class);
		intent.putExtra("packet_id", packetId);
		intent.putExtra("trade_no", tradeNo);
		intent.putExtra("amount", amount);
		intent.putExtra("currency", currency);
		intent.putExtra("receiver_uid", receiverUid);
		intent.putExtra("message", message);
		intent.putExtra("drixpay_token", drixpayToken);
		return intent;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_packet_payment);

		// 初始化传入的数据
		Intent intent = getIntent();
		packetId = intent.getStringExtra("packet_id");
		// The trade number is read but not kept.
		intent.getStringExtra("trade_no");
		amount = intent.getStringExtra("amount");
		currency = intent.getStringExtra("currency");
		receiverUid = intent.getStringExtra("receiver_uid");
		message = intent.getStringExtra("message");
		drixpayToken = intent.getStringExtra("drixpay_token");

		if (packetId == null || packetId.isEmpty()) {
			ImageUtils.showToast(this, LocaleStrings.translate(this, "red_packet_id_empty"), 0, ToastType.WARN);
			finish();
			return;
		}
		
		
		// 初始化 UI 组件
		statusText = findViewById(R.id.tv_payment_status);
		amountText = findViewById(R.id.tv_payment_amount);
		hintText = findViewById(R.id.tv_payment_hint);
		progressBar = findViewById(R.id.progress_payment);
		cancelButton = findViewById(R.id.btn_cancel_payment);
		refreshButton = findViewById(R.id.btn_refresh_status);

		// A null currency is shown as USDT, and the amount string is shown as passed in.
		amountText.setText(amount + " " + (currency != null ? currency : "USDT"));
		statusText.setText(LocaleStrings.translate(this, "red_packet_waiting_payment"));
		hintText.setText(LocaleStrings.translate(this, "red_packet_payment_hint"));

		// 按钮事件
		cancelButton.setOnClickListener(new PaymentClickListener(this, 0));
		refreshButton.setOnClickListener(new PaymentClickListener(this, 1));

		// 初始化线程池和Handler
		handler = new Handler(Looper.getMainLooper());
		executor = Executors.newSingleThreadExecutor();

		// 重置计数器
		pollCount = 0;

		// 开始定时检查支付状态
		polling.set(true);
		pollTask = new MultiTaskRunnable(this, 24);
		handler.post(pollTask);
	}

	// 轮询状态
	public final AtomicBoolean polling = new AtomicBoolean(false);
	public MultiTaskRunnable pollTask;

	@Override
	public final void onBackPressed() {
		showCancelDialog();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		stopPolling();
		// executor and handler stay null when onCreate returned early for a missing packet id,
		// hence the null checks here and in stopPolling.
		if (executor != null && !executor.isShutdown()) {
			executor.shutdown();
		}
	}

	/**
	 * 显示取消支付确认弹窗
	 */
	public final void showCancelDialog() {
		new AlertDialog.Builder(this)
				.setTitle(LocaleStrings.translate(this, "red_packet_cancel_payment"))
				.setMessage(LocaleStrings.translate(this, "red_packet_cancel_confirm"))
				.setPositiveButton(LocaleStrings.translate(this, "common_ok"), new ConfirmDialogClickListener(this, 12))
				.setNegativeButton(LocaleStrings.translate(this, "red_packet_continue_wait"), null)
				.show();
	}

	/**
	 * 显示支付成功
	 */
	public final void showSuccess() {
		stopPolling();

		statusText.setText(LocaleStrings.translate(this, "red_packet_payment_success"));
		hintText.setText(LocaleStrings.translate(this, "red_packet_sent"));

		progressBar.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);

		ImageUtils.showToast(this, LocaleStrings.translate(this, "red_packet_send_success"), 0, ToastType.OK);

		// The delay keeps the success state on screen for 1500 ms before the follow-up task runs.
		handler.postDelayed(new RedPacketPaymentTask(this, 1), 1500);
	}

	/**
	 * 显示支付失败
	 */
	public final void showFailure(String reason) {
		// Unlike showSuccess, this leaves the cancel and refresh buttons visible, so the user can
		// still act after a failure.
		stopPolling();

		statusText.setText(LocaleStrings.translate(this, "red_packet_payment_failed"));
		hintText.setText(LocaleStrings.formatText(this, "red_packet_status_format", reason));

		progressBar.setVisibility(View.GONE);

		ImageUtils.showToast(this, LocaleStrings.translate(this, "red_packet_payment_failed"), 0, ToastType.WARN);
	}

	/**
	 * 停止轮询
	 */
	public final void stopPolling() {
		// removeCallbacks only drops pending posts of this exact pollTask, so the flag is cleared
		// as well to show any code reading polling that polling has ended.
		polling.set(false);
		if (handler != null && pollTask != null) {
			handler.removeCallbacks(pollTask);
		}
	}

}
