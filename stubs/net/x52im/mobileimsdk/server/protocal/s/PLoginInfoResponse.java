// Stands in for the IM SDK's login answer body (net.x52im.mobileimsdk.server.protocal.s.PLoginInfoResponse),
// which no registry serves. Written from the app's callers: code 0 is success.
package net.x52im.mobileimsdk.server.protocal.s;

public class PLoginInfoResponse {
    public int code;
    public long firstLoginTime;

    public PLoginInfoResponse() {
    }

    public PLoginInfoResponse(int code, long firstLoginTime) {
        this.code = code;
        this.firstLoginTime = firstLoginTime;
    }

    public int getCode() {
        return code;
    }

    public long getFirstLoginTime() {
        return firstLoginTime;
    }
}
