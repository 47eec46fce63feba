/*
 * Flutter activity for the user's own profile page, started at the "profileMain" Dart entrypoint.
 * It registers UserInfoMethodHandler on its channels and loads the user's media through a
 * single-thread executor. Its image pick flow runs as follows. pickImage saves the pending reply
 * and a temp file, then opens the camera (4001, after the 5001 permission request) or the gallery
 * (4002). onActivityResult copies the image, crops it through CropImage (4003) if asked, and
 * replies with a file path. The fields pickResult, tempPath, tempUri, cropRequested and
 * allowMultiple link these calls. Each pick is answered once, and pickResult is then cleared, so
 * later callbacks find nothing to answer.
 */
package com.selsatec.chat.logic.main;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.selsatec.android.widget.cropimage.CropImage;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppConstants;
import unnamed.AvatarHelper;
import unnamed.ChannelRegistrar;
import unnamed.DebugLogger;
import unnamed.DeviceChecks;
import unnamed.FileProviderHelper;
import unnamed.FileUtils2;
import unnamed.LogUtils;
import unnamed.MiscUtils2;
import unnamed.UriCopier;
import unnamed.UriFileResolver;
import unnamed.UserInfoMethodHandler;

/**
 * 用户信息 Flutter Activity（我的页面）。
 */
public class UserInfoFlutterActivity extends FlutterActivity {

    private static final String TAG = "UserInfoFlutterActivity";
    public static final int NO_VALUE = 0;

    /**
     * UserMediaTask posts its replies here, so they run on the main looper.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker, so media queries run one at a time in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Pending reply for the current pick. Each reply path nulls it after answering.
     */
    public MethodChannel.Result pickResult;
    /**
     * Upper bound on how many items from a multi-select gallery result get copied.
     */
    public int maxPickCount = 1;
    /**
     * tempPath and tempUri name the same file. The camera writes through the URI, the gallery copy
     * writes to the path, and the crop output goes to the path.
     */
    public String tempPath;
    public Uri tempUri;
    public boolean cropRequested;
    /**
     * When true, the gallery intent allows multiple selection and replies are lists. It is reset
     * to false after each reply.
     */
    public boolean allowMultiple;
    /**
     * Pending reply for the microphone permission request (5002).
     */
    public MethodChannel.Result permissionResult;

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // Two separate UserInfoMethodHandler instances are created: one is registered through
        // ChannelRegistrar, the other on the "com.selsatec.chat/mine" channel.
        UserInfoMethodHandler handler = new UserInfoMethodHandler(this);
        ChannelRegistrar.register(
                flutterEngine,
                handler,
                null
        );

