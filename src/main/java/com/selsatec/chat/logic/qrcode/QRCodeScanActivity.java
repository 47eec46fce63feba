/*
 * Scans QR codes from the camera or from a picked gallery image and routes the decoded text.
 * initCameraScan configures the decoder and zoom behaviour of the base capture screen. onCreate
 * styles the system bars, registers the activity and wires the title-bar menu, and onDestroy
 * unregisters it. Gallery images come back through onActivityResult with request code 1019 and are
 * decoded in an ActionTask. handleScanResult is static so other screens can share it: PC-login
 * links open a confirmation screen, group and add-user codes start their flows, and anything else
 * produces a toast.
 */
package com.selsatec.chat.logic.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.king.zxing.CameraScan;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;
import com.selsatec.chat.logic.multidevice.PcLoginConfirmActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.IOException;
import java.util.LinkedHashSet;

import life.dp.app.R;
import unnamed.ActionTask;
import unnamed.ActivityRegistry;
import unnamed.ApiCompat;
import unnamed.ChatIntentFactory;
import unnamed.ChatNavigator;
import unnamed.ImageUtils;
import unnamed.InsetsUtils;
import unnamed.PcRequestHelper;
import unnamed.PopMenuDialog;
import unnamed.QRCodePopMenuClickListener;
import unnamed.QrParseResult;
import unnamed.QrCodeUtils;
import unnamed.StringUtils2;
import unnamed.WindowInsetsHelper;

/**
 * 二维码识别界面。
 * <p>
 * 同时支持摄像头扫描识别和从相册选图识别。
 */
public class QRCodeScanActivity extends com.king.zxing.CaptureActivity
{
	public static final int defaultValue = 0;
	
	public ImageView rightImageView = null;
	public PopMenuDialog scanHelper = null;
	
	@Override
	public final int getLayoutId() {
		return R.layout.qrcode_scan_activity;
	}

	@Override
	public final void initCameraScan() {
		super.initCameraScan();
		// 扫码识别配置
		DecodeConfig zxingConfig = new DecodeConfig();
		// 识别“二维码”+“条形码”
		zxingConfig.setHints(DecodeFormatManager.ALL_HINTS);
		zxingConfig.setMultiDecode(true);
		zxingConfig.setSupportVerticalCode(false);
		zxingConfig.setAreaRectRatio(0.8f);
		// 或定义特定的识别类型
		zxingConfig.setHints(DecodeFormatManager.QR_CODE_HINTS); // 只解析二维码
		// This second round of settings overrides the first. The analyzer therefore ends up with
		// QR-only hints and vertical codes supported, while multi-decode and the 0.8 area ratio
		// still apply.
		zxingConfig.setSupportVerticalCode(true);
		zxingConfig.setAreaRectRatio(0.8f);
		// 配置识别参数
		CameraScan scanController = getCameraScan();
		zxingConfig.setSupportLuminanceInvert(true); // 是否反色识别
		scanController.setNeedAutoZoom(true); // 是否支持自动缩放
		// 支持触摸缩放
		scanController.setNeedTouchZoom(true);
		// 配置识别规则，用于识别过程优化（根据这些规则进行更快速的识别）
		scanController.setAnalyzer(new MultiFormatAnalyzer(zxingConfig));

	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 设置系统栏的绘制方式
		Window window = getWindow();
		if (window != null) {
			// Navigation bar contrast enforcement is disabled only on API 29 and later.
			boolean iosReady = Build.VERSION.SDK_INT >= 29;
			// 由窗口绘制系统栏背景，并移除半透明导航栏 flag
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			if (iosReady) {
				ApiCompat.disableNavigationBarContrastEnforcement(window);
			}

			// Android 11
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				// On API 30 and later, the navigation bar appearance is set through the insets
				// controller; a null controller leaves it unchanged.
				WindowInsetsController insetsController = window.getInsetsController();
				if (insetsController != null) {
					InsetsUtils.applyNavigationBarAppearance(insetsController);
				}
			} else {
				// 老版本：清除导航栏浅色标志
				View decorView = window.getDecorView();
				// Masks out only the light-navigation bit and keeps every other visibility flag
				// already set.
				decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
			}
		}
		// The activity is added to the registry here and removed in onDestroy, so the registry
		// holds it only while it exists.
		ActivityRegistry.getInstance().addActivity(this);
		WindowInsetsHelper.fitToolbar(this, findViewById(R.id.toolbar),0.2f);

		TextView tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setText(life.dp.app.R.string.qrcode_scan_activity_title);

		rightImageView = findViewById(R.id.ivRight);
		rightImageView.setVisibility(View.VISIBLE);

