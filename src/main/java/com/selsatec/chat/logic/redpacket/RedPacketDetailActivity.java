/*
 * Loads one red packet's details and claim history and renders them. onCreate finishes at once
 * when the packet id extra is missing or empty. Otherwise it binds the views, attaches the list
 * adapter and queues DispatchRunnable 7 on a single-thread executor. onDetailLoaded receives both
 * server answers and shows a toast if the detail failed; otherwise it calls bindPacketDetail and
 * then bindClaimRecords. That order matters, because bindPacketDetail sets senderUid and
 * packetType, which bindClaimRecords uses to credit refunds to the sender and to pick the best
 * claim of a lucky packet.
 */
package com.selsatec.chat.logic.redpacket;

import com.bumptech.glide.Glide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.WidgetUtils.ToastType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import life.dp.app.R;
import unnamed.ClaimRecord;
import unnamed.ClaimRecordAdapter;
import unnamed.DispatchClickListener;
import unnamed.DispatchRunnable;
import unnamed.GroupAvatarLoader;
import unnamed.ImageUtils;
import unnamed.LocaleStrings;
import unnamed.LogUtils;

/**
 * 红包领取记录详情页
 * 显示红包的所有领取记录：谁领取了、领取金额、最佳手气（拼手气红包）
 */
public class RedPacketDetailActivity extends BaseActivity {

	private static final String TAG = "RedPacketDetailActivity";

	public static final int DEFAULT_MODE = 0;

	// 红包ID
	public String packetId;

	// UI 组件
	public ImageButton backButton;
	public ImageView senderAvatar;
	public TextView senderName;
	public TextView messageText;
	public TextView amountText;
	public TextView currencyText;
	public TextView statusText;
	public TextView claimListTitle;
	public TextView emptyHint;
	public RecyclerView claimRecords;
	
	// 领取记录适配器
	public ClaimRecordAdapter claimAdapter;
	
	// 领取记录数据
	public final ArrayList<ClaimRecord> claims = new ArrayList<>();

