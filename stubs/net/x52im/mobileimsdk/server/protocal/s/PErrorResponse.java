// Stands in for the IM SDK's error body (net.x52im.mobileimsdk.server.protocal.s.PErrorResponse),
// which no registry serves. Written from the app's callers: 301 means the sender is not logged in.
package net.x52im.mobileimsdk.server.protocal.s;

public class PErrorResponse {
    public int errorCode;
    public String errorMsg;

    public PErrorResponse() {
    }

    public PErrorResponse(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
