/*
 * Builds a table from GPHContentType ordinals to case numbers for switches: emoji 1, recents 2,
 * every other constant 0.
 */
package unnamed;

import com.giphy.sdk.ui.GPHContentType;

public abstract class GiphyTypeSwitchMap {
   public static final int[] $SwitchMap$com$giphy$sdk$ui$GPHContentType;

   static {
      int[] map = new int[GPHContentType.values().length];

      // Each guarded store lets a constant absent at runtime leave its slot at 0 instead of
      // failing class setup.
      try {
         map[GPHContentType.emoji.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[GPHContentType.recents.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$com$giphy$sdk$ui$GPHContentType = map;
   }
}
