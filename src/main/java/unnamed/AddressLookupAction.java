/*
 * Privileged action that does one network lookup chosen by kind. Kind 0 returns a
 * NetworkInterface's hardware address. Any other kind resolves a host name through
 * InetAddress.getByName, and the checked exceptions go to the caller.
 */
package unnamed;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.PrivilegedExceptionAction;

public final class AddressLookupAction implements PrivilegedExceptionAction {
    /**
     * A NetworkInterface for kind 0 and a host name String for any other kind.
     */
    public final Object argument;
    public final int kind;

    public AddressLookupAction(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override // java.security.PrivilegedExceptionAction
    public final Object run() throws SocketException, UnknownHostException {
        switch (this.kind) {
            case 0:
                return ((NetworkInterface) this.argument).getHardwareAddress();
            default:
                return InetAddress.getByName((String) this.argument);
        }
    }
}
