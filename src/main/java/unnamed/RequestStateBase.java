/*
 * Base state for a request: its consumer and context, a status, a timestamp starting at 0, and a
 * listener.
 */
package unnamed;

public abstract class RequestStateBase {
    public int status;
    public long timestamp;
    // 监听
    public ProducerListener listener;
    public final RequestContext context;
    public final Consumer consumer;

    // 构造函数
    public RequestStateBase(Consumer consumer, RequestContext context) {
        this.consumer = consumer;
        this.context = context;
        this.timestamp = 0L;
    }

    // 获取当前状态
    public final ProducerState getProducerState() {
        // Requires context to be a ProducerContextImpl; any other type throws ClassCastException.
        return ((ProducerContextImpl)this.context).state;
    }
}
