/*
 * Hosts the mall Flutter UI in a fragment and bridges it to native code. When the engine is
 * configured, it opens a MethodChannel and registers handlers on it. It then replays anything
 * requested before the channel existed: a non-default home tab and a pending openMallOnly call.
 * Image picks are answered in onActivityResult. Request code 23001 expects a file at pendingPath,
 * and 23002 expects a gallery Uri in the returned Intent. Either way the stored pendingResult gets
 * exactly one path or a PICK_IMAGE_FAILED error, and both pending fields are then cleared. Payment
 * status replies are posted to the UI thread, and onViewCreated draws the system bar backgrounds
 * with a light navigation bar.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.File;
import java.util.HashMap;

/**
 * Flutter fragment for the mall. It talks to Dart over the "com.selsatec.chat/mall" channel and holds
 * at most one pending image-pick reply.
 */
public class MallFragment extends FlutterFragment {
    /**
     * Its target is cast to DiscoverFragment when a picker returns, so it must hold one whenever
     * pickerActive is true.
     */
    public GroupChatHelper overlayController;
    /**
     * When true and an overlay controller is set, returning from either picker turns off swiping
     * and hides the system UI on the DiscoverFragment.
     */
    public boolean pickerActive = false;
    public MethodChannel channel;
    /**
     * The Dart call still waiting for an image path. A MethodChannel.Result may be answered only
     * once, so every reply path sets this to null.
     */
    public MethodChannel.Result pendingResult;
    /**
     * File the camera is expected to write; only request code 23001 checks it.
     */
    public String pendingPath;

    // 引擎配置前缓存的 tab 下标，channel 建立后重发给 Dart
    public int homeTab = defaultHomeTab;

    /** 默认 tab 下标 0（首页）。 */
    public static final int defaultHomeTab = 0;

