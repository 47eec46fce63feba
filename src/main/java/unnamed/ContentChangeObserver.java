/*
 * Sends content-change callbacks, run on the given handler, to shared static state picked by kind.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {
   public final int kind;

   public ContentChangeObserver(Handler handler, int kind) {
      super(handler);
      this.kind = kind;
   }

   @Override
   public final void onChange(boolean selfChange) {
      // Kind 0 only sets the settings dirty flag. Every other kind increments the shared version
      // counter.
      switch (this.kind) {
         case 0:
            SettingsChangeState.dirty.set(true);
            break;
         default:
            ContentChangeCounter.version.incrementAndGet();
            break;
      }
   }
}
