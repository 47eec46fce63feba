/*
 * Routes each incoming channel message to one of five static handlers on Messages.UrlLauncherApi,
 * chosen by kind, and passes along the api, the message and the reply.
 */
package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.urllauncher.Messages;

public final class UrlLauncherMessageHandler implements BasicMessageChannel.MessageHandler {
    public final int kind;
    public final Messages.UrlLauncherApi api;

    public UrlLauncherMessageHandler(Messages.UrlLauncherApi api, int kind) {
        this.kind = kind;
        this.api = api;
    }

    @Override
    public final void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        // Kinds 0 to 3 map to their own handlers, and any other value, negative ones included,
        // falls to the default branch.
        switch (kind) {
            case 0:
                Messages.UrlLauncherApi.e(this.api, obj, reply);
                return;
            case 1:
                Messages.UrlLauncherApi.a(this.api, obj, reply);
                return;
            case 2:
                Messages.UrlLauncherApi.d(this.api, obj, reply);
                return;
            case 3:
                Messages.UrlLauncherApi.c(this.api, obj, reply);
                return;
            default:
                Messages.UrlLauncherApi.b(this.api, obj, reply);
                return;
        }
    }
}
