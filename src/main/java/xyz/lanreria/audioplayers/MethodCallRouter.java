/*
 * Flutter method-channel handler that passes each incoming call to a coroutine of an AudioPlugin.
 * It wraps the plugin in a call handler chosen by mode, then launches
 * AudioplayersPlugin$safeCall$1 with that handler, the call and the result in the plugin's scope
 * on MainDispatcher.instance. onMethodCall returns as soon as the launch is made, and the result
 * object goes to the coroutine.
 */
package xyz.lanreria.audioplayers;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import unnamed.AudioPlugin;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineContext2;
import unnamed.CoroutineScope;
import unnamed.DispatchersHolder;
import unnamed.MainDispatcher;
import unnamed.MaterialUtils;

public final class MethodCallRouter implements MethodChannel.MethodCallHandler {

    /**
     * 0 uses the AudioplayersPlugin$onAttachedToEngine$1$1 handler and any other value uses the
     * $2$1 handler; the two branches differ in nothing else.
     */
    public final int mode;

    public final AudioPlugin plugin;

    public MethodCallRouter(AudioPlugin audioPlugin, int i) {
        this.mode = i;
        this.plugin = audioPlugin;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall call, io.flutter.plugin.common.MethodChannel.Result result) {
        switch (mode) {
            case 0:
                // Both arguments are checked before anything is launched, so a null call or result
                // throws here rather than inside the coroutine.
                MaterialUtils.checkNotNullParameter(call, "call");
                MaterialUtils.checkNotNullParameter(result, "response");
                AudioplayersPlugin$onAttachedToEngine$1$1 callHandler = new AudioplayersPlugin$onAttachedToEngine$1$1(plugin);
                CoroutineScope scope = this.plugin.scope;
                CoroutineContext2 dispatcher = DispatchersHolder.dispatcher;
                CoroutineBuilders.launch(scope, MainDispatcher.instance, null, new AudioplayersPlugin$safeCall$1(callHandler, call, result, null), 2);
                return;
            default:
                MaterialUtils.checkNotNullParameter(call, "call");
                MaterialUtils.checkNotNullParameter(result, "response");
                AudioplayersPlugin$onAttachedToEngine$2$1 callHandler2 = new AudioplayersPlugin$onAttachedToEngine$2$1(plugin);
                CoroutineScope scope2 = this.plugin.scope;
                CoroutineContext2 dispatcher2 = DispatchersHolder.dispatcher;
                CoroutineBuilders.launch(scope2, MainDispatcher.instance, null, new AudioplayersPlugin$safeCall$1(callHandler2, call, result, null), 2);
                return;
        }
    }
}
