/*
 * Plays one video at a time into a SurfaceView that the constructor places as the bottom child of
 * the host's video container. play() replaces any current MediaPlayer, prepares it asynchronously
 * and starts it once prepared; pause, resume and release move playStatus between NONE, PLAYING and
 * PAUSED, and setPlaying keeps the progress tick and the host's replay icon in step. mediaPlayer
 * is the single current player: callbacks from a replaced one are ignored, and release clears the
 * field before stopping the old player. Everything runs on the main thread through handler.
 */
package com.selsatec.android.shortvideo;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import unnamed.DispatchClickListener;
import unnamed.PlaybackProgressRunnable;
import unnamed.SurfaceCallback;
import unnamed.VideoCompletionListener;

/**
 * The short video player's playback: a SurfaceView put into the screen's video container, a
 * MediaPlayer playing a file path or URL into it, a tap that starts, pauses or resumes, and a
 * progress tick every 500 ms while playing.
 */
public class VideoPlayerController {
    public enum PlayStatus { NONE, PLAYING, PAUSED }

    public final ShortVideoPlayerActivity hostActivity;
    public final Object listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks cancels exactly the pending tick.
     */
    public final Runnable progressUpdater = new PlaybackProgressRunnable(this, 1);
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public MediaPlayer mediaPlayer = null;
    /** Optional position label (whole seconds) and bar (ms); the screen's own views get IntArgsRunnable. */
    public TextView positionText = null;
    public ProgressBar progressBar = null;
    public PlayStatus playStatus = PlayStatus.NONE;
    public String videoFilePath = null;
    public boolean playing = false;

    public VideoPlayerController(ShortVideoPlayerActivity hostActivity, Object listener) {
        this.hostActivity = hostActivity;
        this.listener = listener;
        surfaceView = new SurfaceView(hostActivity);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceCallback(this, 2));
        surfaceView.setOnClickListener(new DispatchClickListener(this, 17));
        ViewGroup container = hostActivity.videoContainer;
        if (container != null) {
            // Index 0 puts the video below the container's other children, such as the replay
            // icon.
            container.addView(surfaceView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void play(String path) {
        // Releasing first keeps at most one player alive.
        release();
        videoFilePath = path;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(mp -> {
                // A player replaced by a later play() may still report prepared; comparing with
                // the field drops it.
                if (mp != mediaPlayer) {
                    return;
                }
                // The display is attached only to a valid surface; otherwise the player starts
                // with no display set here.
                if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                    mp.setDisplay(surfaceHolder);
                }
                mp.start();
                setPlaying(true);
            });
            player.setOnCompletionListener(new VideoCompletionListener(this, new File(path)));
            player.setOnErrorListener((mp, what, extra) -> {
                Log.w("a", "【视频播放器】播放出错 what=" + what + ", extra=" + extra);
                release();
                hostActivity.showErrorMessage("视频已失效或被移除，载入失败");
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            // prepareAsync returns at once; playback starts in the prepared listener above.
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("a", "【视频播放器】无法播放 " + path, e);
            release();
            hostActivity.showErrorMessage("视频已失效或被移除，载入失败");
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // setPlaying(false) sets NONE, so PAUSED must be assigned after it.
        setPlaying(false);
        playStatus = PlayStatus.PAUSED;
    }

    /** Continues a paused video; a finished or stopped one starts again from its file. */
    public void resume() {
        // Only a PAUSED player continues where it was; NONE (finished, failed or released) plays
        // the file again from the start, and with no path nothing happens.
        if (mediaPlayer != null && playStatus == PlayStatus.PAUSED) {
            mediaPlayer.start();
            setPlaying(true);
        } else if (videoFilePath != null) {
            play(videoFilePath);
        }
    }

    /** Playing starts the progress tick and hides the "play again" icon; stopping shows it. */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        playStatus = playing ? PlayStatus.PLAYING : PlayStatus.NONE;
        // The tick is removed before being posted again, so repeated calls never run two ticks at
        // once.
        handler.removeCallbacks(progressUpdater);
        if (playing) {
            handler.post(progressUpdater);
        }
        if (hostActivity.continueImage != null) {
            hostActivity.continueImage.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The field is cleared before stop(), so listeners of this player see it no longer matches;
     * stop() throws on a player that was not yet prepared, which is ignored.
     */
    public void release() {
        handler.removeCallbacks(progressUpdater);
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                // not started yet
            }
            player.release();
        }
        playing = false;
        playStatus = PlayStatus.NONE;
    }
}
