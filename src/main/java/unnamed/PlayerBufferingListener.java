/*
 * Receives buffering progress from a MediaPlayer but ignores the percentage. Its only effect is
 * getClass on the stored player, which throws NullPointerException if that player is null.
 */
package unnamed;

import android.media.MediaPlayer;

public final class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
   public final xyz.lanreria.audioplayers.player.a player;

   public PlayerBufferingListener(xyz.lanreria.audioplayers.player.a player) {
      this.player = player;
   }

   @Override
   public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
      xyz.lanreria.audioplayers.player.a player = this.player;
      player.getClass();
   }
}
