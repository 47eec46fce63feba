/*
 * Each instance fixes one routing choice at construction, so every message it handles goes to the
 * same static SharedPreferencesApi method, with the api, the incoming message and the reply passed
 * straight through.
 */
package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.sharedpreferences.Messages;

/**
 * Dispatches a channel message to the SharedPreferencesApi handler selected by methodId.
 */
public final class SharedPreferencesMessageHandler implements BasicMessageChannel.MessageHandler {

    /**
     * Values 0 to 7 each select a distinct method; any other value, negative or above 7, falls to
     * d.
     */
    public final int methodId;
    public final Messages.SharedPreferencesApi api;

    public SharedPreferencesMessageHandler(Messages.SharedPreferencesApi api, int methodId) {
        this.methodId = methodId;
        this.api = api;
    }

    @Override
    public final void onMessage(Object message2,
                                BasicMessageChannel.Reply reply) {
        // For example, methodId 3 calls h and methodId 8 calls d; nothing here answers the reply,
        // so that is left to the called method.
        switch (methodId) {
            case 0:
                Messages.SharedPreferencesApi.e(api, message2, reply);
                break;
            case 1:
                Messages.SharedPreferencesApi.c(api, message2, reply);
                break;
            case 2:
                Messages.SharedPreferencesApi.i(api, message2, reply);
                break;
            case 3:
                Messages.SharedPreferencesApi.h(api, message2, reply);
                break;
            case 4:
                Messages.SharedPreferencesApi.g(api, message2, reply);
                break;
            case 5:
                Messages.SharedPreferencesApi.f(api, message2, reply);
                break;
            case 6:
                Messages.SharedPreferencesApi.b(api, message2, reply);
                break;
            case 7:
                Messages.SharedPreferencesApi.a(api, message2, reply);
                break;
            default:
                Messages.SharedPreferencesApi.d(api, message2, reply);
                break;
        }
    }
}
