/*
 * Extends ProxyControllerBase only with a field holding the boundary proxy controller.
 */
package unnamed;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;

public final class ProxyControllerWrapper extends ProxyControllerBase {
    public ProxyControllerBoundaryInterface proxyController;
}
