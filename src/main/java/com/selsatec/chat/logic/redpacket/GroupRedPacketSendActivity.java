/*
 * Collects the inputs for a group red packet and keeps the amount summary in step with them.
 * onCreate reads the group id and the member count, binds the views, applies the default type 2
 * through setRedPacketType, and attaches listeners to the type group, the member row, both inputs
 * and the two buttons. setRedPacketType switches which rows are visible and always ends in
 * updateAmountDisplay. That method reads the count through getRedPacketCount and the amount input,
 * then rebuilds the hint and the displayed total. onActivityResult handles request 1001 by closing
 * the page on result code 100, and request 1002 by storing the chosen exclusive recipient's id and
 * name.
 */
package com.selsatec.chat.logic.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.WidgetUtils.ToastType;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetEntity;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetSourceFilter4GroupMember;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;

import java.math.BigDecimal;

import life.dp.app.R;
import unnamed.ActivityClickListener;
import unnamed.ImageUtils;
import unnamed.LocaleStrings;
import unnamed.LogUtils;
import unnamed.RedPacketInputWatcher;
import unnamed.RedPacketTypeChangeListener;

/**
 * 发送群聊红包页面（支持3种类型）
 * 1. 拼手气红包：设定包数和总金额
 * 2. 普通红包：设定包数和单价，每人等额
 * 3. 专属红包：选中群内某一个成员作为接收者
 */
public class GroupRedPacketSendActivity extends BaseActivity {

	private static final String TAG = "GroupRedPacketSendActivity";

	// 群聊ID
	public String groupId;

	// 群成员数量
	public int memberCount;

	// 红包类型：2=拼手气, 1=普通, 3=专属
	public int redPacketType = 2;

	// UI 组件
	public RadioGroup redPacketTypeGroup;
	public LinearLayout exclusiveMemberLayout;
	public LinearLayout redPacketCountLayout;
	public View exclusiveDivider;
	public TextView exclusiveMemberText;
	public TextView amountLabel;
	public TextView amountDisplay;
	public TextView amountHint;
	public EditText countInput;
	public EditText amountInput;
	public EditText messageInput;
	public Button sendButton;
	public Button backButton;

	// 专属红包选中的成员uid
	public String exclusiveTargetId = null;
	public String exclusiveTargetName = null;
	
	public String totalAmount, packetCount, greeting, packetType;

