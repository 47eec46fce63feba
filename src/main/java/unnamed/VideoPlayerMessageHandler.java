/*
 * Routes incoming Flutter message-channel messages for the video player API. The operation code
 * fixed at construction selects which Companion handler receives the api, the message and the
 * reply.
 */
package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.videoplayer.AndroidVideoPlayerApi;

public final class VideoPlayerMessageHandler implements BasicMessageChannel.MessageHandler {
    /**
     * Codes 0 to 4 select specific handlers; any other value falls through to the default handler.
     */
    public final int operation;

    public final AndroidVideoPlayerApi api;

    public VideoPlayerMessageHandler(AndroidVideoPlayerApi api, int i) {
        this.operation = i;
        this.api = api;
    }

    @Override // io.flutter.plugin.common.BasicMessageChannel.MessageHandler
    public final void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        // Each case hands over the reply, so the selected handler is the one that answers the
        // channel message.
        switch (this.operation) {
            case 0:
                AndroidVideoPlayerApi.Companion.d(this.api, obj, reply);
                return;
            case 1:
                AndroidVideoPlayerApi.Companion.f(this.api, obj, reply);
                return;
            case 2:
                AndroidVideoPlayerApi.Companion.e(this.api, obj, reply);
                return;
            case 3:
                AndroidVideoPlayerApi.Companion.c(this.api, obj, reply);
                return;
            case 4:
                AndroidVideoPlayerApi.Companion.b(this.api, obj, reply);
                return;
            default:
                AndroidVideoPlayerApi.Companion.a(this.api, obj, reply);
                return;
        }
    }
}
