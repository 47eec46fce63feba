/*
 * Holds the process-wide access and refresh tokens and renews them over HTTP. isExpiringSoon tells
 * whether an access token is within ten minutes of its exp. refreshIfNeeded serializes renewals on
 * lock and skips the request when refreshInvalid is set or the stored refresh token already
 * differs from the caller's; otherwise it runs doRefresh. doRefresh posts the refresh token as
 * JSON, reads the reply with findFirstString and stores new tokens on success. On failure,
 * shouldInvalidateToken decides whether both tokens are cleared and refreshInvalid is set.
 * setTokens installs tokens after login and clears that flag.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acme token 管理器
 * 单例，管理 accessToken 和 refreshToken
 *
 * 刷新规则：
 * 1) refreshToken 无法在本地解析出 exp 时，仍会尝试刷新一次。
 * 2) 刷新接口返回非 JSON（如 403 网页报错）时按临时失败处理，保留 refreshToken。
 * 3) 仅当后端返回的错误文本明确表明 refreshToken 失效时，才将 refreshInvalid
 *    置为 true，并停止继续刷新，等待重新登录。
 *
 * 固定请求头（刷新接口）：
 * - User-Agent: Dalvik/2.1.0 (Linux; U; Android 14; ExampleWallet)
 */
public final class TokenManager {

    private static final String TAG = "lj6";

    /** 线程同步锁 */
    public final Object lock = new Object();

    /** 提前刷新阈值（秒）：token 过期前 10 分钟开始刷新 */
    private static final long REFRESH_THRESHOLD_SECONDS = 600;

    /** refreshToken 是否确认失效（失效后不再重复请求刷新接口） */
    public volatile boolean refreshInvalid = false;

    /** 单例实例 */
    public static TokenManager instance;

    /** 当前 accessToken */
    public volatile String accessToken;

    /** 当前 refreshToken */
    public volatile String refreshToken;

    /** 是否正在刷新中（防止重复刷新） */
    public volatile boolean refreshing = false;

    /**
     * 获取单例实例
     * @return TokenManager 实例
     */
    public static synchronized TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    /**
     * 判断 accessToken 是否即将过期（需要提前刷新）
     *
     * 说明：
     * - null 或空字符串：返回 true
     * - 能解析 exp：距过期不足阈值时返回 true
     * - 解析不了 exp：返回 false，不主动刷新，由服务器响应判定是否过期
     *
     * @param token accessToken
     * @return true-需要刷新/重新登录，false-可继续尝试
     */
    public static boolean isExpiringSoon(String token) {
        if (token == null || token.isEmpty()) return true;

        Long exp = JwtParser.parseExpiry(token);
        if (exp == null) {
            // 形如 JWT（三段）却解析不出 exp 时给出提示
            String[] parts = token.split("\\.", -1);
            // The limit -1 keeps trailing empty parts, so "a.b." still counts as three parts and
            // gets the warning.
            if (parts.length == 3) {
                Log.w(TAG, "【Acme Token】解析 exp 失败，不主动刷新");
            }
            // 解析失败 → 不主动刷新
            return false;
        }

        long nowSeconds = System.currentTimeMillis() / 1000;
        // exp is treated as epoch seconds. For example, with exp 1000000 this returns true from
        // now = 999400 on, 600 s before expiry.
        return nowSeconds >= exp - REFRESH_THRESHOLD_SECONDS;
    }

