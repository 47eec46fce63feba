/*
 * Tracks which of two account systems the current session belongs to and hands out each system's
 * access and refresh tokens. The provider string is cached in a volatile static field and read
 * lazily from LoginInfoStore; "trusnova" marks a partner session, whose tokens live in
 * TokenManager, while the payment tokens live in TokenRefresher. Each getter tries memory first,
 * then the persisted login info. The two sides exclude each other: payment getters return null
 * during a partner session, and partner getters return null outside one.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selsatec.chat.logic.main.loginimpl.LoginInfoToSave;
import com.selsatec.chat.logic.main.loginimpl.TrusnovaAccessKeeper;

public abstract class CacheCleaner {

    /**
     * Null means "not known yet": getAuthProvider fills it from storage, setCurrentSession sets it
     * directly, and clearMemory resets it.
     */
    public static volatile String cachedAuthProvider;

    public static void clearAll(Context context) {
        TrusnovaAccessKeeper.generation.incrementAndGet();
        // Removing the pending refresh callback first means a refresh queued on the main handler
        // cannot run after credentials are wiped.
        TrusnovaAccessKeeper.mainHandler.removeCallbacks(TrusnovaAccessKeeper.refreshTask);
        clearMemory();
        ImLinkState.getInstance().clear();
        if (context != null) {
            try {
                LoginInfoToSave loginInfo = LoginInfoStore.load(context);
                // Only a stored login with a non-zero type is rewritten, with tokens and password
                // nulled and the type set to 0, so the payment getters, which need type 1, then
                // find nothing; a login already at type 0 is not re-saved.
                if (loginInfo != null && loginInfo.getLoginType() != 0) {
                    loginInfo.setToken(null);
                    loginInfo.setRefreshToken(null);
                    loginInfo.setLoginPsw(null);
                    loginInfo.setLoginType(0);
                    LoginInfoStore.save(context, loginInfo);
                }
            } catch (Exception e) {
                Log.e("AuthProviderGate", "【账户体系】清除持久化 token 失败", e);
            }
        }
        Log.d("AuthProviderGate", "【账户体系】两套体系的凭据与体系标识已全部清除");
    }

    /**
     * Touches memory only; persisted login info stays, so the next getAuthProvider call reloads
     * the provider from storage.
     */
    public static void clearMemory() {
        cachedAuthProvider = null;
        TokenRefresher tokenRefresher = TokenRefresher.getInstance();
        tokenRefresher.token = null;
        tokenRefresher.refreshToken = null;
        TokenManager tokenManager = TokenManager.getInstance();
        tokenManager.accessToken = null;
        tokenManager.refreshToken = null;
        Log.d("lj6", "【Acme Hub Token】已清除");
        Log.d("AuthProviderGate", "【账户体系】两套体系的内存凭据与体系标识已清除");
    }

    /**
     * A null result is not cached, so when the stored provider is null or loading fails, every
     * call reads storage again.
     */
    public static String getAuthProvider(Context context) {
        String str = cachedAuthProvider;
        if (str != null) {
            return str;
        }
        if (context == null) {
            return null;
        }
        try {
            LoginInfoToSave loginInfo = LoginInfoStore.load(context);
            if (loginInfo == null) {
                return null;
            }
            String authProvider = loginInfo.getAuthProvider();
            cachedAuthProvider = authProvider;
            return authProvider;
        } catch (Exception e) {
            Log.e("AuthProviderGate", "【账户体系】读取持久化登录态失败", e);
            return null;
        }
    }

    /**
     * Lookup order: refuse during a partner session, then a valid in-memory token, then a valid
     * stored token of login type 1, which is copied with its refresh token into TokenRefresher so
     * later calls hit memory.
     */
    public static String getPaymentToken(Context context) {
        if (isPartnerSession(context)) {
            Log.w("AuthProviderGate", "【账户体系互斥】当前是 Acme Hub 会话，拒绝提供 PayWave 凭据");
            return null;
        }
        String str = TokenRefresher.getInstance().token;
        if (isValidToken(str)) {
            return str;
        }
        if (context == null) {
            return null;
        }
        try {
            LoginInfoToSave loginInfo = LoginInfoStore.load(context);
            if (loginInfo == null || loginInfo.getLoginType() != 1) {
                return null;
            }
            String token = loginInfo.getToken();
            if (!isValidToken(token)) {
                return null;
            }
            TokenRefresher tokenRefresher = TokenRefresher.getInstance();
            String refreshToken = loginInfo.getRefreshToken();
            tokenRefresher.token = token;
            tokenRefresher.refreshToken = refreshToken;
            return token;
        } catch (Exception e) {
            Log.e("AuthProviderGate", "【账户体系】从持久化登录态恢复 PayWave token 失败", e);
            return null;
        }
    }

    /**
     * Unlike the access-token getter, any non-empty in-memory value is accepted, including "N/A",
     * and the stored refresh token is returned without validation or caching.
     */
    public static String getPaymentRefreshToken(Context context) {
        if (isPartnerSession(context)) {
            Log.w("AuthProviderGate", "【账户体系互斥】当前是 Acme Hub 会话，拒绝提供 PayWave refreshToken");
            return null;
        }
        String str = TokenRefresher.getInstance().refreshToken;
        if (str != null && !str.isEmpty()) {
            return str;
        }
        if (context == null) {
            return null;
        }
        try {
            LoginInfoToSave loginInfo = LoginInfoStore.load(context);
            if (loginInfo == null || loginInfo.getLoginType() != 1) {
                return null;
            }
            return loginInfo.getRefreshToken();
        } catch (Exception e) {
            Log.e("AuthProviderGate", "【账户体系】获取 PayWave refreshToken 失败", e);
            return null;
        }
    }

    /**
     * True when the IM token can be exchanged for a new one (ImTokenRefresher): a user is logged in
     * with a token.
     */
    public static boolean isSessionRecoverable() {
        com.selvanor.chat.http.logic.dto.UserEntity user = com.selsatec.chat.MyApplication.sInstance.imManager.currentUser;
        return user != null && user.getToken() != null && !user.getToken().isEmpty();
    }

    /**
     * Equality is tested on the literal, so a null provider (no cache, no context, nothing stored)
     * counts as not partner.
     */
    public static boolean isPartnerSession(Context context) {
        return "trusnova".equals(getAuthProvider(context));
    }

    /**
     * Rejects null, empty and the literal "N/A"; for example "N/A" gives false and "abc" gives
     * true.
     */
    public static boolean isValidToken(String str) {
        return (str == null || str.isEmpty() || "N/A".equals(str)) ? false : true;
    }

    /**
     * Sets the provider in memory only and persists nothing; a null argument is stored first, and
     * then concat throws NullPointerException.
     */
    public static void setCurrentSession(String str) {
        cachedAuthProvider = str;
        Log.d("AuthProviderGate", "【账户体系】当前会话设为 ".concat(str));
    }

    /**
     * Mirror of getPaymentToken for partner sessions: it prefers TokenManager's access token,
     * otherwise it restores a valid stored token from a login that passes isTrusnovaLogin and
     * copies it and its refresh token back through setTokens.
     */
    public static String getPartnerToken(Context context) {
        if (!isPartnerSession(context)) {
            return null;
        }
        String str2 = TokenManager.getInstance().accessToken;
        if (isValidToken(str2)) {
            return str2;
        }
        if (context == null) {
            return null;
        }
        try {
            LoginInfoToSave loginInfo = LoginInfoStore.load(context);
            if (loginInfo == null || !loginInfo.isTrusnovaLogin()) {
                return null;
            }
            String token = loginInfo.getToken();
            if (!isValidToken(token)) {
                return null;
            }
            TokenManager.getInstance().setTokens(token, loginInfo.getRefreshToken());
            return token;
        } catch (Exception e) {
            Log.e("AuthProviderGate", "【账户体系】从持久化登录态恢复 Acme Hub token 失败", e);
            return null;
        }
    }

    /**
     * Same gate and fallback as getPartnerToken, but it neither validates nor caches the stored
     * refresh token.
     */
    public static String getPartnerRefreshToken(Context context) {
        if (!isPartnerSession(context)) {
            return null;
        }
        String str = TokenManager.getInstance().refreshToken;
        if (str != null && !str.isEmpty()) {
            return str;
        }
        if (context == null) {
            return null;
        }
        try {
            LoginInfoToSave loginInfo = LoginInfoStore.load(context);
            if (loginInfo == null || !loginInfo.isTrusnovaLogin()) {
                return null;
            }
            return loginInfo.getRefreshToken();
        } catch (Exception e) {
            Log.e("AuthProviderGate", "【账户体系】获取 Acme Hub refreshToken 失败", e);
            return null;
        }
    }
}
