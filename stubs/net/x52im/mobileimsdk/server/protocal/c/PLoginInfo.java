// Stands in for the IM SDK's login request body (net.x52im.mobileimsdk.server.protocal.c.PLoginInfo),
// which no registry serves. Written from the app's callers.
package net.x52im.mobileimsdk.server.protocal.c;

public class PLoginInfo {
    public String loginUserId;
    public String loginToken;
    public String extra;
    // Time of this session's first successful login, as the server answered it; 0 before that
    public long firstLoginTime;

    public PLoginInfo() {
    }

    public PLoginInfo(String loginUserId, String loginToken) {
        this.loginUserId = loginUserId;
        this.loginToken = loginToken;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getExtra() {
        return extra;
    }

    public long getFirstLoginTime() {
        return firstLoginTime;
    }

    public void setFirstLoginTime(long firstLoginTime) {
        this.firstLoginTime = firstLoginTime;
    }
}
