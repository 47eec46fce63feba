package unnamed;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

/**
 * Token 刷新任务
 */
public final class TokenRefreshTask2 implements Runnable {

    public final FinanceFragment plugin;
    public final String token;
    public final MethodChannel.Result result;
    public final int mode;

    /**
     * 构造函数
     *
     * @param plugin 插件实例
     * @param token 当前 Token
     * @param result Result 回调
     * @param mode 0 为后台刷新，其它为主线程回传结果
     */
    public TokenRefreshTask2(FinanceFragment plugin, String token, MethodChannel.Result result, int mode) {
        this.mode = mode;
        this.plugin = plugin;
        this.token = token;
        this.result = result;
    }

    @Override
    public final void run() {
        // Mode 0 runs off the UI thread and reposts this task in mode 1 on the UI thread with the
        // refreshed token.
        switch (this.mode) {
            case 0:
                // 后台刷新
                refreshToken();
                break;
            default:
                handleRefreshResult(token);
                break;
        }
    }

    private void refreshToken() {
        // If no activity is attached, both paths post to the main looper so result is still answered.
        try {
            // 获取刷新后的 Token
            String refreshedToken = TokenRefresher.getInstance().getValidToken(token);

            // 切换到主线程返回结果
            DappOpener.replyOnMain(plugin, new TokenRefreshTask2(plugin, refreshedToken, result, 1));

        } catch (Exception e) {
            Log.e("FinanceFlutter", "【金融Token】刷新异常", e);
            DappOpener.replyOnMain(plugin, new ReplyRunnable2(6, result));
        }
    }

    private void handleRefreshResult(String refreshedToken) {
        // A null or empty token is still answered with success(null), so callers receive null
        // rather than an error.
        if (refreshedToken != null && !refreshedToken.isEmpty()) {
            Log.d("FinanceFlutter", "【金融Token】刷新成功，新 Token 长度: " + refreshedToken.length());

            // 持久化新的 Token 与 refreshToken
            plugin.saveFinanceToken(refreshedToken, TokenRefresher.getInstance().refreshToken);

            // 返回新 Token 给 Flutter
            result.success(refreshedToken);
        } else {
            Log.w("FinanceFlutter", "【金融Token】刷新失败");
            result.success(null);
        }
    }
}
