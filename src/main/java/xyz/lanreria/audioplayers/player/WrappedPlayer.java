/*
 * Keeps the settings and playback flags of one audio player and owns the MediaPlayerControl behind
 * it. It builds that control in the current PlayerMode when a non-null source arrives on a
 * released player, and releases it when the source is cleared. Changes to player mode or audio
 * context tear down or reconfigure the live control, and configure then reapplies volume, balance
 * and looping before prepare. play goes through focusManager, which asks for audio focus first
 * unless audioContext.audioFocus is 0; notifications are posted to plugin.handler rather than run
 * inline.
 */
package xyz.lanreria.audioplayers.player;

import android.media.AudioFocusRequest;
import android.media.MediaPlayer;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;

import unnamed.AudioContext;
import unnamed.AudioFocusListener;
import unnamed.AudioPlugin;
import unnamed.AudioSource;
import unnamed.CompletionListener2;
import unnamed.DispatchTask3;
import unnamed.ErrorListener;
import unnamed.EventHandler;
import unnamed.FlagActionRunnable;
import unnamed.LocaleResult;
import unnamed.LowLatencyPlayer;
import unnamed.MaterialUtils;
import unnamed.MediaPlayerControl;
import unnamed.PlayerBufferingListener;
import unnamed.PreparedListener;
import unnamed.SeekCompleteListener;
import unnamed.TaggedHolder;
import unnamed.ZeroArgFunction;

import xyz.lanreria.audioplayers.PlayerMode;
import xyz.lanreria.audioplayers.ReleaseMode;

public final class WrappedPlayer {

    public final AudioPlugin plugin;

    public final EventHandler eventHandler;

    public final LocaleResult soundPoolManager;

    /**
     * Null until a source is set or a mode change creates a new control; stop sets it back to
     * null.
     */
    public MediaPlayerControl mediaPlayer;

    public AudioContext audioContext;

    public final TaggedHolder focusManager;

    public float volume;

    public float balance;

    public float rate;

    public AudioSource source;

    public ReleaseMode releaseMode;

    public PlayerMode playerMode;

    /**
     * Starts true; setSource(null) sets it and a non-null source clears it. While it is true, stop
     * and pause only abandon focus, and setPlayerMode creates no player.
     */
    public boolean released;

    public boolean playing;

    public boolean shouldResume;

    /**
     * -1 means no stored position; setPlayerMode saves the old player's position here and pause
     * overwrites it.
     */
    public int seekPosition;

    public WrappedPlayer(AudioPlugin audioPlugin, EventHandler eventHandler, AudioContext audioContext, LocaleResult localeResult) {
        MaterialUtils.checkNotNullParameter(audioPlugin, "ref");
        MaterialUtils.checkNotNullParameter(localeResult, "soundPoolManager");
        this.plugin = audioPlugin;
        this.eventHandler = eventHandler;
        this.audioContext = audioContext;
        this.soundPoolManager = localeResult;
        this.volume = 1.0f;
        this.rate = 1.0f;
        this.releaseMode = ReleaseMode.RELEASE;
        this.playerMode = PlayerMode.MEDIA_PLAYER;
        this.released = true;
        this.seekPosition = -1;
        // play reads this player back as the holder's primary value and stores its focus request
        // in the secondary slot.
        this.focusManager = new TaggedHolder(this, 15);
    }

    /**
     * Balance lowers the opposite channel and never raises either: volume 0.8 with balance 0.5
     * gives left min(1, 0.5) * 0.8 = 0.4 and right min(1, 1.5) * 0.8 = 0.8, while balance 0 leaves
     * both at 0.8.
     */
    public static void applyVolume(MediaPlayerControl mediaPlayer, float volume, float balance) {
        float min = Math.min(1.0f, 1.0f - balance) * volume;
        float min2 = Math.min(1.0f, balance + 1.0f) * volume;
        mediaPlayer.setVolume(min, min2);
    }

    public final void configure(MediaPlayerControl mediaPlayer) {
        float volume = this.volume;
        float balance = this.balance;
        applyVolume(mediaPlayer, volume, balance);
        mediaPlayer.setLooping(this.releaseMode == ReleaseMode.LOOP);
        // prepare runs last, so the player is prepared with volume and looping already set;
        // looping is on only in the LOOP release mode.
        mediaPlayer.prepare();
    }

