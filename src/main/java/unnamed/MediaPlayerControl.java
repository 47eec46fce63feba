/*
 * Playback contract for an audio player: load an AudioContext source, prepare it, control playback
 * and its settings, report state to an AudioSource listener, and expose position and duration as
 * boxed Integers.
 */
package unnamed;

public interface MediaPlayerControl {

    void pause();

    void setDataSource(AudioContext data);

    void prepare();

    void reset();

    void setPlaybackRate(float speed);

    void setLooping(boolean looping);

    void setVolume(float volumn, float rightVolumn);

    boolean isPrepared();

    void start();
    void stop();
    void release();

    void seekTo(int to);

    boolean isPlaying();

    void setOnStateListener(AudioSource audioListener);

    Integer getDuration();

    Integer getCurrentPosition();
}
