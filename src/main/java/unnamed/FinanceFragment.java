/*
 * Hosts a Flutter module inside a fragment, starting Dart at a named entry point and bridging
 * calls through one method channel handled by FinanceFlutterHandler. Calls that need another
 * activity park their Dart reply in scanResult or pickImageResult. onActivityResult later answers
 * that reply and clears it, matching on the request code. The fragment also stores refreshed
 * tokens, sends payment results back to Dart, notifies Dart on resume, and styles the navigation
 * bar white with dark icons. The channel exists only after configureFlutterEngine runs, so code
 * that uses it checks for null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import com.selsatec.chat.logic.main.loginimpl.LoginInfoToSave;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.File;
import java.util.HashMap;

public class FinanceFragment extends FlutterFragment {
    private static final String LOG_TAG = "FinanceFlutter";
    /**
     * onActivityResult reacts only to these three codes. The camera and gallery codes share one
     * image-handling branch.
     */
    private static final int REQUEST_SCAN = 1018;
    private static final int REQUEST_TAKE_PHOTO = 23011;
    private static final int REQUEST_PICK_IMAGE = 23012;

    public MethodChannel channel;
    public NavigationBarHelper navBarHelper;
    /**
     * Pending Dart reply for a scan. It is answered once and then set to null, so a later result
     * is not delivered twice.
     */
    public MethodChannel.Result scanResult;
    /**
     * Pending Dart reply for an image pick. Every image branch of onActivityResult answers it and
     * clears it, either directly or through finishPickImageWithError.
     */
    public MethodChannel.Result pickImageResult;
    /**
     * Path where a camera capture is expected. On a photo result, only the existence of this file
     * decides success. It is cleared together with pickImageResult.
     */
    public String cameraImagePath;
    /**
     * When set, the navigation bar is hidden again and full screen is restored after a camera,
     * gallery or scan activity returns.
     */
    public boolean fullScreen = false;
    public boolean immersiveEnabled = false;

    @Override
    public final RenderMode getRenderMode() {
        return RenderMode.texture;
    }

    @Override
    public final TransparencyMode getTransparencyMode() {
        return TransparencyMode.opaque;
    }

    @Override
    public final String getDartEntrypointFunctionName() {
        // Dart starts at this function instead of main, so the Dart side must define it.
        return "financeMain";
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        GeneratedPluginRegistrant.registerWith(flutterEngine);

        // Stored in a field so onResume can notify Dart. It stays null until this method runs.
        channel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/finance"
        );

        channel.setMethodCallHandler(new FinanceFlutterHandler(this, 0));
    }

    /**
     * Starts whatever activity handles ACTION_VIEW for the URL. NEW_TASK is added because it is
     * launched from a Context. A missing context is skipped silently, and any exception is only
     * logged, so the caller learns nothing of a failure.
     */
    public final void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getContext() != null) {
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "【OpenUrl】打开浏览器失败: " + e.getMessage());
        }
    }

    /**
     * Writes a refreshed token into the stored login record, but only when a record exists and its
     * login type is 1; otherwise it logs and returns. The token also overwrites the password
     * field. The old refresh token is kept unless a non-empty one is given. Errors are caught and
     * logged, so the caller gets no signal.
     */
    public final void saveFinanceToken(String token, String refreshToken) {
        Context context = getContext();
        if (context == null) {
            Log.w(LOG_TAG, "【金融Token】持久化失败: context 为 null");
            return;
        }
        try {
            LoginInfoToSave loginInfo = LoginInfoStore.load(context);
            if (loginInfo != null && loginInfo.getLoginType() == 1) {
                loginInfo.setToken(token);
                loginInfo.setLoginPsw(token);
                if (refreshToken != null && !refreshToken.isEmpty()) {
                    loginInfo.setRefreshToken(refreshToken);
                }
                LoginInfoStore.save(context, loginInfo);
                Log.d(LOG_TAG, "【金融Token】刷新后的 Token 已持久化到 SharedPreferences");
                return;
            }
            Log.w(LOG_TAG, "【金融Token】持久化跳过: loginInfo 为 null 或非邮箱登录");
        } catch (Exception e) {
            Log.e(LOG_TAG, "【金融Token】持久化 Token 失败", e);
        }
    }

    /**
     * Builds a map with status plus only the optional fields that are non-null. For example,
     * ("ok", null, "42", null) sends {status: ok, order_id: 42}. The reply goes through the
     * activity's UI thread when one is attached, because channel replies belong on the main
     * thread. Without an activity it replies on the calling thread.
     */
    public final void replyPaymentResult(String status, String tradeNo, String orderId, String message,
                                         MethodChannel.Result result) {
        HashMap map = LogUtils.hashMapOf("status", status);
        if (tradeNo != null) {
            map.put("trade_no", tradeNo);
        }
        if (orderId != null) {
            map.put("order_id", orderId);
        }
        if (message != null) {
            map.put("message", message);
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> result.success(map));
            return;
        }
        result.success(map);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (channel != null) {
            // Tells Dart, with no arguments, every time the page resumes. This is skipped if the
            // channel has not been created yet.
            channel.invokeMethod("onPageResume", null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view and the navigation bar are both set to white, and the icons below are then made
        // dark to stay visible on it.
        view.setBackgroundColor(Color.WHITE);

        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            if (window != null) {
                int sdk = Build.VERSION.SDK_INT;

                // setNavigationBarColor only takes effect when system bar backgrounds are drawn
                // and translucent navigation is off, so both flags are set first.
                window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setNavigationBarColor(Color.WHITE);
                Log.d(LOG_TAG, "【导航栏】设置导航栏颜色为白色");

                // From Android 10, contrast enforcement is turned off so the system does not add a
                // scrim over the white bar.
                if (sdk >= Build.VERSION_CODES.Q) {
                    ApiCompat.disableNavigationBarContrastEnforcement(window);
                }

                // Android 11 and later request dark icons through the insets controller. Older
                // versions OR the light-navigation flag into the existing visibility flags, so the
                // other flags are kept.
                if (sdk >= Build.VERSION_CODES.R) {
                    WindowInsetsController controller = window.getInsetsController();
                    if (controller != null) {
                        InsetsUtils.setLightNavigationBars(controller);
                        Log.d(LOG_TAG, "【导航栏】使用 WindowInsetsController 设置深色图标");
                    }
                } else {
                    View decorView = window.getDecorView();
                    int flags = decorView.getSystemUiVisibility();
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    decorView.setSystemUiVisibility(flags);
                    Log.d(LOG_TAG, "【导航栏】使用 SYSTEM_UI_FLAG 设置深色图标");
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Full screen is restored before any reply, and the image is handled only if a Dart reply
        // is waiting. Otherwise the result is dropped.
        if (requestCode == REQUEST_TAKE_PHOTO || requestCode == REQUEST_PICK_IMAGE) {
            if (fullScreen && navBarHelper != null) {
                navBarHelper.setNavigationVisible(false);
                navBarHelper.restoreFullScreen();
            }

            if (pickImageResult != null) {
                // Any result code other than OK, including a cancellation, is reported as an
                // error, not as a null success.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        String imagePath = null;

                        // For the camera, the intent data is ignored; success depends only on
                        // whether the file at cameraImagePath exists.
                        if (requestCode == REQUEST_TAKE_PHOTO) {
                            if (cameraImagePath != null && new File(cameraImagePath).exists()) {
                                imagePath = cameraImagePath;
                                if (pickImageResult != null) {
                                    pickImageResult.success(imagePath);
                                }
                                pickImageResult = null;
                                cameraImagePath = null;
                            } else {
                                finishPickImageWithError("拍照文件不存在");
                            }
                        } else {
                            if (data != null && data.getData() != null) {
                                Uri imageUri = data.getData();
                                // The picked content URI is either copied into a new temp file or
                                // resolved directly to a file, depending on
                                // DeviceChecks.useUriCopy. Both paths reply with an absolute path
                                // or an error.
                                if (DeviceChecks.useUriCopy()) {
                                    String tempPath = TempFiles.createTempPath();
                                    if (tempPath == null) {
                                        finishPickImageWithError("创建临时文件失败");
                                        // Returning here is fine because finishPickImageWithError
                                        // has already replied and cleared the pending state.
                                        return;
                                    }
                                    File outputFile = new File(tempPath);
                                    if (UriCopier.copy(imageUri, outputFile) && outputFile.exists()) {
                                        imagePath = outputFile.getAbsolutePath();
                                        if (pickImageResult != null) {
                                            pickImageResult.success(imagePath);
                                        }
                                        pickImageResult = null;
                                        cameraImagePath = null;
                                    } else {
                                        finishPickImageWithError("复制相册图片失败");
                                    }
                                } else {
                                    File resolvedFile = UriFileResolver.resolveFile(getActivity(), imageUri);
                                    if (resolvedFile != null && resolvedFile.exists()) {
                                        imagePath = resolvedFile.getAbsolutePath();
                                        if (pickImageResult != null) {
                                            pickImageResult.success(imagePath);
                                        }
                                        pickImageResult = null;
                                        cameraImagePath = null;
                                    } else {
                                        finishPickImageWithError("解析相册图片失败");
                                    }
                                }
                            } else {
                                finishPickImageWithError("未获取到相册图片");
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from copying or resolving become an error reply carrying the
                        // exception message.
                        finishPickImageWithError("处理图片失败: " + e.getMessage());
                    }
                } else {
                    finishPickImageWithError("用户取消选择图片");
                }
            }
        } else if (requestCode == REQUEST_SCAN) {
            DebugLogger.logWithCode(resultCode, "【扫码】收到扫码结果: resultCode=", LOG_TAG);

            if (fullScreen && navBarHelper != null) {
                Log.d(LOG_TAG, "【扫码】扫码返回后恢复全屏状态（隐藏底部导航栏）");
                navBarHelper.setNavigationVisible(false);
                navBarHelper.restoreFullScreen();
            }

            if (scanResult != null) {
                // A scan replies with the SCAN_RESULT extra. An empty or missing string, a
                // cancellation, or missing data all reply success(null), never an error, so Dart
                // must read null as no result.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String scanContent = data.getStringExtra("SCAN_RESULT");
                    MiscUtils2.logDebug("【扫码】扫码内容: ", scanContent, LOG_TAG);

                    if (scanContent != null && !scanContent.isEmpty()) {
                        scanResult.success(scanContent);
                    } else {
                        scanResult.success(null);
                    }
                } else {
                    Log.d(LOG_TAG, "【扫码】用户取消或扫码失败");
                    scanResult.success(null);
                }
                // Cleared after replying, so a later scan result with no new request is ignored.
                scanResult = null;
            }
        }
    }

    /**
     * If a reply is pending, sends error code PICK_IMAGE_FAILED with the given message. Both
     * pending fields are cleared either way, so the next pick starts clean.
     */
    public final void finishPickImageWithError(String errorMessage) {
        if (pickImageResult != null) {
            pickImageResult.error("PICK_IMAGE_FAILED", errorMessage, null);
        }
        pickImageResult = null;
        cameraImagePath = null;
    }
}
