package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

/**
 * The partner account's token renewal for the Flutter channels. Kind 0 runs on its own thread:
 * it renews the access token with the given refresh token (TokenManager) and posts the answer to
 * the main thread; kinds 1 and 3 run on the main thread and answer the call with the token (null
 * when there is none).
 */
public final class RefreshTokenTask implements Runnable {
    public final String token;
    public final Context context;
    public final MethodChannel.Result result;
    public final int kind;

    public RefreshTokenTask(String token, Context context, MethodChannel.Result result, int kind) {
        this.token = token;
        this.context = context;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            String newToken = null;
            try {
                newToken = TokenManager.getInstance().refreshIfNeeded(token);
            } catch (Exception e) {
                Log.e("FinanceChannelHelper", "【FinanceChannel】刷新异常", e);
            }
            new Handler(context.getMainLooper()).post(new RefreshTokenTask(newToken, context, result, 1));
            return;
        }
        result.success(token);
    }
}
