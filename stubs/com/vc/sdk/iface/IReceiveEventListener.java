// Stand-in for the vc P2P call SDK (com.vc.sdk), which no registry serves: the listener that
// receives the SDK's call events.
package com.vc.sdk.iface;

public interface IReceiveEventListener {
    void onReceiveEvent(int eventCode, long fromAccount, byte[] detail);
}
