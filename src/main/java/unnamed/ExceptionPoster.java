package unnamed;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers a Flutter method call, on the main thread, with the error a background profile job
 * failed with. kind names the job: 1, 8 and 10 are uploads (the mine page's avatar, the user info
 * page's avatar and profile photo), 3, 9 and 12 profile text updates (description, whats-up).
 */
public final class ExceptionPoster implements Runnable {
    public final MethodChannel.Result result;
    public final Exception error;
    public final int kind;

    public ExceptionPoster(MethodChannel.Result result, Exception error, int kind) {
        this.result = result;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
            case 8:
            case 10:
                this.result.error("UPLOAD_ERROR", this.error.getMessage(), null);
                return;
            default:
                this.result.error("API_ERROR", this.error.getMessage(), null);
                return;
        }
    }
}
