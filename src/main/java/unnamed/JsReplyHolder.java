/*
 * Extends JsReplyHolderBase with a public, mutable reply-proxy field.
 */
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class JsReplyHolder extends JsReplyHolderBase {
    public JsReplyProxyBoundaryInterface replyProxy;
}
