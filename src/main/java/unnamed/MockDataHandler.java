/*
 * Answers a request without network I/O. It copies the request's mock value into its raw response,
 * sleeps for the configured delay and then parses the response. A parse failure is recorded as an
 * error on the request, and the request is then handed to the manager held in mockHandler.
 */
package unnamed;

/**
 * 模拟数据请求处理器
 *
 * 用模拟值作为请求的响应内容，模拟网络延迟并解析后，交给请求管理器继续处理。
 */
public final class MockDataHandler extends RequestHandler {

    /**
     * Must be assigned before handle runs, because handle dereferences it for every request.
     */
    public NetworkRequestManager mockHandler;

    /**
     * 处理请求入口
     *
     * 1. 取出模拟值，为空白时抛出异常
     * 2. 将模拟值写入请求的响应内容
     * 3. 按配置的时长休眠，模拟网络延迟
     * 4. 解析响应，失败时记录 PARSE_RESPONSE_ERROR
     * 5. 将请求交给请求管理器
     *
     * @param request 待处理的 PayPal 请求
     * @return 始终为 true
     */
    @Override
    public final boolean handle(PayPalRequest request) {
        com.paypal.android.sdk.a endpoint = request.endpoint;

        String mockValue = request.getMockValue();
        if (StringUtils.isBlank(mockValue)) {
            String err = "Blank mock value for " + endpoint;
            throw new RuntimeException(err);
        }
        endpoint.toString();
        request.rawResponse = mockValue;

        try {
            // Thread.sleep takes milliseconds, so the delay is VariantHolder's count in ms.
            Thread.sleep(VariantHolder.getInstance().count);
        } catch (InterruptedException e) {
            endpoint.toString();
        }

        try {
            request.parseResponse();
        } catch (Exception e) {
            RequestError error = new RequestError(
                    com.paypal.android.sdk.g.PARSE_RESPONSE_ERROR, e);
            request.setError(error);
        }

        // The request is enqueued even when parsing failed, so the error set above travels with it
        // to the manager.
        mockHandler.enqueueMessage(request);
        return true;
    }
}
