/*
 * Opens the system video recorder or a video picker for a Dart caller and replies once on a
 * MethodChannel.Result. The reply is a local file path, null on cancel, or a PICK_ERROR. start
 * stores the caller's result in the static pendingResult and launches this activity, and onCreate
 * chooses camera or gallery. onActivityResult turns the returned file or URI into a copy under the
 * cache directory's moment_picker folder, and finishWithResult or reportError hands it back. The
 * finished flag and the clearing of pendingResult make each exit path reply at most once, and
 * onDestroy answers null if the activity closes without a reply.
 */
package com.selsatec.chat.logic.main;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;

import unnamed.DeviceChecks;
import unnamed.FileUtils2;
import unnamed.FileProviderHelper;
import unnamed.UriCopier;
import unnamed.UriFileResolver;

/**
 * 朋友圈拉起系统录像/相册选择视频；结果经 MethodChannel 回传 Dart。
 */
public class MomentVideoPickActivity extends Activity {

    private static final String TAG = "MomentVideoPick";
    private static final int REQ_CAMERA = 7101;
    private static final int REQ_PICK = 7102;
    private static final int REQ_PERM = 7103;

    /**
     * Shared across instances: start sets it, and whichever of finishWithResult, reportError or
     * onDestroy replies first takes it and sets it to null; while it is non-null, start refuses
     * new calls.
     */
    public static MethodChannel.Result pendingResult;

    /**
     * Absolute path the recorder was asked to write to; it is saved across recreation so
     * onActivityResult can still find the recording.
     */
    public String outputPath;
    /**
     * Set on the first reply so that later calls to any reply path do nothing.
     */
    public boolean finished;

    public static void start(Activity host, String source, MethodChannel.Result result) {
        // Only one pick can be in flight because the result slot is static; a second caller gets
        // an immediate error and the first keeps its slot.
        if (pendingResult != null) {
            result.error("PICK_ERROR", "已有视频选择任务进行中", null);
            return;
        }
        pendingResult = result;
        Intent intent = new Intent(host, MomentVideoPickActivity.class);
        // Any value other than "camera" ends in the gallery picker in onCreate, including a null,
        // which defaults to "gallery".
        intent.putExtra("source", source != null ? source : "gallery");
        host.startActivity(intent);
    }

    public final void reportError(String message) {
        if (finished) {
            return;
        }
        finished = true;
        Log.e(TAG, message);
        // The result is detached before replying so that no later path can answer it again.
        MethodChannel.Result result = pendingResult;
        pendingResult = null;
        if (result != null) {
            result.error("PICK_ERROR", message, null);
        }
        finish();
    }

    public final void finishWithResult(String path) {
        if (finished) {
            return;
        }
        finished = true;
        MethodChannel.Result result = pendingResult;
        pendingResult = null;
        if (result != null) {
            result.success(path);
        }
        finish();
    }

    public final void launchCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Only CAMERA is checked here, but RECORD_AUDIO is requested with it;
            // onRequestPermissionsResult calls this method again when CAMERA alone was granted.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    REQ_PERM);
            return;
        }
        try {
            File dir = new File(getCacheDir(), "moment_picker");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The millisecond timestamp keeps successive recordings from overwriting each other.
            File outputFile = new File(dir, "moment_video_" + System.currentTimeMillis() + ".mp4");
            outputPath = outputFile.getAbsolutePath();
            // The recorder writes through a content URI rather than the raw cache path, which is
            // why the read and write grants are added below.
            Uri outputUri = FileProviderHelper.getUriForFile(this, outputFile);
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            // Limits are 60 seconds, quality 1 (high) and 50L * 1024 * 1024 = 52,428,800 bytes;
            // the long literal keeps the product in long arithmetic.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 50L * 1024 * 1024);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQ_CAMERA);
        } catch (Exception e) {
            reportError("无法打开相机: " + e.getMessage());
        }
    }

    public final String copyVideoFromUri(Uri uri) throws IOException {
        File dir = new File(getCacheDir(), "moment_picker");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String mimeType = getContentResolver().getType(uri);
        // For example, video/quicktime gives .mov, while video/mp4 or an unknown (null) type gives
        // .mp4.
        String extension = mimeType != null && mimeType.contains("quicktime") ? ".mov" : ".mp4";
        File out = new File(dir, "moment_video_" + System.currentTimeMillis() + extension);
        boolean ok;
        // When the flag is set, the URI stream is copied directly; otherwise a real file behind
        // the URI is tried first, and the stream copy is the fallback when none resolves.
        if (DeviceChecks.useUriCopy()) {
            ok = UriCopier.copy(uri, out);
        } else {
            File src = UriFileResolver.resolveFile(this, uri);
            if (src != null) {
                FileUtils2.copyFile(src, out);
                ok = true;
            } else {
                ok = false;
            }
            if (!ok) {
                ok = UriCopier.copy(uri, out);
            }
        }
        // A missing or zero-length copy counts as failure; the exception reaches the catch in
        // onActivityResult and is reported as an error.
        if (!ok || !out.isFile() || out.length() <= 0L) {
            throw new IllegalStateException("视频复制失败");
        }
        return out.getAbsolutePath();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the picker is already open, so only the target path is restored;
        // launching again here would open a second picker.
        if (savedInstanceState != null) {
            outputPath = savedInstanceState.getString("output");
            return;
        }
        String source = getIntent().getStringExtra("source");
        if ("camera".equals(source)) {
            launchCamera();
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQ_PICK);
        } catch (Exception e) {
            reportError("无法打开相册: " + e.getMessage());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("output", outputPath);
    }

    @Override
    public final void onDestroy() {
        // Covers the user backing out or the activity finishing without a reply, and Dart then
        // gets null; a destroy caused by recreation, where isFinishing is false, leaves the result
        // pending.
        if (!finished && isFinishing()) {
            MethodChannel.Result result = pendingResult;
            pendingResult = null;
            finished = true;
            if (result != null) {
                result.success(null);
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CAMERA && requestCode != REQ_PICK) {
            return;
        }
        // Cancelling, or any other result code that is not OK, replies null rather than an error.
        if (resultCode != RESULT_OK) {
            finishWithResult(null);
            return;
        }
        try {
            Uri videoUri = null;
            if (requestCode == REQ_CAMERA) {
                // The camera path prefers the file it asked for; if that file is missing or empty,
                // the URI the recorder returned is copied instead.
                if (outputPath != null) {
                    File out = new File(outputPath);
                    if (out.isFile() && out.length() > 0) {
                        finishWithResult(out.getAbsolutePath());
                        return;
                    }
                }
                videoUri = data != null ? data.getData() : null;
            } else {
                videoUri = data != null ? data.getData() : null;
            }
            // Neither a usable file nor a URI came back, so the pick is reported as an error.
            if (videoUri == null) {
                reportError("未选择视频");
                return;
            }
            finishWithResult(copyVideoFromUri(videoUri));
        } catch (Exception e) {
            Log.e(TAG, "保存朋友圈视频失败", e);
            reportError("保存视频失败: " + e.getMessage());
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQ_PERM) {
            return;
        }
        boolean camera = false;
        // Grant results line up by index with the requested permissions, so CAMERA is found by
        // position; a denied RECORD_AUDIO does not stop the retry.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.CAMERA.equals(permissions[i])
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                camera = true;
            }
        }
        if (camera) {
            launchCamera();
        } else {
            reportError("相机权限被拒绝");
        }
    }
}
