/*
 * Records a clip from the camera into an MP4 under a save folder and returns it as the activity
 * result. onCreate builds a full-screen preview surface with a start/stop button and asks for
 * camera and microphone permission without waiting for the answer. startRecording unlocks the
 * camera and hands it to a new MediaRecorder; stopRecorder takes that recorder back, releases it
 * and relocks the camera. finishRecording turns the outcome into RESULT_OK or RESULT_CANCELED and
 * closes the screen. recording, recordFlag and mediaRecorder are the shared state that
 * stopRecorder resets; onPause throws away an unfinished clip, and onDestroy releases the recorder
 * before the camera.
 */
package com.selsatec.android.shortvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.util.List;

import unnamed.AppConstants;
import unnamed.DispatchRunnable;
import unnamed.RecordInfoListener;
import unnamed.SurfaceCallback;

/**
 * Records a short video with the back camera into the folder given as "__saveDir__": a tap on the
 * record button starts, a second tap (or the longest allowed length) stops. The result carries
 * "path", "duration" (ms) and "reachedMaxRecordTime" back to the chat, which sends the video.
 */
public class ShortVideoRecordActivity extends Activity {
    /** Marks a recording in progress (1) or none (0). */
    public static int recordFlag = 0;

    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    /**
     * startRecording does nothing while this is null; releaseCamera sets it back to null after
     * releasing it.
     */
    public Camera camera;
    /**
     * Holds the recorder from a startRecording attempt until stopRecorder, which reads the field
     * and clears it before doing anything else.
     */
    public MediaRecorder mediaRecorder;
    public Button recordButton;
    public String saveDir;
    /**
     * The file of the latest attempt; it is deleted when the recording is cancelled or fails to
     * produce data.
     */
    public File outputFile;
    /**
     * Value of elapsedRealtime when recording started; a second tap subtracts it to get the
     * duration, e.g. started at 10000 and tapped at 13500 gives 3500 ms.
     */
    public long startTime;
    /**
     * True only after recorder.start() succeeded; stopRecorder calls stop() only then, because
     * MediaRecorder.stop() throws on a recorder that never started.
     */
    public boolean recording = false;
    /**
     * Main-looper handler for the delayed task posted in startRecording; onDestroy clears every
     * pending post on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saveDir = getIntent().getStringExtra("__saveDir__");
        if (saveDir == null) {
            // Without the extra, clips go to the app's cache directory.
            saveDir = getCacheDir().getAbsolutePath();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recordButton = new Button(this);
        recordButton.setText("\u25cf");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 48dp turned into pixels, e.g. 144 px at density 3.0.
        lp.bottomMargin = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(recordButton, lp);
        setContentView(root);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceCallback(this, 1));
        recordButton.setOnClickListener(v -> {
            if (recording) {
                // Duration in whole milliseconds since startTime; false marks a stop by the user
                // rather than by the length cap.
                finishRecording((int) (SystemClock.elapsedRealtime() - startTime), false);
            } else {
                startRecording();
            }
        });
        // checkSelfPermission and requestPermissions need API 23; the request uses code 1 and
        // onCreate carries on without the answer.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    /** Portrait preview at the supported size closest to 640x480, focusing continuously if it can. */
    public void setupCamera() {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // With no list, or an empty one, the camera keeps its default preview size.
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size best = sizes.get(0);
            for (Camera.Size s : sizes) {
                // Picks the size whose pixel area is nearest 640*480 = 307200, e.g. 720x480 (off
                // by 38400) beats 1280x720 (off by 614400); on a tie the earlier size stays,
                // because the comparison is strict.
                if (Math.abs(s.width * s.height - 640 * 480) < Math.abs(best.width * best.height - 640 * 480)) {
                    best = s;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Set only when supported, since setParameters throws on a value the camera rejects.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);
        // Portrait preview; it matches setOrientationHint(90) on the recording, so preview and
        // file have the same rotation.
        camera.setDisplayOrientation(90);
    }

    public void releaseCamera() {
        if (camera != null) {
            try {
                // stopPreview can throw when no preview is running; the exception is swallowed so
                // release() still runs.
                camera.stopPreview();
            } catch (Exception e) {
                // preview not running
            }
            camera.release();
            camera = null;
        }
    }

    public void startRecording() {
        if (camera == null) {
            return;
        }
        try {
            File dir = new File(saveDir);
            // mkdirs' result is not checked.
            dir.mkdirs();
            // The name comes from the wall clock in ms, e.g. VID_<millis>.mp4; two starts in the
            // same millisecond would get the same name.
            outputFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
            // MediaRecorder can only use the camera after unlock(); stopRecorder calls lock() to
            // take it back.
            camera.unlock();
            MediaRecorder recorder = new MediaRecorder();
            mediaRecorder = recorder;
            recorder.setCamera(camera);
            // The audio and video sources must be set before setProfile, which then sets the
            // output format, encoders, size and bit rates from the chosen profile.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // 480p when the device offers it, otherwise the device's lowest quality.
            recorder.setProfile(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.get(CamcorderProfile.QUALITY_480P) : CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            recorder.setOrientationHint(90);
            // When the cap is reached the recorder stops by itself and reports it to the info
            // listener set below.
            recorder.setMaxDuration(AppConstants.maxShortVideoDuration);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setPreviewDisplay(surfaceHolder.getSurface());
            recorder.setOnInfoListener(new RecordInfoListener(this));
            // prepare() must come before start(); a failure anywhere from here up is handled by
            // the catch.
            recorder.prepare();
            recorder.start();
            // The flags are set only after start() returned, so a failed start leaves recording
            // false.
            recording = true;
            recordFlag = 1;
            startTime = SystemClock.elapsedRealtime();
            recordButton.setText("\u25a0");
            // The button stays disabled for a second, so a clip can't be stopped before it has data.
            recordButton.setEnabled(false);
            handler.postDelayed(new DispatchRunnable(this, 17), 1000L);
        } catch (Exception e) {
            Log.w("ShortVideoRecordActivity", "【视频录制】start failed", e);
            // recording is still false here, so stopRecorder skips stop() and only releases the
            // recorder and relocks the camera.
            stopRecorder();
        }
    }

    /**
     * Returns true only if a started recorder stopped without an exception. Because the field is
     * cleared first, a second call, as from finishRecording and then onDestroy, has no recorder
     * left to touch.
     */
    private boolean stopRecorder() {
        boolean ok = false;
        MediaRecorder recorder = mediaRecorder;
        mediaRecorder = null;
        if (recorder != null) {
            try {
                if (recording) {
                    // stop() throws a RuntimeException when no valid data was recorded, e.g. after
                    // a very short clip, and ok then stays false.
                    recorder.stop();
                    ok = true;
                }
            } catch (Exception e) {
                Log.w("ShortVideoRecordActivity", "【视频录制】stop failed", e);
            }
            // The recorder is released whether or not stop() succeeded.
            recorder.release();
        }
        recording = false;
        recordFlag = 0;
        if (camera != null) {
            try {
                // Takes the camera back from the recorder; the exception is swallowed when it is
                // already locked.
                camera.lock();
            } catch (Exception e) {
                // already locked
            }
        }
        return ok;
    }

    /** Ends the recording and hands the file back to the chat (duration in ms). */
    public void finishRecording(int duration, boolean reachedMaxRecordTime) {
        // RESULT_OK needs a clean stop and a file that exists and is not empty; any other case
        // deletes the file and cancels.
        boolean ok = stopRecorder();
        if (ok && outputFile != null && outputFile.exists() && outputFile.length() > 0) {
            Intent data = new Intent();
            data.putExtra("path", outputFile.getAbsolutePath());
            // Stored as a long under "duration".
            data.putExtra("duration", (long) duration);
            data.putExtra("reachedMaxRecordTime", reachedMaxRecordTime);
            setResult(RESULT_OK, data);
        } else {
            if (outputFile != null) {
                outputFile.delete();
            }
            setResult(RESULT_CANCELED);
        }
        // The screen closes in both cases.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only an unfinished recording is discarded, and its partial file deleted; the screen
        // itself stays open.
        if (recording) {
            stopRecorder();
            if (outputFile != null) {
                outputFile.delete();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending posts are removed first so none runs against released objects; the recorder is
        // stopped before the camera it uses is released.
        handler.removeCallbacksAndMessages(null);
        stopRecorder();
        releaseCamera();
        super.onDestroy();
    }
}
