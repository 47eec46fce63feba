/*
 * When playback ends, logs the finished file's path, stops the controller's MediaPlayer if one is
 * set, and marks the controller as not playing.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import com.selsatec.android.shortvideo.VideoPlayerController;

import java.io.File;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
   public final VideoPlayerController controller;
   public final File file;

   public VideoCompletionListener(VideoPlayerController controller, File file) {
      this.controller = controller;
      this.file = file;
   }

   @Override
   public final void onCompletion(MediaPlayer player) {
      VideoPlayerController controller = this.controller;

      try {
         StringBuilder message = new StringBuilder()
            .append("【视频播放器】[play_onCompletion]视频文件\"")
            .append(file.getAbsolutePath())
            .append("\" 播放完毕.");
         Log.i("a", message.toString());
         MediaPlayer pl = controller.mediaPlayer;
         // mediaPlayer may be null, so stop is called only on an existing player.
         if (pl != null) {
            pl.stop();
         }
         controller.setPlaying(false);
         return;
      } catch (Exception e) {
         // Errors such as an IllegalStateException from stop are logged together with the
         // exception.
         Log.e("a", "【视频播放器】[play_onCompletion]出错了，", e);
         // If any step above throws, the controller is still marked as not playing.
         controller.setPlaying(false);
         return;
      }
   }
}
