/*
 * Value type for one connection route: an okhttp Address, a java.net.Proxy and the target
 * InetSocketAddress; equality and hashing use all three, while toString shows only the socket
 * address.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Address;

public final class Route {

    public final Address address;

    public final Proxy proxy;

    public final InetSocketAddress socketAddress;

    public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
        // Only socketAddress goes through the not-null check; address and proxy are stored as
        // given.
        Intrinsics.checkNotNullParameter(socketAddress, "socketAddress");
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Route) {
            Route route = (Route) obj;
            // Intrinsics.areEqual compares by equals, so two separately built routes with equal
            // parts are equal.
            if (Intrinsics.areEqual(route.address, this.address) && Intrinsics.areEqual(route.proxy, this.proxy) && Intrinsics.areEqual(route.socketAddress, this.socketAddress)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash starts at 527 and folds in each part times 31: with part hashes 1, 2 and 3 it
        // is ((527 + 1) * 31 + 2) * 31 + 3 = 507473.
        return ((((527 + this.address.hashCode()) * 31) + this.proxy.hashCode()) * 31) + this.socketAddress.hashCode();
    }

    @Override
    public final String toString() {
        return "Route{" + this.socketAddress + "}";
    }
}
