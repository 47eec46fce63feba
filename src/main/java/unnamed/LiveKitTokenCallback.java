package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The LiveKit token request's answer: its body and HTTP code (or the failure) go to
 * LiveKitManager.onTokenFetched on the main thread. A cancelled request (prefetch reset) is
 * dropped.
 */
public final class LiveKitTokenCallback implements Callback {
    public final LiveKitManager manager;

    public LiveKitTokenCallback(LiveKitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (call.isCanceled() || manager.tokenCall != call) {
            return;
        }
        String error = "" + e.getMessage();
        manager.mainHandler.post(() -> {
            if (manager.tokenCall == call) {
                LiveKitManager.onTokenFetched(manager, null, null, error);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body;
        try (ResponseBody rb = response.body()) {
            body = rb == null ? null : rb.string();
        }
        Integer code = response.code();
        manager.mainHandler.post(() -> {
            if (manager.tokenCall == call) {
                LiveKitManager.onTokenFetched(manager, body, code, null);
            }
        });
    }
}