	public static final int DEFAULT_MODE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_red_packet_send);

		Intent intent = getIntent();
		groupId = intent.getStringExtra("__group_id__");
		// Falls back to 10 when the caller passed no member count.
		memberCount = intent.getIntExtra("__member_count__", 10);

		// 初始化 UI 组件
		redPacketTypeGroup = findViewById(R.id.rg_red_packet_type);
		RadioButton rbTypeLucky = findViewById(R.id.rb_type_lucky);
		RadioButton rbTypeNormal = findViewById(R.id.rb_type_normal);
		RadioButton rbTypeExclusive = findViewById(R.id.rb_type_exclusive);
		exclusiveMemberLayout = findViewById(R.id.ll_exclusive_member);
		redPacketCountLayout = findViewById(R.id.ll_red_packet_count);
		exclusiveDivider = findViewById(R.id.divider_exclusive);
		exclusiveMemberText = findViewById(R.id.tv_exclusive_member);
		amountLabel = findViewById(R.id.tv_amount_label);
		amountDisplay = findViewById(R.id.tv_amount_display);
		amountHint = findViewById(R.id.tv_amount_hint);
		countInput = findViewById(R.id.et_red_packet_count);
		amountInput = findViewById(R.id.et_red_packet_amount);
		messageInput = findViewById(R.id.et_red_packet_message);
		sendButton = findViewById(R.id.btn_send_red_packet);
		backButton = findViewById(R.id.btn_back);

		// 翻译UI文字
		LocaleStrings.translateView(this, findViewById(android.R.id.content));
		messageInput.setHint(LocaleStrings.translate(this, "red_packet_default_message"));

		// 默认红包类型：拼手气红包
		setRedPacketType(redPacketType);

		// 返回按钮
		backButton.setOnClickListener(new ActivityClickListener(this, 0));

		// 红包类型选择监听
		redPacketTypeGroup.setOnCheckedChangeListener(new RedPacketTypeChangeListener(this));

		// 专属红包选择成员
		exclusiveMemberLayout.setOnClickListener(new GroupRedPacketClickListener(this));

		// 金额输入监听（实时更新显示）
		amountInput.addTextChangedListener(new RedPacketInputWatcher(this, 0));

		// 红包个数输入监听（更新提示文字）
		countInput.addTextChangedListener(new RedPacketInputWatcher(this, 1));

		// 发送按钮
		sendButton.setOnClickListener(new ActivityClickListener(this, 1));
	}

	/**
	 * 获取用户输入的红包个数
	 */
	public final int getRedPacketCount() {
		String countStr = LogUtils.getInputText(countInput);
		if (countStr.isEmpty()) {
			return 1;
		}
		try {
			return Integer.parseInt(countStr);
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/**
	 * 排除当前登录用户自己的群成员过滤器
	 */
	public static class ExcludeSelfFilter extends TargetSourceFilter4GroupMember {
		/**
		 * The int argument is ignored, and construction is delegated to the private no-argument
		 * constructor.
		 */
		public ExcludeSelfFilter(int i) {
			this();
		}

		private ExcludeSelfFilter() {}

		@Override
		public boolean allow(GroupMemberEntity gme) {
			try {
				String myUid = MyApplication.sInstance.imManager.currentUser.getUser_uid();
				return !gme.getUser_uid().equals(myUid);
			} catch (Exception e) {
				return true;
			}
		}
	}

	/**
	 * 更新金额显示
	 */
	public final void updateAmountDisplay() {
		String amountStr = LogUtils.getInputText(amountInput);
		// Input that is empty or not a valid decimal counts as zero, so the display shows 0.00
		// instead of failing.
		BigDecimal amount = BigDecimal.ZERO;
		if (!amountStr.isEmpty()) {
			try {
				amount = new BigDecimal(amountStr);
			} catch (NumberFormatException e) {
				// ignore
			}
		}
		
		// 普通红包：金额输入框为单价，合计 = 单价 x 包数
		if (redPacketType == 1) {
			int count = getRedPacketCount();
			// Example: a unit price of 0.5 with a count of 3 gives 1.5, shown as 1.50. The hint
			// shows the count 3, the price 0.50 and USDT.
			BigDecimal totalAmount = amount.multiply(new BigDecimal(count));
			amountHint.setText(LocaleStrings.formatText(this, "red_packet_normal_hint_amount_format", count, amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString(), "USDT"));
			// From here on, amount holds the total, so the displayed figure is the sum and not the
			// unit price.
			amount = totalAmount;
		} else if (redPacketType == 2) {
			// 拼手气红包：金额输入框直接是总金额
			int count = getRedPacketCount();
			amountHint.setText(LocaleStrings.formatText(this, "red_packet_lucky_hint_format", count));
		} else {
			amountHint.setText(LocaleStrings.translate(this, "red_packet_exclusive_hint"));
		}
		
		// Rounded half-up to two places, so 1.005 shows as 1.01 and 2 shows as 2.00.
		amountDisplay.setText(amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
	}

	/**
	 * 设置红包类型并更新UI
	 */
	public final void setRedPacketType(int type) {
		this.redPacketType = type;
		switch (type) {
			case 1: // 普通红包
				// 多包模式，显示红包个数输入框，金额输入框变为单价
				redPacketCountLayout.setVisibility(View.VISIBLE);
				exclusiveMemberLayout.setVisibility(View.GONE);
				exclusiveDivider.setVisibility(View.GONE);
				amountLabel.setText(LocaleStrings.translate(this, "red_packet_single_amount_label"));
				amountHint.setText(LocaleStrings.formatText(this, "red_packet_normal_hint_equal_format", getRedPacketCount()));
				break;
			case 2: // 拼手气红包
				// 支持多包，显示个数输入框，金额输入框变为总金额
				redPacketCountLayout.setVisibility(View.VISIBLE);
				exclusiveMemberLayout.setVisibility(View.GONE);
				exclusiveDivider.setVisibility(View.GONE);
				amountLabel.setText(LocaleStrings.translate(this, "red_packet_total_amount_label"));
				amountHint.setText(LocaleStrings.formatText(this, "red_packet_lucky_hint_format", getRedPacketCount()));
				break;
			case 3: // 专属红包
				// 隐藏红包个数输入、显示专属成员选择、单金额输入
				redPacketCountLayout.setVisibility(View.GONE);
				exclusiveMemberLayout.setVisibility(View.VISIBLE);
				exclusiveDivider.setVisibility(View.VISIBLE);
				amountLabel.setText(LocaleStrings.translate(this, "red_packet_amount_label"));
				amountHint.setText(LocaleStrings.translate(this, "red_packet_exclusive_hint"));
				break;
		}
		// Runs for every type, including values outside 1 to 3; those leave visibility unchanged
		// but get the exclusive hint. For type 1 it replaces the equal-split hint set above with
		// the unit-price format.
		updateAmountDisplay();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 1001) {
			// 支付页面返回结果
			if (resultCode == 100) {
				// 支付成功，关闭发送页面并返回聊天
				Log.i(TAG, "群红包支付成功，返回聊天界面");
				// Passes the payment page's data on unchanged, so the screen that opened this one
				// receives it along with RESULT_OK.
				setResult(RESULT_OK, data);
				finish();
			} else {
				// 支付取消或失败，留在当前页面
				Log.i(TAG, "群红包支付取消或失败");
				// The page stays open with its inputs intact, so the user can try again.
				ImageUtils.showToast(this, LocaleStrings.translate(this, "red_packet_payment_cancelled"), 0, ToastType.INFO);
			}
		} else if (requestCode == 1002) {
			// 选择专属红包接收者结果
			if (resultCode == RESULT_OK && data != null) {
				TargetEntity selectedUser = (TargetEntity) data.getSerializableExtra("selected_user");
				if (selectedUser != null) {
					// 专属红包：直接显示选中的成员
					exclusiveTargetId = selectedUser.getTargetId();
					exclusiveTargetName = selectedUser.getTargetName();
					exclusiveMemberText.setText(exclusiveTargetName);
					Log.i(TAG, "选择了专属红包接收者: uid=" + exclusiveTargetId + ", name=" + exclusiveTargetName);
				}
			}
		}
	}
}
