/*
 * Turns each SDK receive event into an Android Message, with what set to the event ID and a Bundle
 * carrying fromAccount and detail. It sends that message to a MainLooperHandler built with 3.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.vc.sdk.iface.IReceiveEventListener;

public final class ReceiveEventForwarder implements IReceiveEventListener {
    public boolean paused = false;
    public MainLooperHandler hd = null;

    public ReceiveEventForwarder(){
        hd = new MainLooperHandler(3);
    }

    @Override
    public final void onReceiveEvent(int eventId, long fromAccount, byte[] detail) {
        // While paused is true, events are dropped rather than queued.
        if(paused == true) return;
        Message msg = new Message();
            msg.what = eventId;
            final Bundle b = new Bundle();
            {
                b.putLong("fromAccount", fromAccount);
                b.putByteArray("detail", detail);
            }
            msg.setData(b);
        hd.sendMessage(msg);
    }
}
