/*
 * Pairs a broadcast receiver with its intent filter, plus registered and dead flags. toString
 * shows the receiver, the filter and a DEAD marker.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRegistration {
   public final IntentFilter filter;
   public final BroadcastReceiver receiver;
   /**
    * Both flags start false, and nothing in this class changes them.
    */
   public boolean registered;
   public boolean dead;

   public ReceiverRegistration(BroadcastReceiver receiver, IntentFilter filter) {
      this.filter = filter;
      this.receiver = receiver;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(128);
      builder.append("Receiver{");
      builder.append(this.receiver);
      builder.append(" filter=");
      builder.append(this.filter);
      // Only the dead flag reaches the text. The registered flag is never printed.
      if (this.dead) {
         builder.append(" DEAD");
      }

      return builder.append("}").toString();
   }
}
