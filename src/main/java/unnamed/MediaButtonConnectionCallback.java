/*
 * Forwards a media button key event from a broadcast to a media session. Once the browser
 * connects, a controller built from the session token dispatches the intent's KEY_EVENT extra.
 * Every callback path disconnects the browser and finishes the pending broadcast result.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

public final class MediaButtonConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
   // Assigned by the creator once the browser has been built.
   public MediaBrowserCompat mediaBrowser;
   public final Context context;
   public final Intent intent;
   public final BroadcastReceiver.PendingResult pendingResult;

   public MediaButtonConnectionCallback(Context context, Intent intent, BroadcastReceiver.PendingResult pendingResult) {
      this.context = context;
      this.intent = intent;
      this.pendingResult = pendingResult;
   }

   @Override
   public final void onConnected() {
      // mediaBrowser must be assigned before any connection callback arrives, because every
      // callback dereferences it.
      MediaSessionCompat.Token token = this.mediaBrowser.getSessionToken();
      MediaControllerCompat mediaController = new MediaControllerCompat(this.context, token);
      mediaController.dispatchMediaButtonEvent((KeyEvent)this.intent.getParcelableExtra("android.intent.extra.KEY_EVENT"));
      // The browser is disconnected before the broadcast result is finished. The failure and
      // suspension callbacks do the same two steps in the same order.
      this.mediaBrowser.disconnect();
      this.pendingResult.finish();
   }

   @Override
   public final void onConnectionFailed() {
      this.mediaBrowser.disconnect();
      this.pendingResult.finish();
   }

   @Override
   public final void onConnectionSuspended() {
      this.mediaBrowser.disconnect();
      this.pendingResult.finish();
   }
}
