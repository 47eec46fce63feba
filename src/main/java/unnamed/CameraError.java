/*
 * Error value for a camera failure that keeps the raw camera error code and whether a retry will
 * follow, under the fixed name passed to the base class.
 */
package unnamed;

public final class CameraError extends ErrorCodeBase {

    public final int cameraError;

    public final boolean willAttemptRetry;

    public CameraError(int cameraError, boolean willAttemptRetry) {
        super("GRAPH_ERROR");
        this.cameraError = cameraError;
        this.willAttemptRetry = willAttemptRetry;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.name);
        sb.append("(cameraError=");
        // The code is shown as the text from CameraUtils.describeError rather than as a bare int.
        sb.append((Object) CameraUtils.describeError(this.cameraError));
        sb.append(", willAttemptRetry=");
        return LogUtils.appendAndClose(sb, this.willAttemptRetry, ')');
    }
}
