package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * CustomTabs 回调的 Binder 接口。
 */
public interface CustomTabsCallback extends IInterface {
    /**
     * The '$' to '.' replace yields the dotted name, which must match the remote side exactly or
     * the interface check fails.
     */
    String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

    /**
     * 接收带名称的回调消息。
     *
     * @param callbackName 回调名称。
     * @param extras 额外参数。
     * @throws RemoteException 如果通信过程中出现问题。
     */
    void extraCallback(String callbackName, Bundle extras) throws RemoteException;

    /**
     * @param extras 额外参数。
     * @throws RemoteException 如果通信过程中出现问题。
     */
    void onMessageChannelReady(Bundle extras) throws RemoteException;
}
