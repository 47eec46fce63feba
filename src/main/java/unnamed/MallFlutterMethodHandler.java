/*
 * Dispatches the mall Flutter channel's method calls by name to token lookups in CacheCleaner,
 * user info from the application's imManager, activity launches, fullscreen toggling and image
 * picking on the owning MallFragment, and DApp payments. Token refresh and payment hand the Result
 * to a new thread that replies later. Image picking parks the Result in fragment.pendingResult,
 * and the reply comes from whoever later reads that field. Each other branch replies before
 * returning, and unknown names get notImplemented.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.discover.dapp.DappWebFlutterActivity;
import com.selsatec.chat.logic.meeting.VideoLiveRoomFlutterActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Answers the mall channel's calls against one MallFragment. Each branch replies on result
 * directly or hands result to a task or requester that replies later.
 */
public final class MallFlutterMethodHandler implements MethodChannel.MethodCallHandler, ContextProvider {
        /**
         * Both branches of getContext return the fragment's context, so kind does not change what
         * this handler provides as a context.
         */
        public final int kind;
        public final MallFragment fragment;

        public MallFlutterMethodHandler(MallFragment fragment, int kind) {
            this.kind = kind;
            this.fragment = fragment;
        }

        @Override
        public Context getContext() {
            switch (kind) {
                case 1:
                    return fragment.getContext();
                default:
                    return fragment.getContext();
            }
        }

        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {
            // Each case must reply on result exactly once or pass result to a task that will. The
            // break statements keep one branch from falling into the next.
            switch (call.method) {
                case "getInitialHomeTab":
                    result.success(fragment.homeTab);
                    break;
                case "getOpenPlatformRootUrl":
                    result.success("https://open.service.example/");
                    break;
                case "getAuthProvider":
                    result.success(CacheCleaner.getAuthProvider(fragment.getContext()));
                    break;

                case "getTrusnovaAuthToken":
                    // A second handler over the same fragment, with kind 2, serves as the
                    // ContextProvider. ChannelRegistrar is handed result to reply with the token.
                    ChannelRegistrar.replyTrusnovaAuthToken(new MallFlutterMethodHandler(fragment, 2), result);
                    break;
                case "getAuthToken":
                    String mk = CacheCleaner.getPaymentToken(fragment.getContext());
                    // Only whether the token exists and its length are logged, never the token
                    // itself. The same applies to the refresh token below.
                    Log.d("MallFlutter", "【商城Token】返回 token: " + (mk != null ? "有值(长度:" + mk.length() + ")" : "null"));
                    result.success(mk);
                    break;
                case "getRefreshToken":
                    String rt = CacheCleaner.getPaymentRefreshToken(fragment.getContext());
                    Log.d("MallFlutter", "【商城Token】返回 refreshToken: " + (rt != null ? "有值(长度:" + rt.length() + ")" : "null"));
                    result.success(rt);
                    break;

                case "getTrusnovaRefreshToken":
                    result.success(CacheCleaner.getPartnerRefreshToken(fragment.getContext()));
                    break;

                case "isTrusnovaRefreshTokenInvalid":
                    // Replies true, meaning invalid, when no partner refresh token is stored or it
                    // is the empty string. Otherwise it clears TokenManager's refreshInvalid flag
                    // if set and replies false.
                    String refreshToken = CacheCleaner.getPartnerRefreshToken(fragment.getContext());
                    if (refreshToken == null || refreshToken.isEmpty()) {
                        result.success(true);
                    } else {
                        if (TokenManager.getInstance().refreshInvalid) {
                            TokenManager.getInstance().refreshInvalid = false;
                        }
                        result.success(false);
                    }
                    break;

                case "refreshTrusnovaAuthToken":
                    // refresh only runs when a refresh token is present; otherwise replies null
                    final Context refreshCtx = fragment.getContext();
                    String currentRt = CacheCleaner.getPartnerRefreshToken(refreshCtx);
                    if (currentRt == null || currentRt.isEmpty()) {
                        Log.w("FinanceChannelHelper", "【FinanceChannel】没有 Acme refreshToken，无法刷新");
                        result.success(null);
                        // Return instead of break has the same effect here, because nothing
                        // follows the switch.
                        return;
                    }
                    // TokenRefreshTask owns result from here on. This method returns without
                    // replying, so the Flutter side waits until the task answers.
                    new Thread(new TokenRefreshTask(currentRt, refreshCtx, result, 0)).start();
                    break;

                case "getUserInfo":
                    // returns the current user's public info
                    HashMap<String, Object> userInfo = new HashMap<>();
                    // Any exception is logged and the map gathered so far is still returned. A
                    // missing context or a logged-out user yields an empty map rather than an
                    // error.
                    try {
                        Context ctx = fragment.getContext();
                        if (ctx != null) {
                            UserEntity user =
                                ((MyApplication) ctx.getApplicationContext()).imManager.currentUser;
                            if (user != null) {
                                String uid = user.getUser_uid() != null ? user.getUser_uid() : "";
                                userInfo.put("uid", uid);
                                userInfo.put("nickname", user.getNickname() != null ? user.getNickname() : "");
                                if (!uid.isEmpty()) {
                                    // The avatar URL appends the user's uid as a query parameter
                                    // to avatarDownloadUrl. The same string goes under both
                                    // avatarUrl and avatar. An empty uid gives both keys an empty
                                    // string.
                                    String avatarUrl = AppConstants.avatarDownloadUrl + "?action=ad&user_uid=" + uid + "&enforceDawnload=1";
                                    userInfo.put("avatarUrl", avatarUrl);
                                    userInfo.put("avatar", avatarUrl);
                                    Log.d("MallFlutter", "【商城】getUserInfo uid=" + uid);
                                } else {
                                    userInfo.put("avatarUrl", "");
                                    userInfo.put("avatar", "");
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("MallFlutter", "【商城】getUserInfo 失败", e);
                    }
                    result.success(userInfo);
                    break;

                case "openVoiceRoom":
                    // Arguments must be a non-null map, and requireContext needs the fragment
                    // attached. This branch has no try/catch, so a failure here escapes
                    // onMethodCall.
                    HashMap<String, Object> roomArgs = new HashMap<>((Map<String, Object>) call.arguments);
                    Log.d("MallFlutter", "【商城】openVoiceRoom keys=" + roomArgs.keySet());
                    VoiceRoomFlutterActivity.startWithData(fragment.requireContext(), roomArgs);
                    result.success(null);
                    break;

                case "openVideoLiveRoom":
                    Log.d("MallFlutter", "【商城】openVideoLiveRoom");
                    VideoLiveRoomFlutterActivity.start(fragment.requireContext(), call.arguments);
                    result.success(null);
                    break;

                case "openDappWeb":
                    try {
                        Object argsMap = call.arguments;
                        HashMap<String, Object> mapData = new HashMap<>();
                        // Arguments that are not a map are replaced by an empty map, which
                        // serializes to "{}".
                        if (argsMap instanceof Map) {
                            mapData = new HashMap<>((Map<String, Object>) argsMap);
                        }
                        // arguments are passed on as one JSON string
                        String dataJson = new JSONObject(mapData).toString();

                        Context ctx = fragment.getContext();
                        if (ctx != null) {
                            DappWebFlutterActivity.start(ctx, dataJson);
                            result.success(null);
                        } else {
                            result.error("NO_CONTEXT", "Fragment context is null", null);
                        }
                    } catch (Exception e) {
                        Log.e("MallFlutter", "[DApp] openDappWeb 失败", e);
                        result.error("OPEN_FAILED", e.getMessage(), null);
                    }
                    break;

                case "openDappFlutter":
                    // args: { module_route: "xxx" }
                    try {
                        Object faArgs = call.arguments;
                        HashMap<String, Object> faMap = faArgs instanceof Map
                            ? new HashMap<>((Map<String, Object>) faArgs)
                            : new HashMap<>();
                        Object moduleRouteObj = faMap.get("module_route");
                        String moduleRoute = moduleRouteObj == null ? null : moduleRouteObj.toString();
                        // A route that is missing, null or empty is rejected before any context
                        // lookup.
                        if (moduleRoute == null || moduleRoute.isEmpty()) {
                            result.error("NO_ROUTE", "module_route 为空", null);
                            break;
                        }
                        Context ctx = fragment.getContext();
                        if (ctx == null) {
                            result.error("NO_CONTEXT", "Fragment context is null", null);
                            break;
                        }
                        ctx = fragment.getContext();
                        DappModuleRegistry.resolve(moduleRoute);
                        Log.w("MallFlutter", "[DApp] Flutter 原生模块未注册 route=" + moduleRoute);
                        result.error("MODULE_NOT_FOUND", "Flutter 原生模块未集成进当前 App：" + moduleRoute, null);
                    } catch (Exception e) {
                        Log.e("MallFlutter", "[DApp] openDappFlutter 失败", e);
                        result.error("OPEN_FAILED", e.getMessage(), null);
                    }
                    break;

                case "enterFullscreen":
                    // The overlay controller's target is cast to DiscoverFragment. Entering
                    // fullscreen turns off its swipe and system UI, and exitFullscreen below turns
                    // both back on. pickerActive is set even when no overlay controller exists.
                    fragment.pickerActive = true;
                    if (fragment.overlayController != null) {
                        ((DiscoverFragment) fragment.overlayController.target).setSwipeEnabled(false);
                        ((DiscoverFragment) fragment.overlayController.target).setSystemUiVisible(false);
                    }
                    result.success(null);
                    break;
                case "exitFullscreen":
                    fragment.pickerActive = false;
                    if (fragment.overlayController != null) {
                        ((DiscoverFragment) fragment.overlayController.target).setSwipeEnabled(true);
                        ((DiscoverFragment) fragment.overlayController.target).setSystemUiVisible(true);
                    }
                    result.success(null);
                    break;
                case "pickImage":
                    if (fragment.getActivity() == null) {
                        result.error("NO_ACTIVITY", "Activity 不存在", null);
                        break;
                    }
                    // Only one pick may be pending, because the single pendingResult slot holds
                    // the Result to answer once the picker returns.
                    if (fragment.pendingResult != null) {
                        result.error("PICK_IN_PROGRESS", "已有图片选择任务进行中", null);
                        break;
                    }
                    String source = (String) call.argument("source");
                    // A missing source defaults to the gallery, and any value other than "camera"
                    // also opens the gallery.
                    if (source == null) source = "gallery";
                    // pendingResult is set before launching. Every failure path clears it, along
                    // with pendingPath, so a later pick is not refused as already in progress.
                    fragment.pendingResult = result;
                    try {
                        if ("camera".equals(source)) {
                            fragment.pendingPath = ImageCacheUtils.createCameraImagePath();
                            if (fragment.pendingPath == null) {
                                fragment.pendingResult = null;
                                fragment.pendingPath = null;
                                result.error("PICK_IMAGE_FAILED", "创建相机图片临时文件失败", null);
                                break;
                            }
                            // The camera writes to a temporary file whose path stays in
                            // pendingPath; the camera receives it as a FileProvider Uri.
                            Uri cameraUri = FileProviderHelper.getUriForFile(
                                fragment.getActivity(),
                                new File(fragment.pendingPath));
                            ImagePickerLauncher.openCamera(23001, fragment.getActivity(), cameraUri);
                        } else {
                            ImagePickerLauncher.openGallery(fragment.getActivity(), 23002);
                        }
                    } catch (Exception e) {
                        fragment.pendingResult = null;
                        fragment.pendingPath = null;
                        result.error("PICK_IMAGE_FAILED", "打开图片选择失败: " + e.getMessage(), null);
                    }
                    break;

                case "requestDappPayment":
                    // Checks run in this order: activity, order_id, amount, then a password of
                    // exactly six digits. Each failure replies FAILED through replyPaymentStatus,
                    // and passes orderId once it is known. Example: "12345" or "12a456" fails,
                    // "123456" passes.
                    if (fragment.getActivity() == null) {
                        fragment.replyPaymentStatus("FAILED", null, null, "Activity 不存在", result);
                        break;
                    }
                    String orderId = (String) call.argument("order_id");
                    String appId = (String) call.argument("client_id");
                    Object amountRaw = call.argument("amount");
                    String currency = (String) call.argument("currency");
                    String subject = (String) call.argument("subject");
                    String bizAppId = (String) call.argument("application_id");
                    String encryptedPwd = (String) call.argument("pay_password");
                    if (orderId == null || orderId.isEmpty()) {
                        fragment.replyPaymentStatus("FAILED", null, null, "order_id 必填", result);
                        break;
                    }
                    if (amountRaw == null) {
                        fragment.replyPaymentStatus("FAILED", null, orderId, "amount 必填", result);
                        break;
                    }
                    if (encryptedPwd == null || !encryptedPwd.matches("\\d{6}")) {
                        fragment.replyPaymentStatus("FAILED", null, orderId, "支付密码格式错误", result);
                        break;
                    }
                    // Amount may arrive as any type and is sent on as its string form, for example
                    // 12.5 becomes "12.5". Missing or empty currency and subject fall back to USDT
                    // and "DApp 支付".
                    String reqAmount = amountRaw.toString();
                    if (currency == null || currency.isEmpty()) currency = "USDT";
                    if (subject == null || subject.isEmpty()) subject = "DApp 支付";
                    final String fCurrency = currency;
                    final String fSubject = subject;
                    final String fEncryptedPwd = encryptedPwd;
                    final String fAppId = appId;
                    final String fOrderId = orderId;
                    final String fReqAmount = reqAmount;
                    final String fBizAppId = bizAppId;
                    final MethodChannel.Result fResult = result;
                    // The log lists order, amount, currency and ids, but leaves out the payment
                    // password.
                    StringBuilder payLog = new StringBuilder();
                    payLog.append("[DApp] requestDappPayment 收到 / orderId=").append(fOrderId)
                        .append(" amount=").append(fReqAmount)
                        .append(" ").append(fCurrency)
                        .append(" client=").append(fAppId)
                        .append(" app=").append(fBizAppId);
                    Log.i("MallFlutter", payLog.toString());
                    // the payment runs on its own thread
                    new Thread(new PaymentRunnable(fragment, fResult, fOrderId, fReqAmount, fCurrency, fSubject, fEncryptedPwd, fAppId, 3), "dapp-pay-" + fOrderId)
                        .start();
                    break;

                default:
                    result.notImplemented();
            }
        }
}
