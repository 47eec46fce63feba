/*
 * Wraps the Jitsi Meet SDK for starting conferences and hearing their events. Construction
 * registers an EventBroadcastReceiver, built with this manager, for twelve SDK broadcast actions;
 * unregisterReceiver releases it and drops the listener. joinMeeting combines user details, the
 * stored meeting token mode, emulator detection and the voiceRoomMode and observerMode flags into
 * one JitsiMeetConferenceOptions, then launches either VoiceRoomAudioActivity or
 * JitsiMeetActivity. Setup failures go to listener.onError rather than to the caller. The two mode
 * flags must be set before joinMeeting, which clears them only on the paths that reach their reset
 * lines.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selsatec.chat.logic.meeting.MeetingConfig;
import com.selsatec.chat.logic.meeting.VoiceRoomAudioActivity;

import java.net.MalformedURLException;
import java.net.URL;

import org.jitsi.meet.sdk.BroadcastEvent;
import org.jitsi.meet.sdk.BroadcastIntentHelper;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetUserInfo;

public final class JitsiMeetManager {
    private static final String TAG = "JitsiMeetManager";
    
    /**
     * Taken from the constructor's activity and used for every LocalBroadcastManager lookup, so
     * registering, sending and unregistering all go through the same instance.
     */
    public final Context appContext;
    /**
     * Set to null by unregisterReceiver, which makes a second unregister call do nothing.
     */
    public EventBroadcastReceiver eventReceiver;
    /**
     * Receives onError for a missing required token, a bad server URL and launch failures. Every
     * call site checks it for null, and unregisterReceiver clears it.
     */
    public ConferenceCallback listener;
    public boolean connected = false;
    /**
     * When true, the next joinMeeting forces audio-only options, mutes video and launches
     * VoiceRoomAudioActivity; it is reset only after that launch returns.
     */
    public boolean voiceRoomMode = false;

    // 静音状态标记：由 joinMeeting 的开启参数取反得到
    public boolean audioMuted = false;
    /**
     * Holds the negation of joinMeeting's videoOn; an emulator also starts with video muted
     * whatever this value is.
     */
    public boolean videoMuted = false;
    // 观察者模式：加入后全部关闭媒体，使用一次后复位
    public boolean observerMode = false;


    /**
     * Registration happens here, so every instance stays registered until unregisterReceiver is
     * called.
     */
    public JitsiMeetManager(Activity activity) {
        this.appContext = activity.getApplicationContext();

        // The receiver is built with this manager and kind 5, so it holds a reference back to the
        // manager for as long as it stays registered.
        eventReceiver = new EventBroadcastReceiver(this, 5);
        // Only these twelve actions reach the receiver; any other SDK event is not delivered to
        // it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastEvent.Type.CONFERENCE_JOINED.getAction());
        filter.addAction(BroadcastEvent.Type.CONFERENCE_TERMINATED.getAction());
        filter.addAction(BroadcastEvent.Type.CONFERENCE_WILL_JOIN.getAction());
        filter.addAction(BroadcastEvent.Type.PARTICIPANT_JOINED.getAction());
        filter.addAction(BroadcastEvent.Type.PARTICIPANT_LEFT.getAction());
        filter.addAction(BroadcastEvent.Type.END_CONFERENCE_FOR_ALL.getAction());
        filter.addAction(BroadcastEvent.Type.RECORDING_STATUS_CHANGED.getAction());
        filter.addAction(BroadcastEvent.Type.AUDIO_MUTED_CHANGED.getAction());
        filter.addAction(BroadcastEvent.Type.DOMINANT_SPEAKER_CHANGED.getAction());
        filter.addAction(BroadcastEvent.Type.AUDIO_LEVEL_CHANGED.getAction());
        filter.addAction(BroadcastEvent.Type.FUSN_LOCAL_RECORDING_START.getAction());
        filter.addAction(BroadcastEvent.Type.FUSN_LOCAL_RECORDING_STOP.getAction());
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // arrive.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(eventReceiver, filter);
    }

    /**
     * 判断是否为模拟器
     */
    public static boolean isEmulator() {
        // Any single match marks the device as an emulator; for example Build.HARDWARE containing
        // ranchu alone is enough. A handset whose product name merely contains sdk, emulator or
        // simulator is therefore treated as one too, and gets the reduced settings in joinMeeting.
        return Build.FINGERPRINT.startsWith("generic") ||
               Build.FINGERPRINT.startsWith("unknown") ||
               Build.MODEL.contains("google_sdk") ||
               Build.MODEL.contains("Emulator") ||
               Build.MODEL.contains("Android SDK built for x86") ||
               Build.MANUFACTURER.contains("Genymotion") ||
               (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
               "google_sdk".equals(Build.PRODUCT) ||
               Build.HARDWARE.contains("goldfish") ||
               Build.HARDWARE.contains("ranchu") ||
               Build.PRODUCT.contains("sdk") ||
               Build.PRODUCT.contains("emulator") ||
               Build.PRODUCT.contains("simulator");
    }

    /**
     * 判断是否支持硬件视频编码
     */
    public static boolean useHardwareCodec() {
        // Always the inverse of isEmulator; joinMeeting only logs this value.
        if (isEmulator()) {
            Log.d(TAG, "Running on emulator, disabling hardware video codec");
            return false;
        }
        return true;
    }

    /**
     * 注销 BroadcastReceiver 并清除回调
     */
    public final void unregisterReceiver() {
        // The listener is cleared even when the receiver was already gone.
        if (eventReceiver != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(eventReceiver);
            eventReceiver = null;
        }
        listener = null;
    }

    /**
     * 通过 SDK BroadcastIntentHelper 设置音频静音状态
     */
    public final void setAudioMuted2(boolean muted) {
        // Sent as a local broadcast for the SDK's running conference to pick up. The audioMuted
        // field is not changed by this call, so it keeps the value from the last joinMeeting.
        Intent intent = BroadcastIntentHelper.buildSetAudioMutedIntent(muted);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        Log.d(TAG, "Audio muted: " + muted);
    }

    /**
     * Steps in order: record the mute fields, enforce the token rule, build user info, tune for
     * the device, assemble options, attach the token and server URL, apply observer overrides,
     * then launch. Any Exception thrown after the mute fields are set is caught and reported to
     * the listener, so the caller never sees it.
     */
    public final void joinMeeting(Activity activity, String roomUrl, String meetingTitle, 
                           String userName, String userEmail, String userAvatarUrl, 
                           boolean audioOn, boolean videoOn) {
        // 参数表示开启状态，字段保存静音状态
        this.audioMuted = !audioOn;
        this.videoMuted = !videoOn;

        try {
            MeetingConfig.TokenModel tokenModel = MeetingTokenStore.getTokenModel();
            String token = MeetingTokenStore.getToken();
            // A token made only of whitespace counts as absent.
            boolean hasToken = token != null && !token.trim().isEmpty();
            // Worked cases: REQUIRED without a token stops below. COMPATIBLE or REQUIRED with a
            // token joins with recording on, and COMPATIBLE without a token joins with recording
            // off. NONE always joins with recording on. A null or any other model joins with
            // recording off and is never rejected.
            boolean tokenRequired = tokenModel == MeetingConfig.TokenModel.REQUIRED;
            // 无令牌模式，或兼容/必需模式且持有令牌时开启录制
            boolean recordingEnabled = tokenModel == MeetingConfig.TokenModel.NONE
                    || (tokenModel == MeetingConfig.TokenModel.COMPATIBLE && hasToken)
                    || (tokenModel == MeetingConfig.TokenModel.REQUIRED && hasToken);

            if (tokenRequired && !hasToken) {
                Log.e(TAG, "当前会议要求 Token 才可入会");
                if (listener != null) {
                    listener.onError("当前会议要求 Token 才可入会");
                }
                // Returning here skips the resets of observerMode and voiceRoomMode, so both flags
                // carry over to the next call.
                return;
            }

            // 创建用户信息
            JitsiMeetUserInfo userInfo = new JitsiMeetUserInfo();
            
            // 设置显示名称
            if (userName != null && !userName.isEmpty()) {
                // When no name is given the SDK default is kept; requireDisplayName is also
                // overridden to false further down.
                userInfo.setDisplayName(userName);
                Log.d(TAG, "Setting display name: " + userName);
            }
            
            // 设置邮箱
            if (userEmail != null && !userEmail.isEmpty()) {
                userInfo.setEmail(userEmail);
                Log.d(TAG, "Setting email: " + userEmail);
            }
            
            // 设置头像
            if (userAvatarUrl != null && !userAvatarUrl.isEmpty()) {
                try {
                    // A malformed avatar URL is logged and skipped, and the join continues without
                    // an avatar.
                    URL avatarUrl = new URL(userAvatarUrl);
                    userInfo.setAvatar(avatarUrl);
                    Log.d(TAG, "=== Avatar Configuration ===");
                    Log.d(TAG, "Original avatar URL: " + userAvatarUrl);
                    Log.d(TAG, "Avatar URL protocol: " + avatarUrl.getProtocol());
                    Log.d(TAG, "Avatar URL host: " + avatarUrl.getHost());
                    Log.d(TAG, "Avatar URL path: " + avatarUrl.getPath());
                    Log.d(TAG, "Avatar URL query: " + avatarUrl.getQuery());
                    Log.d(TAG, "Avatar URL set successfully");
                    Log.d(TAG, "=============================");
                } catch (MalformedURLException e) {
                    Log.e(TAG, "Invalid avatar URL: " + userAvatarUrl, e);
                }
            } else {
                // A missing avatar is only logged as a warning and does not stop the join.
                Log.w(TAG, "No avatar URL provided - userAvatarUrl is null or empty");
            }

            // 构建会议选项
            String roomName = roomUrl;
            // roomUrl is passed straight through as the room name, and it also serves as the
            // subject when the title is null or empty; the same subject is later forced through
            // the subject config override.
            String subject = (meetingTitle != null && !meetingTitle.isEmpty()) ? meetingTitle : roomName;

            // 检查设备能力
            boolean supportsHardwareCodec = useHardwareCodec();
            boolean isEmulatorDevice = isEmulator();

            Log.d(TAG, "Device info - Emulator: " + isEmulatorDevice + ", Hardware codec supported: " + supportsHardwareCodec);
            Log.d(TAG, "Build.FINGERPRINT: " + Build.FINGERPRINT);
            Log.d(TAG, "Build.MODEL: " + Build.MODEL);
            Log.d(TAG, "Build.HARDWARE: " + Build.HARDWARE);

            // 根据设备类型优化参数
            int videoHeight = isEmulatorDevice ? 180 : 360;  // 模拟器使用更低分辨率
            // For example, on a phone with videoOn true this is false, and on an emulator it is
            // true either way. voiceRoomMode is also ORed into setVideoMuted at the end of the
            // builder chain, while the startVideoMuted override uses this value alone.
            boolean startVideoMuted = isEmulatorDevice || videoMuted;  // 模拟器或视频关闭时静音摄像头
            // startAudioOnly also switches off tile view, filmstrip, speaker stats, whiteboard and
            // video sharing in the builder chain below; observer mode later turns the filmstrip
            // back on.
            boolean startAudioOnly = voiceRoomMode || isEmulatorDevice;  // 模拟器也使用 audio-only 模式
            // The emulator check comes first: an emulator gives 2, a voice room on any other
            // device gives 0, and everything else gives 6. Below, width is videoHeight * 16 / 9
            // evaluated left to right in int arithmetic: 360 gives 5760 / 9 = 640 and 180 gives
            // 320, whereas dividing 16 / 9 first would truncate to 1. Frame rate follows the same
            // split, 15 on an emulator and 30 elsewhere.
            int lastN = isEmulatorDevice ? 2 : (startAudioOnly ? 0 : 6);

            // 构建 JitsiMeetConferenceOptions
            JitsiMeetConferenceOptions.Builder optionsBuilder = new JitsiMeetConferenceOptions.Builder()
                    .setRoom(roomName)
                    .setSubject(subject)
                    .setUserInfo(userInfo)
                    
                    // ================== 服务器配置 ==================
                    .setConfigOverride("websocket", "wss://conference.example/xmpp-websocket")
                    .setConfigOverride("bosh", "https://conference.example/http-bind")
                    .setConfigOverride("hosts.domain", "meet.jitsi")  // XMPP域名
                    .setConfigOverride("hosts.muc", "muc.meet.jitsi")   // MUC域名
                    
                    // ================== P2P 配置 ==================
                    .setConfigOverride("p2p.enabled", false)
                    .setConfigOverride("p2p.useStunTurn", true)
                    .setConfigOverride("useStunTurn", true)
                    .setConfigOverride("p2p.stunServers", new String[]{"stun:relay.example:3478"})
                    .setConfigOverride("p2p.iceTransportPolicy", "all")
                    
                    // ================== 禁用分析功能 ==================
                    .setConfigOverride("analytics.disabled", true)
                    .setConfigOverride("gatherStats", false)
                    
                    // ================== 视频编解码器配置 ==================
                    .setConfigOverride("preferredCodec", "VP8")
                    .setConfigOverride("disableH264", isEmulatorDevice)  // 模拟器禁用H264
                    .setConfigOverride("disableHwAcceleration", isEmulatorDevice)  // 模拟器禁用硬件加速
                    
                    // ================== 视频约束 ==================
                    // 根据设备类型调整视频质量
                    .setConfigOverride("constraints.video.height.ideal", videoHeight)
                    .setConfigOverride("constraints.video.height.max", videoHeight)
                    .setConfigOverride("constraints.video.width.ideal", videoHeight * 16 / 9)
                    .setConfigOverride("constraints.video.width.max", videoHeight * 16 / 9)
                    .setConfigOverride("constraints.video.frameRate.ideal", isEmulatorDevice ? 15 : 30)  // 模拟器降低帧率
                    .setConfigOverride("constraints.video.frameRate.max", isEmulatorDevice ? 15 : 30)
                    
                    // ================== 初始状态 ==================
                    .setConfigOverride("startVideoMuted", startVideoMuted)
                    .setConfigOverride("startWithAudioMuted", audioMuted)
                    .setConfigOverride("startAudioOnly", startAudioOnly)
                    .setConfigOverride("channelLastN", lastN)
                    
                    // ================== P2P配置 ==================
                    .setConfigOverride("p2p.preferredCodec", "VP8")
                    .setConfigOverride("p2p.disableH264", isEmulatorDevice)  // 模拟器禁用H264
                    
                    // ================== 功能特性 ==================
                    // 测试和调试功能
                    .setConfigOverride("testing.noAutoPlayVideo", isEmulatorDevice)  // 模拟器不自动播放视频
                    .setConfigOverride("testing.p2pTestMode", false)
                    
                    .setFeatureFlag("welcomepage.enabled", false)
                    .setFeatureFlag("prejoinpage.enabled", false)  // 跳过预加入页面，直接入会
                    .setFeatureFlag("invite.enabled", true)
                    .setFeatureFlag("chat.enabled", true)
                    .setFeatureFlag("recording.enabled", recordingEnabled)  // 按令牌模式开关录制
                    .setFeatureFlag("localrecording.enabled", recordingEnabled)  // 按令牌模式开关本地录制
                    .setFeatureFlag("live-streaming.enabled", false)
                    .setFeatureFlag("raise-hand.enabled", true)
                    .setFeatureFlag("tile-view.enabled", !startAudioOnly)  // 纯语音模式禁用磁贴视图
                    .setFeatureFlag("toolbox.enabled", true)
                    .setFeatureFlag("filmstrip.enabled", !startAudioOnly)  // 纯语音模式禁用缩略图
                    .setFeatureFlag("pip.enabled", !isEmulatorDevice)  // 模拟器禁用画中画
                    .setFeatureFlag("notifications.enabled", true)
                    .setFeatureFlag("close-captions.enabled", false)
                    // ---------- 限制 Jitsi 原生会议独有功能 ----------
                    .setFeatureFlag("calendar.enabled", false)              // 关闭日历集成
                    .setFeatureFlag("call-integration.enabled", false)      // 关闭Android原生通话
                    .setFeatureFlag("settings.enabled", true)                // 保留会议内设置
                    .setFeatureFlag("profile.enabled", false)                // 关闭个人资料
                    .setFeatureFlag("lobby-mode.enabled", true)              // 允许大厅
                    .setFeatureFlag("security-options.enabled", true)        // 允许安全选项
                    .setFeatureFlag("kick-out.enabled", true)               // 允许踢出参会者
                    .setFeatureFlag("video-share.enabled", !isEmulatorDevice && !startAudioOnly)  // 模拟器与纯语音模式禁用视频共享
                    .setFeatureFlag("reactions.enabled", true)               // 保留表情反应
                    .setFeatureFlag("speakerstats.enabled", !startAudioOnly)  // 纯语音模式禁用发言统计
                    .setFeatureFlag("overflow-menu.enabled", true)           // 保留更多菜单
                    .setFeatureFlag("help.enabled", false)                   // 关闭帮助中心
                    .setConfigOverride("legalUrls", new android.os.Bundle())
                    // ---------- 隐藏服务器地址 ----------
                    .setFeatureFlag("settings.info.enabled", false)         // 隐藏设置中的服务器信息
                    .setFeatureFlag("settings.serverUrlChangeEnabled", false) // 关闭服务器地址修改
                    .setConfigOverride("privacyPolicyUrl", "")              // 隐藏隐私政策
                    .setConfigOverride("termsAndConditionsUrl", "")         // 隐藏服务条款
                    .setConfigOverride("helpCentreURL", "")                 // 隐藏帮助中心地址
                    .setConfigOverride("supportUrl", "")                    // 隐藏支持地址
                    // ---------- 保留会议核心功能 ----------
                    .setFeatureFlag("add-people.enabled", true)            // 会议内添加参会者
                    .setFeatureFlag("breakout-rooms.enabled", false)        // 关闭分组讨论
                    .setFeatureFlag("participants-pane.enabled", true)     // 保留参会者面板
                    .setFeatureFlag("unsaferoomwarning.enabled", false)     // 关闭不安全房间警告
                    .setFeatureFlag("server-url-change.enabled", false)     // 关闭服务器地址修改
                    .setFeatureFlag("meeting-name.enabled", true)          // 保留会议名称
                    .setFeatureFlag("meeting-password.enabled", true)      // 保留会议密码
                    .setFeatureFlag("android.screensharing.enabled", !isEmulatorDevice)  // 模拟器禁用屏幕共享
                    .setFeatureFlag("conferenceTimer.enabled", true)      // 保留会议计时器
                    .setFeatureFlag("resolution", videoHeight)  // 根据设备调整分辨率
                    
                    // ================== 链接和深度链接 ==================
                    .setConfigOverride("disableDeepLinking", true)
                    .setConfigOverride("disableProfile", true)
                    
                    // ================== 录制和直播 ==================
                    .setConfigOverride("recordingService.enabled", recordingEnabled)  // 按令牌模式开关录制服务
                    .setConfigOverride("localRecording.disable", !recordingEnabled)  // 按令牌模式禁用本地录制
                    .setConfigOverride("localRecording.disableSelfRecording", !recordingEnabled)  // 按令牌模式禁用自录
                    .setConfigOverride("localRecording.notifyAllParticipants", true)
                    
                    // ================== 关闭部分 Jitsi 原生界面功能 ==================
                    .setConfigOverride("requireDisplayName", false)        // 不要求输入名字
                    .setConfigOverride("enableInsecureRoomNameWarning", false) // 关闭不安全房间警告
                    .setConfigOverride("hideConferenceSubject", false)      // 显示会议主题
                    .setConfigOverride("hideConferenceTimer", false)        // 显示会议计时器
                    .setConfigOverride("disableModeratorIndicator", false)  // 显示主持人标识
                    .setConfigOverride("disableSelfView", false)            // 保留自我视图
                    .setConfigOverride("disableSelfViewSettings", true)    // 禁止自我视图设置
                    .setConfigOverride("hideParticipantsStats", false)       // 显示参与者数量
                    .setConfigOverride("disableRemoteMute", false)          // 允许远程静音
                    .setConfigOverride("remoteVideoMenu.disableKick", false)// 允许从视频菜单踢出参会者
                    .setConfigOverride("remoteVideoMenu.disableGrantModerator", true) // 禁用"授权为主持人"
                    .setConfigOverride("remoteVideoMenu.disablePrivateChat", false)   // 允许私聊
                    .setConfigOverride("disableLocalVideoFlip", false)      // 允许翻转本地视频
                    .setConfigOverride("doNotStoreRoom", true)              // 不存储房间信息
                    .setConfigOverride("enableEmailInStats", false)         // 不在统计中显示邮箱
                    .setConfigOverride("enableDisplayNameInStats", true)     // 在统计中显示名称
                    .setConfigOverride("enableLobbyChat", false)             // 关闭大厅聊天
                    .setConfigOverride("hideLobbyButton", true)             // 隐藏大厅按钮
                    .setConfigOverride("autoKnockLobby", false)             // 不自动敲门等候
                    .setConfigOverride("enableClosePage", false)            // 不显示"会议已关闭"页面
                    .setConfigOverride("disableInviteFunctions", false)      // 启用邀请功能
                    .setConfigOverride("disableJoinLeaveSounds", false)     // 启用入会/离开提示音
                    .setConfigOverride("disableReactions", false)           // 启用表情反应
                    .setConfigOverride("disablePolls", false)               // 启用投票
                    .setConfigOverride("disableScreensharingVirtualBackground", true) // 禁用共享屏幕上的虚拟背景
                    
                    // ================== 名称与登录 ==================
                    .setConfigOverride("readOnlyName", true)                 // 名称只读
                    .setConfigOverride("buttonsWithNotifyClick", new String[]{})
                    .setConfigOverride("disableLogin", true)                 // 禁用登录
                    .setConfigOverride("disableSignIn", true)                // 禁用登录入口
                    .setConfigOverride("enableUserRolesBasedOnToken", false) // 不从令牌获取用户角色
                    .setConfigOverride("tokenAuthUrl", "")                   // 清空令牌认证URL
                    .setConfigOverride("tokenAuthUrlAutoRedirect", false)    // 禁止自动重定向到登录页
                    .setFeatureFlag("login.enabled", false)                   // 完全禁用登录功能
                    .setConfigOverride("subject", subject)                   // 强制使用我们设置的主题
                    
                    // ---------- Gravatar 头像 ----------
                    .setConfigOverride("gravatar.disabled", true)            // 禁用 gravatar
                    .setConfigOverride("gravatarBaseURL", "")                // 清空
                    .setConfigOverride("disableGravatar", true)              // 禁用 Gravatar
                    
                    // ---------- 高级功能 ----------
                    .setFeatureFlag("video-share.enabled", !startAudioOnly)  // 纯语音模式禁用视频共享
                    .setFeatureFlag("whiteboard.enabled", !startAudioOnly)   // 纯语音模式禁用白板
                    // 白板配置
                    .setConfigOverride("whiteboard.enabled", !startAudioOnly)// Jitsi 白板总开关
                    .setConfigOverride("whiteboard.collabServerBaseUrl", "https://whiteboard.example")  // 白板协作服务地址
                    
                    // ---------- 初始静音状态 ----------
                    .setAudioMuted(audioMuted)
                    .setVideoMuted(startVideoMuted || voiceRoomMode); // 纯语音模式视频静音

            // Only a non-blank token is attached. In NONE or COMPATIBLE mode, or with no model,
            // the join goes ahead without one.
            if (hasToken) {
                optionsBuilder.setToken(token);
                Log.d(TAG, "Meeting token attached. mode=" + tokenModel);
            } else {
                Log.d(TAG, "Meeting token not provided. mode=" + tokenModel);
            }
            
            // 设置服务器 URL
            try {
                // The server address is a fixed constant, and the same host also appears in the
                // websocket and bosh overrides above, so moving to another server means changing
                // all three together.
                URL serverURL = new URL("https://conference.example");
                // A MalformedURLException here returns before launch and, like the token
                // rejection, leaves observerMode and voiceRoomMode set.
                optionsBuilder.setServerURL(serverURL);
                Log.d(TAG, "Server URL set to: https://conference.example");
                Log.d(TAG, "Server protocol: " + serverURL.getProtocol());
                Log.d(TAG, "Server host: " + serverURL.getHost());
                // java.net.URL reports -1 when the URL carries no explicit port.
                Log.d(TAG, "Server port: " + serverURL.getPort());
            } catch (MalformedURLException e) {
                Log.e(TAG, "Invalid server URL: https://conference.example");
                if (listener != null) {
                    listener.onError("无效的服务器地址: https://conference.example");
                }
                return;
            }
            
            // 观察者模式：关闭音视频，简化工具栏
            if (observerMode) {
                // These calls come after the main chain and set keys it already set, turning off
                // recording and the media buttons and forcing a muted start.
                optionsBuilder
                    .setFeatureFlag("toolbox.enabled", true)          // 保留工具栏
                    .setFeatureFlag("audio-mute.enabled", false)       // 隐藏麦克风按钮
                    .setFeatureFlag("video-mute.enabled", false)       // 隐藏摄像头按钮
                    .setFeatureFlag("camera-facing.enabled", false)    // 隐藏切换摄像头
                    .setFeatureFlag("localrecording.enabled", false)   // 隐藏本地录制
                    .setFeatureFlag("recording.enabled", false)        // 隐藏录制
                    .setFeatureFlag("live-streaming.enabled", false)   // 隐藏直播
                    .setFeatureFlag("filmstrip.enabled", true)         // 保留缩略图
                    .setFeatureFlag("raise-hand.enabled", true)        // 保留举手
                    .setFeatureFlag("chat.enabled", true)              // 保留聊天
                    .setConfigOverride("startAudioOnly", false)
                    .setConfigOverride("startWithAudioMuted", true)    // 加入时静音
                    .setConfigOverride("startWithVideoMuted", true);   // 加入时摄像头关闭
                // Reached only when observerMode was true; the reset below means a single
                // joinMeeting consumes it, and later joins use the normal options.
                Log.d(TAG, "Observer mode enabled: audio/video off, toolbar simplified");
                // 使用后立即复位
                observerMode = false;
            }

            // Every override must be applied before this build, since the built options object is
            // what both launch paths receive.
            JitsiMeetConferenceOptions options = optionsBuilder.build();
            Log.d(TAG, "=== Acme Meeting Debug ===");
            Log.d(TAG, "Room: " + roomName);
            Log.d(TAG, "Server: https://conference.example");
            Log.d(TAG, "User: " + userName);
            Log.d(TAG, "Starting JitsiMeetActivity...");

            // Voice rooms skip JitsiMeetActivity.launch and start VoiceRoomAudioActivity
            // explicitly. The options go in as an extra under the key JitsiMeetConferenceOptions,
            // with the SDK's conference action.
            if (voiceRoomMode) {
                Intent voiceIntent = new Intent(activity, VoiceRoomAudioActivity.class);
                voiceIntent.setAction("org.jitsi.meet.CONFERENCE");
                voiceIntent.putExtra("JitsiMeetConferenceOptions", options);
                // 纯语音房间以新任务、无动画方式启动
                voiceIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION
                );
                activity.startActivity(voiceIntent);
                // Cleared only after startActivity returns; if it throws, the catch below reports
                // the error and the flag stays set for the next join.
                voiceRoomMode = false;
                Log.d(TAG, "VoiceRoomAudioActivity launched (new-task, restore-main-after-join) for room: " + roomName);
            } else {
                // The non-voice path, including observer joins, goes through the SDK's own
                // launcher.
                JitsiMeetActivity.launch(activity, options);
                Log.d(TAG, "JitsiMeetActivity launched for room: " + roomName);
            }
        } catch (Exception e) {
            // getMessage may return null, in which case the listener receives the prefix followed
            // by null.
            Log.e(TAG, "Failed to start meeting", e);
            if (listener != null) {
                listener.onError("启动会议失败: " + e.getMessage());
            }
        }
    }

}
