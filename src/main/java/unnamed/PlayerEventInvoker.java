/*
 * Zero-argument callback that dispatches one fixed player event, chosen by type, through the
 * buffer and returns UnitValue.INSTANCE.
 */
package unnamed;

import com.brentvatne.common.react.EventTypes;

public final class PlayerEventInvoker implements ZeroArgFunction {
   public final int type;
   public final MultiTypeBuffer buffer;

   public PlayerEventInvoker(MultiTypeBuffer buffer, int type) {
      this.type = type;
      this.buffer = buffer;
   }

   @Override
   public final Object invoke() {
      EventTypes event;
      // Types 0 to 7 each map to one event; for example, 2 gives EVENT_END and 6 gives
      // EVENT_READY. Any other value, negative values included, gives EVENT_AUDIO_BECOMING_NOISY.
      switch (this.type) {
         case 0:
            event = EventTypes.EVENT_LOAD_START;
            break;
         case 1:
            event = EventTypes.EVENT_FULLSCREEN_WILL_DISMISS;
            break;
         case 2:
            event = EventTypes.EVENT_END;
            break;
         case 3:
            event = EventTypes.EVENT_FULLSCREEN_WILL_PRESENT;
            break;
         case 4:
            event = EventTypes.EVENT_FULLSCREEN_DID_PRESENT;
            break;
         case 5:
            event = EventTypes.EVENT_FULLSCREEN_DID_DISMISS;
            break;
         case 6:
            event = EventTypes.EVENT_READY;
            break;
         case 7:
            event = EventTypes.EVENT_IDLE;
            break;
         default:
            event = EventTypes.EVENT_AUDIO_BECOMING_NOISY;
            break;
      }
      // Every event is dispatched with null as its second argument.
      this.buffer.dispatchEvent(event, null);
      return UnitValue.INSTANCE;
   }
}