    /**
     * 依次查找第一个非空且不为 "null" 的字符串字段；顶层找不到时递归查找 "data" 对象。
     */
    public static String findFirstString(JSONObject json, String... keys) {
        for (String key : keys) {
            String value = json.optString(key, null);
            if (value != null && !value.isEmpty() && !"null".equals(value)) {
                return value;
            }
        }
        // All keys are tried at the top level before any nested "data" object, and nesting is
        // followed through data.data and deeper. For example,
        // {"token":"a","data":{"accessToken":"b"}} with keys accessToken, token yields "a".
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            return findFirstString(data, keys);
        }
        return null;
    }

    /**
     * 判断 refresh 接口错误是否代表 refreshToken 已经不可用。
     *
     * 注意：
     * - 非 JSON 响应时 error 为 null，不会判定失效。
     * - 只在文本提到 refresh/刷新，且明确表示过期、失效、吊销、不存在时才失效。
     */
    public static boolean shouldInvalidateToken(int httpCode, String error) {
        // Only 400, 401, 403 and 2xx can invalidate. 2xx is included because failures with
        // success=false may arrive as 200. A 500 saying "refresh token expired" never invalidates.
        boolean authLikeCode = httpCode == 400 || httpCode == 401 || httpCode == 403 || (httpCode >= 200 && httpCode < 300);
        if (!authLikeCode || error == null || error.isEmpty()) return false;

        // Lowercasing with Locale.US keeps English matching independent of the device locale; the
        // Chinese phrases are matched against the original text.
        String lower = error.toLowerCase(java.util.Locale.US);
        boolean tokenContext = lower.contains("refresh")
                || error.contains("刷新");
        if (!tokenContext) return false;

        // For example, "Refresh token expired" passes both tests, while "token expired" fails the
        // refresh test and returns false.
        return lower.contains("expir")
                || lower.contains("invalid")
                || lower.contains("revok")
                || lower.contains("reuse")
                || lower.contains("not found")
                || error.contains("过期")
                || error.contains("失效")
                || error.contains("无效")
                || error.contains("吊销")
                || error.contains("不存在");
    }

    /**
     * 读取响应正文：2xx 读取正常流，否则读取错误流；无流时返回 "{}"。
     */
    public static String readResponseBody(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        InputStream inputStream;
        if (code >= 200 && code < 300) {
            inputStream = conn.getInputStream();
        } else {
            // getErrorStream can be null when the server sent no body, which produces "{}" below.
            inputStream = conn.getErrorStream();
        }
        if (inputStream == null) {
            return "{}";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        // readLine drops line breaks, so a multi-line body is joined into a single line before
        // JSON parsing.
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            builder.append(line);
        }
        reader.close();
        return builder.toString();
    }

    /**
     * 刷新 access token
     * @param currentRefreshToken 当前 refreshToken
     * @return 新的 accessToken，失败返回 null
     */
    public String doRefresh(String currentRefreshToken) {
        // 重置失效标记
        refreshInvalid = false;

        // 即使 refreshToken 无法解析，也尝试刷新一次（不在这里做提前 return）
        Long rtExp = JwtParser.parseExpiry(currentRefreshToken);
        if (rtExp == null) {
            Log.d(TAG, "【Acme Token刷新】refresh 读不出 exp，仍按 body 续期");
        } else {
            long now = System.currentTimeMillis() / 1000;
            // A negative value means the refresh token has already expired, yet the request is
            // still sent.
            long secondsLeft = rtExp - now;
            Log.d(TAG, "【Acme Token刷新】refresh 剩余秒数=" + secondsLeft);
        }

        Log.i(TAG, "【Acme Token刷新】refreshToken 长度="
                + (currentRefreshToken != null ? currentRefreshToken.length() : 0));

        HttpURLConnection conn = null;
        try {
            // No Authorization header is set; the refresh token travels only in the JSON body.
            URL url = new URL(AppEnvironment.route(AppConstants.REFRESH_URL));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 14; ExampleWallet)");
            // Hitting either 15000 ms timeout throws, and the catch below turns that into null
            // without touching the stored tokens.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            JSONObject requestJson = new JSONObject();
            requestJson.put("refreshToken", currentRefreshToken);
            final String body = requestJson.toString();

            // UA 也记入请求块，方便对照；body 含 refreshToken，不写入日志
            Log.i(TAG, "【Acme Token刷新】REQ POST " + url + "\n"
                    + "Content-Type: application/json\n"
                    + "Accept: application/json\n"
                    + "User-Agent: Dalvik/2.1.0 (Linux; U; Android 14; ExampleWallet)\n"
                    + "Authorization: (none)\n"
                    + "(body 含 refreshToken，已省略)");

            Log.d(TAG, "【Acme Token刷新】发送刷新请求 hasAuth=false");
            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes(StandardCharsets.UTF_8));
            os.close();

            int code = conn.getResponseCode();
            String json = readResponseBody(conn);
            Log.i(TAG, "【Acme Token刷新】RESP HTTP " + code + " 长度=" + (json != null ? json.length() : 0));
            Log.d(TAG, "【Acme Token刷新】HTTP " + code);

            // 非 JSON（例如 403 HTML）：按临时失败处理，不让 refreshToken 失效
            JSONObject resp = null;
            if (json != null) {
                String trimmed = json.trim();
                // Only bodies starting with '{' after trimming are parsed, so an HTML error page
                // or a JSON array leaves resp null.
                if (!trimmed.isEmpty() && trimmed.charAt(0) == '{') {
                    try {
                        resp = new JSONObject(trimmed);
                    } catch (Exception ignored) { /* 保留为 null */ }
                }
            }

            // Success is decided by the body's success flag alone, not by the HTTP code.
            if (resp != null && resp.optBoolean("success", false)) {
                String newAccessToken = findFirstString(resp, "accessToken", "access_token", "token");
                String newRefreshToken = findFirstString(resp, "refreshToken", "refresh_token");

                // Returning here leaves the stored tokens unchanged and refreshInvalid false,
                // since it was reset at the start.
                if (newAccessToken == null || newAccessToken.isEmpty()) {
                    Log.w(TAG, "【Acme Token刷新】失败: success=true 但缺少 accessToken");
                    return null;
                }

                // 接口未返回新的 refreshToken 时，沿用旧的 refreshToken
                this.accessToken = newAccessToken;
                this.refreshToken = (newRefreshToken != null && !newRefreshToken.isEmpty()) ? newRefreshToken : currentRefreshToken;
                refreshInvalid = false;
                Log.d(TAG, "【Acme Token刷新】成功，新 token 长度: " + newAccessToken.length()
                        + ", refresh长度=" + (this.refreshToken != null ? this.refreshToken.length() : 0));
                return newAccessToken;
            }

            // HTTP 非 2xx，或 JSON 里 success=false：尝试提取错误文本
            String error = null;
            if (resp != null) {
                // errorMsg is preferred, and message is used only when errorMsg is absent or
                // empty.
                error = resp.optString("errorMsg", null);
                if (error == null || error.isEmpty()) {
                    error = resp.optString("message", null);
                }
            }

            // Line breaks become spaces so the log entry stays on one line, and the text is cut to
            // 120 characters.
            String short200 = (error == null || error.isEmpty()) ? "(empty)"
                    : error.replace('\n', ' ').replace('\r', ' ');
            if (short200.length() > 120) {
                short200 = short200.substring(0, 120);
            }

            Log.w(TAG, "【Acme Token刷新】失败 http=" + code
                    + " err=" + short200
                    + (resp == null ? "（响应不是 JSON，按临时失败保留 refreshToken）" : ""));

            // 仅当错误文本明确表示 refreshToken 失效时才确认失效；
            // 其他错误可能是暂时性的，不能让 refreshToken 永久失效。
            boolean missingAuthentication = error != null && error.toLowerCase(java.util.Locale.US).contains("missing authentication");
            // Both tokens are cleared. After that, refreshIfNeeded stops at the refreshInvalid
            // check until setTokens is called.
            if (shouldInvalidateToken(code, error)) {
                refreshInvalid = true;
                this.accessToken = null;
                this.refreshToken = null;
                Log.w(TAG, "【Acme Token刷新】refreshToken 已失效，停止刷新并等待重新登录");
            }

            // Every other failure returns null and keeps the stored tokens, so a later call may
            // retry.
            return null;
        } catch (Exception e) {
            // Any exception, such as a network, timeout or JSON error, returns null and leaves
            // refreshInvalid false.
            Log.e(TAG, "【Acme Token刷新】异常: " + e.getMessage(), e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 刷新 token（线程安全）
     * @param currentRefreshToken 要刷新使用的 refreshToken
     * @return 刷新成功返回新的 accessToken，无需刷新/失败返回 null
     */
    public String refreshIfNeeded(String currentRefreshToken) {
        // An empty argument returns null without taking the lock or sending a request.
        if (currentRefreshToken == null || currentRefreshToken.isEmpty()) return null;

        // Only one thread renews at a time, and threads that waited here see the tokens stored by
        // the previous holder.
        synchronized (lock) {
            // refreshToken 已确认失效：不再重复请求，避免日志刷屏和无效网络请求
            if (refreshInvalid) {
                Log.w(TAG, "【Acme Token刷新】refreshToken 已确认失效，不再重复刷新");
                return null;
            }

            // refreshToken 已被其他线程更新，复用
            if (refreshToken != null && !refreshToken.isEmpty() && !refreshToken.equals(currentRefreshToken)) {
                Log.d(TAG, "【Acme Token刷新】其他线程已刷新成功，直接返回新 Token (长度: " + (accessToken != null ? accessToken.length() : 0) + ")");
                return accessToken;
            }

            // 已在刷新中，直接返回当前 token
            if (refreshing) {
                Log.d(TAG, "【Acme Token刷新】正在刷新中（防御），返回当前 token");
                return accessToken;
            }

            refreshing = true;
            try {
                // refreshing is reset in the finally block even if doRefresh throws.
                return doRefresh(currentRefreshToken);
            } finally {
                refreshing = false;
            }
        }
    }

    /**
     * 设置 tokens（登录后调用）
     * @param accessToken accessToken
     * @param refreshToken refreshToken
     */
    public void setTokens(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        // 新 token 写入后，清除失效标记，允许重新登录后恢复刷新
        this.refreshInvalid = false;
        LogUtils.appendAndLog(new StringBuilder("【Acme Token】已设置，access长度=")
                .append(accessToken != null ? accessToken.length() : 0).append(", refresh长度="),
                refreshToken != null ? refreshToken.length() : 0, TAG);
    }
}
