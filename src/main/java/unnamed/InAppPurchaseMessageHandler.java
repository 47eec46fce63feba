/*
 * Routes each message from a Flutter BasicMessageChannel to one InAppPurchaseApi.Companion
 * function, picked by the kind given at construction. The api, the raw message and the reply are
 * passed along unchanged, and the called function decides how to answer.
 */
package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.inapppurchase.InAppPurchaseApi;

public final class InAppPurchaseMessageHandler implements BasicMessageChannel.MessageHandler {
    /**
     * Values 0 to 12 each select their own function; any other value, negative ones included, goes
     * to the default branch.
     */
    public final int kind;
    public final InAppPurchaseApi api;

    public InAppPurchaseMessageHandler(InAppPurchaseApi inAppPurchaseApi, int i) {
        this.kind = i;
        this.api = inAppPurchaseApi;
    }

    /**
     * Each branch returns right after its call, so exactly one function handles each message.
     */
    @Override // io.flutter.plugin.common.BasicMessageChannel.MessageHandler
    public final void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        switch (this.kind) {
            case 0:
                InAppPurchaseApi.Companion.o(this.api, obj, reply);
                return;
            case 1:
                InAppPurchaseApi.Companion.x(this.api, obj, reply);
                return;
            case 2:
                InAppPurchaseApi.Companion.l(this.api, obj, reply);
                return;
            case 3:
                InAppPurchaseApi.Companion.p(this.api, obj, reply);
                return;
            case 4:
                InAppPurchaseApi.Companion.a(this.api, obj, reply);
                return;
            case 5:
                InAppPurchaseApi.Companion.e(this.api, obj, reply);
                return;
            case 6:
                InAppPurchaseApi.Companion.i(this.api, obj, reply);
                return;
            case 7:
                InAppPurchaseApi.Companion.w(this.api, obj, reply);
                return;
            case 8:
                InAppPurchaseApi.Companion.q(this.api, obj, reply);
                return;
            case 9:
                InAppPurchaseApi.Companion.y(this.api, obj, reply);
                return;
            case 10:
                InAppPurchaseApi.Companion.f(this.api, obj, reply);
                return;
            case 11:
                InAppPurchaseApi.Companion.s(this.api, obj, reply);
                return;
            case 12:
                InAppPurchaseApi.Companion.h(this.api, obj, reply);
                return;
            // Reached for every kind outside 0 to 12; kind 13 and kind -1 both end here, for
            // example.
            default:
                InAppPurchaseApi.Companion.t(this.api, obj, reply);
                return;
        }
    }
}
