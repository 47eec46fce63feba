// Stands in for the IM SDK's kick-out body (net.x52im.mobileimsdk.server.protocal.s.PKickoutInfo),
// which no registry serves. Written from the app's callers: code 1 is a second login elsewhere,
// code 2 an administrator's kick-out, other codes carry a reason.
package net.x52im.mobileimsdk.server.protocal.s;

public class PKickoutInfo {
    public int code;
    public String reason;

    public PKickoutInfo() {
    }

    public PKickoutInfo(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }
}