    public final MediaPlayerControl createPlayer() {
        PlayerMode playerMode = this.playerMode;

        // Any other value, including null, falls through to NoWhenBranchMatchedException.
        if (playerMode == PlayerMode.MEDIA_PLAYER) {
            // MediaPlayer
            LocaleResult playerWrapper = new LocaleResult();
            playerWrapper.wrappedPlayer = this;
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener((MediaPlayer.OnPreparedListener)
                    new PreparedListener(this, 0));
            mediaPlayer.setOnCompletionListener((MediaPlayer.OnCompletionListener)
                    new CompletionListener2(this, 1));
            mediaPlayer.setOnSeekCompleteListener((MediaPlayer.OnSeekCompleteListener)
                    new SeekCompleteListener(this));
            mediaPlayer.setOnErrorListener((MediaPlayer.OnErrorListener)
                    new ErrorListener(this, 0));
            mediaPlayer.setOnBufferingUpdateListener((MediaPlayer.OnBufferingUpdateListener)
                    new PlayerBufferingListener(this));
            AudioContext context = this.audioContext;
            mediaPlayer.setAudioAttributes(context.buildAttributes());
            playerWrapper.mediaPlayer = mediaPlayer;

            return playerWrapper;
        } else if (playerMode == PlayerMode.LOW_LATENCY) {
            // LowLatencyPlayerImpl
            LowLatencyPlayer lowLatencyPlayer = new LowLatencyPlayer(this, this.soundPoolManager);
            return lowLatencyPlayer;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public final void logError(String message) {
        MaterialUtils.checkNotNullParameter(message, "message");
        AudioPlugin ref = this.plugin;

        // The message is posted to plugin.handler inside a DispatchTask3 rather than handled
        // inline; a null message throws before that.
        DispatchTask3 task = new DispatchTask3(14, this, message);
        ref.handler.post((Runnable) task);
    }

    public final void play() {
        ZeroArgFunction playAction = new WrappedPlayer$play$1(this);
        TaggedHolder monitor = this.focusManager;
        WrappedPlayer owner = (WrappedPlayer) monitor.primary;
        int focusGain = owner.audioContext.audioFocus;
        // An audioFocus of 0 skips focus handling entirely and starts playback at once.
        if (focusGain == 0) {
            playAction.invoke();
            return;
        }
        AudioFocusRequest audioFocusParams = new AudioFocusRequest.Builder(focusGain)
                .setAudioAttributes(owner.audioContext.buildAttributes())
                .setOnAudioFocusChangeListener(new AudioFocusListener(monitor, playAction))
                .build();
        monitor.secondary = audioFocusParams;
        // Playback starts here only when requestAudioFocus returns 1,
        // AudioManager.AUDIOFOCUS_REQUEST_GRANTED; on any other answer this method plays nothing
        // and the action stays with the AudioFocusListener.
        if (owner.plugin.getAudioManager().requestAudioFocus(audioFocusParams) == 1) {
            playAction.invoke();
        }
    }

    public final void stop() {
        // Focus is abandoned before the released check, so this happens even on a released player.
        this.focusManager.abandonAudioFocus();
        if (this.released) {
            return;
        }

        // The underlying player is stopped only when shouldResume is set; in every case
        // setSource(null) then releases it, and clearing mediaPlayer makes the next source build a
        // new one.
        if (this.shouldResume) {
            MediaPlayerControl player = this.mediaPlayer;
            if (player != null) {
                player.stop();
            }
        }

        setSource(null);
        this.mediaPlayer = null;
    }

    public final void setPlayerMode(PlayerMode value) {
        if (this.playerMode != value) {
            this.playerMode = value;
            MediaPlayerControl player = this.mediaPlayer;
            if (player != null) {
                Object positionResult;

                try {
                    Integer currentPosition = player.getCurrentPosition();
                    // A position of 0 counts as no position, and so does any exception from
                    // getCurrentPosition: 0 or a failure stores -1, while 1500 stores 1500.
                    if (currentPosition != null && currentPosition.intValue() == 0) {
                        currentPosition = null;
                    }
                    positionResult = Result.constructor_impl(currentPosition);
                } catch (Throwable t) {
                    positionResult = Result.constructor_impl(ResultKt.createFailure(t));
                }

                if (Result.isFailure_impl(positionResult)) {
                    positionResult = null;
                }

                Integer lastPosition = (Integer) positionResult;
                this.seekPosition = lastPosition != null ? lastPosition.intValue() : -1;
                // The old player is marked not playing and released before any replacement is
                // created.
                this.setPlaying(false);
                player.release();
            }

            // While released, the next non-null source creates the player in the new mode.
            if (this.released) {
                return;
            }
            MediaPlayerControl newPlayer = this.createPlayer();
            this.mediaPlayer = newPlayer;
            AudioSource source = this.source;
            if (source != null) {
                // The current source and settings are reapplied to the new player; with no source
                // the new player is left unconfigured.
                newPlayer.setOnStateListener(source);
                this.configure(newPlayer);
            }
        }
    }

    public final void setPlaying(boolean value) {
        if (this.playing != value) {
            this.playing = value;
            AudioPlugin ref = this.plugin;
            ref.handler.post((Runnable) (new FlagActionRunnable(this, value, 1)));
        }
    }

    public final void setSource(AudioSource value) {
        if (!MaterialUtils.objectsEqual(this.source, value)) {
            if (value != null) {
                MediaPlayerControl player = this.mediaPlayer;
                MediaPlayerControl target;
                // A released or missing player is replaced with a new one in the current mode; an
                // existing one is reused, and it is reset first if it is playing.
                if (this.released || player == null) {
                    target = this.createPlayer();
                    this.mediaPlayer = target;
                    this.released = false;
                } else {
                    target = player;
                    if (this.playing) {
                        player.reset();
                        this.setPlaying(false);
                    }
                }

                target.setOnStateListener(value);
                this.configure(target);
            } else {
                // Clearing the source marks the player released and not playing, drops any pending
                // resume and releases the control.
                this.released = true;
                this.setPlaying(false);
                this.shouldResume = false;
                MediaPlayerControl player = this.mediaPlayer;
                if (player != null) {
                    player.release();
                }
            }

            this.source = value;
        } else {
            // An unchanged source leaves the player untouched and only posts the runnable that
            // setPlaying(true) would post, even when playing is already true.
            AudioPlugin ref = this.plugin;
            ref.handler.post((Runnable) (new FlagActionRunnable(this, true, 1)));
        }
    }

    public final void pause() {
        this.focusManager.abandonAudioFocus();
        if (this.released) {
            return;
        }
        // In RELEASE mode a pause is a full stop that also drops the source.
        if (this.releaseMode == ReleaseMode.RELEASE) {
            this.stop();
            return;
        }
        boolean wasResuming = this.shouldResume;
        int position = 0;
        if (wasResuming) {
            this.shouldResume = false;
            if (this.playing) {
                MediaPlayerControl player = this.mediaPlayer;
                if (player != null) {
                    player.pause();
                }
            }
        }

        if (this.playing) {
            MediaPlayerControl player = this.mediaPlayer;
            if (player != null && player.isPrepared()) {
                // A prepared player is stopped and prepared again to rewind it
                MediaPlayerControl current = this.mediaPlayer;
                if (current != null) {
                    current.stop();
                }
                this.setPlaying(false);
                MediaPlayerControl prepared = this.mediaPlayer;
                if (prepared != null) {
                    prepared.prepare();
                    return;
                }
            } else {
                // In this branch playing is already true and the player is null or unprepared, so
                // the inner checks always hold: any existing player seeks to 0 and seekPosition
                // becomes -1.
                if (this.playing) {
                    MediaPlayerControl current = this.mediaPlayer;
                    if (current == null || !current.isPrepared()) {
                        MediaPlayerControl seeking = this.mediaPlayer;
                        if (seeking != null) {
                            seeking.seekTo(0);
                        }
                        position = -1;
                    }
                }
                this.seekPosition = position;
            }
        }
    }

    public final void setAudioContext(AudioContext value) {
        if (!this.audioContext.equals(value)) {
            // Focus is abandoned only when moving from a context that uses focus to one whose
            // audioFocus is 0.
            if (this.audioContext.audioFocus != 0 && value.audioFocus == 0) {
                this.focusManager.abandonAudioFocus();
            }

            this.audioContext = AudioContext.copyOf(value);
            AudioPlugin ref = this.plugin;
            // The stored context is the copyOf result, and its audio mode and speakerphone setting
            // are applied to the system AudioManager right away.
            ref.getAudioManager().setMode(this.audioContext.audioMode);
            ref.getAudioManager().setSpeakerphoneOn(this.audioContext.isSpeakerphoneOn);
            MediaPlayerControl player = this.mediaPlayer;
            // A live player is stopped and marked not playing, given the new context, then
            // reattached to the source and configured again.
            if (player != null) {
                player.stop();
                this.setPlaying(false);
                player.setDataSource(this.audioContext);
                AudioSource source = this.source;
                if (source != null) {
                    player.setOnStateListener(source);
                    this.configure(player);
                }
            }
        }
    }
}
