/*
 * Hosts the Flutter moments page from the momentsMain entry point and answers its image picks. The
 * handlers registered in configureFlutterEngine receive this activity, and a pick is answered
 * through the pendingResult field. onActivityResult handles camera and gallery results and replies
 * with a list of absolute paths, with null when the user cancels, or with a PICK_ERROR through
 * reportError. Each reply clears pendingResult, so one request is answered only once. Gallery
 * images are copied into the cache directory's moment_picker folder before their paths are
 * returned.
 */
package com.selsatec.chat.logic.main;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelRegistrar;
import unnamed.DeviceChecks;
import unnamed.FileUtils2;
import unnamed.MomentsMethodHandler;
import unnamed.UriCopier;
import unnamed.UriFileResolver;

/**
 * Flutter 朋友圈页，通过 MethodChannel 与 Dart 通信。
 *
 * 【图片选择】
 * 1) 相册：系统图片选择，按 maxImageCount 截取多选结果
 * 2) 相机：系统拍照，输出到 cameraOutputUri
 * 3) 回传 Dart：本地绝对路径列表
 */
public class MomentsFlutterActivity extends FlutterActivity {

    private static final String TAG = "MomentsFlutterActivity";

    private static final int REQUEST_CAMERA = 6101;
    private static final int REQUEST_PICK_GALLERY = 6102;
    private static final int REQUEST_CAMERA_PERMISSION = 6201;
    /**
     * Upper bound on the number of images taken from a multi-select; items beyond it are dropped.
     */
    public int maxImageCount = 1;

    /**
     * Path reported for a camera capture, while cameraOutputUri is the target handed to the camera
     * app, so the two must refer to the same file for the returned path to hold the photo.
     */
    public String cameraImagePath;
    public Uri cameraOutputUri;
    /**
     * Reply slot for the current pick; each exit path replies once and then sets it back to null.
     */
    public MethodChannel.Result pendingResult;

    @Override
    public final RenderMode getRenderMode() {
        return RenderMode.texture;
    }

    @Override
    public final TransparencyMode getTransparencyMode() {
        return TransparencyMode.opaque;
    }

    @Override
    public final String getDartEntrypointFunctionName() {
        return "momentsMain";
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Two separate handler instances are registered: one through ChannelRegistrar, one on
        // "com.selsatec.chat/mine".
        ChannelRegistrar.register(flutterEngine, new MomentsMethodHandler(this), null);
        MethodChannel mineChannel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(), "com.selsatec.chat/mine");
        mineChannel.setMethodCallHandler(new MomentsMethodHandler(this));
    }

    // ─────────────────────── 内部工具方法 ───────────────────────

    public final void reportError(String message) {
        // Unlike a cancel, which answers null, this sends a PICK_ERROR and drops the pending
        // reply; with no pending reply it only logs.
        Log.e(TAG, "图片选择失败: " + message);
        if (pendingResult != null) {
            pendingResult.error("PICK_ERROR", message, null);
            pendingResult = null;
        }
    }

    public final void launchCamera() {
        int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            // Only CAMERA is requested; on a grant, onRequestPermissionsResult calls launchCamera
            // again, which then passes this check and opens the camera.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
            return;
        }

        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } catch (Exception e) {
            reportError("无法打开相机: " + e.getMessage());
        }
    }

    // ─────────────────────── 结果回调 ───────────────────────

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_PICK_GALLERY) return;

        // A cancel is answered with null, not with an empty list.
        if (resultCode != RESULT_OK) {
            if (pendingResult != null) {
                pendingResult.success(null);
                pendingResult = null;
            }
            return;
        }

        // No file check is made here: the list holds cameraImagePath when it is set, and is empty
        // otherwise.
        if (requestCode == REQUEST_CAMERA) {
            List<String> paths = new ArrayList<>();
            if (cameraImagePath != null) paths.add(cameraImagePath);
            if (pendingResult != null) {
                pendingResult.success(paths);
                pendingResult = null;
            }
            return;
        }

        // A multi-select comes back in ClipData and a single pick in getData; with neither, the
        // pick is treated as an error.
        if (data == null || (data.getData() == null && data.getClipData() == null)) {
            reportError("未选择图片");
            return;
        }

        List<String> imagePaths = new ArrayList<>();
        try {
            File outputDir = new File(getCacheDir(), "moment_picker");
            if (!outputDir.exists()) outputDir.mkdirs();

            if (data.getClipData() != null) {
                // For example, 5 selected images with maxImageCount 3 copies only the first 3.
                int count = Math.min(data.getClipData().getItemCount(), maxImageCount);
                for (int i = 0; i < count; i++) {
                    Uri uri = data.getClipData().getItemAt(i).getUri();
                    File destFile = new File(outputDir,
                            "moment_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    boolean ok = UriCopier.copy(uri, destFile);
                    // A failed copy is skipped, so the list can be shorter than the selection.
                    if (ok) imagePaths.add(destFile.getAbsolutePath());
                }
            } else if (data.getData() != null) {
                File destFile = new File(outputDir, "moment_" + System.currentTimeMillis() + ".jpg");
                boolean ok;
                // Unlike the multi-select branch, a single pick may copy from a resolved file;
                // when no file resolves, the image is left out of the list.
                if (DeviceChecks.useUriCopy()) {
                    ok = UriCopier.copy(data.getData(), destFile);
                } else {
                    File srcFile = UriFileResolver.resolveFile(this, data.getData());
                    if (srcFile != null) {
                        FileUtils2.copyFile(srcFile, destFile);
                        ok = true;
                    } else {
                        ok = false;
                    }
                }
                if (ok) imagePaths.add(destFile.getAbsolutePath());
            }
        } catch (Exception e) {
            reportError("复制图片失败: " + e.getMessage());
            return;
        }

        // The list can be empty here if every copy failed, and that is still sent as a success.
        if (pendingResult != null) {
            pendingResult.success(imagePaths);
            pendingResult = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                            String[] permissions,
                                            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) return;
        // An empty grant array, as after an interrupted request, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        } else {
            reportError("相机权限被拒绝");
        }
    }
}
