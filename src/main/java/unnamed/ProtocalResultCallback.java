package unnamed;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * Sends one packet and hands the result code on: getValue() sends it (off the main thread) and
 * onValue() passes the code to onResult() (on the main thread).
 */
public abstract class ProtocalResultCallback implements IntCallback {
    public final Protocal protocal;

    public ProtocalResultCallback(Protocal protocal) {
        this.protocal = protocal;
    }

    public int getValue() {
        return ClientCore.send(protocal);
    }

    @Override
    public void onValue(int value) {
        onResult(value);
    }

    public abstract void onResult(Integer code);
}
