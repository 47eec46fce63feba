package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;

import androidx.camera.core.processing.util.GLUtils;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;

import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.CommonWebActivity2;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.AddFriendFlutterActivity;
import com.selsatec.chat.logic.main.KycFlutterActivity;
import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selsatec.chat.logic.multidevice.PcDevicesActivity;
import com.selsatec.chat.logic.qrcode.QRCodeScanActivity;
import com.selvanor.chat.common.dto.AutoUpdateInfoFromServer;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.google.common.collect.ImmutableList;

import dev.steenbakker.mobile_scanner.MobileScanner;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * One class serves many callback interfaces. kind picks the branch, and target and payload are
 * cast to the types that branch expects. A mismatched pair fails with ClassCastException only when
 * the callback fires.
 */
public final class CallbackHandler implements ItemClickListener3, CompleterAttacher, PermissionCallback, InputFormatCallback, ScannerHost, SampleStreamSource, AdaptiveTrackFactory, MethodChannel.MethodCallHandler, RendererHolder, MethodResultCallback, ImageCallback, Runnable {

    public final int kind;

    public final Object target;

    public final Object payload;

    /**
     * kind must name the branch that the called interface method takes, and target and payload
     * must have that branch's types.
     */
    public CallbackHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Returns a label for the pending future. The real work is queued or registered elsewhere and
     * completes the completer later.
     */
    @Override
    public Object attachCompleter(androidx.concurrent.futures.b completer) {
        switch (kind) {
            case 3: {
                androidx.camera.core.b camera = (androidx.camera.core.b) target;
                Context context = (Context) payload;
                Executor executor = camera.d;
                // The timestamp is taken here, before queuing, so it reflects the call time rather
                // than the moment the executor runs the task.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                executor.execute(new androidx.camera.core.a(1, elapsedRealtime, context, camera, completer, executor));
                return "CameraX initInternal";
            }
            case 5: {
                kotlinx.coroutines.c completionQueue = (CompletionQueue) target;
                String str = (String) payload;
                completionQueue.i(new CompletionAction(1, completer, completionQueue));
                return str;
            }
            case 17: {
                GlRendererHost glRendererHost = (GlRendererHost) target;
                CaptureTypes captureTypes = (CaptureTypes) payload;
                Map map = Collections.EMPTY_MAP;
                glRendererHost.submit(new CallbackTask(glRendererHost, captureTypes, completer), new ErrorReporter(4));
                return "Init GlRenderer";
            }
            case 21: {
                GlRendererHost2 glRendererHost2 = (GlRendererHost2) target;
                CaptureTypes captureTypes2 = (CaptureTypes) payload;
                Map map2 = Collections.EMPTY_MAP;
                glRendererHost2.submit(new CallbackTask(glRendererHost2, captureTypes2, completer), new ErrorReporter(4));
                return "Init GlRenderer";
            }
            default: {
                ViewHost viewHost = (ViewHost) target;
                ArrayList arrayList = (ArrayList) payload;
                CaptureResultWaiter waiter = new CaptureResultWaiter(completer, viewHost);
                // The waiter is put in the list before the capture callback is registered, so the
                // list already holds it whenever the callback first fires.
                arrayList.add(waiter);
                ((ViewDelegate) viewHost).addCaptureCallback(SlideDirection.getInstance(), waiter);
                return "waitForCaptureResult";
            }
        }
    }

    /**
     * When permission is granted, the task runs and this method sends no reply itself. When it is
     * denied, Flutter receives MIC_PERMISSION_DENIED.
     */
    @Override
    public void onPermissionResult(boolean granted) {
        PermissionTask task = (PermissionTask) target;
        MethodChannel.Result result = (MethodChannel.Result) payload;
        boolean enabled = VoiceMeetingChannel.enabled;
        if (granted) {
            task.run();
            return;
        }
        result.error("MIC_PERMISSION_DENIED", "麦克风权限被拒绝，无法进入语音会议", null);
    }

