package calls;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;

import life.dp.app.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.ProtocalFactory;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;
import support.StandIns;
import unnamed.ImLinkState;
import unnamed.LoginHelper;

/** The app's user logged in as the app does it, and a friend on the IM link that the test plays. */
final class CallLogin {

    private CallLogin() {
    }

    /** Registers me and a friend (password "pw"), logs me in over HTTP and IM; returns the friend's link. */
    static Peer loginWithFriend() throws Exception {
        // The host decodes no media: every clip (the ring tones) plays as 30 s of silence.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        MyApplication.launchState = 1; // as the launcher sets it: no crash recovery to the main screen
        Store.User me = Store.get().register("me@example.com", "pw", "Me", "1");
        Store.User friend = Store.get().register("bob@example.com", "pw", "Bob", "1");
        Store.get().makeFriends(me.user_uid, friend.user_uid);
        String answer = (String) HttpApi.login(LoginHelper.buildLoginInfo("me@example.com", "pw"), false);
        UserEntity user = HttpApi.parseUser(JSON.parseObject(answer).getString("authed_info"));
        MyApplication.sInstance.imManager.currentUser = user;
        LoginHelper.loginAsync(null, user.getUser_uid(), user.getToken(), null);
        StandIns.waitFor(() -> ImLinkState.getInstance().connected
                && MyApplication.sInstance.imManager.heartbeatManager.getFriend(friend.user_uid) != null);
        Peer peer = new Peer(friend.user_uid, me.user_uid);
        StandIns.waitFor(() -> MyApplication.sInstance.imManager.heartbeatManager.getFriend(friend.user_uid).isOnline());
        return peer;
    }

    /** The text of the last toast, plain or the app's own (ImageUtils.showToast's layout). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = toast.getView().findViewById(R.id.common_small_toast_text);
        return text == null ? null : String.valueOf(text.getText());
    }


    /** The friend's own IM link to the stand-in IM server (length-prefixed JSON Protocal frames). */
    static final class Peer {
        final String uid;
        final String myUid;
        private final Socket socket;
        private final DataOutputStream out;
        private final LinkedBlockingQueue<Protocal> received = new LinkedBlockingQueue<>();
        private final Gson gson = new Gson();

        Peer(String uid, String myUid) throws Exception {
            this.uid = uid;
            this.myUid = myUid;
            socket = new Socket("127.0.0.1", Integer.getInteger("im.port"));
            out = new DataOutputStream(socket.getOutputStream());
            Thread reader = new Thread(this::read, "peer-" + uid);
            reader.setDaemon(true);
            reader.start();
            send(ProtocalFactory.createPLoginInfo(new PLoginInfo(uid, Store.get().newToken(uid))));
            next(ProtocalFactory.FROM_SERVER_TYPE_OF_RESPONSE_LOGIN);
        }

        /** A data packet of this typeu from the friend to me. */
        void sendToMe(int typeu, String dataContent) throws IOException {
            send(ProtocalFactory.createCommonData(dataContent, uid, myUid, false, null, typeu));
        }

        /** The next data packet of this typeu that reached the friend, or null after 10 s. */
        Protocal nextData(int typeu) throws InterruptedException {
            return nextData(typeu, 10000);
        }

        /** The next data packet of this typeu that reached the friend, or null after millis. */
        Protocal nextData(int typeu, long millis) throws InterruptedException {
            for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
                Protocal p = received.poll(50, TimeUnit.MILLISECONDS);
                shadowOf(Looper.getMainLooper()).idle();
                if (p != null && p.getType() == ProtocalFactory.FROM_CLIENT_TYPE_OF_COMMON_DATA && p.getTypeu() == typeu) {
                    return p;
                }
            }
            return null;
        }

        private void next(int type) throws InterruptedException {
            for (Protocal p; (p = received.poll(10, TimeUnit.SECONDS)) != null; ) {
                if (p.getType() == type) {
                    return;
                }
            }
            throw new AssertionError("no packet of type " + type);
        }

        private synchronized void send(Protocal p) throws IOException {
            byte[] body = gson.toJson(p).getBytes(StandardCharsets.UTF_8);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }

        private void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    received.add(gson.fromJson(new String(body, StandardCharsets.UTF_8), Protocal.class));
                }
            } catch (IOException e) {
                // the link closed
            }
        }
    }
}
