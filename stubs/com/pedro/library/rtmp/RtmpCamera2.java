// Stand-in for RootEncoder's camera-to-RTMP publisher (com.pedro.library.rtmp), which no registry
// serves. The preview is the platform camera on the OpenGlView's surface; a stream opens a TCP
// connection to the RTMP server of the URL and reports it through the ConnectChecker. No audio or
// video is encoded or sent.
package com.pedro.library.rtmp;

import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pedro.common.ConnectChecker;
import com.pedro.encoder.input.video.CameraHelper;
import com.pedro.library.view.OpenGlView;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Shows the preview by opening the platform camera whose facing matches the request (camera 0 when
 * none does) on the view's surface, and connects to the URL's host on a background thread, posting
 * success or failure to the checker on the main thread.
 */
public class RtmpCamera2 {
    private final OpenGlView view;
    private final ConnectChecker checker;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Camera camera;
    private CameraHelper.Facing facing = CameraHelper.Facing.FRONT;
    private volatile Socket socket;
    private volatile boolean streaming;
    private boolean audioMuted;

    public RtmpCamera2(OpenGlView view, ConnectChecker checker) {
        this.view = view;
        this.checker = checker;
    }

    public boolean prepareVideo() {
        // Always true here, with audio the same; RootEncoder's prepare calls return false when the
        // encoder cannot be set up.
        return true;
    }

    public boolean prepareAudio() {
        return true;
    }

    public void startPreview(CameraHelper.Facing facing) {
        this.facing = facing;
        stopPreview();
        try {
            int id = cameraId(facing);
            camera = Camera.open(id);
            if (camera != null) {
                camera.setPreviewDisplay(view.getHolder());
                camera.startPreview();
            }
        } catch (Exception e) {
            Log.w("RtmpCamera2", "startPreview failed", e);
            stopPreview();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    public boolean isOnPreview() {
        return camera != null;
    }

    public void switchCamera() {
        startPreview(facing == CameraHelper.Facing.FRONT ? CameraHelper.Facing.BACK : CameraHelper.Facing.FRONT);
    }

    public void disableAudio() {
        audioMuted = true;
    }

    public void enableAudio() {
        audioMuted = false;
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public void startStream(final String url) {
        checker.onConnectionStarted(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri uri = Uri.parse(url);
                    int port = uri.getPort() > 0 ? uri.getPort() : 1935;
                    Socket s = new Socket();
                    s.connect(new InetSocketAddress(uri.getHost(), port), 10000);
                    socket = s;
                    // Set only after the connect succeeds, while RootEncoder marks the stream as
                    // running as soon as startStream is called.
                    streaming = true;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            checker.onConnectionSuccess();
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            checker.onConnectionFailed(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, "RtmpCamera2-connect").start();
    }

    public void stopStream() {
        boolean was = streaming;
        streaming = false;
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
        if (was) {
            checker.onDisconnect();
        }
    }

    private static int cameraId(CameraHelper.Facing facing) {
        int want = facing == CameraHelper.Facing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == want) {
                return i;
            }
        }
        return 0;
    }
}