    @Override
    public void applyInputFormat(Snapshot snapshot) {
        GlRendererHost glRendererHost = (GlRendererHost) target;
        PlayerEvent event = (PlayerEvent) payload;
        GLUtils.InputFormat inputFormat = GLUtils.InputFormat.DEFAULT;
        // YUV input is used only when the source supports it and the snapshot asked for it.
        // Otherwise the format is DEFAULT.
        if (event.source.supportsYuv() && snapshot.yuvRequested) {
            inputFormat = GLUtils.InputFormat.YUV;
        }
        RenderTarget renderTarget = glRendererHost.renderTarget;
        // Both checks run before any GL state changes: the render target must be initialized and
        // the call must be on its GL thread.
        SurfaceUtils.checkInitialized(renderTarget.initialized, true);
        SurfaceUtils.checkGlThread(renderTarget.glThread);
        // The program is rebound only when the format actually changes, not on every call.
        if (renderTarget.inputFormat != inputFormat) {
            renderTarget.inputFormat = inputFormat;
            renderTarget.useProgramWithTexture(renderTarget.externalTextureId);
        }
    }

    @Override
    public void startScanner(PlayerEvent event) {
        MobileScanner.n((MobileScanner) this.target, (TextureRegistry.SurfaceProducer) this.payload, event);
    }

    @Override
    public void subscribe(Object object, TrackSelection trackSelection) {
        ErrorDispatcher dispatcher = (ErrorDispatcher) this.target;
        PlayerApi player = (PlayerApi) this.payload;
        EventListener2 eventListener2 = (EventListener2) object;
        eventListener2.onEvents(player, new ValueHolder2(trackSelection, dispatcher.flags));
    }

    @Override
    public SampleStream[] createSampleStreams() {
        ComponentFactory factory = (ComponentFactory) this.target;
        androidx.media3.common.b format = (androidx.media3.common.b) this.payload;
        // Always exactly one stream. It is parser-backed when the parser factory supports the
        // format, otherwise a default stream.
        return new SampleStream[]{factory.parserFactory.supportsFormat(format) ? new SampleStreamWrapper(factory.parserFactory.createParser(format), format) : new DefaultSampleStream(format)};
    }

