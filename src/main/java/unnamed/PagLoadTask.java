/*
 * Parses loaded bytes into a PAGFile and passes it, with the request's call and result, to the
 * request's handler. Null bytes instead fail the result with code -1100.
 */
package unnamed;

import org.libpag.PAGFile;

public final class PagLoadTask implements Runnable {
    public final PagLoadRequest holder;
    public final byte[] data;

    public PagLoadTask(PagLoadRequest holder, byte[] data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void run() {
        PagLoadRequest h = holder;
        byte[] bytes = data;
        // On null the handler is never reached, so the error reply is the only answer to the call.
        if (bytes == null) {
            h.result.error("-1100", "url资源加载错误", null);
            return;
        }
        PagGiftHandler handler = h.handler;
        PAGFile pagFile = PAGFile.Load(bytes);
        handler.deliver(pagFile, h.call, h.result);
    }
}
