// Stand-in for the vc P2P call SDK's media controller (com.vc.core), which no registry serves: it
// owns the camera source and the audio route of a call. The mute flags (mMicphone, mSound,
// mPauseVideo: true = off) are read by the media path; there is no codec or network behind it.
package com.vc.core;

import android.content.Context;
import android.media.AudioManager;
import android.view.SurfaceHolder;

import com.vc.audio.AudioMain;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VcController {
    private static VcController instance;

    public boolean mMicphone;
    public boolean mSound;
    public boolean mPauseVideo;

    private Context context;
    private VcCamera camera;
    private ExecutorService worker;
    private boolean audioReady;
    private long videoPeer;

    public static synchronized VcController getInstance() {
        if (instance == null) {
            instance = new VcController();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (camera == null) {
            camera = new VcCamera();
        }
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
    }

    public void uninit() {
        stopAudio();
        closeCamera();
        camera = null;
        if (worker != null) {
            worker.shutdown();
            worker = null;
        }
        context = null;
    }

    public VcCamera getVcCamera() {
        return camera;
    }

    /** Runs the task on the controller's media thread. */
    public void execute(Runnable task) {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
        worker.execute(task);
    }

    public boolean startCamera(SurfaceHolder holder) {
        return camera != null && !mPauseVideo && camera.startCamera(holder);
    }

    public void closeCamera() {
        if (camera != null) {
            camera.closeCamera();
        }
    }

    public boolean initAudio(Context context, int mode) {
        if (this.context == null) {
            init(context);
        }
        audioReady = true;
        return true;
    }

    public void startAudio() {
        if (audioReady) {
            AudioMain.start();
        }
    }

    public void stopAudio() {
        AudioMain.stopRecording();
        AudioMain.stopPlaying();
        audioReady = false;
    }

    public void setPlayoutSpeaker(boolean speaker) {
        if (context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.setSpeakerphoneOn(speaker);
            }
        }
    }

    public void switchVideoChat(long peer) {
        videoPeer = peer;
        mPauseVideo = false;
    }

    public void switchAudioChat(long peer) {
        if (videoPeer == peer) {
            videoPeer = 0;
        }
        mPauseVideo = true;
        closeCamera();
    }
}
