package unnamed;

/**
 * 为异步任务附加完成器。
 */
public interface CompleterAttacher {
    /**
     * 附加完成器。
     *
     * @param completer 完成器
     */
    Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer);

}
