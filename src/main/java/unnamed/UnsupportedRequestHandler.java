/*
 * Rejects every request with "Request is not supported" and logs that message under
 * MessageBridge's simple name. Subclasses cannot override onRequest.
 */
package unnamed;

/**
 * 不支持的请求处理者;
 *
 */
public abstract class UnsupportedRequestHandler implements RequestHandler {

    @Override
    public final void onRequest(Object request, Responder responder) {
        // The responder must be a LocaleResult, otherwise the cast throws ClassCastException.
        MaterialUtils.checkNotNullParameter(responder, "responder");
        ((LocaleResult) responder).reject("Request is not supported");
        LogUtil.log(MessageBridge.class.getSimpleName(), "Request is not supported");
    }

}
