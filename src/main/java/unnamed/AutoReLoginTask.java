/*
 * Runs one step of an automatic re-login cycle for a session, as a chain of runnables. Step 0
 * starts a cycle only when the session's reconnecting flag is false. Step 1 sets the flag, sends
 * the stored login info through ClientCore, and dispatches a follow-up task with the returned
 * code. Any other step clears the flag and reposts the session's reconnect task on its handler
 * after 3 seconds. The two-argument constructor always yields that clearing step.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

public final class AutoReLoginTask implements Runnable {
    public final int step;
    public final CameraSession client;

    // The login result code is not used; this task always resets the reconnect flag.
    public AutoReLoginTask(CameraSession client, int step) {
        this.step = 2;
        this.client = client;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                CameraSession tcpClient = this.client;


                if (!tcpClient.reconnecting) {  // 未开始自动重连线程时
                    AppExecutors.post(new AutoReLoginTask(tcpClient, 1, (byte) 0));  // 则立即发起登陆逻辑的提交
                }
                break;
            case 1:
                CameraSession self = this.client;


                // 将自动重连标志置为true
                self.reconnecting = (true);
                if (ImLinkState.debug)
                    Log.d("wv", "【IMCORE-TCP】自动重新登陆线程执行中, autoReLogin?" + self.reconnecting + "...");
                // 直接利用MobileIMSDK重新登陆服务器
                int code = ClientCore.getInstance().sendLogin(((PLoginInfo) ImLinkState.getInstance().loginInfo));
                AppExecutors.dispatch(new AutoReLoginTask(self, code));
                break;

            default:
                CameraSession client = this.client;

                client.reconnecting = (false);
                ((Handler) client.handler).postDelayed((AutoReLoginTask) client.reconnectTask, 3L * 1000);

                break;
        }
    }

    /**
     * Keeps the step as given; the byte argument only tells this constructor apart from the
     * two-argument one.
     */
    public AutoReLoginTask(CameraSession client, int step, byte marker) {
        this.step = step;
        this.client = client;
    }
}
