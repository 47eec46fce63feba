/*
 * Keeps one process-wide manager that owns a dedicated Flutter engine with its method channel and
 * prefetches a call token over HTTP. prefetchToken and join both ensure the engine, start or reuse
 * a token request keyed by user, peer and media, then invoke warmup or join on the Dart side. The
 * token fields are shared by requestToken, onTokenFetched, resetPrefetch and replyWithToken;
 * teardown clears them, drops the engine and asks Dart to shut down, with a delayed fallback on
 * the main thread.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * LiveKit 通话的 Flutter 引擎与 token 预取管理器（单例）。
 */
public final class LiveKitManager {

    private static final String TAG = "RainbowAV_LK";

    /** MethodChannel 名（需与 Dart 侧一致） */
    static final String CHANNEL = "com.selsatec.chat/livekit_call";

    /** token 接口 */
    private static final String TOKEN_URL = "https://calls.example/api/call/token";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    public static volatile LiveKitManager instance;

    /** 获取单例。 */
    public static LiveKitManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LiveKitManager.class) {
                if (instance == null) {
                    instance = new LiveKitManager(context);
                }
            }
        }
        return instance;
    }

    public final Context appContext;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** LiveKit 专用 FlutterEngine */
    public FlutterEngine flutterEngine;
    public MethodChannel channel;

    /** token 预取状态机 */
    public OkHttpClient httpClient;
    public Call tokenCall;
    public String joinKey; // 当前 token 对应的 userId|peerId|media
    public JSONObject tokenData; // {token, wsUrl}
    public String tokenError;
    /**
     * True once a fetch attempt has finished, with tokenData or tokenError holding the outcome;
     * cleared by resetPrefetch.
     */
    public boolean prefetchDone;
    /**
     * Results waiting for the token: onTokenFetched replies to them with the outcome, and
     * resetPrefetch fails them with token_prefetch_reset.
     */
    public final ArrayList<MethodChannel.Result> pendingResults = new ArrayList<MethodChannel.Result>();
    // teardown 进行中标记
    public boolean isTearingDown;

    public LiveKitManager(Context context) {
        // The application context is kept so the singleton does not hold on to a shorter-lived
        // context such as an activity.
        this.appContext = context.getApplicationContext();
    }

    // ── Dart → native 回调 ──────────────────
    public TaggedDispatcher callHandler;

    /** Whether the LiveKit engine exists and is not being torn down. */
    public final boolean isEngineReady() {
        return flutterEngine != null && !isTearingDown;
    }

    /**
     * 提前预拉 token 并预热引擎，再通知 Dart 侧 warmup。
     *
     * @param userId 本机用户 id
     * @param peerId 对端用户 id
     * @param nickname 本机昵称
     * @param isVideo 是否视频通话
     */
    public final void prefetchToken(String userId, String peerId, String nickname, boolean isVideo) {
        // Without an engine there is no channel to warm up, so no token is fetched either.
        if (!ensureEngine()) {
            return;
        }
        String key = buildJoinKey(userId, peerId, isVideo);
        // A request in flight or a finished fetch is reused when the key matches; a different key
        // discards it and starts a new request, e.g. switching from audio to video for the same
        // users changes the key suffix and refetches.
        if (tokenCall != null || prefetchDone) {
            if (!key.equals(joinKey)) {
                resetPrefetch();
                requestToken(userId, peerId, nickname, isVideo);
            }
        } else {
            requestToken(userId, peerId, nickname, isVideo);
        }
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("userId", userId == null ? "" : userId);
        args.put("peerId", peerId == null ? "" : peerId);
        args.put("nickname", nickname == null ? "" : nickname);
        args.put("video", isVideo);
        channel.invokeMethod("warmup", args, new WarmupResultCallback());
    }

    // ── 工具 ────────────────────────────────────────────────────────────────────

    /** join key：userId|peerId|media，参数变化要作废旧预拉。 */
    public static String buildJoinKey(String userId, String peerId, boolean isVideo) {
        // Null parts become empty, so buildJoinKey("7", null, true) yields "7||video", the same
        // key as for an empty peerId.
        return (userId == null ? "" : userId)
                + "|" + (peerId == null ? "" : peerId)
                + "|" + (isVideo ? "video" : "audio");
    }

    /** 确保 LiveKit 引擎已创建。 */
    public final boolean ensureEngine() {
        // An existing engine is returned first; during teardown flutterEngine is already null, so
        // the isTearingDown check then refuses a new one.
        if (flutterEngine != null) {
            return true;
        }
        if (isTearingDown) {
            Log.w(TAG, "[LiveKit] teardown 进行中，本次 ensureEngine 拒绝（回落 RainbowAV）");
            return false;
        }
        try {
            flutterEngine = FlutterEngineProvider.getEngine(appContext, "engine_livekit_call", "liveKitCallMain");
        } catch (Throwable t) {
            // Any Throwable from engine creation is logged and reported as false, leaving
            // flutterEngine null and the channel untouched.
            Log.w(TAG, "" + t.getMessage());
            return false;
        }
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(new TaggedDispatcher(this, 4));
        Log.i(TAG, "[LiveKit] engine ready");
        return true;
    }

    /** 预拉完成后逐个回复挂起的 token 请求。 */
    public final void flushPendingResults() {
        // Replies go to a snapshot and the list is cleared first, so results added while replying
        // wait for a later flush instead of disturbing this loop.
        ArrayList<MethodChannel.Result> pending = new ArrayList<MethodChannel.Result>(pendingResults);
        pendingResults.clear();
        for (MethodChannel.Result pending1 : pending) {
            replyWithToken(pending1);
        }
    }

    /**
     * 加入房间：确保引擎与 token 预取，再调用 Dart 侧 join。
     */
    public final void join(String userId, String peerId, String nickname, boolean isVideo, JoinCallback cb) {
        if (!ensureEngine()) {
            cb.onJoinResult(false);
            return;
        }
        String key = buildJoinKey(userId, peerId, isVideo);
        // Same reuse-or-refetch rule as prefetchToken, so a join after a matching prefetch reuses
        // its token.
        if (tokenCall != null || prefetchDone) {
            if (!key.equals(joinKey)) {
                resetPrefetch();
                requestToken(userId, peerId, nickname, isVideo);
            }
        } else {
            requestToken(userId, peerId, nickname, isVideo);
        }
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("userId", userId == null ? "" : userId);
        args.put("peerId", peerId == null ? "" : peerId);
        args.put("nickname", nickname == null ? "" : nickname);
        args.put("video", isVideo);
        channel.invokeMethod("join", args, new JoinResultCallback(isVideo, cb));
    }

    /** 把 tokenData 或错误信息回复给 result。 */
    public final void replyWithToken(MethodChannel.Result result) {
        // Without tokenData the result gets token_fetch_failed with tokenError as message, or an
        // empty message when no error was recorded.
        if (tokenData != null) {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("token", tokenData.optString("token", ""));
            res.put("wsUrl", tokenData.optString("wsUrl", ""));
            result.success(res);
        } else {
            String e = tokenError;
            result.error("token_fetch_failed", e == null ? "" : e, null);
        }
    }

    /** 作废当前 token 预拉（key 变化 / teardown）。 */
    public final void resetPrefetch() {
        // Cancelling the in-flight call and clearing joinKey makes the next prefetchToken or join
        // start a fresh request.
        Call call = tokenCall;
        if (call != null) {
            call.cancel();
            tokenCall = null;
        }
        joinKey = null;
        tokenData = null;
        tokenError = null;
        prefetchDone = false;
        // Waiting results are failed rather than left unanswered, since the token they waited for
        // is discarded.
        ArrayList<MethodChannel.Result> pending = new ArrayList<MethodChannel.Result>(pendingResults);
        pendingResults.clear();
        for (MethodChannel.Result pending1 : pending) {
            pending1.error("token_prefetch_reset", "token 预取已作废（参数变化/teardown）", null);
        }
    }

    /**
     * 销毁 LiveKit 侧 Flutter 引擎并作废 token 预取。
     */
    public final void teardown() {
        // A second teardown while one is running returns at once.
        if (isTearingDown) {
            return;
        }
        isTearingDown = true;
        // Pending token results are failed before the channel and engine references are cleared.
        resetPrefetch();
        callHandler = null;
        final MethodChannel ch = channel;
        channel = null;
        flutterEngine = null;
        // With no channel there is no Dart side to shut down, so audio is restored and the flag
        // cleared immediately.
        if (ch == null) {
            restoreMediaAudioState();
            Log.i(TAG, "[LiveKit] teardown done (no channel)");
            isTearingDown = false;
            return;
        }
        // done 标记由 shutdown 回调与延迟兜底共享
        final boolean[] done = new boolean[]{false};
        final DappOpener finish = new DappOpener(this, 13, done, ch);
        ch.invokeMethod("shutdown", null, new ShutdownResultCallback(this, finish));
        // 2s 兜底：Dart 迟迟不回 result 也不能卡住收尾
        mainHandler.postDelayed(new SwitchRunnable(21, done, finish), 2000L);
        Log.i(TAG, "[LiveKit] teardown shutdown sent");
    }

    /**
     * Each audio step has its own try so one failing does not skip the rest; the outer catch
     * covers fetching the service.
     */
    public final void restoreMediaAudioState() {
        try {
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            if (am == null) {
                return;
            }
            try {
                if (am.isBluetoothScoOn()) {
                    am.setBluetoothScoOn(false);
                }
                am.stopBluetoothSco();
            } catch (Exception e) {
                Log.w(TAG, "[LiveKit] stop SCO failed: " + e.getMessage());
            }
            try {
                am.setMode(AudioManager.MODE_NORMAL);
            } catch (Exception e) {
                Log.w(TAG, "[LiveKit] setMode NORMAL failed: " + e.getMessage());
            }
            try {
                am.setSpeakerphoneOn(false);
            } catch (Exception ignored) {
            }
            try {
                am.abandonAudioFocus(null);
            } catch (Exception ignored) {
            }
            Log.i(TAG, "[LiveKit] restoreMediaAudioState done");
        } catch (Exception e) {
            LogHelper.warn(e, new StringBuilder("[LiveKit] restoreMediaAudioState failed: "), TAG);
        }
    }

    /** 异步 POST token 接口请求 token。 */
    public final void requestToken(String userId, String peerId, String nickname, boolean isVideo) {
        // The key is recorded before the body is built, so even a failed body marks which
        // parameters the outcome belongs to.
        joinKey = buildJoinKey(userId, peerId, isVideo);
        JSONObject body = new JSONObject();
        try {
            body.put("user_id", userId == null ? "" : userId);
            body.put("peer_id", peerId == null ? "" : peerId);
            body.put("nickname", nickname == null ? "" : nickname);
            body.put("media", isVideo ? "video" : "audio");
        } catch (Exception e) {
            // A failure building the body counts as a finished fetch with an error, and waiting
            // results are answered at once.
            tokenError = "" + e.getMessage();
            tokenData = null;
            prefetchDone = true;
            flushPendingResults();
            return;
        }
        // The client is built once with 15-second connect, read and write timeouts and reused for
        // later requests.
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(15L, TimeUnit.SECONDS);
            builder.readTimeout(15L, TimeUnit.SECONDS);
            builder.writeTimeout(15L, TimeUnit.SECONDS);
            httpClient = builder.build();
        }
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(AppEnvironment.route(TOKEN_URL));
        String json = body.toString();
        reqBuilder.method("POST", RequestBody.create(json, MediaType.parse("application/json; charset=utf-8")));
        Request request = reqBuilder.build();
        Call call = httpClient.newCall(request);
        // tokenCall is set before enqueueing so callers see the request as in flight and reuse it
        // when the key matches.
        tokenCall = call;
        call.enqueue(new LiveKitTokenCallback(this));
    }

    /** token 预取结束（成功/失败）——更新缓存，flush 挂起 join。 */
    public static void onTokenFetched(LiveKitManager mgr, String bodyStr, Integer code, String error) {
        mgr.tokenCall = null;
        JSONObject tk = null;
        String parseErr = null;
        if (error == null) {
            try {
                JSONObject json = (bodyStr != null && bodyStr.length() > 0) ? new JSONObject(bodyStr) : null;
                // A body counts only when it is non-empty JSON with success true and a data
                // object; a parse exception is kept as parseErr.
                if (json != null && json.optBoolean("success") && json.opt("data") instanceof JSONObject) {
                    tk = json.getJSONObject("data");
                }
            } catch (Exception e) {
                parseErr = e.getMessage();
            }
            String token = tk == null ? "" : tk.optString("token", "");
            String wsUrl = tk == null ? "" : tk.optString("wsUrl", "");
            // A missing status code counts as -1, which fails the check below.
            int c = code == null ? -1 : code;
            // Success needs status 200 or 201 and non-empty token and wsUrl; otherwise tokenError
            // holds the code, e.g. 200 with an empty wsUrl gives "200", and 500 with an unparsable
            // body gives "500 parseErr=" plus the message.
            if ((c == 200 || c == 201) && token.length() > 0 && wsUrl.length() > 0) {
                mgr.tokenData = tk;
                mgr.tokenError = null;
            } else {
                mgr.tokenData = null;
                mgr.tokenError = c + (parseErr != null ? " parseErr=" + parseErr : "");
            }
        } else {
            mgr.tokenData = null;
            mgr.tokenError = error;
        }
        mgr.prefetchDone = true;
        Log.i(TAG, "[LiveKit] token 预取完成 ok=" + (mgr.tokenData != null)
                + " err=" + (mgr.tokenError == null ? "-" : mgr.tokenError));
        mgr.flushPendingResults();
    }
}