    @Override
    public ImmutableList createAdaptiveTracks(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        switch (this.kind) {
            case 19: {
                int minPixels;
                AdaptiveTrackConfig config = (AdaptiveTrackConfig) this.target;
                int mixedMimeTypeSupport = ((int[]) this.payload)[rendererIndex];
                int viewportWidth = config.viewportWidth;
                int viewportHeight = config.viewportHeight;
                boolean orientationMayChange = config.viewportOrientationMayChange;
                if (viewportWidth == Integer.MAX_VALUE || viewportHeight == Integer.MAX_VALUE) {
                    // With an unbounded viewport every track is later marked as within the
                    // viewport.
                    minPixels = Integer.MAX_VALUE;
                } else {
                    minPixels = Integer.MAX_VALUE;
                    // Finds the smallest pixel count among tracks that still fill the viewport.
                    // For example, with a 1920x1080 viewport and tracks of 1280x720, 1920x1080 and
                    // 3840x2160, minPixels becomes 2073600 (1920x1080). The 1280 width is below
                    // 1881, which is 1920 * 0.98 truncated.
                    for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                        androidx.media3.common.b format = trackGroup.formats[trackIndex];
                        int width = format.s;
                        int height = format.t;
                        if (width > 0 && height > 0) {
                            int maxWidth;
                            int maxHeight;
                            // Swap the viewport when the track's orientation differs and rotation is allowed
                            if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                maxWidth = viewportHeight;
                                maxHeight = viewportWidth;
                            } else {
                                maxWidth = viewportWidth;
                                maxHeight = viewportHeight;
                            }
                            Point pointRound;
                            // Cross-multiplying compares aspect ratios to find which viewport side
                            // binds. The other side is scaled and rounded up. For 1280x720 in
                            // 1920x1080 the products are equal (1382400), so the fitted point is
                            // (1920, 1080).
                            if (width * maxHeight >= height * maxWidth) {
                                pointRound = new Point(maxWidth, ArrayUtils.ceilDivide(height * maxWidth, width));
                            } else {
                                pointRound = new Point(ArrayUtils.ceilDivide(width * maxHeight, height), maxHeight);
                            }
                            int pixelCount = width * height;
                            // The 2% tolerance lets a track slightly smaller than the fitted size
                            // still count as filling the viewport.
                            if (width >= ((int) (pointRound.x * 0.98f)) && height >= ((int) (pointRound.y * 0.98f)) && pixelCount < minPixels) {
                                minPixels = pixelCount;
                            }
                        }
                    }
                }
                ImmutableList.Builder builder = ImmutableList.builder();
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    androidx.media3.common.b format = trackGroup.formats[trackIndex];
                    int width = format.s;
                    // -1 in either dimension means the size is unknown, and the pixel count is
                    // then -1 too.
                    int pixelCount = width != -1 && format.t != -1 ? width * format.t : -1;
                    // If no track fills the viewport, minPixels stays at Integer.MAX_VALUE and
                    // every track qualifies. Otherwise a track of unknown size never qualifies. In
                    // the example above, the 720p and 1080p tracks qualify and the 2160p track
                    // does not.
                    boolean withinViewport = minPixels == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= minPixels);
                    builder.add(new AdaptiveTrack(rendererIndex, trackGroup, trackIndex, config, formatSupport[trackIndex], mixedMimeTypeSupport, withinViewport));
                }
                return builder.build();
            }
            default: {
                // In the fallback path every track becomes a FallbackTrack carrying the same
                // string, with no viewport filtering.
                AdaptiveTrackConfig config = (AdaptiveTrackConfig) this.target;
                String str = (String) this.payload;
                ImmutableList.Builder builder = ImmutableList.builder();
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    builder.add(new FallbackTrack(rendererIndex, trackGroup, trackIndex, config, formatSupport[trackIndex], str));
                }
                return builder.build();
            }
        }
    }

    @Override
    public void forward(FrameListener frame) {
        ObjectWrapper wrapper = (ObjectWrapper) this.target;
        ImageCallback callback = (ImageCallback) this.payload;
        callback.forward(wrapper);
    }

    /**
     * position indexes the menu items held in payload. Null entries are ignored.
     */
    @Override
    public void onItemClick(int position) {
        switch (this.kind) {
            case 0: {
                AlarmsFragment alarmsFragment = (AlarmsFragment) this.target;
                ArrayList arrayList = (ArrayList) this.payload;
                MenuItemData menuItemData = (MenuItemData) arrayList.get(position);
                if (menuItemData != null) {
                    // The message acted on is the fragment's lastIndex entry. position only picks
                    // which menu action runs.
                    AlarmMessage alarmMessage = (AlarmMessage) ((MessageListHolder) MyApplication.sInstance.imManager.alarmsProvider.tertiary).items.get(alarmsFragment.lastIndex);
                    switch (menuItemData.type) {
                        case 1: {
                            androidx.appcompat.app.AlertDialog.Builder guideAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(alarmsFragment.getContext());
                            guideAlertDialog.setTitle(LocaleStrings.translate(alarmsFragment.getContext(), "common_are_you_sure"));
                            guideAlertDialog.setMessage(LocaleStrings.translate(alarmsFragment.getContext(), "message_delete_hint"));
                            // Nothing is deleted here. Deletion happens only through the
                            // positive-button listener after the user confirms.
                            guideAlertDialog.setPositiveButton(LocaleStrings.translate(alarmsFragment.getContext(), "common_delete"), new ConfirmDialogClickListener(alarmsFragment, 0));
                            guideAlertDialog.setNegativeButton(LocaleStrings.translate(alarmsFragment.getContext(), "common_cancel"), null);
                            guideAlertDialog.setCancelable(true);
                            guideAlertDialog.show();
                        } break;
                        case 2: {
                            MyApplication.sInstance.imManager.alarmsProvider.setAlwaysTop(alarmsFragment.getContext(), true, alarmMessage);
                            // Pinning or unpinning refreshes only the affected row.
                            alarmsFragment.adapter.a_3.d(alarmsFragment.lastIndex, 1, null);
                        } break;
                        case 3: {
                            MyApplication.sInstance.imManager.alarmsProvider.setAlwaysTop(alarmsFragment.getContext(), false, alarmMessage);
                            alarmsFragment.adapter.a_3.d(alarmsFragment.lastIndex, 1, null);
                        } break;
                        case 4: {
                            AlarmsProvider alarmsProvider = MyApplication.sInstance.imManager.alarmsProvider;
                            alarmsFragment.getContext();
                            alarmsProvider.setMentionFlag(alarmMessage, true);
                            // A mention flag change reloads the whole list through the view model
                            // signal.
                            alarmsFragment.viewModel.reloadSignal.notifyChanged(null);
                        } break;
                        case 5: {
                            AlarmsProvider alarmsProvider = MyApplication.sInstance.imManager.alarmsProvider;
                            alarmsFragment.getContext();
                            alarmsProvider.setMentionFlag(alarmMessage, false);
                            alarmsFragment.viewModel.reloadSignal.notifyChanged(null);
                        } break;
                    }
                }
            } return;
            default: {
                BaseDialog menuDialog = (MainMenuPopup) this.target;
                ActivityRoot activityRoot = (ActivityRoot) menuDialog.activity;
                MenuItemData menuItemData = (MenuItemData) ((ArrayList) this.payload).get(position);
                if (menuItemData != null) {
                    // Menu types without a case, such as 5, do nothing.
                    switch (menuItemData.type) {
                        case 1: {
                            int requestCode = AddFriendFlutterActivity.DEFAULT_CODE;
                            activityRoot.startActivity(new Intent(activityRoot, (Class<?>) AddFriendFlutterActivity.class));
                        } break;
                        case 2: {
                            activityRoot.startActivity(ChatIntentFactory.createGroupMemberIntent(activityRoot, 0, null, true, null, false));
                        } break;
                        case 3: {
                            int requestCode = QRCodeScanActivity.REQUEST_CODE;
                            // The scanner is reached only through the camera permission request.
                            PermissionHelper.requestCameraPermission(activityRoot, new ActivityTask(activityRoot, 3));
                        } break;
                        case 4: {
                            String tag = MeetingFlutterActivity.TAG;
                            Intent intent = new Intent(activityRoot, (Class<?>) MeetingFlutterActivity.class);
                            if (activityRoot == null) {
                                intent.addFlags(268435456);
                            }
                            activityRoot.startActivity(intent);
                        } break;
                        case 6: {
                            activityRoot.startActivity(new Intent(activityRoot, (Class<?>) PcDevicesActivity.class));
                        } break;
                    }
                }
                return;
            }
        }
    }

    /**
     * object is the listener. Kinds 6 to 14 each map to one event. Any other kind, including 15
     * from the output constructor, is delivered as onOutput.
     */
    @Override
    public void invoke(Object object) {
        switch (this.kind) {
            case 6: {
                EventTicket eventTicket = (EventTicket) this.target;
                PlayerState state = (PlayerState) this.payload;
                ((EventListener2) object).onPlayerState(eventTicket, state);
                return;
            }
            case 8: {
                EventTicket eventTicket = (EventTicket) this.target;
                TimelineChange timelineChange = (TimelineChange) this.payload;
                ((EventListener2) object).onTimelineChange(eventTicket, timelineChange);
                return;
            }
            case 9: {
                EventTicket eventTicket = (EventTicket) this.target;
                Metadata metadata = (Metadata) this.payload;
                ((EventListener2) object).onMetadata(eventTicket, metadata);
                return;
            }
            case 10: {
                EventTicket eventTicket = (EventTicket) this.target;
                VideoSizeChange videoSizeChange = (VideoSizeChange) this.payload;
                ((EventListener2) object).onVideoSizeChange(eventTicket, videoSizeChange);
                return;
            }
            case 11: {
                EventTicket eventTicket = (EventTicket) this.target;
                PlaybackException playbackException = (PlaybackException) this.payload;
                ((EventListener2) object).onPlayerError(eventTicket, playbackException);
                return;
            }
            case 12: {
                EventTicket eventTicket = (EventTicket) this.target;
                TrackChange trackChange = (TrackChange) this.payload;
                ((EventListener2) object).onTrackChange(eventTicket, trackChange);
                return;
            }
            case 13: {
                EventTicket eventTicket = (EventTicket) this.target;
                Exception exc = (Exception) this.payload;
                ((EventListener2) object).onException(eventTicket, exc);
                return;
            }
            case 14: {
                EventTicket eventTicket = (EventTicket) this.target;
                MediaFormat2 mediaFormat = (MediaFormat2) this.payload;
                ((EventListener2) object).onMediaFormat(eventTicket, mediaFormat);
                int type = mediaFormat.type;
                return;
            }
            default: {
                EventTicket eventTicket = (EventTicket) this.target;
                Object obj = this.payload;
                ((EventListener2) object).onOutput(eventTicket, obj);
                return;
            }
        }
    }

    /**
     * The login's update offer: kind 24 opens the newer APK's address (payload, the server's
     * update info) for download; kind 25 goes on with the login (onUserInfoLoaded).
     */
    @Override
    public void run() {
        if (kind == 24) {
            LoginCheckUpdateTask task = (LoginCheckUpdateTask) this.target;
            AutoUpdateInfoFromServer updateInfo = (AutoUpdateInfoFromServer) this.payload;
            Activity activity = task.getActivity();
            if (activity != null && updateInfo.getLatestClientAPKURL() != null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(updateInfo.getLatestClientAPKURL())));
            }
            return;
        }
        onUserInfoLoaded();
    }

    /**
     * This is a forced-update gate. If the installed version code is below the required version, a
     * dialog is shown and login stops. Login also stops when no activity is available to show the
     * dialog. Otherwise the user becomes the current user before the asynchronous login starts.
     */
    public void onUserInfoLoaded() {
        LoginCheckUpdateTask task = (LoginCheckUpdateTask) this.target;
        UserEntity user = (UserEntity) this.payload;
        if (user != null && user.getMustVersion4A() != null) {
            // The required version is parsed as an integer and compared with the installed version
            // code.
            int requiredVersion = StringUtils2.parseInt(user.getMustVersion4A());
            String mustVersionDesc4A = user.getMustVersionDesc4A();
            if (LoginHelper.appVersionCode < requiredVersion) {
                Activity activity = task.getActivity();
                if (activity != null) {
                    androidx.appcompat.app.AlertDialog.Builder guideAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    guideAlertDialog.setTitle("您必须更新此版本");
                    guideAlertDialog.setMessage(mustVersionDesc4A);
                    guideAlertDialog.setPositiveButton("确认", null);
                    guideAlertDialog.show();
                }
                return;
            }
        }
        Context context = task.context;
        int launchState = MyApplication.launchState;
        ChatClient imManager = ((MyApplication) context.getApplicationContext()).imManager;
        imManager.currentUser = user;
        LoginHelper.loginAsync(task.getActivity(), user.getUser_uid(), user.getToken(), task.onFinishObserver);
    }

    /**
     * Handles finance channel calls from Flutter, and each branch answers result once. Branches
     * that start a thread hand result to that thread and send no reply here. Unknown methods get
     * notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        ContextProvider provider = (ContextProvider) this.target;
        LoginRedirectCallback navigationHelper = (LoginRedirectCallback) this.payload;
        String method = methodCall.method;
        Log.d("FinanceChannelHelper", "【FinanceChannel】收到调用: " + method);
        switch (method) {
            case "isTrusnovaRefreshTokenInvalid": {
                String trusnovaRefreshToken = CacheCleaner.getPartnerRefreshToken(provider.getContext());
                // true means no refresh token is stored. A stored token is always reported as
                // valid, and a pending invalid flag is cleared.
                if (trusnovaRefreshToken == null || trusnovaRefreshToken.isEmpty()) {
                    result.success(true);
                    return;
                }
                if (TokenManager.getInstance().refreshTokenInvalid) {
                    TokenManager.getInstance().refreshTokenInvalid = false;
                }
                result.success(false);
                return;
            }
            case "updateTokens": {
                String newToken = (String) methodCall.argument("token");
                String newRefreshToken = (String) methodCall.argument("refreshToken");
                // Only token lengths are logged, never the token values.
                LogHelper.appendAndLog(new StringBuilder("【FinanceChannel】收到 Flutter 推送的新 Token: ")
                        .append(newToken != null ? "长度=" + newToken.length() : "null").append(", refreshToken: "),
                        newRefreshToken != null ? "长度=" + newRefreshToken.length() : "null", "FinanceChannelHelper");
                // An empty or missing access token is rejected and nothing in memory or storage
                // changes.
                if (newToken == null || newToken.isEmpty()) {
                    Log.w("FinanceChannelHelper", "【FinanceChannel】Flutter 推送的 Token 为空");
                    result.success(false);
                } else {
                    TokenRefresher tokenManager = TokenRefresher.getInstance();
                    // A missing or empty refresh token keeps the one already in memory.
                    String refreshToken = (newRefreshToken == null || newRefreshToken.isEmpty()) ? TokenRefresher.getInstance().refreshToken : newRefreshToken;
                    tokenManager.token = newToken;
                    tokenManager.refreshToken = refreshToken;
                    Context context = provider.getContext();
                    if (context != null) {
                        ChannelRegistrar.saveTokens(context, newToken, newRefreshToken);
                    }
                    result.success(true);
                }
                break;
            }
            case "getAuthToken": {
                Context ctx = provider.getContext();
                String token = CacheCleaner.getPaymentToken(ctx);
                Log.d("FinanceChannelHelper", "【FinanceChannel】返回 token: " + (token != null ? "有值(长度:" + token.length() + ")" : "null"));
                result.success(token);
                break;
            }
            case "getAuthProvider": {
                Context ctx = provider.getContext();
                String authProvider = CacheCleaner.getAuthProvider(ctx);
                Log.d("FinanceChannelHelper", "【FinanceChannel】返回账户体系: " + authProvider);
                result.success(authProvider);
                break;
            }
            case "getRefreshToken": {
                Context ctx = provider.getContext();
                String refreshToken = CacheCleaner.getPaymentRefreshToken(ctx);
                Log.d("FinanceChannelHelper", "【FinanceChannel】返回 refreshToken: " + (refreshToken != null ? "有值(长度:" + refreshToken.length() + ")" : "null"));
                result.success(refreshToken);
                break;
            }
            case "refreshAuthToken": {
                Context context = provider.getContext();
                String refreshToken = CacheCleaner.getPaymentRefreshToken(context);
                if (refreshToken != null && !refreshToken.isEmpty()) {
                    // The refresh runs on a new thread, and the runnable owns the reply.
                    new Thread(new TaskRunnable8(refreshToken, 1, provider, result)).start();
                    break;
                } else {
                    Log.w("FinanceChannelHelper", "【FinanceChannel】没有 refreshToken，无法刷新");
                    result.success(null);
                    break;
                }
            }
            case "getTrusnovaRefreshToken": {
                String st = CacheCleaner.getPartnerRefreshToken(provider.getContext());
                result.success(st);
                break;
            }
            case "refreshTrusnovaAuthToken": {
                Context context = provider.getContext();
                String rt = CacheCleaner.getPartnerRefreshToken(context);
                if (rt != null && !rt.isEmpty()) {
                    new Thread(new RefreshTokenTask(rt, context, result, 0)).start();
                } else {
                    Log.w("FinanceChannelHelper", "【FinanceChannel】没有 Kestrel refreshToken，无法刷新");
                    result.success(null);
                }
                break;
            }
            case "getTrusnovaAuthToken": {
                ChannelRegistrar.replyTrusnovaAuthToken(provider, result);
                break;
            }
            case "navigateToLogin": {
                ChannelRegistrar.navigateToLogin(provider, navigationHelper, result);
                break;
            }
            case "openExternalUrl": {
                String url = (String) methodCall.argument("url");
                Log.d("FinanceChannelHelper", "【FinanceChannel】打开应用内网页: " + url);

                // Unwrap to the underlying Activity when possible
                Context context = provider.getContext();
                // Walks wrapper base contexts until it reaches an Activity. It stops at a null
                // base or a base that points to itself, so the loop cannot spin forever.
                while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                    Context base = ((ContextWrapper) context).getBaseContext();
                    if (base == null || base == context) {
                        break;
                    }
                    context = base;
                }

                // A URL that is blank after trimming is rejected just like a null one.
                if (context != null && url != null && !url.trim().isEmpty()) {
                    try {
                        String finalUrl = url.trim();
                        if (context instanceof Activity) {
                            ((Activity) context).startActivity(ChatIntentFactory.createCommonWebIntent((Activity) context, finalUrl, "Kestrel 支付", false));
                        } else {
                            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity
                            // from a non-Activity context.
                            Intent intent = new Intent(context, CommonWebActivity2.class);
                            intent.putExtra("__url__", finalUrl);
                            intent.putExtra("__title__", "Kestrel 支付");
                            intent.putExtra("__for_safe__", false);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        Log.d("FinanceChannelHelper", "【FinanceChannel】已打开应用内网页: " + finalUrl);
                        result.success(true);
                    } catch (Exception e) {
                        Log.e("FinanceChannelHelper", "【FinanceChannel】打开应用内网页失败: " + url, e);
                        result.error("open_url_failed", e.getMessage(), null);
                    }
                } else {
                    Log.e("FinanceChannelHelper", "【FinanceChannel】打开应用内网页失败: context或url为空 url=" + url);
                    result.error("open_url_failed", "context或url为空", null);
                }
                break;
            }
            case "savePreference": {
                String key = (String) methodCall.argument("key");
                Object value = methodCall.argument("value");
                if (key == null) {
                    result.success(false);
                    break;
                }
                Context ctx = provider.getContext();
                if (ctx == null) {
                    result.success(false);
                    break;
                }
                SharedPreferences prefs = ctx.getSharedPreferences("flutter_prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                if (value instanceof String) {
                    editor.putString(key, (String) value);
                    // The language is also stored under a second key, which getPreference reads as
                    // a fallback.
                    if ("app_language".equals(key)) {
                        editor.putString("flutter_prefs_app_language", (String) value);
                    }
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof Double) {
                    // Doubles are stored as floats, so any precision beyond float is lost when
                    // read back.
                    editor.putFloat(key, ((Double) value).floatValue());
                } else if (value != null) {
                    editor.putString(key, value.toString());
                }

                boolean success = editor.commit(); // 同步提交，确保写入完成
                Log.d("FinanceChannelHelper", "【SharedPref】保存: key=" + key + ", value=" + value + ", success=" + success);
                result.success(success);
                break;
            }
            case "getPreference": {
                String key = (String) methodCall.argument("key");
                Object defaultValue = methodCall.argument("defaultValue");
                if (key == null) {
                    result.success(defaultValue);
                    break;
                }
                Context ctx = provider.getContext();
                if (ctx == null) {
                    result.success(defaultValue);
                    break;
                }
                SharedPreferences prefs = ctx.getSharedPreferences("flutter_prefs", Context.MODE_PRIVATE);

                // Falls back to the mirrored language key only when the primary key is absent.
                // "zh" is returned when no default was passed.
                if ("app_language".equals(key) && !prefs.contains(key) && prefs.contains("flutter_prefs_app_language")) {
                    String fallbackLanguage = prefs.getString("flutter_prefs_app_language", defaultValue != null ? defaultValue.toString() : "zh");
                    result.success(fallbackLanguage);
                    break;
                }

                // Stored types are probed in order: String, Boolean, Int, Long, Float. A
                // SharedPreferences getter throws ClassCastException on a type mismatch, which
                // moves on to the next type. A value of none of these types returns defaultValue.
                if (prefs.contains(key)) {
                    Object returnValue;
                    try {
                        returnValue = prefs.getString(key, null);
                        if (returnValue != null) {
                            result.success(returnValue);
                            break;
                        }
                    } catch (ClassCastException ignored) {
                        // 不是字符串类型，继续尝试其他类型
                    }
                    try {
                        returnValue = prefs.getBoolean(key, false);
                        result.success(returnValue);
                        break;
                    } catch (ClassCastException ignored) {
                        // 不是布尔类型，继续尝试
                    }
                    try {
                        returnValue = prefs.getInt(key, 0);
                        result.success(returnValue);
                        break;
                    } catch (ClassCastException ignored) {
                        // 不是整数类型，继续尝试
                    }
                    try {
                        returnValue = prefs.getLong(key, 0L);
                        result.success(returnValue);
                        break;
                    } catch (ClassCastException ignored) {
                        // 不是长整型，继续尝试
                    }
                    try {
                        returnValue = prefs.getFloat(key, 0.0f);
                        result.success(returnValue);
                        break;
                    } catch (ClassCastException ignored) {
                        // 都不是，返回默认值
                    }
                }
                result.success(defaultValue);
                break;
            }
            case "updateNavLanguage": {
                Context ctx = provider.getContext();
                if (ctx instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) ctx;
                    mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 3));
                    Log.d("FinanceChannelHelper", "【语言】已通知 MainActivity 更新导航栏并同步 Flutter 引擎");
                } else {
                    Log.d("FinanceChannelHelper", "【语言】当前 Context 不是 MainActivity，跳过底栏刷新");
                }
                // Reports success even when there is no MainActivity to refresh.
                result.success(true);
                break;
            }
            case "requestDappPayment": {
                Context context = provider.getContext();
                if (context == null) {
                    ChannelRegistrar.replyPayment(provider, result, "FAILED", null, null, "Context 不存在");
                    break;
                }

                String orderId = (String) methodCall.argument("order_id");
                String clientId = (String) methodCall.argument("client_id");
                Object amountObj = methodCall.argument("amount");
                String currency = (String) methodCall.argument("currency");
                String subject = (String) methodCall.argument("subject");
                String applicationId = (String) methodCall.argument("application_id");
                String payPassword = (String) methodCall.argument("pay_password");

                if (orderId == null || orderId.isEmpty()) {
                    ChannelRegistrar.replyPayment(provider, result, "FAILED", null, null, "order_id 必填");
                    break;
                }
                if (amountObj == null) {
                    ChannelRegistrar.replyPayment(provider, result, "FAILED", null, orderId, "amount 必填");
                    break;
                }
                // The password must be exactly six ASCII digits. Checks run in order (context,
                // order_id, amount, password), and only the first failure is replied.
                if (payPassword == null || !payPassword.matches("\\d{6}")) {
                    ChannelRegistrar.replyPayment(provider, result, "FAILED", null, orderId, "支付密码格式错误");
                    break;
                }

                // amount is passed on as text, so numeric and string arguments are both accepted.
                // Currency defaults to USDT, and the title defaults to "DApp 支付".
                String amount = amountObj.toString();
                String payCurrency = currency == null || currency.isEmpty() ? "USDT" : currency;
                String payTitle = subject == null || subject.isEmpty() ? "DApp 支付" : subject;
                StringBuilder builder = StringBuilders.of("【FinanceChannel】requestDappPayment orderId=", orderId,
                        " amount=", amount, " ");
                LogHelper.appendAll(builder, payCurrency, " client=", clientId, " app=");
                // The pay password is left out of this log line.
                Log.i("FinanceChannelHelper", builder.append(applicationId).toString());

                // Payment runs on its own thread named after the order, and that runnable replies
                // to Flutter.
                Thread thread = new Thread(new PaymentRunnable(provider, result, orderId, amount, payCurrency, payTitle, payPassword, clientId, 1),
                        "finance-dapp-pay-" + orderId);
                thread.start();
                break;
            }
            case "openKycWebView": {
                String kycUrl = (String) methodCall.argument("url");
                String orderNo = (String) methodCall.argument("orderNo");
                String callbackUrl = (String) methodCall.argument("callbackUrl");
                LogHelper.appendAndLog(StringBuilders.of("【FinanceChannel】openKycWebView - url=", kycUrl, ", orderNo=", orderNo,
                        ", callbackUrl="), callbackUrl, "FinanceChannelHelper");

                if (kycUrl == null || kycUrl.isEmpty()) {
                    Log.w("FinanceChannelHelper", "【FinanceChannel】openKycWebView: url 为空，拒绝启动");
                    result.error("INVALID_URL", "KYC session URL is empty", null);
                    break;
                }

                Context kycContext = provider.getContext();
                if (kycContext == null) {
                    Log.w("FinanceChannelHelper", "【FinanceChannel】openKycWebView: context 为 null，无法启动 Activity");
                    result.error("NO_CONTEXT", "Context is null", null);
                    break;
                }

                try {
                    int requestCode = KycFlutterActivity.DEFAULT_CODE;
                    Intent intent = new Intent(kycContext, KycFlutterActivity.class);
                    intent.putExtra("session_url", kycUrl);
                    intent.putExtra("order_no", orderNo);
                    intent.putExtra("callback_url", callbackUrl);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                    // non-Activity context.
                    if (!(kycContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    kycContext.startActivity(intent);
                    Log.d("FinanceChannelHelper", "【FinanceChannel】KycFlutterActivity 已启动");
                    // Success means the activity started, not that KYC finished. orderNo and
                    // callbackUrl may be null and are passed through as they are.
                    result.success(null);
                } catch (Exception e) {
                    Log.e("FinanceChannelHelper", "【FinanceChannel】启动 KycFlutterActivity 失败", e);
                    result.error("LAUNCH_FAILED", "Failed to start KycFlutterActivity: " + e.getMessage(), null);
                }
                break;
            }
            default:
                result.notImplemented();
        }
    }

    /**
     * kind 15 sends invoke to its default branch, onOutput.
     */
    public CallbackHandler(EventTicket eventTicket, Object output, long timeMs) {
        this.kind = 15;
        this.target = eventTicket;
        this.payload = output;
    }

    /**
     * kind 17 selects the GlRendererHost branch of attachCompleter.
     */
    public CallbackHandler(GlRendererHost glRendererHost, CaptureTypes captureTypes) {
        this.kind = 17;
        Map map = Collections.EMPTY_MAP;
        this.target = glRendererHost;
        this.payload = captureTypes;
    }

    /**
     * kind 21 selects the GlRendererHost2 branch of attachCompleter.
     */
    public CallbackHandler(GlRendererHost2 glRendererHost2, CaptureTypes captureTypes) {
        this.kind = 21;
        Map map = Collections.EMPTY_MAP;
        this.target = glRendererHost2;
        this.payload = captureTypes;
    }

    /**
     * kind 29 takes the default branch of attachCompleter, waitForCaptureResult.
     */
    public CallbackHandler(androidx.camera.view.a controller, ViewHost viewHost, ArrayList arrayList) {
        this.kind = 29;
        this.target = viewHost;
        this.payload = arrayList;
    }
}
