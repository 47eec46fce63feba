package unnamed;

import android.util.Log;

import net.x52im.mobileimsdk.android.core.b;
import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.ProtocalFactory;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

/**
 * Sends on the IM link. sendLogin opens the link to ImServerAddress first; what arrives on the link
 * goes to ImMessageRouter on the main thread. Every send returns CODE_OK or an error code.
 */
public final class ClientCore {
    public static final int CODE_OK = 0;
    // No link is open, or it could not be opened or written.
    public static final int CODE_NO_LINK = 1;
    // Nothing valid to send (no login info, empty packet).
    public static final int CODE_BAD_PACKET = 2;

    public static volatile ClientCore instance;

    public final b.FrameListener receiver = new b.FrameListener() {
        @Override
        public void onFrame(byte[] body) {
            AppExecutors.dispatch(new SwitchRunnable(26, ImMessageRouter.getInstance(), body));
        }

        @Override
        public void onClosed() {
            AppExecutors.dispatch(new Runnable() {
                @Override
                public void run() {
                    ObserverConfig.onLinkLost();
                }
            });
        }
    };

    public static ClientCore getInstance() {
        if (instance == null) {
            synchronized (ClientCore.class) {
                if (instance == null) {
                    instance = new ClientCore();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps loginInfo as the login in use, opens the link if needed and sends the login. The answer
     * arrives later through ImMessageRouter.handleLoginResponse.
     */
    public final int sendLogin(PLoginInfo loginInfo) {
        if (loginInfo == null) {
            return CODE_BAD_PACKET;
        }
        ImLinkState.getInstance().loginInfo = loginInfo;
        String host = ImServerAddress.currentHost();
        int port = ImServerAddress.currentPort();
        if (!b.b().open(host, port, receiver)) {
            Log.w("uk3", "【IMCORE-TCP】无法连接IM服务器 " + host + ":" + port);
            return CODE_NO_LINK;
        }
        return write(ProtocalFactory.createPLoginInfo(loginInfo).toBytes());
    }

    public final int sendKeepAlive() {
        PLoginInfo loginInfo = ImLinkState.getInstance().loginInfo;
        if (loginInfo == null) {
            return CODE_BAD_PACKET;
        }
        return write(ProtocalFactory.createPKeepAlive(loginInfo.getLoginUserId()).toBytes());
    }

    /**
     * Sends p; a QoS packet is then kept for resending until its acknowledgement arrives.
     */
    public static int send(Protocal p) {
        if (p == null) {
            return CODE_BAD_PACKET;
        }
        int code = write(p.toBytes());
        if (code == CODE_OK && p.isQoS() && !TimeoutHandler.getInstance().exist(p.getFp())) {
            TimeoutHandler.getInstance().put(p);
        }
        return code;
    }

    public static int sendRaw(int length, byte[] data) {
        if (data == null || length <= 0 || length > data.length) {
            return CODE_BAD_PACKET;
        }
        byte[] body = data;
        if (length < data.length) {
            body = new byte[length];
            System.arraycopy(data, 0, body, 0, length);
        }
        return write(body);
    }

    public static int write(byte[] body) {
        if (body == null || body.length == 0) {
            return CODE_BAD_PACKET;
        }
        return b.b().send(body) ? CODE_OK : CODE_NO_LINK;
    }
}