        MethodChannel minePrefs = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/mine"
        );
        minePrefs.setMethodCallHandler(new UserInfoMethodHandler(this));
    }

    @Override
    public final String getDartEntrypointFunctionName() {
        return "profileMain";
    }

    @Override
    public final RenderMode getRenderMode() {
        return RenderMode.texture;
    }

    @Override
    public final TransparencyMode getTransparencyMode() {
        return TransparencyMode.opaque;
    }

    /**
     * Returns null instead of throwing when any part of the application or manager chain fails,
     * for example if sInstance is not set yet.
     */
    public static UserEntity getCurrentUser() {
        try {
            return MyApplication.sInstance.imManager.currentUser;
        } catch (Exception e) {
            Log.e(TAG, "currentUser 失败", e);
            return null;
        }
    }

    /**
     * Expects a non-null user. It returns "" when the uid is null or empty. Example: uid "u1" with
     * no avatar file name gives avatarDownloadUrl + "?action=ad&user_uid=u1&enforceDawnload=1". A
     * file name is added after "&v=".
     */
    public static String buildAvatarUrl(UserEntity user) {
        if (user.getUser_uid() == null || user.getUser_uid().isEmpty()) {
            return "";
        }
        String baseUrl = "";
        String userUid = user.getUser_uid();
        if (userUid != null && !userUid.isEmpty()) {
            baseUrl = AppConstants.avatarDownloadUrl + "?action=ad&user_uid=" + userUid + "&enforceDawnload=1";
        }
        String fileName = user.getUserAvatarFileName();
        if (fileName != null && !fileName.isEmpty()) {
            return MiscUtils2.concatThree(baseUrl, "&v=", fileName);
        }
        return baseUrl;
    }

    /**
     * With no user or uid, the empty list is answered at once on the calling thread. Otherwise the
     * query runs on the executor and replies later through mainHandler.
     */
    public final void loadUserMedia(int mediaType, MethodChannel.Result result) {
        UserEntity user = getCurrentUser();
        if (user == null || user.getUser_uid() == null) {
            result.success(new ArrayList<>());
            return;
        }

        String userUid = user.getUser_uid();
        executor.execute(new UserMediaTask(mediaType, this, result, userUid));
    }

    /**
     * The temp file name is fixed, so each pick overwrites the previous one. The directory falls
     * back to the cache dir when AvatarHelper has none.
     */
    public final void pickImage(MethodCall call, MethodChannel.Result result) {
        String source = (String) call.argument("source");
        Boolean cropArg = (Boolean) call.argument("crop");
        Log.d(TAG, "handlePickImage: source=" + source + ", crop=" + cropArg);
        this.pickResult = result;
        this.cropRequested = Boolean.TRUE.equals(cropArg);

        try {
            String tempBase = AvatarHelper.getAvatarDir();
            if (tempBase == null) {
                tempBase = getCacheDir().getAbsolutePath();
            }
            File tempFile = new File(tempBase);
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
            File imageFile = new File(tempFile, "uinfo_pick_temp.jpg");
            tempPath = imageFile.getAbsolutePath();
            // A content URI is needed because the camera app writes the photo through
            // EXTRA_OUTPUT.
            tempUri = FileProviderHelper.getUriForFile(this, imageFile);
        } catch (Exception e) {
            Log.e(TAG, "handlePickImage: 构建临时路径失败", e);
            reportPickError("临时路径生成失败: " + e.getMessage());
            return;
        }

        // Any other source, including a null one, opens the gallery.
        if ("camera".equals(source)) {
            startCameraCapture();
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            if (allowMultiple) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            Log.d(TAG, "startPickGallery: 启动相册");
            startActivityForResult(intent, 4002);
        } catch (Exception e) {
            Log.e(TAG, "startPickGallery: 打开相册失败", e);
            reportPickError("无法打开相册: " + e.getMessage());
        }
    }

    /**
     * Does nothing to Flutter when no pick is pending, so one pick can't be answered twice.
     */
    public final void reportPickError(String msg) {
        Log.e(TAG, "failPickResult: " + msg);
        if (pickResult != null) {
            pickResult.error("PICK_ERROR", msg, null);
            pickResult = null;
        }
    }

    /**
     * Without the permission it only sends the request. onRequestPermissionsResult calls this
     * method again if the request is granted.
     */
    public final void startCameraCapture() {
        int perm = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (perm != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "startPickCamera: 请求相机权限");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    5001);
            return;
        }
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
            // These grants let the camera app write into the FileProvider URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Log.d(TAG, "startPickCamera: 启动相机, uri=" + tempUri);
            startActivityForResult(intent, 4001);
        } catch (Exception e) {
            Log.e(TAG, "startPickCamera: 打开相机失败", e);
            reportPickError("无法打开相机: " + e.getMessage());
        }
    }

    /**
     * Asks for a square 640x640 JPEG written to destPath, not returned as data. If the crop screen
     * can't start, the uncropped file at destPath is returned instead.
     */
    public final void startCrop(Uri srcUri, String destPath) {
        try {
            Intent intent = new Intent(this, CropImage.class);
            intent.setDataAndType(srcUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 640);
            intent.putExtra("outputY", 640);
            intent.putExtra("scale", true);
            intent.putExtra("image-path", destPath);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            Log.d(TAG, "startPickCrop: srcUri=" + srcUri + ", destPath=" + destPath);
            startActivityForResult(intent, 4003);
        } catch (Exception e) {
            Log.e(TAG, "startPickCrop: 启动裁剪失败", e);
            returnPickResult(destPath);
        }
    }

    /**
     * Single picks reply with a plain string path. Multi-select picks reply with a list holding
     * that one path.
     */
    public final void returnPickResult(String path) {
        MiscUtils2.logDebug("returnPickResult: path=", path, TAG);
        if (pickResult != null) {
            if (allowMultiple) {
                pickResult.success(Collections.singletonList(path));
            } else {
                pickResult.success(path);
            }
            pickResult = null;
            allowMultiple = false;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelling the camera, the gallery or the crop answers success(null), not an error.
        if ((requestCode == 4001 || requestCode == 4002 || requestCode == 4003)
                && resultCode != RESULT_OK) {
            DebugLogger.logInt(requestCode, "onActivityResult: 用户取消, requestCode=", TAG);
            if (pickResult != null) {
                pickResult.success(null);
                pickResult = null;
            }
            return;
        }

        // Cropping needs tempUri. If tempUri is null, the photo is returned uncropped.
        if (requestCode == 4001) {
            LogUtils.logAppended(new StringBuilder("onActivityResult: 相机完成, path="), tempPath, TAG);
            if (cropRequested && tempUri != null) {
                startCrop(tempUri, tempPath);
            } else {
                returnPickResult(tempPath);
            }
        } else if (requestCode == 4002) {
            // A gallery result with neither a single URI nor clip data counts as no selection.
            if (data == null || (data.getData() == null && data.getClipData() == null)) {
                reportPickError("未选择图片");
                return;
            }

            if (allowMultiple && data.getClipData() != null) {
                List<String> paths = new ArrayList<>();
                // Example: 9 items chosen with maxPickCount 3 means only the first 3 are copied.
                // Items whose copy fails are dropped, so the list can be shorter still.
                int count = Math.min(data.getClipData().getItemCount(), maxPickCount);
                try {
                    File dir = new File(getCacheDir(), "moment_picker");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    for (int i = 0; i < count; i++) {
                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        // The timestamp and the index keep names distinct within one batch and
                        // across batches.
                        File dest = new File(dir, "moment_" + System.currentTimeMillis() + "_" + i + ".jpg");
                        if (UriCopier.copy(uri, dest)) {
                            paths.add(dest.getAbsolutePath());
                        }
                    }
                    if (pickResult != null) {
                        pickResult.success(paths);
                    }
                    pickResult = null;
                    allowMultiple = false;
                } catch (Exception e) {
                    reportPickError("复制多选图片失败: " + e.getMessage());
                }
                return;
            }

            Uri uri = data.getData();
            Log.d(TAG, "onActivityResult: 相册完成, uri=" + uri);

            boolean copied = false;
            try {
                File tempFile = new File(tempPath);
                // There are two copy routes: stream the URI into tempPath, or resolve the URI to a
                // file and copy that. copied stays false if resolution gives null or either route
                // throws.
                if (DeviceChecks.useUriCopy()) {
                    copied = UriCopier.copy(uri, tempFile);
                } else {
                    File srcFile = UriFileResolver.resolveFile(this, uri);
                    if (srcFile != null) {
                        FileUtils2.copyFile(srcFile, tempFile);
                        copied = true;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "onActivityResult: 复制相册图片失败", e);
            }

            if (!copied) {
                reportPickError("复制图片失败");
                return;
            }

            if (cropRequested) {
                // Cropping starts from a URI for the local copy. It falls back to the original
                // gallery URI when none can be made.
                Uri fileUri = FileProviderHelper.getUriForFile(this, new File(tempPath));
                startCrop(fileUri != null ? fileUri : uri, tempPath);
            } else {
                returnPickResult(tempPath);
            }
        } else if (requestCode == 4003) {
            LogUtils.logAppended(new StringBuilder("onActivityResult: 裁剪完成, path="), tempPath, TAG);
            returnPickResult(tempPath);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Queued media tasks still run after shutdown. A later loadUserMedia call would have its
        // execute rejected.
        executor.shutdown();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 5001) {
            // An empty grantResults array, as from an interrupted request, counts as denied.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Log.d(TAG, "onRequestPermissionsResult: 相机权限=" + granted);
            if (granted) {
                startCameraCapture();
            } else {
                reportPickError("相机权限被拒绝");
            }
        } else if (requestCode == 5002) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Log.d(TAG, "onRequestPermissionsResult: 麦克风权限=" + granted);
            // The microphone result only answers a pending permissionResult, and only once.
            if (permissionResult != null) {
                permissionResult.success(granted);
                permissionResult = null;
            }
        }
    }
}