    // 待补发 openMallOnly 的标志
    public boolean openMallPending = false;

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Plugins are registered on this engine before the mall channel and its handlers are set
        // up.
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.selsatec.chat/mall");
        // Handler code 0 serves the mall channel; a second handler instance with code 1 is
        // registered through ChannelRegistrar at the end.
        channel.setMethodCallHandler(new MallFlutterMethodHandler(this, 0));
        // channel 建立成功后立刻把缓存的 homeTab 重发给 Dart。
        if (homeTab != defaultHomeTab) {
            try {
                HashMap<String, Object> args2 = new HashMap<>();
                args2.put("index", homeTab);
                channel.invokeMethod("setHomeTab", args2);
                Log.d("MallFlutter", "setHomeTab post-engine dispatch index=" + homeTab);
            } catch (Exception e) {
                // Failures are only logged, so the rest of engine setup still runs.
                DebugLogger.logFailure(e, new StringBuilder("setHomeTab post-engine dispatch failed: "), "MallFlutter");
            }
        }
        // engine 建立后补发 openMallOnly
        dispatchOpenMall();
        ChannelRegistrar.register(flutterEngine, new MallFlutterMethodHandler(this, 1), null);
    }
    @Override
    public final RenderMode getRenderMode() { return RenderMode.texture; }
    @Override
    public final TransparencyMode getTransparencyMode() { return TransparencyMode.opaque; }

    /**
     * Answers the pending call with an error if there is one, and always clears both pending
     * fields so a later activity result cannot reply a second time.
     */
    public final void replyPickError(String msg) {
        if (pendingResult != null) pendingResult.error("PICK_IMAGE_FAILED", msg, null);
        pendingResult = null;
        pendingPath = null;
    }

    /**
     * channel 已建立且有待处理标志时发送 openMallOnly，成功后清除标志，避免重复 dispatch。
     */
    public final void dispatchOpenMall() {
        // Before the engine is configured the channel is null, so the flag stays set for
        // configureFlutterEngine. If invokeMethod throws, the flag also stays set.
        if (channel != null && openMallPending) {
            try {
                channel.invokeMethod("openMallOnly", null);
                openMallPending = false;
                Log.d("MallFlutter", "openMallOnly dispatched");
            } catch (Exception e) {
                DebugLogger.logFailure(e, new StringBuilder("openMallOnly dispatch failed: "), "MallFlutter");
            }
        }
    }

    public final void replyPaymentStatus(String status, String tradeNo, String orderId, String message, MethodChannel.Result result) {
        // "status" is always present; the other keys are added only when non-null.
        java.util.HashMap<String, Object> map = LogUtils.mapOf("status", status);
        if (tradeNo != null) map.put("trade_no", tradeNo);
        if (orderId != null) map.put("order_id", orderId);
        if (message != null) map.put("message", message);
        android.app.Activity activity = getActivity();
        // With a host activity the reply is posted to the UI thread; without one it is sent
        // directly from the current thread.
        if (activity != null) activity.runOnUiThread(new ReplyRunnable(result, map, 18));
        else result.success(map);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are handled only by the superclass.
        if (requestCode == 23001 || requestCode == 23002) {
            // Overlay state is adjusted even when no Dart call is waiting.
            if (pickerActive && overlayController != null) {
                ((DiscoverFragment) overlayController.target).setSwipeEnabled(false);
                ((DiscoverFragment) overlayController.target).setSystemUiVisible(false);
            }
            // With no waiting call there is no one to answer, and the result is ignored.
            if (pendingResult != null) {
                // Every non-OK result code, not only cancellation, is reported as the user
                // cancelling the selection.
                if (resultCode != android.app.Activity.RESULT_OK) {
                    replyPickError("用户取消选择图片");
                    return;
                }
                try {
                    File resultFile = null;
                    if (requestCode == 23001) {
                        // The camera result is accepted only if the file at pendingPath exists;
                        // the returned Intent is not read.
                        if (pendingPath != null && new File(pendingPath).exists()) {
                            String path = pendingPath;
                            if (pendingResult != null) pendingResult.success(path);
                            pendingResult = null;
                            pendingPath = null;
                        } else {
                            replyPickError("拍照文件不存在");
                        }
                    } else {
                        if (data != null && data.getData() != null) {
                            Uri uri = data.getData();
                            // Gallery images are either copied into a new temporary file or
                            // resolved to an existing file, depending on DeviceChecks.useUriCopy.
                            if (DeviceChecks.useUriCopy()) {
                                String p = TempFiles.createTempPath();
                                if (p != null) {
                                    File target = new File(p);
                                    // Both the copy and the file's existence must succeed before
                                    // the path is returned.
                                    if (UriCopier.copy(uri, target) && target.exists()) {
                                        String path = target.getAbsolutePath();
                                        if (pendingResult != null) pendingResult.success(path);
                                        pendingResult = null;
                                        pendingPath = null;
                                    } else {
                                        replyPickError("复制相册图片失败");
                                    }
                                } else {
                                    replyPickError("创建临时文件失败");
                                }
                            } else {
                                // The resolved file must exist; otherwise an error is returned
                                // instead of the path.
                                resultFile = UriFileResolver.resolveFile(getActivity(), uri);
                                if (resultFile != null && resultFile.exists()) {
                                    String path = resultFile.getAbsolutePath();
                                    if (pendingResult != null) pendingResult.success(path);
                                    pendingResult = null;
                                    pendingPath = null;
                                } else {
                                    replyPickError("解析相册图片失败");
                                }
                            }
                        } else {
                            replyPickError("未获取到相册图片");
                        }
                    }
                } catch (Exception e) {
                    // Any exception is still turned into an error reply, so the pending Dart call
                    // is answered.
                    replyPickError("处理图片失败: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A white background is set on the Flutter view, while the system bars draw their own
        // backgrounds.
        view.setBackgroundColor(android.graphics.Color.WHITE);

        // 系统栏处理：自绘系统栏背景，导航栏使用浅色样式
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                int sdkInt = Build.VERSION.SDK_INT;
                window.addFlags(Integer.MIN_VALUE); // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                window.clearFlags(134217728); // FLAG_TRANSLUCENT_NAVIGATION
                // Navigation bar contrast enforcement is turned off from API 29 up.
                if (sdkInt >= 29) {
                    ApiCompat.disableNavigationBarContrastEnforcement(window);
                }
                // Below API 30 the light navigation bar is set through the old visibility flag and
                // the method returns early. From 30 up the insets controller is used instead.
                if (sdkInt < 30) {
                    View decorView = window.getDecorView();
                    // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x10);
                    return;
                }
                WindowInsetsController insetsController = window.getInsetsController();
                // getInsetsController can return null, and in that case the light style is
                // skipped.
                if (insetsController != null) {
                    InsetsUtils.setLightNavigationBars(insetsController);
                }
            }
        }
    }
}