	public final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_packet_detail);

		packetId = getIntent().getStringExtra("__packet_id__");
		// An empty id is treated like a missing one, and returning right after finish keeps the
		// view setup and the loading from running.
		if (packetId == null || packetId.isEmpty()) {
			ImageUtils.showToast(this, LocaleStrings.translate(this, "red_packet_id_empty"), 0, ToastType.WARN);
			finish();
			return;
		}

		// 初始化 UI 组件
		backButton = findViewById(R.id.btn_back);
		senderAvatar = findViewById(R.id.iv_sender_avatar);
		senderName = findViewById(R.id.tv_sender_name);
		messageText = findViewById(R.id.tv_message);
		amountText = findViewById(R.id.tv_amount);
		currencyText = findViewById(R.id.tv_currency);
		statusText = findViewById(R.id.tv_status);
		claimListTitle = findViewById(R.id.tv_claim_list_title);
		emptyHint = findViewById(R.id.tv_empty_hint);
		claimRecords = findViewById(R.id.rv_claim_records);
		
		// 翻译UI文字
		LocaleStrings.translateView(this, findViewById(android.R.id.content));

		// 初始化 RecyclerView
		claimRecords.setLayoutManager(new LinearLayoutManager(this));
		claimAdapter = new ClaimRecordAdapter(this);
		claimRecords.setAdapter(claimAdapter);

		// 返回按钮
		backButton.setOnClickListener(new DispatchClickListener(this, 9));

		// 加载数据
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		executorService.execute(new DispatchRunnable(this, 7));
		// shutdown only refuses new tasks; the load already queued still runs to the end, and then
		// the thread ends.
		executorService.shutdown();
	}

	/**
	 * 红包详情基本信息（从后端返回的数据）
	 */
	public String senderUid;
	public int packetType;
	public BigDecimal amount;
	public String currency = "USDT";
	public int count;

	/**
	 * 绑定领取记录列表（从后端返回的数据，包含领取记录和退款记录）
	 */
	public final void bindClaimRecords(JSONObject packetData) {
		// Clearing first keeps a repeated call from adding duplicate rows.
		claims.clear();
		int claimedNum = 0;
		// Starts at zero and is replaced only by a strictly larger amount. Ties therefore keep the
		// earlier record, and zero-amount claims are never marked best.
		BigDecimal bestAmount = BigDecimal.ZERO;
		// -1 means no best claim, and it stays -1 for packet types other than 2.
		int bestIndex = -1;

		// 1. 绑定领取记录
		JSONArray claimRecords = packetData.getJSONArray("records");
		if (claimRecords != null && !claimRecords.isEmpty()) {
			for (int i = 0; i < claimRecords.size(); i++) {
				JSONArray record = claimRecords.getJSONArray(i);
				// Each claim is an array of at least four values: an unused first value, the
				// receiver uid, the amount as a string and the claim time. Shorter or null entries
				// are skipped and not counted.
				if (record == null || record.size() < 4) {
					continue;
				}

				record.getString(0);
				String receiverUid = record.getString(1);
				BigDecimal claimAmount = new BigDecimal(record.getString(2));
				long claimTime = record.getLongValue(3);

				ClaimRecord claim = new ClaimRecord();
				claim.type = 0; // 领取记录
				claim.uid = receiverUid;
				claim.amount = claimAmount;
				claim.claimTime = claimTime;
				claims.add(claim);

				claimedNum++;

				// 拼手气红包：记录金额最大的一条
				if (packetType == 2
						&& claimAmount.compareTo(bestAmount) > 0) {
					bestAmount = claimAmount;
					bestIndex = claims.size() - 1;
				}
			}
		}

		// 2. 绑定退款记录
		com.alibaba.fastjson.JSONArray refundRecords = packetData.getJSONArray("refund_records");
		LogUtils.logAppended(new StringBuilder("【红包详情】退款记录原始数据: "),
				refundRecords != null ? refundRecords.toJSONString() : "null", TAG);
		if (refundRecords != null && !refundRecords.isEmpty()) {
			for (int i = 0; i < refundRecords.size(); i++) {
				try {
					com.alibaba.fastjson.JSONArray refund = refundRecords.getJSONArray(i);
					// Refund arrays use a different layout from claims: id, amount, time, status.
					if (refund == null || refund.size() < 4) {
						continue;
					}

					String refundId = String.valueOf(refund.get(0));
					Object amountObj = refund.get(1);
					BigDecimal refundAmount;
					// The amount may arrive as a BigDecimal, as another Number (converted through
					// its double value), or as anything else (parsed from its string form).
					if (amountObj instanceof BigDecimal) {
						refundAmount = (BigDecimal) amountObj;
					} else if (amountObj instanceof Number) {
						refundAmount = BigDecimal.valueOf(((Number) amountObj).doubleValue());
					} else {
						refundAmount = new BigDecimal(String.valueOf(amountObj));
					}
					long refundTime = refund.getLongValue(2);
					int refundStatus = refund.getIntValue(3);

					ClaimRecord refundRecord = new ClaimRecord();
					refundRecord.type = 1; // 退款记录
					refundRecord.uid = senderUid; // 退款接收者是发送者
					refundRecord.amount = refundAmount;
					refundRecord.claimTime = refundTime;
					refundRecord.status = refundStatus; // 设置退款状态
					claims.add(refundRecord);
					
					Log.d(TAG, "【红包详情】解析退款记录: refundId=" + refundId + ", amount=" + refundAmount + ", status=" + refundStatus);
				} catch (Exception e) {
					// A malformed refund entry is logged and skipped; the remaining refunds and
					// all claims are still listed.
					LogUtils.logError(e, new StringBuilder("【红包详情】解析退款记录失败: "), TAG, e);
				}
			}
		}

		// 最佳手气
		if (!claims.isEmpty() && bestIndex >= 0 && bestIndex < claims.size()) {
			claims.get(bestIndex).isBest = true;
		}

		// 更新 UI
		if (!claims.isEmpty()) {
			String title = LocaleStrings.translate(this, "red_packet_claim_list_title");
			// When only refunds are listed, claimedNum is 0 and the generic title is kept instead
			// of a count of people.
			if (claimedNum > 0) {
				title = LocaleStrings.formatText(this, "red_packet_claim_list_people_format", claimedNum);
			}
			claimListTitle.setText(title);
			this.claimRecords.setVisibility(View.VISIBLE);
			emptyHint.setVisibility(View.GONE);
		} else {
			claimListTitle.setText(LocaleStrings.translate(this, "red_packet_claim_list_title"));
			this.claimRecords.setVisibility(View.GONE);
			emptyHint.setVisibility(View.VISIBLE);
		}

		claimAdapter.refresh();
	}

	/**
	 * 绑定红包基本信息
	 */
	public final void bindPacketDetail(JSONObject packetData) {
		senderUid = packetData.getString("sender_uid");
		String message = packetData.getString("message");
		// getString and getBigDecimal give null for an absent key, which the display code below
		// guards against; the getIntValue fields give 0.
		amount = packetData.getBigDecimal("amount");
		currency = packetData.getString("currency");
		packetType = packetData.getIntValue("type");
		count = packetData.getIntValue("count");
		int status = packetData.getIntValue("status");
		int claimedCount = packetData.getIntValue("claimed_count");
		BigDecimal claimedAmount = packetData.getBigDecimal("claimed_amount");

		// 标题：xxx的红包
		senderName.setText(LocaleStrings.formatText(this, "red_packet_sender_title", senderUid));

		// 祝福语
		messageText.setText(message != null && !message.isEmpty() ? message : LocaleStrings.translate(this, "red_packet_default_message"));

		// 加载发送者头像
		if (senderUid != null) {
			GroupAvatarLoader.loadImage(Glide.with(this), senderUid, null, senderAvatar, 25,
					com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x, false, false);
		}

		// ========== 显示逻辑 ==========
		// 已领取金额大于0时显示领取总金额，否则显示红包总金额
		if (claimedAmount != null && claimedAmount.compareTo(BigDecimal.ZERO) > 0) {
			// 显示领取总金额（claimedAmount）
			amountText.setText(claimedAmount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
		} else {
			// 无人领取：显示红包总金额
			amountText.setText(amount != null ? amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString() : "0.00");
		}
		
		currencyText.setText(currency != null ? currency : "USDT");

		// 状态文案：已领完 / 已过期退回 / 已领取 等
		String statusStr;
		// Statuses 2 and 3 get their own wording. Every other value, including 0 from a missing
		// key, uses the plain claimed-of-count format.
		if (status == 2) {
			statusStr = LocaleStrings.formatText(this, "red_packet_claimed_finished_status_format", claimedCount, count);
		} else if (status == 3) {
			// 过期退款场景，需要计算退款金额
			BigDecimal refundAmount = BigDecimal.ZERO;
			if (amount != null && claimedAmount != null) {
				// Example: an amount of 10 and a claimed amount of 7.5 give a refund of 2.5, shown
				// as 2.50 with the currency. If either value is null, the refund stays zero and
				// the expired wording without an amount is used.
				refundAmount = amount.subtract(claimedAmount);
			}
			
			if (refundAmount.compareTo(BigDecimal.ZERO) > 0) {
				// 有退款金额，显示具体退款金额
				statusStr = LocaleStrings.formatText(this, "red_packet_claimed_returned_status_format", claimedCount, count, refundAmount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString(), currency);
			} else {
				// 无退款金额，只显示已领数量
				statusStr = LocaleStrings.formatText(this, "red_packet_claimed_expired_status_format", claimedCount, count);
			}
		} else {
			statusStr = LocaleStrings.formatText(this, "red_packet_claimed_status_format", claimedCount, count);
		}
		statusText.setText(statusStr);
	}

	/**
	 * The answers of DispatchRunnable 7 (posted back as MultiTaskRunnable2 1): the packet's detail
	 * and its records ({"records": [...], "refund_records": [...]}).
	 */
	public final void onDetailLoaded(com.selvanor.framework.dto.DataFromServer detail, com.selvanor.framework.dto.DataFromServer records) {
		// A null detail, a failed answer or a null return value stops here and leaves the views as
		// laid out. The toast includes the return value's text only when detail is not null.
		if (detail == null || !detail.isSuccess() || detail.getReturnValue() == null) {
			ImageUtils.showToast(this, LocaleStrings.formatText(this, "red_packet_network_failed_format",
					detail == null ? "" : String.valueOf(detail.getReturnValue())), 0, ToastType.WARN);
			return;
		}
		bindPacketDetail(com.alibaba.fastjson.JSON.parseObject(detail.getReturnValue().toString()));
		// If the records answer fails, the detail stays shown and only the list stays unbound.
		if (records != null && records.isSuccess() && records.getReturnValue() != null) {
			bindClaimRecords(com.alibaba.fastjson.JSON.parseObject(records.getReturnValue().toString()));
		}
	}
}
