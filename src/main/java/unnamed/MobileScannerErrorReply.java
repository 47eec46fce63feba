// Copy of mobile_scanner (dev.steenbakker) internals split out of ErrorResultRunnable (its opcode 27); left out of the build: the Flutter plugin is not on Maven Central and MobileScannerHandler.l is its R8-renamed member.
package unnamed;

import dev.steenbakker.mobile_scanner.MobileScannerHandler;

import io.flutter.plugin.common.MethodChannel;

public final class MobileScannerErrorReply implements Runnable {
    public final MethodChannel.Result result;
    public final Exception error;

    /**
     * Without an explicit opcode the runnable takes branch 27.
     */
    public MobileScannerErrorReply(MethodChannel.Result result, Exception error) {
        this.error = error;
        this.result = result;
    }

    @Override
    public final void run() {
            // The only branch that does not call result.error itself. The result and exception are
            // passed unchanged to MobileScannerHandler.l.
                Exception scannerError = this.error;
                MobileScannerHandler.l(this.result, scannerError);
                return;
    }
}
