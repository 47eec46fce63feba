// Stands in for the IM SDK's packet factory (net.x52im.mobileimsdk.server.protocal.ProtocalFactory),
// which no registry serves. Written from the app's callers. Wire format of the stand-in: each packet is
// the UTF-8 JSON of a Protocal; the link frames it with a 4-byte big-endian length (see
// net.x52im.mobileimsdk.android.core.b). The server is user id "0".
package net.x52im.mobileimsdk.server.protocal;

import com.google.gson.Gson;

import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;
import net.x52im.mobileimsdk.server.protocal.s.PErrorResponse;
import net.x52im.mobileimsdk.server.protocal.s.PKickoutInfo;
import net.x52im.mobileimsdk.server.protocal.s.PLoginInfoResponse;

import java.nio.charset.StandardCharsets;

public class ProtocalFactory {
    // Packet types from a client
    public static final int FROM_CLIENT_TYPE_OF_LOGIN = 0;
    public static final int FROM_CLIENT_TYPE_OF_KEEP_ALIVE = 1;
    public static final int FROM_CLIENT_TYPE_OF_COMMON_DATA = 2;
    public static final int FROM_CLIENT_TYPE_OF_LOGOUT = 3;
    public static final int FROM_CLIENT_TYPE_OF_RECIVED = 4;
    // Packet types from the server (data and acknowledgements use 2 and 4 both ways)
    public static final int FROM_SERVER_TYPE_OF_RESPONSE_LOGIN = 50;
    public static final int FROM_SERVER_TYPE_OF_RESPONSE_KEEP_ALIVE = 51;
    public static final int FROM_SERVER_TYPE_OF_RESPONSE_FOR_ERROR = 52;
    public static final int FROM_SERVER_TYPE_OF_KICKOUT = 54;

    public static final String SERVER_ID = "0";

    private static final Gson GSON = new Gson();

    public static Protocal parse(byte[] fullProtocalBytes, int len) {
        return GSON.fromJson(new String(fullProtocalBytes, 0, len, StandardCharsets.UTF_8), Protocal.class);
    }

    public static Protocal createCommonData(String dataContent, String from, String to, boolean QoS, String fp, int typeu) {
        return new Protocal(FROM_CLIENT_TYPE_OF_COMMON_DATA, dataContent, from, to, QoS, fp, typeu);
    }

    // The acknowledgement of a QoS packet: its body is the fingerprint being acknowledged
    public static Protocal createRecivedBack(String from, String to, String recievedMessageFingerPrint, boolean bridge) {
        Protocal p = new Protocal(FROM_CLIENT_TYPE_OF_RECIVED, recievedMessageFingerPrint, from, to, false, null, -1);
        p.setBridge(bridge);
        return p;
    }

    public static Protocal createPLoginInfo(PLoginInfo loginInfo) {
        return new Protocal(FROM_CLIENT_TYPE_OF_LOGIN, GSON.toJson(loginInfo), loginInfo.getLoginUserId(), SERVER_ID, false, null, -1);
    }

    public static Protocal createPLoginoutInfo(String userId) {
        return new Protocal(FROM_CLIENT_TYPE_OF_LOGOUT, null, userId, SERVER_ID, false, null, -1);
    }

    public static Protocal createPKeepAlive(String from) {
        return new Protocal(FROM_CLIENT_TYPE_OF_KEEP_ALIVE, "{}", from, SERVER_ID, false, null, -1);
    }

    public static Protocal createPLoginInfoResponse(int code, long firstLoginTime, String user_id) {
        // A successful login answer is QoS so the client acknowledges it; a refused one is not
        return new Protocal(FROM_SERVER_TYPE_OF_RESPONSE_LOGIN, GSON.toJson(new PLoginInfoResponse(code, firstLoginTime)),
                SERVER_ID, user_id, code == 0, null, -1);
    }

    public static Protocal createPKeepAliveResponse(String to_user_id) {
        return new Protocal(FROM_SERVER_TYPE_OF_RESPONSE_KEEP_ALIVE, "{}", SERVER_ID, to_user_id, false, null, -1);
    }

    public static Protocal createPErrorResponse(int errorCode, String errorMsg, String user_id) {
        return new Protocal(FROM_SERVER_TYPE_OF_RESPONSE_FOR_ERROR, GSON.toJson(new PErrorResponse(errorCode, errorMsg)),
                SERVER_ID, user_id, false, null, -1);
    }

    public static Protocal createPKickout(String to_user_id, int code, String reason) {
        return new Protocal(FROM_SERVER_TYPE_OF_KICKOUT, GSON.toJson(new PKickoutInfo(code, reason)),
                SERVER_ID, to_user_id, false, null, -1);
    }

    public static PLoginInfo parsePLoginInfo(String dataContent) {
        return GSON.fromJson(dataContent, PLoginInfo.class);
    }

    public static PLoginInfoResponse parsePLoginInfoResponse(String dataContent) {
        return GSON.fromJson(dataContent, PLoginInfoResponse.class);
    }

    public static PKickoutInfo parsePKickoutInfo(String dataContent) {
        return GSON.fromJson(dataContent, PKickoutInfo.class);
    }

    public static PErrorResponse parsePErrorResponse(String dataContent) {
        return GSON.fromJson(dataContent, PErrorResponse.class);
    }
}
