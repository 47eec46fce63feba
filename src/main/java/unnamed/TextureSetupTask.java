/*
 * Prepares a PAG texture player for a file and reports back over a Flutter channel. run resizes
 * and clears the player's surface to the file's dimensions, sets the composition, configures
 * progress and the animator, and flushes. It then posts a TextureResultTask to the main handler
 * with the texture id, size and duration.
 */
package unnamed;

import android.animation.ValueAnimator;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.libpag.PAGFile;

public final class TextureSetupTask implements Runnable {
    public final PagGiftHandler bridge;
    public final TexturePagPlayer player;
    public final PAGFile pagFile;
    public final int repeatCount;
    public final double initialProgress;
    public final String textureId;
    public final boolean autoPlay;
    public final MethodChannel.Result result;

    public TextureSetupTask(PagGiftHandler bridge, TexturePagPlayer player, PAGFile pagFile,
                     int repeatCount, double initialProgress, String textureId,
                     boolean autoPlay, MethodChannel.Result result) {
        this.bridge = bridge;
        this.player = player;
        this.pagFile = pagFile;
        this.repeatCount = repeatCount;
        this.initialProgress = initialProgress;
        this.textureId = textureId;
        this.autoPlay = autoPlay;
        this.result = result;
    }

    @Override
    public final void run() {
        int width = pagFile.width();
        int height = pagFile.height();

        // Player updates are guarded by its lock when synchronized access is enabled
        if (PagSettings.syncEnabled) {
            synchronized (player) {
                player.surfaceTexture.setDefaultBufferSize(width, height);
                player.getSurface().updateSize();
                player.getSurface().clearAll();
            }
        } else {
            player.surfaceTexture.setDefaultBufferSize(width, height);
            player.getSurface().updateSize();
            player.getSurface().clearAll();
        }

        MethodChannel channel = bridge.channel;
        // Long.parseLong throws NumberFormatException for a non-numeric id, after the surface has
        // already been resized and cleared.
        long textureIdLong = Long.parseLong(textureId);
        if (PagSettings.syncEnabled) {
            synchronized (player) {
                player.setComposition(pagFile);
            }
        } else {
            player.setComposition(pagFile);
        }
        player.channel = channel;
        player.textureId = textureIdLong;
        player.startProgress = initialProgress;
        player.progress = initialProgress;
        ValueAnimator animator = player.animator;
        // ValueAnimator takes milliseconds; integer division turns e.g. 2,500,000 into 2500.
        animator.setDuration(player.duration() / 1000);
        // Negative counts are clamped to 0 before the decrement
        animator.setRepeatCount(Math.max(repeatCount, 0) - 1);
        // Applying the start progress before flush shows the initial frame before the result is
        // posted.
        player.applyProgress(player.progress);

        HashMap<String, Object> ret = new HashMap<>();
        ret.put("textureId", Long.parseLong(textureId));
        // Width and height are sent as doubles while textureId stays a long.
        ret.put("width", (double) pagFile.width());
        ret.put("height", (double) pagFile.height());
        ret.put("durationUs", pagFile.duration());
        player.flush();
        bridge.mainHandler.post(new TextureResultTask(autoPlay, player, result, ret));
    }
}