		rightImageView.setOnClickListener(new QRCodePopMenuClickListener(this, 0));
	}

	@Override
	public final void onDestroy()
	{
		ActivityRegistry.getInstance().removeActivity(this);
		super.onDestroy();
	}


	/**
	 * Opens the user's own add-user QR screen; with no current user, nothing happens.
	 */
	public void onShowMyCard(View view) {
		UserEntity user = MyApplication.sInstance.imManager.currentUser;
		Intent intent = null;
		if (user != null) {
			intent = ChatIntentFactory.createQRCodeIntent(QRCodeScanActivity.this,"demoapp://add_user/",user.getUser_uid());
		}
		if (intent != null){
			startActivity(intent);
		}
	}

	public void onFromPhoto(View view) {
		// 相册
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 1019 is the one onActivityResult checks for picked images.
		startActivityForResult(intent, 1019);
	}

	public void onBackClick(View view) {
		finish();
	}

	/**
	 * 处理识别后的二维码字串：电脑端登录二维码则进入登录确认界面，
	 * 否则按二维码类型进入加群或加好友流程。
	 */
	public static void handleScanResult(ActivityRoot activity, String result)
	{
		if(result != null)
		{
			// ==============================================================
			// 电脑端登录检测
			LinkedHashSet pcLinkId = PcRequestHelper.pendingRequests;
			String decodedPcLinkId = null;
			if(result != null) {
				String trimRes = result.trim();
				// A PC-login link needs a "qid" query parameter of exactly 32 characters. A
				// 31-character qid, a missing one or a parse error leaves decodedPcLinkId null,
				// and the text falls through to normal QR parsing.
				if(trimRes.startsWith("exampleapp://pc-login")) {
					try {
						String qid = Uri.parse(trimRes).getQueryParameter("qid");
						if(qid != null && qid.length() == 32) {
							decodedPcLinkId = qid;
						}
					} catch (Exception ignored) {
					}
				}
			}
			if(decodedPcLinkId != null) {
				Intent intent = new Intent(activity, PcLoginConfirmActivity.class);
				intent.putExtra("qid", decodedPcLinkId);
				activity.startActivity(intent);
				// Returning here keeps a login link from also being treated as a group or user
				// code.
				return;
			}
			// ==============================================================

			try
			{
				// 解析二维码字串
				QrParseResult qrRawData = QrCodeUtils.parseQrCode(result);
				String type = qrRawData.prefix;
				String value = qrRawData.value;

				// Both the prefix and the value must be non-empty after trimming; otherwise the
				// user sees the invalid-code toast.
				if(StringUtils2.isEmpty(type,true)||StringUtils2.isEmpty(value,true))
				{
					ImageUtils.showToast(activity, activity.getString(R.string.qrcode_scan_activity_not_invalid_qrcode),
							Toast.LENGTH_LONG, WidgetUtils.ToastType.INFO);
					return;
				}

				switch (type) {
					case "demoapp://join_group/": {
						// 用flutter 群聊邀请检查
						int defaultJoinBy = GroupInviteFlutterActivity.DEFAULT_CODE;
						Intent intent = new Intent(activity, GroupInviteFlutterActivity.class);
						intent.putExtra("__qrcodeValue__", value);
						// The value after the prefix goes to the invite screen, with join mode 0.
						intent.putExtra("__joinBy__", 0);
						activity.startActivity(intent);
						break;
					}
					case "demoapp://add_user/":
						ChatNavigator.openAddUser(activity, value);
						break;
					// A parsed code with an unknown prefix gets the unsupported-content toast
					// rather than the invalid-code toast.
					default:
						ImageUtils.showToast(activity, activity.getString(R.string.qrcode_scan_activity_not_surpport_qrcontent),
								Toast.LENGTH_LONG, WidgetUtils.ToastType.INFO);
						break;
				}
			}
			catch (Exception e)
			{
				// Parsing or navigation exceptions are only logged, and no toast is shown.
				android.util.Log.w("QRCodeScanActivity", e);
			}
		}
		else
		{
			ImageUtils.showToast(activity, activity.getString(R.string.qrcode_scan_activity_not_invalid_qrcode),
					Toast.LENGTH_LONG, WidgetUtils.ToastType.INFO);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful picks started by onFromPhoto are handled here.
		if (requestCode == 1019 && resultCode == android.app.Activity.RESULT_OK && data != null){
			Uri mediaUri = data.getData();
			try {
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mediaUri);
				if(bitmap != null)
				{
					// Decoding runs in an ActionTask that shows the scanning message while it
					// works on the picked bitmap.
					new ActionTask(QRCodeScanActivity.this, this
							, this.getString(R.string.qrcode_scan_activity_scaning)
							, bitmap).execute();
				}
				else
				{
					// A null bitmap logs a warning and shows the recognition-failed dialog.
					android.util.Log.w("QRCodeScanActivity", "二维码识别失败，从相册中选择的图片bitmap=null!");
					ImageUtils.showInfoDialog(this
							, this.getString(R.string.general_error)
							, this.getString(R.string.qrcode_scan_activity_distinguish_fail));
				}
			} catch (IOException e) {
				// An unreadable image is logged and shows the same dialog as a null bitmap.
				android.util.Log.w("QRCodeScanActivity", e);
				ImageUtils.showInfoDialog(this
						, this.getString(R.string.general_error)
						, this.getString(R.string.qrcode_scan_activity_distinguish_fail));
			}
		}

	}
}
