package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.Observer;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The multi-device (desktop) side of the account: the requests of the desktop-login and devices
 * screens, and the call signals that tell this device a call was taken on another one.
 *
 * Requests go to the app server's rest_post as processor 1024 (a desktop QR login's info, "qid"),
 * 1026 (its answer: "qid", "ok", the "cipher" for the desktop) and 1029 ("act": "list" the devices,
 * "kick" one by "sid"); newData is the request JSON and returnValue the answer JSON, whose "code" is
 * "ok" or why not. A request that fails gives an answer without a code.
 */
public final class PcRequestHelper {
    private static final String TAG = "PcRequestHelper";

    /** The desktop QR logins in progress on this device (their qid), oldest first. */
    public static final LinkedHashSet pendingRequests = new LinkedHashSet();

    /** Sends the request (blocking, off the main thread) and returns the server's answer. */
    public static JSONObject sendRequest(int processorId, JSONObject request) {
        try {
            DataFromServer dfs = HttpApi.sendRequest(DataFromClient.create().setProcessorId(processorId).setNewData(request.toJSONString()));
            if (dfs.isSuccess() && dfs.getReturnValue() != null) {
                JSONObject answer = JSON.parseObject(dfs.getReturnValue().toString());
                if (answer != null) {
                    return answer;
                }
            }
            Log.w(TAG, "request " + processorId + " failed: " + dfs.getReturnValue());
        } catch (Exception e) {
            Log.w(TAG, "request " + processorId + " failed", e);
        }
        return new JSONObject();
    }

    /** Sends the request of the given kind with these parameters and returns the answer. */
    public static JSONObject buildRequest(int processorId, JSONObject params) {
        return sendRequest(processorId, params);
    }

    /**
     * The login handed to the desktop: this account's uid and token, sealed with AES-GCM under the
     * SHA-256 of the desktop's one-time login token (Base64 of the 12-byte IV and the sealed bytes).
     * Null without a desktop token or a logged-in user.
     */
    public static String buildCipher(Context context, String loginToken, String extra) {
        UserEntity user = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
        if (loginToken == null || loginToken.isEmpty() || user == null) {
            return null;
        }
        try {
            JSONObject plain = new JSONObject();
            plain.put("uid", user.getUser_uid());
            plain.put("token", user.getToken());
            if (extra != null) {
                plain.put("extra", extra);
            }
            byte[] key = MessageDigest.getInstance("SHA-256").digest(loginToken.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.toJSONString().getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w(TAG, "buildCipher failed", e);
            return null;
        }
    }

    /**
     * IM typeu 52: an incoming call was taken (or refused) on another device of this account, so
     * the incoming-call screens here are told as when the caller gives up, and close.
     */
    public static void handleCallResponse(Context context, String dataContent, Observer callManager, Observer videoHandler) {
        Log.i(TAG, "call handled on another device: " + dataContent);
        if (callManager != null) {
            callManager.update(null, dataContent);
        }
        if (videoHandler != null) {
            videoHandler.update(null, dataContent);
        }
    }

    /** IM typeu 55: a call request passed on from another device of this account; only logged here. */
    public static void handleCallRequest(Context context, String dataContent) {
        Log.i(TAG, "call request from another device: " + dataContent);
    }
}
