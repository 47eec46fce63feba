package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Routes are equal only when address, proxy and socketAddress are all equal; hashCode combines the
 * same three.
 */
public final class Route {

    public final ga address;

    public final Proxy proxy;

    public final InetSocketAddress socketAddress;

    public Route(ga address, Proxy proxy, InetSocketAddress socketAddress) {
        // Only socketAddress is checked, but hashCode also calls address and proxy directly.
        t63.i(socketAddress, "socketAddress");
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Route) {
            Route route = (Route) obj;
            if (t63.b(route.address, this.address) && t63.b(route.proxy, this.proxy) && t63.b(route.socketAddress, this.socketAddress)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((((527 + this.address.hashCode()) * 31) + this.proxy.hashCode()) * 31) + this.socketAddress.hashCode();
    }

    @Override
    public final String toString() {
        // Prints only socketAddress, so unequal routes can print alike.
        return "Route{" + this.socketAddress + "}";
    }
}
