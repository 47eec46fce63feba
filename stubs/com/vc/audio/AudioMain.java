// Stand-in for the vc P2P call SDK's native audio engine (com.vc.audio), which no registry serves:
// it tracks whether recording and playback run; there is no device behind it.
package com.vc.audio;

public class AudioMain {
    static boolean recording;
    static boolean playing;

    public static void start() {
        recording = true;
        playing = true;
    }

    public static void stopRecording() {
        recording = false;
    }

    public static void stopPlaying() {
        playing = false;
    }
}
