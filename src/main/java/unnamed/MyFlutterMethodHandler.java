/*
 * Routes Flutter method-channel calls from the host fragment to native Android work such as
 * profile edits, media uploads, app updates, navigation, fullscreen control and meeting,
 * voice-room and live-stream actions. The mode given at construction picks the call table: 0
 * serves the profile page, 4 answers two open-platform lookups, and any other value serves meeting
 * and room calls. Each branch reads its arguments and checks that the fragment still has an
 * Activity or context, and where needed a logged-in uid. It then either answers the Result at once
 * or hands the Result to a runnable, which is posted to the fragment's main-thread handler, run on
 * its executor or started on a new thread. The fragment's isReady flag, its mineHelper navigation
 * controls and the static sPendingFlag are shared state that several calls read and write.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.valsaza.webrtc.FlutterWebRTCPlugin;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.MeetingMessage;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.main.LoginFlutterActivity;
import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.main.MomentVideoPickActivity;
import com.selsatec.chat.logic.meeting.LiveStreamActivity;
import com.selsatec.chat.logic.meeting.MeetingInfo;
import com.selsatec.chat.logic.meeting.VideoLiveRoomFlutterActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jitsi.meet.sdk.BroadcastIntentHelper;
import org.jitsi.meet.sdk.ParticipantsService;

/**
 * One instance per channel role: besides handling method calls, it acts as the permission-result,
 * context and login-redirect callback for its fragment, and all four roles work through the same
 * fragment reference.
 */
public final class MyFlutterMethodHandler implements MethodChannel.MethodCallHandler, MethodResultCallback, ContextProvider, LoginRedirectCallback {
    /**
     * Picks which call table onMethodCall uses: 0 is the profile table, 4 is the open-platform
     * table, and anything else falls to the meeting table; the instance built for the microphone
     * permission request is given 1.
     */
    public final int mode;
    /**
     * Host fragment that supplies the Activity, context, main handler, executor and user info, and
     * holds the shared flags and the pending permission Result.
     */
    public final MineImagePickerFragment fragment;

    /**
     * Holds the fragment and mode only; nothing is looked up until a call arrives.
     */
    public MyFlutterMethodHandler(MineImagePickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Profile-page dispatcher: each branch either replies on result before leaving, passes result
     * to a task or activity starter, or stores it for a later permission callback; early returns
     * after result.error skip the trailing break.
     */
    private void handleRootCall(MethodCall call, MethodChannel.Result result) {
        // Handler and executor are read once from the fragment so the branches below can post UI
        // work or queue background work without touching the fragment again.
        Handler mainHandler = fragment.mainHandler;
        Executor executor = fragment.executor;
        String method = call.method;
        switch (method) {
            // Returns the fragment's user map unchanged; the other branches read "uid" from this
            // same map as their logged-in check.
            case "getUserInfo":
                result.success(fragment.getUserInfo());
                break;
            // Opens the profile editor only when the controller exists, but replies null either
            // way, so Flutter cannot tell whether anything opened.
            case "openUserProfile":
                if (fragment.mineController != null) {
                    fragment.mineController.openProfileEditor();
                }
                result.success(null);
                break;
            // Shares the profile-editor action and the null reply with openUserProfile.
            case "openAvatarEditor":
                if (fragment.mineController != null) {
                    fragment.mineController.openProfileEditor();
                }
                result.success(null);
                break;
            case "openVoiceIntro":
                // The uid is cast to String, so a non-String value throws ClassCastException,
                // which the catch below turns into OPEN_VOICE_ERROR instead of letting it escape
                // the channel.
                try {
                    Map<?, ?> userInfo2 = fragment.getUserInfo();
                    String uid = (String) userInfo2.get("uid");
                    // A null or empty uid and a detached fragment are both reported as NO_USER,
                    // and the return skips the intent start.
                    if (uid == null || uid.isEmpty() || fragment.getActivity() == null) {
                        result.error("NO_USER", "用户未登录", null);
                        return;
                    }
                    Intent vi = ChatIntentFactory.createVoiceViewIntent(fragment.getActivity(), uid, true);
                    fragment.getActivity().startActivity(vi);
                    result.success(null);
                } catch (Exception e) {
                    Log.e("MyFlutter", "打开语音介绍失败", e);
                    result.error("OPEN_VOICE_ERROR", e.getMessage(), null);
                }
                break;
            case "openPhotoAlbum":
                // Same guard-then-start pattern as openVoiceIntro, with the photos intent and
                // OPEN_ALBUM_ERROR for failures.
                try {
                    Map<?, ?> userInfo3 = fragment.getUserInfo();
                    String uid = (String) userInfo3.get("uid");
                    if (uid == null || uid.isEmpty() || fragment.getActivity() == null) {
                        result.error("NO_USER", "用户未登录", null);
                        return;
                    }
                    Intent pa = ChatIntentFactory.createPhotosViewIntent(fragment.getActivity(), uid, true);
                    fragment.getActivity().startActivity(pa);
                    result.success(null);
                } catch (Exception e) {
                    Log.e("MyFlutter", "打开个人相册失败", e);
                    result.error("OPEN_ALBUM_ERROR", e.getMessage(), null);
                }
                break;
            case "getFullUserInfo":
                // The map starts empty and is always sent through success, so Flutter receives an
                // empty map when there is no context or no current user, and a partial map if an
                // exception hits partway through.
                Map<String, Object> fullUserInfo = new HashMap<>();
                try {
                    if (fragment.getContext() != null) {
                        int launchState = MyApplication.launchState;
                        // The application context is cast to the app class to reach
                        // imManager.currentUser, the in-memory logged-in user.
                        final MyApplication app = (MyApplication) fragment.getContext().getApplicationContext();

                        UserEntity user = app.imManager.currentUser;
                        if (user != null) {
                            // Each nullable text field is replaced by an empty string so Flutter
                            // never receives null values in this map.
                            fullUserInfo.put("uid", user.getUser_uid() != null ? user.getUser_uid() : "");
                            fullUserInfo.put("nickname", user.getNickname() != null ? user.getNickname() : "");
                            // Sex is sent as the string "1" when isMan() is true and "0"
                            // otherwise, including when the sex is not set.
                            fullUserInfo.put("sex", user.isMan() ? "1" : "0");
                            fullUserInfo.put("email", user.getUser_mail() != null ? user.getUser_mail() : "");
                            fullUserInfo.put("whatsUp", user.getWhatsUp() != null ? user.getWhatsUp() : "");
                            fullUserInfo.put("userDesc", user.getUserDesc() != null ? user.getUserDesc() : "");

                            String uid = user.getUser_uid();
                            // The avatar URL is only built from a non-empty uid; a user with uid
                            // null or "" gets avatarUrl "" alongside uid "".
                            if (uid != null && !uid.isEmpty()) {
                                String avatarUrl = MineImagePickerFragment.buildAvatarUrl(user);
                                fullUserInfo.put("avatarUrl", avatarUrl);
                            } else {
                                fullUserInfo.put("avatarUrl", "");
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("MyFlutter", "获取完整用户信息失败", e);
                }
                result.success(fullUserInfo);
                break;
            case "logout":
                Log.d("MyFlutter", "【退出】收到我的页退出登录请求");
                if (fragment.getContext() != null) {
                    Log.d("MyFlutter", "【退出】开始执行我的页退出登录...");
                    // Memory caches are cleared before logout starts; UpdateDispatcher with code
                    // 12 is the completion callback handed to LoginHelper.
                    CacheCleaner.clearMemory();
                    LoginHelper.logout(MyApplication.sInstance, false, new UpdateDispatcher(fragment, 12));
                } else {
                    // With no context the logout is skipped, yet the reply below is still true.
                    Log.w("MyFlutter", "【退出】Context 为空，无法执行退出登录");
                }
                // True only means the request was received; logout runs through LoginHelper and
                // its callback, not before this reply.
                result.success(true);
                break;
            case "getAppVersionInfo":
                Map<String, Object> appVerMap = new HashMap<>();
                // Reports the version values cached on LoginHelper; no package lookup happens
                // here.
                appVerMap.put("versionName", LoginHelper.appVersionName);
                appVerMap.put("versionCode", LoginHelper.appVersionCode);
                Log.d("MyFlutter", "【版本】返回本地版本: name=" + LoginHelper.appVersionName + ", code=" + LoginHelper.appVersionCode);
                result.success(appVerMap);
                break;
            case "checkForUpdate":
                // A fresh single-thread executor is made for each check and is passed to the task
                // together with result, so the task both answers Flutter and holds the executor it
                // runs on.
                Executor updateExecutor = Executors.newSingleThreadExecutor();
                updateExecutor.execute(new DappOpener(fragment, 22, result, updateExecutor));
                break;
            case "doAppUpdate":
                // versionCode is read as a String, so Flutter must send it as text; a numeric
                // value would fail the cast.
                String downloadUrl = call.argument("url");
                String versionCode = call.argument("versionCode");
                Object sizeObj = call.argument("fileSize");
                // Any Number is accepted for fileSize because Dart integers may arrive as Integer
                // or Long; for example 5242880 as an Integer becomes 5242880L, while a missing or
                // non-numeric value becomes 0.
                long fileSize = sizeObj instanceof Number ? ((Number) sizeObj).longValue() : 0;

                Log.d("MyFlutter", "【版本】执行更新: url=" + downloadUrl + ", versionCode=" + versionCode);

                // Needs a non-empty URL and an attached Activity; otherwise INVALID_PARAMS is
                // returned and no download is created.
                if (downloadUrl != null && !downloadUrl.isEmpty() && fragment.getActivity() != null) {
                    try {
                        DownloadProgress apkDownload = new DownloadProgress(fragment.getActivity(), versionCode, fileSize, downloadUrl);
                        apkDownload.start();
                        // Success means the download was started, not that it finished.
                        result.success(true);
                    } catch (Exception e) {
                        Log.e("MyFlutter", "【版本】更新失败: " + e.getMessage(), e);
                        result.error("UPDATE_FAILED", e.getMessage(), null);
                    }
                } else {
                    result.error("INVALID_PARAMS", "缺少更新参数", null);
                }
                break;
            case "installDownloadedApk": {
                String apkPath = call.argument("filePath");
                boolean installed;
                if (fragment.getActivity() != null && apkPath != null && !apkPath.isEmpty()) {
                    try {
                        if (apkPath.startsWith("file://")) {
                            apkPath = apkPath.substring(7);
                        }
                        File apkFile = new File(apkPath);
                        // Only an existing regular file is handed to the installer; a directory or
                        // missing path sets installed to false.
                        if (apkFile.exists() && apkFile.isFile()) {
                            installed = FileProviderHelper.installApk(fragment.getActivity(), apkFile.getAbsolutePath());
                            Log.d("MyFlutter", "【版本】安装本地 APK: ".concat(installed ? "已拉起安装器" : "拉起失败"));
                        } else {
                            Log.w("MyFlutter", "【版本】安装本地 APK 失败: 文件不存在 " + apkPath);
                            installed = false;
                        }
                    } catch (Exception e) {
                        LogUtils.logError(e, new StringBuilder("【版本】安装本地 APK 异常: "), "MyFlutter", e);
                        installed = false;
                    }
                } else {
                    Log.w("MyFlutter", "【版本】安装本地 APK 失败: 参数无效");
                    installed = false;
                }
                // All paths set installed exactly once, so this single reply covers bad arguments,
                // missing files, installer failure and exceptions alike.
                if (installed) {
                    result.success(true);
                } else {
                    result.error("INSTALL_FAILED", "安装失败，文件不存在或无法打开", null);
                }
                break;
            }
            case "openLegalUrl":
                String lUrl = call.argument("url");
                String lTitle = call.argument("title");
                // The URL is required, while a missing title is sent as an empty string when the
                // web intent is built.
                if (lUrl == null || lUrl.isEmpty()) {
                    result.error("bad_args", "url required", null);
                    return;
                }
                final Activity act = fragment.getActivity();
                if (act == null) {
                    result.error("no_activity", "activity missing", null);
                    return;
                }
                Intent i = ChatIntentFactory.createCommonWebIntent(act, lUrl, lTitle != null ? lTitle : "", false);
                act.startActivity(i);
                result.success(true);
                break;
            case "openZendeskSupportWeb":
                // NavigationTask is posted to the main thread with result, so the reply comes from
                // the task; code 1 here and code 2 for the H5 page select which page it opens.
                mainHandler.post(new NavigationTask(fragment, result, 1));
                break;
            case "openH5VersionWeb":
                mainHandler.post(new NavigationTask(fragment, result, 2));
                break;
            case "updateUserProfile":
                // nickname and sex may be null and are passed through as they are; only the uid is
                // checked before the background task is queued.
                String nickname = call.argument("nickname");
                String sex = call.argument("sex");
                Map<?, ?> userProfileMap = fragment.getUserInfo();
                String uid3 = (String) userProfileMap.get("uid");
                if (uid3 == null || uid3.isEmpty()) {
                    result.error("NO_USER", "用户未登录", null);
                    return;
                }
                // ProfileUpdateTask is shared by three calls, told apart by the last argument: 0
                // for the profile update, 1 for the password change and 2 for media deletion.
                executor.execute(new ProfileUpdateTask(fragment, nickname, sex, uid3, result, 0));
                break;

            case "updateWhatsUp":
                String whatsUp = call.argument("whatsUp");
                Map<?, ?> whatsUpMap = fragment.getUserInfo();
                String uid4 = (String) whatsUpMap.get("uid");
                if (uid4 == null || uid4.isEmpty()) {
                    result.error("NO_USER", "用户未登录", null);
                    return;
                }
                // UserProfileTask's last argument is 0 for the status text, and updateUserDesc
                // below passes 1 for the description.
                executor.execute(new UserProfileTask(fragment, whatsUp, uid4, result, 0));
                break;

            case "updateUserDesc":
                String desc = call.argument("userDesc");
                Map<?, ?> descMap = fragment.getUserInfo();
                String uid5 = (String) descMap.get("uid");
                if (uid5 == null || uid5.isEmpty()) {
                    result.error("NO_USER", "用户未登录", null);
                    return;
                }
                executor.execute(new UserProfileTask(fragment, desc, uid5, result, 1));
                break;

            case "updatePassword":
                String oldPwd = call.argument("oldPassword");
                String newPwd = call.argument("newPassword");
                Map<?, ?> pwdMap = fragment.getUserInfo();
                String uid6 = (String) pwdMap.get("uid");
                if (uid6 == null || uid6.isEmpty()) {
                    result.error("NO_USER", "用户未登录", null);
                    return;
                }
                // The old and new passwords are handed to the task without local checks; only the
                // logged-in uid is verified here.
                executor.execute(new ProfileUpdateTask(fragment, oldPwd, newPwd, uid6, result, 1));
                break;

            case "pickImage":
                // multiPick is a fragment field that survives between calls, so it is set before
                // every pick to keep a previous multi-image request from leaking into a single
                // pick.
                fragment.multiPick = false;
                fragment.handlePickImage(call, result);
                break;

            case "pickMomentImages":
                fragment.multiPick = true;
                Integer mcRequested = call.argument("maxCount");
                // The requested count is clamped to 1..9, with null meaning 9; for example 0
                // becomes 1, 20 becomes 9 and 4 stays 4.
                fragment.maxPickCount = Math.max(1, Math.min(9, mcRequested == null ? 9 : mcRequested));
                fragment.handlePickImage(call, result);
                break;
            case "pickMomentVideo":
                final MineImagePickerFragment mvF = fragment;
                if (mvF.getActivity() == null) {
                    result.error("PICK_ERROR", "页面已关闭", null);
                    return;
                }
                // The picker activity receives result and answers it itself; the "source" argument
                // is forwarded without checks.
                MomentVideoPickActivity.start(mvF.getActivity(), call.argument("source"), result);
                break;
            case "momentVideoInfo":
                final MineImagePickerFragment mviF = fragment;
                if (mviF.getActivity() == null) {
                    result.error("VIDEO_INFO", "页面已关闭", null);
                    return;
                }
                // BitmapCopier answers result; this branch only makes sure an Activity still
                // exists.
                BitmapCopier.handle(mviF.getActivity(), call, result);
                break;

            case "getProfileMediaCount": {
                Integer zeroCount = 0;
                Map<?, ?> mediaUserMap = fragment.getUserInfo();
                String mediaUid = (String) mediaUserMap.get("uid");
                // With a uid and an attached Activity, MediaCountCallback takes over result;
                // otherwise both counts are answered as 0 right away.
                if (mediaUid != null && !mediaUid.isEmpty() && fragment.getActivity() != null) {
                    fragment.getActivity();
                    new MediaCountCallback(mediaUid, result).start();
                    return;
                }
                Map<String, Object> emptyCounts = new HashMap<>();
                emptyCounts.put("photosCount", zeroCount);
                emptyCounts.put("voiceCount", zeroCount);
                result.success(emptyCounts);
                break;
            }

            case "uploadAvatarFromPath":
                String avatarPath = call.argument("path");
                Map<?, ?> avatarMap = fragment.getUserInfo();
                String uid7 = (String) avatarMap.get("uid");
                // Path and uid are checked together and reported with one INVALID_ARG error, so
                // Flutter cannot tell which one failed.
                if (avatarPath == null || avatarPath.isEmpty() || uid7 == null || uid7.isEmpty()) {
                    result.error("INVALID_ARG", "path/uid无效", null);
                    return;
                }
                executor.execute(new UserProfileTask(fragment, avatarPath, result, uid7));
                break;

            case "listVoiceIntros":
                // loadMoreMoments takes 1 for voice intros and 0 for profile photos and answers
                // result itself.
                fragment.loadMoreMoments(1, result);
                break;

            case "listProfilePhotos":
                fragment.loadMoreMoments(0, result);
                break;

            case "uploadVoiceIntroFromPath":
                String voicePath = call.argument("path");
                Number durationNum = call.argument("durationMs");
                // Duration is floored at 1000 ms: 400 becomes 1000, null becomes 1000 and 2500
                // stays 2500.
                long durationMs = durationNum != null ? Math.max(1000, durationNum.longValue()) : 1000;
                if (voicePath == null || voicePath.isEmpty() || fragment.getContext() == null) {
                    result.error("INVALID_ARG", "path无效", null);
                    return;
                }
                executor.execute(new VoiceIntroUploadTask(fragment, voicePath, result, durationMs, 2));
                break;

            case "uploadProfilePhotoFromPath":
                String photoPath = call.argument("path");
                if (photoPath == null || photoPath.isEmpty() || fragment.getContext() == null) {
                    result.error("INVALID_ARG", "path无效", null);
                    return;
                }
                // ProfileDataTask's first argument selects the job: 0 uploads this photo path, and
                // 1 (wallet balance below) takes a uid instead.
                executor.execute(new ProfileDataTask(0, fragment, result, photoPath));
                break;

            case "deleteProfileMedia":
                String mediaId = call.argument("resourceId");
                String serverFile = call.argument("fileName");
                String resType = call.argument("resType");
                // Only null is rejected; empty strings pass through to the delete task.
                if (mediaId == null || serverFile == null || resType == null) {
                    result.error("INVALID_ARG", "删除参数缺失", null);
                    return;
                }
                executor.execute(new ProfileUpdateTask(fragment, mediaId, serverFile, resType, result, 2));
                break;

            case "getWalletBalance":
                Map<?, ?> walletMap = fragment.getUserInfo();
                String uid8 = (String) walletMap.get("uid");
                // Without a logged-in uid, a zero wallet is answered directly as strings "0.00"
                // and no background task runs.
                if (uid8 == null || uid8.isEmpty()) {
                    Map<String, String> defaultWallet = new HashMap<>();
                    defaultWallet.put("total", "0.00");
                    defaultWallet.put("usdt", "0.00");
                    result.success(defaultWallet);
                    return;
                }
                executor.execute(new ProfileDataTask(1, fragment, result, uid8));
                break;

            case "openFriendInfoByUid":
                String friendUid = call.argument("userUid");
                // The uid is trimmed only for the blank check; the untrimmed value is what gets
                // posted.
                if (friendUid == null || friendUid.trim().isEmpty()) {
                    result.error("INVALID_UID", "好友UID为空", null);
                    return;
                }
                mainHandler.post(new TaskRunnable6(21, fragment, friendUid));
                // The reply is sent before the posted task runs, so success only means the
                // navigation was queued.
                result.success(null);
                break;
            case "openChatFavorites":
                mainHandler.post(new TaskRunnable5(fragment, 1));
                result.success(null);
                break;

            case "openCustomerGroupInvite":
                mainHandler.post(new TaskRunnable6(22, fragment, call));
                result.success(null);
                break;

            case "refreshBottomNavigationForCurrentState":
                // Asks the helper to redraw the bottom navigation for the current state; when the
                // helper is missing the call still succeeds.
                if (fragment.mineHelper != null) {
                    fragment.mineHelper.refreshNavigation();
                }
                result.success(null);
                break;
            case "switchToTab":
                Integer tabIndex = call.argument("index");
                Boolean openMallOnly = call.argument("openMallOnly");
                FragmentActivity mainActivity = fragment.getActivity();
                // Tab switching only works when the host Activity is the main one and an index was
                // given; in every other case nothing happens but success is still sent.
                if (mainActivity instanceof MainActivity && tabIndex != null) {
                    final MainActivity mainAct = (MainActivity) mainActivity;
                    // A null openMallOnly counts as false; the switch itself runs on the UI thread
                    // after this reply.
                    mainAct.runOnUiThread(new UiUpdateTask(mainAct, tabIndex, openMallOnly != null && openMallOnly, 1));
                    Log.d("MyFlutter", "【主Tab】切换 index=" + tabIndex + ", openMallOnly=" + openMallOnly);
                }
                result.success(null);
                break;
            case "exitFullscreen":
                Log.d("MyFlutter", "exitFullscreen called, listener=" + (fragment.mineHelper != null));

                // isReady is the fragment's sub-page flag: false here means the navigation bar and
                // system UI should show again.
                fragment.isReady = false;

                if (fragment.mineHelper != null) {
                    fragment.mineHelper.setNavigationVisible(true);
                    fragment.mineHelper.setSystemUiVisible(true);
                } else {
                    Log.e("MyFlutter", "exitFullscreen: fullscreenControlListener is NULL!");
                }
                result.success(null);
                break;

            case "enterFullscreen":
                Log.d("MyFlutter", "enterFullscreen called, listener=" + (fragment.mineHelper != null));

                // Setting isReady true before hiding the bars keeps the flag in step with the
                // hidden navigation even if the helper is missing.
                fragment.isReady = true;

                if (fragment.mineHelper != null) {
                    fragment.mineHelper.setNavigationVisible(false);
                    fragment.mineHelper.setSystemUiVisible(false);
                } else {
                    Log.e("MyFlutter", "enterFullscreen: fullscreenControlListener is NULL!");
                }
                result.success(null);
                break;

            case "updateFlutterNavigationCanPop": {
                Boolean canPop = null;
                Object navArgs = call.arguments;
                // canPop is read straight from the raw argument map; a non-map argument or a
                // non-Boolean value leaves it null, which counts as false.
                if (navArgs instanceof Map) {
                    Object canPopValue = ((Map<?, ?>) navArgs).get("canPop");
                    if (canPopValue instanceof Boolean) {
                        canPop = (Boolean) canPopValue;
                    }
                }
                fragment.isReady = canPop != null && canPop;
                Log.d("MyFlutter", "【导航状态】资产 Flutter 页面路由压栈=" + fragment.isReady);
                if (fragment.mineHelper != null) {
                    // Navigation is hidden while Flutter has pages pushed (isReady true), then
                    // redrawn so the bottom bar matches.
                    fragment.mineHelper.setNavigationVisible(!fragment.isReady);
                    fragment.mineHelper.refreshNavigation();
                }
                result.success(true);
                break;
            }

            case "syncVoiceRoomSubPageState":
                Boolean voiceRoomSubActive = call.argument("active");
                // A missing "active" flag is treated as false, which shows the navigation again.
                boolean voiceRoomInSubPage = voiceRoomSubActive != null && voiceRoomSubActive;
                fragment.isReady = voiceRoomInSubPage;

                if (fragment.mineHelper != null) {
                    fragment.mineHelper.setNavigationVisible(!voiceRoomInSubPage);
                }

                Log.d("MyFlutter", "[VoiceRoom] syncVoiceRoomSubPageState: isInSubPage=" + fragment.isReady);
                result.success(null);
                break;

            case "getAuthToken":
                // 返回存储的认证token
                String token = CacheCleaner.getPaymentToken(fragment.getContext());
                result.success(token);
                break;
            case "getAuthProvider":
                // Answers whatever CacheCleaner holds for the provider, which may be null.
                String provider = CacheCleaner.getAuthProvider(fragment.getContext());
                result.success(provider);
                break;
            case "getMomentsApiConfig":
                {
                    Context momCtx = fragment.getContext();
                    int momLaunch = MyApplication.launchState;
                    // The context is used without a null check, unlike the other user lookups in
                    // this table.
                    UserEntity me = ((MyApplication) momCtx.getApplicationContext()).imManager.currentUser;
                    String momUid = me != null ? me.getUser_uid() : "";
                    String momToken = ChatClient.describeToken();
                    Log.i("MyFlutter", "【朋友圈配置-Android】channel=mine uid=" + momUid + ", token=" + momToken + ", restUrl=https://chat.example/rainbowchat-pro/rest_post");
                    HashMap<String, String> config = new HashMap<>();
                    config.put("baseUrl", "https://chat.example/rainbowchat-pro/");
                    config.put("restUrl", "https://chat.example/rainbowchat-pro/rest_post");
                    // uid falls back to "" when no user is logged in; the token comes from
                    // getCurrentToken, while the log line above uses describeToken.
                    config.put("uid", me != null && me.getUser_uid() != null ? me.getUser_uid() : "");
                    config.put("token", ChatClient.getCurrentToken());
                    result.success(config);
                }
                break;

            case "requestMicPermission":
                Log.d("MyFlutter", "handleRequestMicPermission: 请求麦克风权限");
                // The Result is parked on the fragment and not answered here; onPermissionResult
                // of the new mode-1 handler answers it later with the grant outcome.
                fragment.pendingCallResult = result;
                fragment.requestAudioPermission(new MyFlutterMethodHandler(fragment, 1));
                break;

            default:
                Log.w("MyFlutter", "【MyFlutter】未实现的方法: " + method);
                // Unknown method names are logged and reported as not implemented, so Flutter gets
                // a MissingPluginException instead of hanging.
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onPermissionResult(boolean allGranted) {
        MineImagePickerFragment self = fragment;
        if (self.pendingCallResult != null) {
            self.pendingCallResult.success(allGranted);
            self.pendingCallResult = null;
        }
    }

    @Override
    public Context getContext() {
        // Hands back the fragment's current context, which is null once the fragment is detached.
        boolean pendingFlag = MineImagePickerFragment.sPendingFlag;
        return fragment.getContext();
    }

    @Override
    public void redirectToLogin() {
        MineImagePickerFragment hostFragment = fragment;
        boolean pendingFlag = MineImagePickerFragment.sPendingFlag;
        if (hostFragment.getActivity() != null) {
            TokenRefresher refresher = TokenRefresher.getInstance();
            refresher.token = null;
            refresher.refreshToken = null;
            Intent intent = LoginFlutterActivity.createIntent(hostFragment.getActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            hostFragment.startActivity(intent);
            hostFragment.getActivity().finish();
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // mode 0: mine page channel, 4: open platform channel, others: meeting channel
        switch (mode) {
            case 0:
                this.handleRootCall(call, result);
                break;
            case 4: {
                MineImagePickerFragment rootFrag = fragment;
                boolean pendingFlag = MineImagePickerFragment.sPendingFlag;
                String switchKey = call.method;
                switch (switchKey) {
                    case "getAuthToken":
                        // Same token lookup as the profile table's getAuthToken.
                        String storedToken = CacheCleaner.getPaymentToken(rootFrag.getContext());
                        result.success(storedToken);
                        break;
                    case "getOpenPlatformRootUrl":
                        // Answers a fixed root address; any other method is answered as not
                        // implemented.
                        result.success("https://open.example/");
                        break;
                    default:
                        result.notImplemented();
                }
                break;
            }
            default: {
                MineImagePickerFragment therapistFragment = fragment;
                boolean pendingFlag = MineImagePickerFragment.sPendingFlag;
                String method = call.method;
                switch (method) {
                    case "setVoiceRoomEngine": {
                        String engine = call.argument("engine");
                        // Only the exact, case-sensitive string "livekit" selects the second
                        // engine; for example "LiveKit" or null stores false.
                        boolean isLiveKit = "livekit".equals(engine);
                        android.content.SharedPreferences prefs2 = therapistFragment.getContext()
                                .getSharedPreferences("flutter_prefs", Context.MODE_PRIVATE);
                        // apply() writes the preference asynchronously; getVoiceRoomEngine below
                        // reads the same key and maps true to "livekit" and false to "jitsi".
                        prefs2.edit().putBoolean("voice_room_v2", isLiveKit).apply();
                        Log.d("MyFlutter", "【VoiceRoom】setVoiceRoomEngine: " + engine + " → voice_room_v2=" + isLiveKit);
                        result.success(null);
                        break;
                    }
                    case "startLiveStream":
                        try {
                            String rtmpUrl = call.argument("rtmpUrl");
                            String liveTitle = call.argument("title");
                            Boolean isFrontCamera = call.argument("useFrontCamera");
                            Boolean isMuted = call.argument("muted");

                            FragmentActivity currentActivity = therapistFragment.getActivity();
                            // rtmpUrl is required; a missing title becomes "", and missing camera
                            // or mute flags become false.
                            if (currentActivity != null && rtmpUrl != null) {
                                LiveStreamActivity.start(currentActivity, rtmpUrl,
                                    (liveTitle != null ? liveTitle : ""),
                                    (isFrontCamera != null && isFrontCamera),
                                    (isMuted != null && isMuted));
                                result.success(null);
                            } else {
                                result.error("NO_ACTIVITY", "无法获取 Activity", null);
                            }
                        } catch (Exception e) {
                            result.error("LIVE_ERROR", e.getMessage(), null);
                        }
                        break;
                    case "muteLive":
                    case "unmuteLive":
                    case "flipCamera":
                    case "stopLiveStream":
                        result.success(null);
                        break;
                    case "openVideoLiveRoom":
                        // The raw arguments are forwarded as they are, and requireContext throws
                        // if the fragment is detached.
                        VideoLiveRoomFlutterActivity.startVideoLiveRoom(therapistFragment.requireContext(), call.arguments);
                        result.success(null);
                        break;
                    case "openVoiceRoom":
                        // The argument map is copied into a HashMap before it is handed to the
                        // voice room activity.
                        HashMap<String, Object> voiceData = new HashMap<String, Object>((Map) call.arguments);
                        VoiceRoomFlutterActivity.startWithData(therapistFragment.requireContext(), voiceData);
                        result.success(null);
                        break;
                    case "showVoiceRoomMiniWindow": {
                        String bRoomName = call.argument("title");
                        Boolean bIsHost = call.argument("isHost");
                        Boolean bIsListener = call.argument("isListener");
                        Boolean bNativeAudio = call.argument("nativeAudioActive");
                        Boolean bIsLive = call.argument("isLive");
                        String bHostAvatar = call.argument("hostAvatar");

                        FragmentActivity showAct = therapistFragment.getActivity();
                        // The bubble is only shown on the main Activity, with defaults for every
                        // missing field such as the room name "语音房间"; success is sent either way.
                        if (showAct instanceof MainActivity) {
                            final MainActivity mainAct = (MainActivity) showAct;
                            String safeName = bRoomName != null ? bRoomName : "语音房间";
                            boolean safeHost = bIsHost != null && bIsHost;
                            boolean safeListener = bIsListener != null && bIsListener;
                            boolean safeNative = bNativeAudio != null && bNativeAudio;
                            boolean safeLive = bIsLive != null && bIsLive;
                            String safeAvatar = bHostAvatar != null ? bHostAvatar : "";
                            mainAct.runOnUiThread(new ShowFloatingVoiceBubble(mainAct, safeName, safeListener, safeNative, safeLive, safeAvatar));
                        }
                        result.success(null);
                    }
                        break;

                    case "hideVoiceRoomMiniWindow": {
                            FragmentActivity hideAct = therapistFragment.getActivity();
                            if (hideAct instanceof MainActivity) {
                                final MainActivity mainAct = (MainActivity) hideAct;
                                // MainRefreshRunnable with code 5 runs on the UI thread; on any
                                // other host, nothing happens but success is still sent.
                                mainAct.runOnUiThread(new MainRefreshRunnable(mainAct, 5));
                            }
                            result.success(null);
                        }
                        break;

                    case "getVoiceRoomEngine": {
                            android.content.SharedPreferences prefs2 = therapistFragment.getContext()
                                    .getSharedPreferences("flutter_prefs", Context.MODE_PRIVATE);
                            // Defaults to false, and so "jitsi", when the engine was never set.
                            boolean useV2 = prefs2.getBoolean("voice_room_v2", false);
                            Log.d("MyFlutter", "【VoiceRoom】getVoiceRoomEngine: voice_room_v2=" + useV2);
                            result.success(useV2 ? "livekit" : "jitsi");
                        }
                        break;
                    case "shareMeeting": {
                        final Activity shareActivity = therapistFragment.getActivity();
                        if (shareActivity == null) {
                            result.error("SHARE_FAILED", "页面已关闭", null);
                            return;
                        }
                        try {
                            // The call arguments are turned into JSON with fastjson, and
                            // MeetingMessage.parse must accept that JSON or the share stops with
                            // INVALID_MEETING.
                            String meetingJson = JSON.toJSONString(call.arguments);
                            com.alibaba.fastjson.JSONObject meetingMessage = MeetingMessage.parse(meetingJson);
                            if (meetingMessage == null) {
                                result.error("INVALID_MEETING", "会议分享数据无效", null);
                                return;
                            }
                            UserEntity currentUser = null;
                            String senderId = "";
                            String senderName = "";
                            if (therapistFragment.getContext() != null) {
                                int launchState = MyApplication.launchState;
                                currentUser = ((MyApplication) therapistFragment.getContext().getApplicationContext()).imManager.currentUser;
                            }
                            // Sender id and name stay empty strings when there is no context or no
                            // user, so the message can still be built.
                            if (currentUser != null) {
                                if (currentUser.getUser_uid() != null) {
                                    senderId = currentUser.getUser_uid();
                                }
                                if (currentUser.getNickname() != null) {
                                    senderName = currentUser.getNickname();
                                }
                            }
                            // The message carries the raw meeting JSON with the current time and
                            // type 11, and the forward-target screen is opened with it; success is
                            // sent once that screen starts.
                            Message forwardMessage = new Message(senderId, senderName, System.currentTimeMillis(), meetingJson, 11);
                            Intent forwardIntent = ForwardTargetFlutterActivity.createIntent(shareActivity, forwardMessage);
                            shareActivity.startActivity(forwardIntent);
                            result.success(true);
                        } catch (Exception e) {
                            Log.e("MyFlutter", "【会议分享】打开聊天目标选择失败", e);
                            result.error("SHARE_FAILED", e.getMessage(), null);
                        }
                        break;
                    }
                    case "getVoiceRoomParticipants":
                        try {
                            Log.d("MyFlutter", "[VoiceRoom] getVoiceRoomParticipants invoked");
                            ParticipantsService service = ParticipantsService.getInstance();
                            // Without a ParticipantsService, an empty list is answered at once
                            // instead of an error.
                            if (service == null) {
                                Log.d("MyFlutter", "[VoiceRoom] getVoiceRoomParticipants: ParticipantsService is null");
                                result.success(new ArrayList<>());
                                return;
                            }

                            // A 2500 ms timeout is posted on the main looper before the request is
                            // made; the timeout runnable and the info callback get the same Result
                            // and the same replied flag, which starts false, and the callback also
                            // gets the handler and the timeout runnable.
                            Handler h = new Handler(Looper.getMainLooper());
                            AtomicBoolean replied = new AtomicBoolean(false);
                            ParticipantsTimeoutRunnable timeoutRunnable = new ParticipantsTimeoutRunnable(replied, result, 0);
                            h.postDelayed(timeoutRunnable, 2500);

                            service.retrieveParticipantsInfo(new ParticipantsInfoCallback(h, replied, timeoutRunnable, result, 0));
                        } catch (Exception e) {
                            Log.e("MyFlutter", "getVoiceRoomParticipants 失败: " + e.getMessage(), e);
                            result.error("PARTICIPANTS_ERROR", e.getMessage(), null);
                        }
                        break;
                    case "exitFullscreen":
                        // Meeting-table copy of the profile fullscreen exit: it clears isReady and
                        // shows the bars, without the log lines.
                        therapistFragment.isReady = false;

                        if (therapistFragment.mineHelper != null) {
                            therapistFragment.mineHelper.setNavigationVisible(true);
                            therapistFragment.mineHelper.setSystemUiVisible(true);
                        }
                        result.success(null);
                        break;
                    case "enterFullscreen":
                        // Meeting-table copy of the profile fullscreen entry: it sets isReady and
                        // hides the bars.
                        therapistFragment.isReady = true;

                        if (therapistFragment.mineHelper != null) {
                            therapistFragment.mineHelper.setNavigationVisible(false);
                            therapistFragment.mineHelper.setSystemUiVisible(false);
                        }
                        result.success(null);
                        break;
                    case "launchMeeting":
                        try {
                            String roomId = call.argument("roomId");
                            String meetingName = call.argument("meetingName");
                            Boolean isHostObj = call.argument("isHost");
                            String meetingId = call.argument("meetingId");
                            Boolean enableCameraObj = call.argument("enableCamera");
                            Boolean enableMicObj = call.argument("enableMic");
                            Boolean isVoiceRoomAudio = call.argument("isVoiceRoomAudio");

                            // An empty or missing roomId ends the call before any meeting data is
                            // built.
                            if (roomId == null || roomId.isEmpty()) {
                                result.error("INVALID_ROOM", "房间ID不能为空", null);
                                return;
                            }

                            MeetingInfo meetingInfo = new MeetingInfo();
                            meetingInfo.setRoomId(roomId);
                            meetingInfo.setMeetingName(meetingName != null ? meetingName : "");
                            meetingInfo.setMeetingId(meetingId != null ? meetingId : "");

                            // User details are optional: any failure reading the current user is
                            // swallowed, so the meeting still launches with no host id or name.
                            try {
                                Context context = therapistFragment.getContext();
                                int launchState = MyApplication.launchState;
                                final UserEntity currentUser = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
                                if (currentUser != null) {
                                    meetingInfo.setHostId(currentUser.getUser_uid());
                                    meetingInfo.setHostName(currentUser.getNickname());
                                }
                            } catch (Exception ignored) {}

                            FragmentActivity activity = therapistFragment.getActivity();
                            if (activity == null) {
                                result.error("NO_ACTIVITY", "无法获取 Activity", null);
                                return;
                            }

                            boolean isHost = isHostObj != null && isHostObj;
                            // Camera and microphone default to on when not sent, while host
                            // defaults to off.
                            boolean enableCamera = enableCameraObj != null ? enableCameraObj : true;
                            boolean enableMic = enableMicObj != null ? enableMicObj : true;
                            // The microphone is needed for a voice-room audio call even when
                            // enableMic is false; for example enableMic false with
                            // isVoiceRoomAudio null gives needMic false, and the launch skips the
                            // permission prompt.
                            final boolean needMic = Boolean.TRUE.equals(isVoiceRoomAudio) || enableMic;

                            Runnable launchAction = new MeetingLauncher(therapistFragment, isVoiceRoomAudio, activity, meetingInfo, isHost, enableCamera, enableMic, result);
                            if (needMic) {
                                // When the microphone is needed, the launch runs only through the
                                // permission callback, which also gets result; otherwise it runs
                                // right away on the calling thread.
                                therapistFragment.requestAudioPermission(new CallbackHandler(27, launchAction, result));
                            } else {
                                launchAction.run();
                            }
                        } catch (Exception e) {
                            Log.e("MyFlutter", "meeting-launchMeeting 失败: " + e.getMessage(), e);
                            result.error("MEETING_ERROR", e.getMessage(), null);
                        }
                        break;
                    case "deleteMeeting":
                        result.success(true);
                        break;
                    case "close":
                        result.success(null);
                        break;
                    case "getFriends":
                        // NavigationTask with code 0 runs on a new plain thread and answers result
                        // itself.
                        new Thread(new NavigationTask(therapistFragment, result, 0)).start();
                        break;
                    case "ensureFlutterWebRtcActivity": {
                        FragmentActivity act2 = therapistFragment.getActivity();
                        if (act2 == null) {
                            Log.w("MyFlutter", "[VideoLiveRTC] ensureFlutterWebRtcActivity: activity is null");
                            result.success(false);
                            break;
                        }
                        try {
                            // The WebRTC plugin instance is taken from this fragment's engine
                            // first, and only if that yields null is the static public
                            // sharedSingleton field read.
                            FlutterPlugin plugin = null;
                            FlutterEngine flutterEngine = therapistFragment.getFlutterEngine();
                            if (flutterEngine != null) {
                                try {
                                    plugin = flutterEngine.getPlugins().get(FlutterWebRTCPlugin.class);
                                } catch (Throwable t) {
                                    Log.w("MyFlutter", "[VideoLiveRTC] engine.getPlugins().get failed: " + t.getMessage());
                                }
                            }
                            if (plugin == null) {
                                Field f = FlutterWebRTCPlugin.class.getField("sharedSingleton");
                                Object single = f.get(null);
                                if (single instanceof FlutterPlugin) {
                                    plugin = (FlutterPlugin) single;
                                }
                            }
                            if (plugin != null) {
                                // The plugin's private methodCallHandler field is read by
                                // reflection, and its public setActivity(Activity) is called to
                                // bind the current Activity.
                                Field pf = FlutterWebRTCPlugin.class.getDeclaredField("methodCallHandler");
                                pf.setAccessible(true);
                                Object handler = pf.get(plugin);
                                if (handler != null) {
                                    Method sa = handler.getClass().getMethod("setActivity", Activity.class);
                                    sa.invoke(handler, act2);
                                    Log.d("MyFlutter", "[VideoLiveRTC] ensureFlutterWebRtcActivity: bound activity=" + act2);
                                    result.success(true);
                                } else {
                                    Log.w("MyFlutter", "[VideoLiveRTC] ensureFlutterWebRtcActivity: methodCallHandler is null on engine plugin");
                                    result.success(false);
                                }
                            } else {
                                Log.w("MyFlutter", "[VideoLiveRTC] ensureFlutterWebRtcActivity: plugin instance is null");
                                result.success(false);
                            }
                        } catch (Exception e) {
                            LogUtils.logError(e, new StringBuilder("[VideoLiveRTC] ensureFlutterWebRtcActivity failed: "), "MyFlutter", e);
                            // This branch answers with a boolean and never with an error: true
                            // only when setActivity was called, and false for a detached fragment,
                            // a missing plugin or handler, or any reflection failure.
                            result.success(false);
                        }
                        break;
                    }
                    case "getUserInfo": {
                        Map<String, Object> meetingUser = new HashMap<>();
                        try {
                            if (therapistFragment.getContext() != null) {
                                Context context = therapistFragment.getContext();
                                int launchState = MyApplication.launchState;
                                UserEntity currentUser = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
                                if (currentUser != null) {
                                    String userUid = currentUser.getUser_uid();
                                    String userNickname = currentUser.getNickname();
                                    meetingUser.put("uid", userUid != null ? userUid : "");
                                    // An empty or missing nickname falls back to the text 用户
                                    // followed by the uid, e.g. uid "1001" gives "用户1001".
                                    meetingUser.put("nickname",
                                            userNickname == null || userNickname.isEmpty() ? "用户" + userUid : userNickname);
                                    // The avatar key is added only for a non-empty uid, so Flutter
                                    // must allow it to be absent.
                                    if (userUid != null && !userUid.isEmpty()) {
                                        meetingUser.put("avatar",
                                                "https://chat.example/rainbowchat-pro/UserAvatarDownloader?action=ad&user_uid="
                                                + userUid + "&enforceDawnload=1");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("MyFlutter", "meeting-getUserInfo 失败: " + e.getMessage());
                        }
                        // The map is answered even when empty, when there is no context or no
                        // user, or after a caught failure.
                        result.success(meetingUser);
                        break;
                    }
                    case "refreshBottomNavigationForCurrentState":
                        if (therapistFragment.mineHelper != null) {
                            therapistFragment.mineHelper.refreshNavigation();
                        }
                        result.success(null);
                        break;
                    case "setKeepScreenOn":
                        try {
                            FragmentActivity act = therapistFragment.getActivity();
                            if (act != null) {
                                // KeepScreenOnRunnable code 0 sets the keep-screen-on state and
                                // code 1 (below) clears it, both on the UI thread; without an
                                // Activity nothing happens but success is still sent.
                                act.runOnUiThread(new KeepScreenOnRunnable(act, 0));
                            }
                            result.success(null);
                        } catch (Exception e) {
                            result.error("KEEP_SCREEN_ON_ERROR", e.getMessage(), null);
                        }
                        break;
                    case "clearKeepScreenOn":
                        try {
                            FragmentActivity act = therapistFragment.getActivity();
                            if (act != null) {
                                act.runOnUiThread(new KeepScreenOnRunnable(act, 1));
                            }
                            result.success(null);
                        } catch (Exception e) {
                            result.error("CLEAR_KEEP_SCREEN_ON_ERROR", e.getMessage(), null);
                        }
                        break;
                    case "getVoiceRoomMuteState": {
                        Map<String, Object> voiceRoomMuteData = new HashMap<>();
                        // Reports the static sPendingFlag, which setAudioMuted below writes, so
                        // the state is shared by every handler and fragment in the process.
                        voiceRoomMuteData.put("muted", MineImagePickerFragment.sPendingFlag);
                        result.success(voiceRoomMuteData);
                        break;
                    }
                    case "hangUpVoiceRoom":
                        try {
                            // The hang-up intent from the Jitsi SDK helper is sent through
                            // LocalBroadcastManager, so only receivers in this process get it.
                            Intent hangupIntent = BroadcastIntentHelper.buildHangUpIntent();
                            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(therapistFragment.requireContext()).sendBroadcast(hangupIntent);
                            Log.d("MyFlutter", "[VoiceRoom] hangUpVoiceRoom: hangup broadcast sent");
                            result.success(null);
                        } catch (Exception e) {
                            Log.e("MyFlutter", "hangUpVoiceRoom 失败: " + e.getMessage(), e);
                            result.error("HANGUP_ERROR", e.getMessage(), null);
                        }
                        break;
                    case "getCurrentSubPageState": {
                        Map<String, Object> subPageState = new HashMap<>();
                        // Exposes the same isReady flag that fullscreen and sub-page sync set.
                        subPageState.put("isInSubPage", therapistFragment.isReady);
                        result.success(subPageState);
                        break;
                    }
                    case "isVoiceRoomActive":
                        result.success(VoiceRoomFlutterActivity.isActive());
                        break;
                    case "muteVoiceRoomParticipant":
                        try {
                            String muteUid = call.argument("participantId");
                            if (muteUid != null && !muteUid.trim().isEmpty()) {
                                // emitEvent is looked up by reflection on the SDK holder class and
                                // invoked with a null receiver, so it must be static; the
                                // participant id travels in a React Native WritableMap.
                                Class<?> holderCls = Class.forName("org.jitsi.meet.sdk.ReactInstanceManagerHolder");
                                Method emitExt = holderCls.getDeclaredMethod("emitEvent", String.class, Object.class);
                                emitExt.setAccessible(true);
                                WritableMap p = Arguments.createMap();
                                p.putString("participantId", muteUid);
                                emitExt.invoke(null, "org.jitsi.meet.MUTE_PARTICIPANT", p);
                                Log.d("MyFlutter", "[VoiceRoom] muteVoiceRoomParticipant: " + muteUid);
                            }
                            // A blank participantId emits nothing but still answers success.
                            result.success(null);
                        } catch (Exception e) {
                            Log.e("MyFlutter", "muteVoiceRoomParticipant 失败: " + e.getMessage(), e);
                            result.error("REMOTE_MUTE_ERROR", e.getMessage(), null);
                        }
                        break;
                    case "endConferenceForAll":
                        try {
                            Class<?> endHolderCls = Class.forName("org.jitsi.meet.sdk.ReactInstanceManagerHolder");
                            Method endEmit = endHolderCls.getDeclaredMethod("emitEvent", String.class, Object.class);
                            endEmit.setAccessible(true);
                            // The end-conference event is emitted with a null payload, since it is
                            // not aimed at one participant.
                            endEmit.invoke(null, "org.jitsi.meet.END_CONFERENCE", null);
                            Log.d("MyFlutter", "[VoiceRoom] endConferenceForAll: END_CONFERENCE emitted via bridge");
                            result.success(null);
                        } catch (Exception e) {
                            LogUtils.logError(e, new StringBuilder("endConferenceForAll 失败: "), "MyFlutter", e);
                            result.error("END_CONFERENCE_ERROR", e.getMessage(), null);
                        }
                        break;
                    case "kickVoiceRoomParticipant":
                        try {
                            String pid = call.argument("participantId");
                            // Same reflective emit path as muteVoiceRoomParticipant, with the kick
                            // event name; a blank id emits nothing and still succeeds.
                            if (pid != null && !pid.trim().isEmpty()) {
                                Class<?> holderCls = Class.forName("org.jitsi.meet.sdk.ReactInstanceManagerHolder");
                                Method emitExt = holderCls.getDeclaredMethod("emitEvent", String.class, Object.class);
                                emitExt.setAccessible(true);
                                WritableMap p = Arguments.createMap();
                                p.putString("participantId", pid);
                                emitExt.invoke(null, "org.jitsi.meet.KICK_PARTICIPANT", p);
                                Log.d("MyFlutter", "[VoiceRoom] kickVoiceRoomParticipant: " + pid);
                            }
                            result.success(null);
                        } catch (Exception e) {
                            Log.e("MyFlutter", "kickVoiceRoomParticipant 失败: " + e.getMessage(), e);
                            result.error("KICK_PARTICIPANT_ERROR", e.getMessage(), null);
                        }
                        break;
                    case "setAudioMuted":
                        try {
                            Boolean muted = call.argument("muted");
                            if (muted != null) {
                                // The shared mute flag is updated before the broadcast is sent, so
                                // it stays changed even if the broadcast then throws and an error
                                // is returned.
                                MineImagePickerFragment.sPendingFlag = muted;
                                Intent muteIntent = BroadcastIntentHelper.buildSetAudioMutedIntent(muted);
                                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(therapistFragment.requireContext()).sendBroadcast(muteIntent);
                            }
                            result.success(null);
                        } catch (Exception e) {
                            Log.e("MyFlutter", "setAudioMuted 失败: " + e.getMessage(), e);
                            result.error("MUTE_ERROR", e.getMessage(), null);
                        }
                        break;
                    case "syncVoiceRoomSubPageState":
                        Boolean syncSubActive = call.argument("active");
                        // Meeting-table copy of the profile sub-page sync: a missing flag counts
                        // as false, and the navigation is shown when not in a sub-page.
                        boolean syncInSubPage = syncSubActive != null && syncSubActive;
                        therapistFragment.isReady = syncInSubPage;

                        if (therapistFragment.mineHelper != null) {
                            therapistFragment.mineHelper.setNavigationVisible(!syncInSubPage);
                        }

                        Log.d("MyFlutter", "[VoiceRoom] syncVoiceRoomSubPageState(meeting): isInSubPage=" + therapistFragment.isReady);
                        result.success(null);
                        break;
                    default:
                        // Meeting-table calls that match no case are reported as not implemented.
                        result.notImplemented();
                        break;
                }
                break;
            }
        }
    }
}
